/*
 * Wraps a framework SynthesisCallback so that audio can be time-scaled by Sonic before it is
 * passed on. At ratio 1 audio goes straight through; any other ratio routes each chunk through one
 * Sonic instance held in a static field, so all wrappers share it and a new ratio changes the
 * speed for all of them. start, done and error are forwarded unchanged.
 */
package com.wellelor.yuetingtts.speedup;

import audio.SonicStream;

import android.speech.tts.SynthesisCallback;
import android.speech.tts.TextToSpeech;

public class SynthesisCallbackWrapper {
	private SynthesisCallback mCallback;
	/**
	 * Created the first time a ratio other than 1 is needed, assuming 16 kHz mono, and afterwards
	 * only given a new speed.
	 */
	private static SonicStream mSonic;
        private static int SAMPLE_RATE_IN_HZ=16000;
	private float mSpeedRatio;

	public SynthesisCallbackWrapper(SynthesisCallback underlying,
			float speedRatio) {
		this.mCallback = underlying;
		this.mSpeedRatio = speedRatio;

		// Sonic is prepared for every ratio that audioAvailable sends through it.
		if (speedRatio != 1) {
			if (mSonic == null) {
				mSonic = createSonic(speedRatio);
			} else {
				mSonic.setSpeed(speedRatio);
			}
		}
	}

	private SonicStream createSonic(float speedRatio) {
		SonicStream sonic = new SonicStream(
				SAMPLE_RATE_IN_HZ, 1);
		sonic.setSpeed(speedRatio);
		return sonic;
	}

	/**
	 * The output buffer is twice the input size, so a 640-byte chunk gives a 1280-byte buffer;
	 * reads repeat until Sonic returns nothing, so slowed audio larger than the buffer goes out in
	 * several calls.
	 */
	private void runSonic(SynthesisCallback callback, byte[] data) {
		byte[] output = new byte[data.length * 2];
		int numWritten;
		mSonic.writeBytes(data, data.length);
		do {
			numWritten = mSonic.readBytes(output, output.length);
			if (numWritten > 0) {
				callback.audioAvailable(output, 0, numWritten);
			}
		} while (numWritten > 0);
	}

	public int audioAvailable(byte[] bytes, int offset, int length) {
		if (mSpeedRatio == 1) {
			return mCallback.audioAvailable(bytes, offset, length);
		} else {
			runSonic(this.mCallback, bytes);
			// The Sonic path reports SUCCESS whatever the underlying callback returned.
			return TextToSpeech.SUCCESS;
		}
	}

	public void setSpeedRatio(float speedRatio) {
		if (speedRatio != this.mSpeedRatio) {
			this.mSpeedRatio = speedRatio;
			if (speedRatio != 1) {
				if (mSonic == null) {
					mSonic = createSonic(speedRatio);
				} else {
					mSonic.setSpeed(speedRatio);
				}
			}
		}
	}

	public int done() {
		return this.mCallback.done();
	}

	public void error() {
		this.mCallback.error();
	}

	public int start(int sampleRateInHz, int audioFormat, int channelCount) {
		return this.mCallback.start(sampleRateInHz, audioFormat, channelCount);
	}
}
