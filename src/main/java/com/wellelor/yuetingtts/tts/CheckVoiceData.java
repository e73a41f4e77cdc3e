/*
 * Answers the framework's voice data check: it reads the requested voices from the intent, keeps
 * the supported ones, sorts them into available and unavailable lists, and returns both with a
 * result code before finishing at once. A missing or empty request is treated as a request for
 * both supported voices.
 */
package com.wellelor.yuetingtts.tts;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.tts.util.ContextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckVoiceData extends AppCompatActivity {

	private static final String[] supportedLanguages = {"zho-CHN", "eng-USA"};

	/**
	 * A missing extra gives an empty list, and empty entries are dropped.
	 */
	private List<String> parseRequestedVoices(Intent sourceIntent) {
		List<String> requestedVoices = sourceIntent.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_CHECK_VOICE_DATA_FOR);
		ArrayList<String> filteredVoices = new ArrayList<String>();
		if (requestedVoices != null) {
			for (String requestedVoice : requestedVoices) {
				if (!TextUtils.isEmpty(requestedVoice)) {
					filteredVoices.add(requestedVoice);
				}
			}
		}
		return filteredVoices;
	}

	/**
	 * The answer depends only on whether resource.irf exists in the protected context's file area;
	 * the language argument is not consulted.
	 */
	private boolean isVoiceDataInstalled(String requestedLanguage) {
		// 普通声音数据(IRF)
		File resourceFile = ContextHelper.getProtectedContext(this).getFileStreamPath("resource.irf");
		if (resourceFile.exists()) {
			return true;
		}
		return false;
	}

	private boolean isSupportedLanguage(String requestedLanguage) {
		for (String supportedLanguage : supportedLanguages) {
			if (supportedLanguage.equals(requestedLanguage))
				return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List<String> requestedVoices = parseRequestedVoices(getIntent());
		if (requestedVoices.isEmpty()) {
			requestedVoices = Arrays.asList(supportedLanguages);
		}
		ArrayList<String> availableVoices = new ArrayList<String>();
		ArrayList<String> unavailableVoices = new ArrayList<String>();
		for (String requestedVoice : requestedVoices) {
			// Unsupported requests go into neither list.
			if (isSupportedLanguage(requestedVoice)) {
				if (isVoiceDataInstalled(requestedVoice)) {
					availableVoices.add(requestedVoice);
				} else {
					unavailableVoices.add(requestedVoice);
				}
			}
		}
		// FAIL when nothing is available, MISSING_DATA when a supported voice lacks data,
		// otherwise PASS; for example a request for only "fra-FRA" leaves both lists empty and
		// gives FAIL, while "eng-USA" with resource.irf present gives PASS.
		int result = !requestedVoices.isEmpty() && availableVoices.isEmpty() ? TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL
				: !unavailableVoices.isEmpty() ? TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA
				: TextToSpeech.Engine.CHECK_VOICE_DATA_PASS;
		Intent returnIntent = new Intent();
		returnIntent.putStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES, availableVoices);
		returnIntent.putStringArrayListExtra(TextToSpeech.Engine.EXTRA_UNAVAILABLE_VOICES, unavailableVoices);
		setResult(result, returnIntent);
		finish();
	}
}
