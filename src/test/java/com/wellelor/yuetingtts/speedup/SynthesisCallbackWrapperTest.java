/*
 * Counts how many samples come out of a fresh SynthesisCallbackWrapper at a given speed ratio. The
 * input is 16 pieces of 4000 bytes, or 32000 samples. Ratio 2 must give about 16000 samples,
 * within 1600. Ratio 0.5 must give about 64000, within 3200.
 */
package com.wellelor.yuetingtts.speedup;

import static org.junit.Assert.assertTrue;

import com.wellelor.yuetingtts.PcmCallback;

import org.junit.Test;

public class SynthesisCallbackWrapperTest {
    private static int samplesThrough(float ratio) {
        PcmCallback callback = new PcmCallback();
        SynthesisCallbackWrapper wrapper = new SynthesisCallbackWrapper(callback, ratio);
        byte[] piece = new byte[4000];
        for (int i = 0; i < piece.length; i += 2) {
            // Only high bytes are set, to the ramp i % 64, so the samples are non-zero and vary;
            // low bytes stay 0.
            piece[i + 1] = (byte) (i % 64);
        }
        for (int i = 0; i < 16; i++) {
            wrapper.audioAvailable(piece, 0, piece.length);
        }
        return callback.samples();
    }

    @Test
    public void theAudioLengthFollowsTheSpeedRatioAboveAndBelowOne() {
        // 16 pieces × 4000 bytes / 2 bytes a sample = 32000 samples.
        int input = 16 * 4000 / 2;
        int faster = samplesThrough(2);
        assertTrue(faster + " of " + input, Math.abs(faster - input / 2) <= input / 20);
        // A slower ratio after a faster one must not keep the faster speed.
        int slower = samplesThrough(0.5f);
        assertTrue(slower + " of " + input, Math.abs(slower - input * 2) <= input / 10);
    }
}
