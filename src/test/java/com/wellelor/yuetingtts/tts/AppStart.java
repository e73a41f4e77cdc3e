/*
 * The first part sets up SettingActivity and prints its preference tree, one line per preference,
 * with nested groups indented. The second part creates the TTS service and loads Chinese. It then
 * synthesizes either the -Dtext property or the app's sample text into a PcmCallback. The
 * collected PCM is wrapped in a 44-byte WAV header, using the format that the service passed to
 * start().
 */
package com.wellelor.yuetingtts.tts;

import android.media.AudioFormat;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.speech.tts.SynthesisRequest;

import com.wellelor.yuetingtts.PcmCallback;
import com.wellelor.yuetingtts.R$string;
import com.wellelor.yuetingtts.SettingActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the program under Robolectric, its host here (`mvn -q test -Dtest=AppStart`, text
 * given with -Dtext=): opens the settings screen, then speaks the text through the service into
 * target/yueting-tts.wav.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws IOException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        print(settings.getPreferenceScreen(), "");

        YuetingTextToSpeechService service = Robolectric.buildService(YuetingTextToSpeechService.class).create().get();
        // Chinese is loaded before speaking, as the platform would do first.
        service.onLoadLanguage("zho", "CHN", "");
        // Without -Dtext, the app's own sample string is spoken.
        String text = System.getProperty("text", settings.getString(R$string.tts_test_text));
        PcmCallback callback = new PcmCallback();
        service.onSynthesizeText(new SynthesisRequest(text, new Bundle()), callback);

        File wav = new File("target/yueting-tts.wav");
        writeWav(wav, callback);
        System.out.println("Spoke \"" + text + "\" into " + wav.getAbsolutePath() + ": "
                + callback.samples() / callback.channelCount + " samples");
    }

    private static void print(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // ": summary" is appended only when a summary exists.
            System.out.println(indent + preference.getTitle() + (preference.getSummary() != null ? ": " + preference.getSummary() : ""));
            if (preference instanceof PreferenceGroup) {
                // Groups recurse with two more spaces of indent for each level.
                print((PreferenceGroup) preference, indent + "  ");
            }
        }
    }

    private static void writeWav(File file, PcmCallback callback) throws IOException {
        // Any encoding other than 8-bit is written as 16-bit.
        int bits = callback.audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        // Bytes per frame; for mono 16-bit, 1 × 16 / 8 = 2.
        int blockAlign = callback.channelCount * bits / 8;
        byte[] pcm = callback.pcm.toByteArray();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian, but WAV fields are little-endian, hence
            // reverseBytes. The RIFF size is 36 + data: 4 for "WAVE", 24 for the fmt chunk and 8
            // for the data chunk header.
            out.writeInt(Integer.reverseBytes(36 + pcm.length));
            out.writeBytes("WAVEfmt ");
            // 16 is the fmt body size for plain PCM.
            out.writeInt(Integer.reverseBytes(16));
            // Format tag 1 means uncompressed PCM.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) callback.channelCount));
            out.writeInt(Integer.reverseBytes(callback.sampleRate));
            // Byte rate is sampleRate × blockAlign; 16000 × 2 gives 32000 per second.
            out.writeInt(Integer.reverseBytes(callback.sampleRate * blockAlign));
            out.writeShort(Short.reverseBytes((short) blockAlign));
            out.writeShort(Short.reverseBytes((short) bits));
            out.writeBytes("data");
            // Data chunk size is the PCM byte count alone, without any header.
            out.writeInt(Integer.reverseBytes(pcm.length));
            out.write(pcm);
        }
    }
}
