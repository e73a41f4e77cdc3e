/*
 * Android speech engine service that forwards every framework callback to one SynthProxy, which is
 * built with the protected context before the base class starts and released after it is
 * destroyed.
 */
package com.wellelor.yuetingtts.tts;

import android.speech.tts.SynthesisCallback;
import android.speech.tts.SynthesisRequest;
import android.speech.tts.TextToSpeechService;

import app.tts.util.ContextHelper;

/**
 * android 语音合成引擎
 */
public class YuetingTextToSpeechService extends TextToSpeechService {
	private SynthProxy synthProxy;

	@Override
	public void onCreate() {
		// Built before super.onCreate because the base class can call onLoadLanguage during it,
		// and that needs synthProxy.
		this.synthProxy = new SynthProxy(ContextHelper.getProtectedContext(this));
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.synthProxy.release();
	}

	@Override
	protected void onSynthesizeText(SynthesisRequest request, SynthesisCallback callback) {
		// Any exception from synthesis reports an error to the framework and stops the service.
		try {
			this.synthProxy.synthesizeText(request, callback);
		} catch (Exception e) {
			logError(e);
			callback.error();
			stopSelf();
		}
	}

	private void logError(Throwable e) {
	}

	@Override
	protected String[] onGetLanguage() {
		return this.synthProxy.getLoadedLanguage();
	}

	@Override
	protected int onIsLanguageAvailable(String lang, String country, String variant) {
		return this.synthProxy.isLanguageAvailable(lang, country, variant);
	}

	@Override
	protected int onLoadLanguage(String lang, String country, String variant) {
		return this.synthProxy.loadLanguage(lang, country, variant);
	}

	@Override
	protected void onStop() {
		this.synthProxy.stopSynthesis();
	}
}
