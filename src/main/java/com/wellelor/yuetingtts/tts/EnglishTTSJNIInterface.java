/*
 * Static native bindings for the English engine, whose library "engttsengine" loads when the class
 * is first initialized; JniSpeak sends its audio through the given wrapper.
 */
package com.wellelor.yuetingtts.tts;

import com.wellelor.yuetingtts.speedup.SynthesisCallbackWrapper;

public class EnglishTTSJNIInterface {
	static {
		System.loadLibrary("engttsengine");
	}

	public static native int JniCreate(String resourcePath);

	public static native int JniDestory();

	public static native int JniReload();

	public static native int JniSetParam(int param, int value);

	public static native int JniSpeak(String text, SynthesisCallbackWrapper callback);

	public static native int JniStop();
}
