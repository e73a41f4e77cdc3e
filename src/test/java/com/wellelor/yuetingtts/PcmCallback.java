package com.wellelor.yuetingtts;

import android.speech.tts.SynthesisCallback;

import java.io.ByteArrayOutputStream;

/** Collects what a synthesis hands to the platform: the format given to start() and the PCM. */
public class PcmCallback implements SynthesisCallback {
    public final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    public int sampleRate, audioFormat, channelCount;
    public boolean done;
    /** Run on each piece of audio, as the platform's side of the callback would. */
    public Runnable onAudio;

    public int samples() {
        // Two bytes per sample, counted across all channels. This assumes 16-bit PCM.
        return pcm.size() / 2;
    }

    @Override
    public int getMaxBufferSize() {
        return 8192;
    }

    @Override
    public int start(int sampleRateInHz, int audioFormat, int channelCount) {
        this.sampleRate = sampleRateInHz;
        this.audioFormat = audioFormat;
        this.channelCount = channelCount;
        // 0 is the platform's success code, so synthesis goes on.
        return 0;
    }

    @Override
    public int audioAvailable(byte[] buffer, int offset, int length) {
        pcm.write(buffer, offset, length);
        if (onAudio != null) {
            // Runs after the piece is recorded, so a stop issued here still leaves this piece
            // counted.
            onAudio.run();
        }
        return 0;
    }

    @Override
    public int done() {
        done = true;
        return 0;
    }

    @Override
    public void error() {
    }

    @Override
    public void error(int errorCode) {
    }

    @Override
    public boolean hasStarted() {
        // Started once start() has given a positive sample rate.
        return sampleRate > 0;
    }

    @Override
    public boolean hasFinished() {
        return done;
    }
}
