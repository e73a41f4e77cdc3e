/*
 * Bridges the Android speech service to two native engines: a Chinese one from the "ttsengine"
 * library and an English one reached through EnglishTTSJNIInterface. The constructor loads both
 * resource files, extracting them first when missing, pushes the stored settings into each engine,
 * and starts watching the accessibility setting, a provider URI and the settings prefs. Their
 * callbacks update the state, failCount and ttsSettings fields that synthesizeText reads.
 * synthesizeText cleans the text, splits it by character type when an English role is set, and
 * streams the audio through a speed-changing SynthesisCallbackWrapper. release destroys both
 * engines and unregisters every listener.
 */
package com.wellelor.yuetingtts.tts;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.SynthesisCallback;
import android.speech.tts.SynthesisRequest;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import app.tts.prefs.TtsSettings;

import app.tts.util.ContextHelper;
import app.tts.util.ResourceExtractor;
import app.tts.util.TextSegment;
import app.tts.util.TextSegmenter;
import app.tts.util.VoiceBackStatus;

import com.wellelor.yuetingtts.R$string;
import com.wellelor.yuetingtts.speedup.SynthesisCallbackWrapper;

import java.io.File;
import java.util.List;

public class SynthProxy {

	/**
	 * When true, every request speaks the welcome text instead of the requested text.
	 */
	private boolean speakIntroOnly = false;

	/**
	 * Counts requests received while state is not 1; it is reset when an observer restores state
	 * 1, or after the error message has been spoken.
	 */
	private volatile int failCount;

	private static int sampleRate = 16000;

	private ContentResolver resolver;
	private SharedPreferences prefs;
	private Context context;
	/**
	 * Declared before the observers because field initializers run in order and each observer
	 * takes this handler; it needs a Looper on the constructing thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Language, country and an empty variant from the last accepted loadLanguage; null until then.
	 */
	private volatile String lastLanguage[] = null;

	private TtsSettings ttsSettings;

	/**
	 * 1 allows normal synthesis, -1 marks a failed accessibility check and -2 a failed native
	 * check.
	 */
	private volatile int state;
	private String errorMessage;

	public static native int JniCreate(String resourcePath);

	public static native int JniDestory();

	public static native int JniReload();

	public static native int JniSetParam(int param, int value);

	public static native int JniSpeak(String text, SynthesisCallbackWrapper callback);

	public static native int JniStop();

