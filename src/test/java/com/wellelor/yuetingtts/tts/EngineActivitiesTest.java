/*
 * Checks the two activities that answer the platform's TTS settings intents. GetSampleText must
 * answer LANG_AVAILABLE with the app's sample text. The checkVoiceData helper sends
 * ACTION_CHECK_TTS_DATA with the voices asked for and runs CheckVoiceData through setup. It
 * returns the shadow so the test can read the result code and lists. Before the settings screen
 * has extracted the voice data, zho-CHN is reported unavailable and the check fails. Afterwards
 * zho-CHN is available and the check passes. fra-FRA shows up in neither list.
 */
package com.wellelor.yuetingtts.tts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.wellelor.yuetingtts.R$string;
import com.wellelor.yuetingtts.SettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The two activities that the platform's TTS settings call. */
@RunWith(RobolectricTestRunner.class)
public class EngineActivitiesTest {
    private ShadowActivity checkVoiceData(String... voices) {
        // The "checkVoiceDataFor" extra carries the voices to check.
        Intent request = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA)
                .putStringArrayListExtra("checkVoiceDataFor", new ArrayList<String>(Arrays.asList(voices)));
        return shadowOf(Robolectric.buildActivity(CheckVoiceData.class, request).setup().get());
    }

    @Test
    public void getSampleTextAnswersTheSampleText() {
        GetSampleText activity = Robolectric.buildActivity(GetSampleText.class,
                new Intent(TextToSpeech.Engine.ACTION_GET_SAMPLE_TEXT)).setup().get();
        ShadowActivity answer = shadowOf(activity);
        assertEquals(TextToSpeech.LANG_AVAILABLE, answer.getResultCode());
        assertEquals(activity.getString(R$string.tts_test_text),
                answer.getResultIntent().getStringExtra(TextToSpeech.Engine.EXTRA_SAMPLE_TEXT));
    }

    @Test
    public void checkVoiceDataFailsUntilTheSettingsScreenExtractsTheVoiceData() {
        // fra-FRA is asked for but lands in neither list below, because only zho-CHN is reported.
        ShadowActivity before = checkVoiceData("zho-CHN", "fra-FRA");
        assertEquals(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, before.getResultCode());
        assertEquals(Collections.emptyList(),
                before.getResultIntent().getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES));
        assertEquals(Arrays.asList("zho-CHN"),
                before.getResultIntent().getStringArrayListExtra(TextToSpeech.Engine.EXTRA_UNAVAILABLE_VOICES));

        // The settings screen extracts in its background task; run it at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With the override executor, setup runs the extraction task at once; the override stays
        // for the rest of the test.
        Robolectric.buildActivity(SettingActivity.class).setup();

        ShadowActivity after = checkVoiceData("zho-CHN", "fra-FRA");
        // The same request now passes, with zho-CHN listed as available.
        assertEquals(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, after.getResultCode());
        assertEquals(Arrays.asList("zho-CHN"),
                after.getResultIntent().getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES));
        assertEquals(Collections.emptyList(),
                after.getResultIntent().getStringArrayListExtra(TextToSpeech.Engine.EXTRA_UNAVAILABLE_VOICES));
    }
}
