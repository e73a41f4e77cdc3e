/*
 * Each test gets a freshly set-up SettingActivity and its root screen from the @Before method.
 * Tests that click first enable every direct child of the screen. The first test checks the
 * summaries, presences, disabled state and warning toast as the screen opens. The others drive
 * restore-defaults, the spoken sample and the volume SeekBarPreference dialog. Each reads back
 * stored values through TtsSettings.
 */
package com.wellelor.yuetingtts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import app.tts.prefs.TtsSettings;

import com.wellelor.yuetingtts.views.SeekBarPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen reader is missing here, so the screen opens disabled; the tests of what lies behind
 * that check enable the preferences after onResume, as a verified screen reader would leave them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;
    private PreferenceScreen screen;

    @Before
    public void open() {
        // setup runs through onResume, so the disabled state and the toast already exist when a
        // test begins.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen = activity.getPreferenceScreen();
    }

    /**
     * Only the screen's direct children are touched, the same set that the first test checks as
     * disabled.
     */
    private void enableAll() {
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            screen.getPreference(i).setEnabled(true);
        }
    }

    @Test
    public void opensWithEveryPreferenceAndSummaryButDisabledWithTheWarning() {
        // Summaries reflect default values: volume 100% is step 20, pitch 45% is step 9, and
        // English speed 30% is step 6, each step worth five percent.
        assertEquals("女声二", activity.findPreference("tts_role").getSummary());
        assertEquals("自动", activity.findPreference("tts_digit_style").getSummary());
        assertEquals("英语女声", activity.findPreference("tts_eng_role").getSummary());
        assertEquals("自动", activity.findPreference("tts_eng_style").getSummary());
        assertEquals("1倍", activity.findPreference("speed_ratio").getSummary());
        assertEquals("生动", activity.findPreference("tts_sound_style").getSummary());
        assertEquals("100%", activity.findPreference("tts_volume").getSummary());
        assertEquals("45%", activity.findPreference("tts_pitch").getSummary());
        assertEquals("30%", activity.findPreference("tts_eng_speed").getSummary());
        // These keys have no summary checked here, only their presence.
        for (String key : new String[] {"tts_effect", "tts_speed", "tts_eng_volume", "tts_eng_pitch",
                "speech_test", "restore_tts", "about_app"}) {
            assertNotNull(key, activity.findPreference(key));
        }
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            assertFalse(screen.getPreference(i).isEnabled());
        }
        assertEquals(activity.getString(R$string.setting_baoyireading_not_enabled_warning),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreDefaultsWritesTheDefaultsAndCloses() {
        // Non-default values make the restore visible: volume 3, role "1" and speed "2.0".
        TtsSettings.getPrefs(activity).edit().putInt("tts_volume", 3).putString("tts_role", "1")
                .putString("speed_ratio", "2.0").commit();
        enableAll();
        // Calls the click handler directly rather than clicking a view.
        activity.onPreferenceTreeClick(screen, activity.findPreference("restore_tts"));
        // Restoring also closes the screen.
        assertTrue(activity.isFinishing());
        TtsSettings settings = TtsSettings.loadSettings(activity);
        // Restored values: volume 20, role 3, speed 1.0, English role 1 and English speed 6.
        assertEquals(20, settings.volume);
        assertEquals(3, settings.role);
        assertEquals(1.0f, settings.speedRatio, 0);
        assertEquals(1, settings.engRole);
        assertEquals(6, settings.engSpeed);
    }

    @Test
    public void speechTestSpeaksTheSample() {
        enableAll();
        activity.onPreferenceTreeClick(screen, activity.findPreference("speech_test"));
        // The shadow does not call onInit by itself, so the test reports SUCCESS and lets the
        // activity speak.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(activity.getString(R$string.tts_test_text), shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void theVolumeDialogStepsWithinItsEndsAndStoresOnOkOnly() {
        enableAll();
        SeekBarPreference volume = (SeekBarPreference) activity.findPreference("tts_volume");
        // Opening the dialog runs onBindDialogView with the stored step, 20 by default.
        volume.performClick(screen);
        AlertDialog dialog = (AlertDialog) volume.getDialog();
        // 25 presses from 20 run past zero and clamp at 0, so the two increases below leave step
        // 2.
        for (int i = 0; i < 25; i++) {
            dialog.findViewById(R$id.btn_decrease).performClick();
        }
        dialog.findViewById(R$id.btn_increase).performClick();
        dialog.findViewById(R$id.btn_increase).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button click posts the dismiss, and with it onDialogClosed; idling the looper runs
        // it so persistInt happens.
        shadowOf(Looper.getMainLooper()).idle();
        // The summary is checked only after this focus change; 2 steps times 5 gives "10%".
        activity.onWindowFocusChanged(true);
        assertEquals(2, TtsSettings.loadSettings(activity).volume);
        assertEquals("10%", volume.getSummary());

        volume.performClick(screen);
        dialog = (AlertDialog) volume.getDialog();
        // 25 presses from 2 clamp at 20, shown as "100%".
        for (int i = 0; i < 25; i++) {
            dialog.findViewById(R$id.btn_increase).performClick();
        }
        assertEquals("100%", ((TextView) dialog.findViewById(R$id.text_view)).getText().toString());
        // Cancel discards the 20, so the stored step stays 2.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, TtsSettings.loadSettings(activity).volume);
    }
}
