/*
 * Settings screen for the speech engine, stored in the "tts_settings" shared preferences file.
 * onCreate binds the preferences, fills their summaries and starts a background extraction of the
 * voice resources. onResume greys everything out with a toast when the service checks fail, and
 * onWindowFocusChanged refreshes the summaries after a value changes. Clicks either write the
 * defaults and close the screen, or speak a test sentence through a local TextToSpeech bound to
 * this package, which onPause shuts down.
 */
package com.wellelor.yuetingtts;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import app.tts.util.ContextHelper;
import app.tts.util.ResourceExtractor;
import app.tts.util.VoiceBackStatus;

import com.wellelor.yuetingtts.views.SeekBarPreference;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SettingActivity extends PreferenceActivity {
	private ListPreference rolePref;// 汉语发音人
	private ListPreference digitStylePref;
	private ListPreference engRolePref;// 英语发音人
	private ListPreference engStylePref;

	private SeekBarPreference volumePref;
	private SeekBarPreference pitchPref;
	private SeekBarPreference speedPref;

	private SeekBarPreference engVolumePref;
	private SeekBarPreference engPitchPref;
	private SeekBarPreference engSpeedPref;

	private SharedPreferences prefs;// 存储库
	private TextToSpeech tts;

	/**
	 * Set only by a successful init callback and cleared in onPause, so a speech_test click speaks
	 * only once the engine has finished starting.
	 */
	private boolean ttsReady = false;
	/**
	 * Message picked by checkTtsState for the toast in onResume.
	 */
	private String errorMessage;

	/**
	 * Passes only when the accessibility status is exactly 1 and the native status is not
	 * negative; otherwise the first failing check picks errorMessage.
	 */
	private boolean checkTtsState() {
		if (VoiceBackStatus.getAccessibilityStatus(this) != 1) {
			errorMessage = getString(R$string.setting_baoyireading_not_enabled_warning);
			return false;
		} else if (VoiceBackStatus.getJniStatus(this) < 0) {
			errorMessage = getString(R$string.setting_baoyireading_not_verfiyed_warning);
			return false;
		}
		return true;
	}

	@SuppressWarnings("deprecation")
	private void restoreDefaults() {
		// Writes each default back under the same keys the screen uses; English volume, pitch and
		// speed reuse the Chinese integer defaults. An exception before commit is swallowed and
		// leaves the stored values unchanged.
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("tts_role", getString(R$string.default_tts_role));
			editor.putInt("tts_volume", getResources().getInteger(R$integer.default_tts_volume));
			editor.putInt("tts_pitch", getResources().getInteger(R$integer.default_tts_pitch));
			editor.putInt("tts_speed", getResources().getInteger(R$integer.default_tts_speed));
			editor.putString("tts_digit_style", getString(R$string.default_tts_digit_style));
			editor.putString("tts_effect", getString(R$string.default_tts_effect));
			editor.putString("tts_sound_style", getString(R$string.default_tts_sound_style));
			editor.putString("tts_eng_role", getString(R$string.default_eng_tts_role));
			editor.putInt("tts_eng_volume", getResources().getInteger(R$integer.default_tts_volume));
			editor.putInt("tts_eng_pitch", getResources().getInteger(R$integer.default_tts_pitch));
			editor.putInt("tts_eng_speed", getResources().getInteger(R$integer.default_tts_speed));
			editor.putString("tts_eng_style", getString(R$string.default_tts_digit_style));
			editor.putString("tts_eng_effect", getString(R$string.default_tts_effect));
			editor.putString("tts_eng_sound_style", getString(R$string.default_tts_sound_style));
			editor.putString("speed_ratio", getString(R$string.default_tts_speed_ratio));
			// commit writes synchronously, so the defaults are stored before the caller finishes
			// the activity.
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * List summaries show the label of the selected entry; slider summaries show five times the
	 * stored value as a percentage, so a stored 10 reads "50%". A missing value falls back to that
	 * slider's defaultValue.
	 */
	public void updateSummaries() {
		// Let's show some data about the preference
		rolePref.setSummary(rolePref.getEntry());
		digitStylePref.setSummary(digitStylePref.getEntry());
		engRolePref.setSummary(engRolePref.getEntry());
		engStylePref.setSummary(engStylePref.getEntry());

		int volume = prefs.getInt(volumePref.getKey(), volumePref.defaultValue);
		int pitch = prefs.getInt(pitchPref.getKey(), pitchPref.defaultValue);
		int speed = prefs.getInt(speedPref.getKey(), speedPref.defaultValue);
		volumePref.setSummary(5 * volume + "%");
		pitchPref.setSummary(5 * pitch + "%");
		speedPref.setSummary(5 * speed + "%");

		int engVolume = prefs.getInt(engVolumePref.getKey(), engVolumePref.defaultValue);
		int engPitch = prefs.getInt(engPitchPref.getKey(), engPitchPref.defaultValue);
		int engSpeed = prefs.getInt(engSpeedPref.getKey(), engSpeedPref.defaultValue);
		engVolumePref.setSummary(5 * engVolume + "%");
		engPitchPref.setSummary(5 * engPitch + "%");
		engSpeedPref.setSummary(5 * engSpeed + "%");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeActionContentDescription(R$string.back);
		}

		// Device-protected storage has to be chosen before the file name is set and the XML is
		// bound, so the preferences live in storage that stays readable before the user unlocks
		// the device.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			getPreferenceManager().setStorageDeviceProtected();

		getPreferenceManager().setSharedPreferencesName("tts_settings");
		addPreferencesFromResource(R$xml.tts_setting_layout);

		prefs = getPreferenceManager().getSharedPreferences();

		// Each key must exist in tts_setting_layout with the cast type, because updateSummaries
		// dereferences all ten fields without null checks.
		rolePref = (ListPreference) findPreference("tts_role");
		digitStylePref = (ListPreference) findPreference("tts_digit_style");
		engRolePref = (ListPreference) findPreference("tts_eng_role");
		engStylePref = (ListPreference) findPreference("tts_eng_style");

		volumePref = (SeekBarPreference) findPreference("tts_volume");
		pitchPref = (SeekBarPreference) findPreference("tts_pitch");
		speedPref = (SeekBarPreference) findPreference("tts_speed");
		engVolumePref = (SeekBarPreference) findPreference("tts_eng_volume");
		engPitchPref = (SeekBarPreference) findPreference("tts_eng_pitch");
		engSpeedPref = (SeekBarPreference) findPreference("tts_eng_speed");

		// The about entry is optional; when present, tapping it opens AboutActivity.
		Preference aboutPref = findPreference("about_app");
		if (aboutPref != null) {
			aboutPref.setIntent(new Intent(this, AboutActivity.class));
		}

		updateSummaries();
		startVoiceDataCheck();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		// Releasing the test engine here means the next speech_test click builds a new one and
		// waits for its init again.
		if (tts != null) {
			tts.shutdown();
			tts = null;
			ttsReady = false;
		}
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		String keyStr = preference.getKey();
		// Handled keys return true; a null key is reported as unhandled and any other key gets the
		// default handling.
		if (keyStr == null) {
			return false;
		} else if (keyStr.equals("restore_tts")) {
			restoreDefaults();
			finish();
		} else if (keyStr.equals("speech_test")) {
			// The first click only creates the engine, named by this package, and the sample is
			// spoken from onInit on success; clicks while init is still pending do nothing.
			if (tts == null) {
				tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							ttsReady = true;
							speakSample();
						}
					}

				}, getPackageName());
			} else if (ttsReady) {
				speakSample();
			}
		} else {
			return super.onPreferenceTreeClick(preferenceScreen, preference);
		}
		return true;
	}

	/**
	 * Starts analytics if the application did not start it, then disables every setting and shows
	 * the reason when the required service is inactive, and enables them again once it is active.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// YuetingTtsApp skips analytics setup while the keyguard is locked, so in that case it
		// starts here the first time the screen is shown.
		if (!UMConfigure.isInit) {
			UMConfigure.init(this, getString(R$string.umeng_appkey), "yueting_tts", UMConfigure.DEVICE_TYPE_PHONE, "");
			MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		}

		MobclickAgent.onPageStart(getLocalClassName());
		boolean ready = checkTtsState();
		int l = getPreferenceScreen().getPreferenceCount();
		// Only the direct children of the preference screen are toggled.
		for (int i = 0; i < l; i++) {
			getPreferenceScreen().getPreference(i).setEnabled(ready);
		}
		if (!ready) {
			Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Regaining focus, for example after a list or slider dialog closes, refreshes the
		// summaries with the newly stored values.
		if (prefs != null) {
			updateSummaries();
		}
	}

	/**
	 * Uses the same protected-context helper that YuetingTextToSpeechService passes to SynthProxy.
	 */
	private void startVoiceDataCheck() {
		new VoiceDataCheckTask(ContextHelper.getProtectedContext(this)).execute();
	}

	private class VoiceDataCheckTask extends AsyncTask<Void, Integer, Boolean> {

		private Context context;

		public VoiceDataCheckTask(Context context) {
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccess = ResourceExtractor.ensureResource(context);
			boolean isENSuccess = ResourceExtractor.extractEnResource(context);
			// True only when both the base and the English resources were ensured or extracted.
			return isSuccess && isENSuccess;
		}
	}

	/**
	 * QUEUE_FLUSH drops anything still queued, so repeated clicks do not stack up; tts must
	 * already be set by the caller.
	 */
	private void speakSample() {
		String sample = getString(R$string.tts_test_text);
		tts.speak(sample, TextToSpeech.QUEUE_FLUSH, null, null);
	}

}
