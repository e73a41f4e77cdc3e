/*
 * Holds one set of speech parameters, a general group plus an eng-prefixed group, and fills it
 * from the shared preferences file tts_settings. getPrefs picks the storage area, and loadSettings
 * reads every field through it, falling back to the constructor's defaults for any key not yet
 * stored. Some keys hold strings that are parsed to numbers and the rest hold ints or a boolean,
 * so each key must be written with the type it is read with.
 */
package app.tts.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import app.tts.util.ContextHelper;

public class TtsSettings {
    public float speedRatio;
    public int role;
    public int volume;
    public int pitch;
    public int speed;
    public int digitStyle;
    public int effect;
    public int soundStyle;
    public boolean wordExplain;
    public int engRole;
    public int engVolume;
    public int engPitch;
    public int engSpeed;
    public int engStyle;
    public int engEffect;
    public int engSoundStyle;

    /**
     * These defaults are also the fallbacks in loadSettings; the English values mirror the general
     * ones except engRole, which is -1 rather than 3.
     */
    public TtsSettings() {
        speedRatio = 1.0f;
        role = 3;
        volume = 20;
        pitch = 9;
        speed = 6;
        digitStyle = 0;
        effect = 0;
        soundStyle = 1;
        wordExplain = false;

        engRole = -1;
        engVolume = 20;
        engPitch = 9;
        engSpeed = 6;
        engStyle = 0;
        engEffect = 0;
        engSoundStyle = 1;
    }

    /**
     * A context not already bound to device-protected storage is swapped via ContextHelper; below
     * API 24 that returns the same context, so the file then lives in normal storage.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (!ContextCompat.isDeviceProtectedStorage(context)) {
            context = ContextHelper.getProtectedContext(context);
        }

        return context.getSharedPreferences("tts_settings", Context.MODE_PRIVATE);
    }

    public static TtsSettings loadSettings(Context context) {
        SharedPreferences pref = getPrefs(context);
        if (pref == null) {
            return null;
        }

        TtsSettings settings = new TtsSettings();
        // For string-stored keys the default is turned into text so that a missing key parses back
        // to it, e.g. 1.0f gives "1.0" and then 1.0; stored text that is not a number throws
        // NumberFormatException out of this method.
        settings.speedRatio = Float.parseFloat(pref.getString("speed_ratio", settings.speedRatio + ""));
        settings.role = Integer.parseInt(pref.getString("tts_role", settings.role + ""));
        settings.volume = pref.getInt("tts_volume", settings.volume);
        settings.pitch = pref.getInt("tts_pitch", settings.pitch);
        settings.speed = pref.getInt("tts_speed", settings.speed);
        settings.digitStyle = Integer.parseInt(pref.getString("tts_digit_style", settings.digitStyle + ""));
        settings.effect = Integer.parseInt(pref.getString("tts_effect", settings.effect + ""));
        settings.soundStyle = Integer.parseInt(pref.getString("tts_sound_style", settings.soundStyle + ""));
        settings.wordExplain = pref.getBoolean("tts_word_explain", settings.wordExplain);
        settings.engRole = Integer.parseInt(pref.getString("tts_eng_role", settings.engRole + ""));
        settings.engVolume = pref.getInt("tts_eng_volume", settings.engVolume);
        settings.engPitch = pref.getInt("tts_eng_pitch", settings.engPitch);
        settings.engSpeed = pref.getInt("tts_eng_speed", settings.engSpeed);
        settings.engStyle = Integer.parseInt(pref.getString("tts_eng_style", settings.engStyle + ""));
        settings.engEffect = Integer.parseInt(pref.getString("tts_eng_effect", settings.engEffect + ""));
        settings.engSoundStyle = Integer.parseInt(pref.getString("tts_eng_sound_style", settings.engSoundStyle + ""));
        return settings;
    }
}
