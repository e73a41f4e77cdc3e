/*
 * Each test gets a newly created service from the @Before method and destroys it in the @After
 * method. restart() recreates the service after prefs change. speak() passes text with an empty
 * Bundle into a fresh PcmCallback and returns after synthesis, so counts can be read at once. Most
 * checks compare sample counts: one character gives a fixed count, and text, speed, language and
 * the warning change totals predictably.
 */
package com.wellelor.yuetingtts.tts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.os.Bundle;
import android.speech.tts.SynthesisRequest;
import android.speech.tts.TextToSpeech;

import app.tts.prefs.TtsSettings;

import com.wellelor.yuetingtts.PcmCallback;
import com.wellelor.yuetingtts.R$string;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Drives the service as the platform does. The screen reader is missing here, so every request
 * counts towards the warning, spoken on the 5th request in a row.
 */
@RunWith(RobolectricTestRunner.class)
public class YuetingTextToSpeechServiceTest {
    private ServiceController<YuetingTextToSpeechService> controller;
    private YuetingTextToSpeechService service;

    private SharedPreferences prefs() {
        return TtsSettings.getPrefs(RuntimeEnvironment.getApplication());
    }

    @Before
    public void start() {
        // create() runs onCreate; the @After method destroys whichever controller is current.
        controller = Robolectric.buildService(YuetingTextToSpeechService.class).create();
        service = controller.get();
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    /**
     * The English test stores its prefs first, then restarts so the new service starts with them.
     */
    private void restart() {
        controller.destroy();
        start();
    }

    private PcmCallback speak(String text) {
        PcmCallback callback = new PcmCallback();
        // Synthesis is synchronous: when this returns, done and the PCM are already set.
        service.onSynthesizeText(new SynthesisRequest(text, new Bundle()), callback);
        return callback;
    }

    @Test
    public void speakingGivesAudioThatFollowsTheTextWithoutControlTags() {
        PcmCallback two = speak("你好");
        // Output is 16 kHz mono 16-bit PCM.
        assertEquals(16000, two.sampleRate);
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, two.audioFormat);
        assertEquals(1, two.channelCount);
        assertTrue(two.done);
        assertTrue(two.samples() > 0);
        // Twice the characters give exactly twice the samples, so each character costs the same.
        assertEquals(2 * two.samples(), speak("你好你好").samples());
        // The tag becomes a single pause, as long as one character.
        assertEquals(speak(" 你好").samples(), speak("[p500]你好").samples());
    }

    @Test
    public void englishRunsGoToTheEnglishEngineWhenAnEnglishRoleIsSet() {
        // English role "1" and English speed 20 are stored before the restart.
        prefs().edit().putString("tts_eng_role", "1").putInt("tts_eng_speed", 20).commit();
        restart();
        int english = speak("ab").samples();
        int chinese = speak("你好").samples();
        // At English speed 20, two Latin letters must give fewer samples than two Chinese
        // characters.
        assertTrue(english > 0 && english < chinese);
        // Mixed text splits into runs whose audio adds up exactly, with nothing inserted between
        // them.
        assertEquals(english + chinese, speak("ab你好").samples());
    }

    @Test
    public void aRequestStillEndsWithDoneWhenTheStoredSettingsCannotBeRead() {
        controller.destroy();
        // An empty role string is stored before start, so the service must still finish with done.
        prefs().edit().putString("tts_role", "").commit();
        start();
        assertTrue(speak("你好").done);
    }

    @Test
    public void zhoAndEngAreAvailableAndTheLoadedLanguageIsReported() {
        assertEquals(TextToSpeech.LANG_AVAILABLE, service.onIsLanguageAvailable("zho", "CHN", ""));
        assertEquals(TextToSpeech.LANG_AVAILABLE, service.onIsLanguageAvailable("eng", "USA", ""));
        // An unsupported language is refused, and the loaded language stays as it was.
        assertEquals(TextToSpeech.LANG_NOT_SUPPORTED, service.onLoadLanguage("fra", "FRA", ""));
        assertEquals(TextToSpeech.LANG_AVAILABLE, service.onLoadLanguage("eng", "USA", ""));
        assertArrayEquals(new String[] {"eng", "USA", ""}, service.onGetLanguage());
    }

    @Test
    public void aChangedPreferenceChangesTheNextAudio() {
        int before = speak("你好").samples();
        // Speed 20 is stored without a restart, yet the very next request gets shorter.
        prefs().edit().putInt("tts_speed", 20).commit();
        int after = speak("你好").samples();
        assertTrue(after > 0 && after < before);
    }

    @Test
    public void theFifthRequestInARowSpeaksTheWarningWhileTheScreenReaderIsMissing() {
        // Requests 1 to 4 give the same single-character count.
        int one = speak("好").samples();
        for (int i = 0; i < 3; i++) {
            assertEquals(one, speak("好").samples());
        }
        String warning = service.getString(R$string.baoyireading_not_enabled_warning);
        // The 5th request speaks the warning instead of the text: a warning of n characters gives
        // n × one samples, not (n + 1) × one.
        assertEquals(warning.length() * one, speak("好").samples());
        // The count starts again after the warning, so the 6th request is normal.
        assertEquals(one, speak("好").samples());
    }

    @Test
    public void stopEndsALongTextEarlyAndDestroyReleasesTheEngines() {
        PcmCallback callback = new PcmCallback();
        // Runs inside audioAvailable, so stop is requested during the first chunk delivered.
        callback.onAudio = new Runnable() {
            @Override
            public void run() {
                service.onStop();
            }
        };
        service.onSynthesizeText(new SynthesisRequest("一二三四五六七八九十", new Bundle()), callback);
        assertTrue(callback.done);
        // Only the first 4096-byte chunk, 2048 samples, gets through before the stop takes effect,
        // and done is still called.
        assertEquals(4096 / 2, callback.samples());

        controller.destroy();
        // After destroy, a request ends with done and no audio.
        PcmCallback afterDestroy = speak("你好");
        assertTrue(afterDestroy.done);
        assertEquals(0, afterDestroy.samples());
        // Recreated so that the @After destroy acts on a live controller.
        start();
    }
}