	/**
	 * Both engines are reloaded first. A failing accessibility check sets state -1 and zeroes the
	 * speed-fed parameter; a passing native check restores state 1 and reapplies the settings.
	 * Passing accessibility with a failing native check leaves state unchanged.
	 */
	private final ContentObserver accessibilityObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChanged) {
			JniReload();
			EnglishTTSJNIInterface.JniReload();
			if (VoiceBackStatus.getAccessibilityStatus(context) != 1) {
				state = -1;
				errorMessage = context.getString(R$string.baoyireading_not_enabled_warning);
				resetSecondaryParam();
			} else if (VoiceBackStatus.getJniStatus(context) >= 0) {
				state = 1;
				failCount = 0;
				if (ttsSettings != null) {
					applyParams(ttsSettings);
				}
			}
		}
	};

	/**
	 * Same pattern without a reload: the native check is tested first, and its failure marks state
	 * -2.
	 */
	private final ContentObserver settingsObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChanged) {
			if (VoiceBackStatus.getJniStatus(context) < 0) {
				state = -2;
				errorMessage = context.getString(R$string.baoyireading_not_verfiyed_warning);
				resetSecondaryParam();
			} else if (VoiceBackStatus.getAccessibilityStatus(context) == 1) {
				state = 1;
				failCount = 0;
				if (ttsSettings != null) {
					applyParams(ttsSettings);
				}
			}
		}
	};

	static {
		System.loadLibrary("ttsengine");
	}

	public SynthProxy(Context context) {
		this.context = context;
		this.prefs = TtsSettings.getPrefs(context);
		// prefListener is declared further down but is already set here, because field
		// initializers run before the constructor body.
		prefs.registerOnSharedPreferenceChangeListener(prefListener);
		// Accessibility is checked before the native status, so when both fail state is -1.
		if (VoiceBackStatus.getAccessibilityStatus(context) != 1) {
			state = -1;
			errorMessage = context.getString(R$string.baoyireading_not_enabled_warning);
		} else if (VoiceBackStatus.getJniStatus(context) < 0) {
			state = -2;
			errorMessage = context.getString(R$string.baoyireading_not_verfiyed_warning);
		} else {
			state = 1;
		}
		this.failCount = 0;
		// 汉基本语音数据
		File file = this.context.getFileStreamPath("resource.irf");
		// When a resource file is missing it is extracted first, and the engine is created only if
		// extraction succeeded.
		if (file.exists()) {
			JniCreate(file.getAbsolutePath());
		} else {
			// 加载汉基本语音数据
			if (ResourceExtractor.ensureResource(context)) {
				JniCreate(this.context.getFileStreamPath("resource.irf").getAbsolutePath());
			}
		}
		// 加载英语数据
		File engFile = this.context.getFileStreamPath("en_resource.irf");
		if (engFile.exists()) {
			EnglishTTSJNIInterface.JniCreate(engFile.getAbsolutePath());
		} else {
			// 加载英语数据
			if (ResourceExtractor.extractEnResource(context)) {
				EnglishTTSJNIInterface.JniCreate(this.context.getFileStreamPath("en_resource.irf").getAbsolutePath());
			}
		}
		// 加载TTS引起的异常暂时未知
		try {
			ttsSettings = TtsSettings.loadSettings(context);
			if (ttsSettings != null) {
				applyParams(ttsSettings);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.resolver = context.getContentResolver();
		Uri uri = Settings.Secure.getUriFor("enabled_accessibility_services");
		this.resolver.registerContentObserver(uri, false, accessibilityObserver);

		uri = Uri.parse("content://com.wellelor.voiceback.BaoyiProvider/settings");
		this.resolver.registerContentObserver(uri, false, settingsObserver);
	}

	/**
	 * A setting v becomes Short.MAX_VALUE minus (20 - v) * 65535 / 20, so 20 gives 32767, 10 gives
	 * 0 and 0 gives -32768. The digit style is taken from the Chinese settings, and the language
	 * parameter is always 0x02.
	 */
	public static void applyEnglishParams(TtsSettings settings) {
		int engVol = (20 - settings.engVolume) * 65535 / 20;
		EnglishTTSJNIInterface.JniSetParam(1284, Short.MAX_VALUE - engVol);

		int engSpeed = (20 - settings.engSpeed) * 65535 / 20;
		EnglishTTSJNIInterface.JniSetParam(1282, Short.MAX_VALUE - engSpeed);

		int engPitch = (20 - settings.engPitch) * 65535 / 20;
		EnglishTTSJNIInterface.JniSetParam(1283, Short.MAX_VALUE - engPitch);
		EnglishTTSJNIInterface.JniSetParam(1280, settings.engRole);
		EnglishTTSJNIInterface.JniSetParam(770, settings.digitStyle);
		EnglishTTSJNIInterface.JniSetParam(774, settings.engStyle);
		EnglishTTSJNIInterface.JniSetParam(1536, settings.engEffect);
		EnglishTTSJNIInterface.JniSetParam(1281, settings.engSoundStyle);
		// 设置language
		EnglishTTSJNIInterface.JniSetParam(256, 0x02);
	}

	/**
	 * Uses the same formula for the Chinese engine, sets language 0x01 only when ContextHelper
	 * reports Chinese, and ends with applyEnglishParams so every caller updates both engines.
	 */
	public static void applyParams(TtsSettings settings) {
		int vol = (20 - settings.volume) * 65535 / 20;
		JniSetParam(1284, Short.MAX_VALUE - vol);
		int speed = (20 - settings.speed) * 65535 / 20;
		JniSetParam(1282, Short.MAX_VALUE - speed);
		int pitch = (20 - settings.pitch) * 65535 / 20;
		JniSetParam(1283, Short.MAX_VALUE - pitch);
		JniSetParam(1280, settings.role);
		JniSetParam(770, settings.digitStyle);
		JniSetParam(774, settings.engStyle);
		JniSetParam(1536, settings.effect);
		JniSetParam(1281, settings.soundStyle);
		// 设置language
		if (ContextHelper.isChineseLanguage()) {
			JniSetParam(256, 0x01);
		} else {
			JniSetParam(256, 0x02);
		}
		applyEnglishParams(settings);
	}

	/**
	 * Sets the parameter fed by the speed setting to 0, the value a setting of 10 maps to, on both
	 * engines.
	 */
	private void resetSecondaryParam() {
		JniSetParam(1282, 0);
		EnglishTTSJNIInterface.JniSetParam(1282, 0);
	}

	/**
	 * Any key change reloads the whole TtsSettings and reapplies it to both engines.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			ttsSettings = TtsSettings.loadSettings(context);
			applyParams(ttsSettings);
		}
	};

	/**
	 * Only the language code counts: "zho" and "eng" are available whatever country or variant is
	 * asked for.
	 */
	public int isLanguageAvailable(String lang, String country, String variant) {
		if ("zho".equals(lang))
			return TextToSpeech.LANG_AVAILABLE;
		else if ("eng".equals(lang))
			return TextToSpeech.LANG_AVAILABLE;
		return TextToSpeech.LANG_NOT_SUPPORTED;
	}

	public int loadLanguage(String lang, String country, String variant) {
		int ret = isLanguageAvailable(lang, country, variant);
		if (ret == TextToSpeech.LANG_NOT_SUPPORTED) {
			return ret;
		}
		// The array is replaced only when language or country differ, and the variant is always
		// stored as empty.
		if (lastLanguage == null || !lastLanguage[0].equals(lang) || !lastLanguage[1].equals(country)) {
			lastLanguage = new String[] { lang, country, "" };
		}
		return ret;
	}

	public void release() {
		JniDestory();
		EnglishTTSJNIInterface.JniDestory();
		if (resolver != null) {
			resolver.unregisterContentObserver(accessibilityObserver);
			resolver.unregisterContentObserver(settingsObserver);
		}
		if (prefs != null) {
			prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
		}
	}

	public void synthesizeText(SynthesisRequest request, SynthesisCallback callback) {
		// Every request raises failCount while state is not 1; without an error message to speak,
		// the request ends at once with no audio.
		if (state != 1) {
			failCount++;
			if (TextUtils.isEmpty(errorMessage)) {
				callback.done();
				return;
			}
		}
		// Settings that failed to load are null, and the request then ends without audio.
		if (request == null || request.getText() == null || ttsSettings == null) {
			callback.done();
			return;
		}
		float speedRatio = ttsSettings.speedRatio;
		String text = request.getText();
		// 删除掉引导提示音控制
		text = text.replaceAll("(\\[[a-z|A-Z]\\d+\\])|(［[a-z|A-Z]\\d+］)", " ");
		// Before the fifth failed request the text is still spoken, at normal speed; on the fifth,
		// the error message replaces it and the count restarts.
		if (state != 1) {
			// 连续失败达到5次才朗读错误提示
			if (failCount >= 5 && !TextUtils.isEmpty(errorMessage)) {
				text = errorMessage;
				failCount = 0;
			}
			speedRatio = 1;
		} else {
			// Digit groups split by whitespace are joined, so "123 4567 8901" becomes
			// "12345678901", and a "+86" prefix is split off: "+8612345678901" becomes "+86
			// 12345678901".
			text = text.replaceAll("([0-9]{3})\\s+([0-9]{4})\\s+([0-9]{4})", "$1$2$3");
			text = text.replaceAll("([0-9]{4})\\s+([0-9]{3})\\s+([0-9]{4})", "$1$2$3");
			text = text.replaceAll("([0-9]{2,3})\\s+([0-9]{3,4})\\s+([0-9]{3,4})", "$1$2$3");
			text = text.replaceAll("(\\+86)([0-9]{8,11})", "$1 $2");
		}
		SynthesisCallbackWrapper wrapper = new SynthesisCallbackWrapper(callback, speedRatio);
		wrapper.start(sampleRate, AudioFormat.ENCODING_PCM_16BIT, 1);
		if (speakIntroOnly) {
			String welcomeText = context.getResources().getString(R$string.welcome_intro);
			JniSpeak(welcomeText, wrapper);
		} else if (ttsSettings.engRole > 0) {
			// 分离英汉
			List<TextSegment> segments = TextSegmenter.splitByCharType(text);
			for (TextSegment segment : segments) {
				if (segment.getType() == 1)
					EnglishTTSJNIInterface.JniSpeak(segment.getText(), wrapper);
				else
					JniSpeak(segment.getText(), wrapper);
			}
		} else {
			JniSpeak(text, wrapper);
		}
		wrapper.done();
	}

	public void stopSynthesis() {
		JniStop();
		EnglishTTSJNIInterface.JniStop();
	}

	public String[] getLoadedLanguage() {
		return lastLanguage;
	}
}
