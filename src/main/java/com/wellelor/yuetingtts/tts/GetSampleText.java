/*
 * Answers a sample-text request with the app's test sentence under EXTRA_SAMPLE_TEXT and the code
 * LANG_AVAILABLE, whatever language was asked, then finishes without showing anything.
 */
package com.wellelor.yuetingtts.tts;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AppCompatActivity;

import com.wellelor.yuetingtts.R$string;

public class GetSampleText extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent returnData = new Intent();
		returnData.putExtra(TextToSpeech.Engine.EXTRA_SAMPLE_TEXT, getString(R$string.tts_test_text));
		setResult(TextToSpeech.LANG_AVAILABLE, returnData);
		finish();
	}
}
