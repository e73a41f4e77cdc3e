package com.wellelor.yuetingtts.speedup;

import static org.junit.Assert.assertTrue;

import com.wellelor.yuetingtts.PcmCallback;

import org.junit.Test;

public class SynthesisCallbackWrapperTest {
    @Test
    public void ratioTwoHandsOnAboutHalfTheAudio() {
        PcmCallback callback = new PcmCallback();
        SynthesisCallbackWrapper wrapper = new SynthesisCallbackWrapper(callback, 2);
        byte[] piece = new byte[4000];
        for (int i = 0; i < piece.length; i += 2) {
            piece[i + 1] = (byte) (i % 64);
        }
        for (int i = 0; i < 16; i++) {
            wrapper.audioAvailable(piece, 0, piece.length);
        }
        int input = 16 * piece.length / 2;
        assertTrue(callback.samples() + " of " + input,
                Math.abs(callback.samples() - input / 2) <= input / 20);
    }
}
