package audio;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Stand-in for the Sonic speech speed-up library, which no registry here serves; written from its
 * callers. It changes 16-bit little-endian PCM to about 1/speed of its length and keeps the
 * pitch: it copies short frames of the input unchanged, speed frames apart.
 */
public class SonicStream {
    private final int channels;
    private final int frameSamples;
    private float speed = 1;
    private short[] input = new short[0];
    private int inputLength;
    private double position;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public SonicStream(int sampleRate, int channels) {
        this.channels = channels;
        this.frameSamples = sampleRate / 100 * channels;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void writeBytes(byte[] data, int length) {
        int samples = length / 2;
        if (input.length < inputLength + samples) {
            input = Arrays.copyOf(input, inputLength + samples);
        }
        for (int i = 0; i < samples; i++) {
            input[inputLength++] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
        // Each 10 ms frame is copied as it is, and the next one starts speed frames further on.
        while (position + frameSamples <= inputLength) {
            int start = (int) position - (int) position % channels;
            for (int i = start; i < start + frameSamples; i++) {
                output.write(input[i]);
                output.write(input[i] >> 8);
            }
            position += frameSamples * speed;
        }
        int consumed = Math.min((int) position / channels * channels, inputLength);
        System.arraycopy(input, consumed, input, 0, inputLength - consumed);
        inputLength -= consumed;
        position -= consumed;
    }

    /** Moves up to max bytes of the shortened audio into out; 0 when nothing is ready. */
    public int readBytes(byte[] out, int max) {
        byte[] ready = output.toByteArray();
        int count = Math.min(max, ready.length);
        System.arraycopy(ready, 0, out, 0, count);
        output.reset();
        output.write(ready, count, ready.length - count);
        return count;
    }
}
