/*
 * Checks the voice-data extraction helper and the settings loader against the app's real assets
 * and preferences. The first test rebuilds resource.irf from eight numbered asset parts and
 * compares it byte for byte. It then plants a one-byte en_resource.irf to show that an existing
 * file is left alone. The second test swaps in an asset manager without the parts, to show that
 * failure returns false, leaves no file, and lets a later call rebuild both. The third test reads
 * defaults from empty prefs, then parses stored values.
 */
package app.tts.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import app.tts.prefs.TtsSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceDataAndSettingsTest {
    /**
     * Extracted files go to this context's internal files directory, reached through
     * getFileStreamPath.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resourcePartsAreJoinedInOrderAndAnExistingFileIsKept() throws Exception {
        // Must run before the read below, so that the joined file exists.
        assertTrue(ResourceExtractor.ensureResource(context));
        ByteArrayOutputStream parts = new ByteArrayOutputStream();
        for (int i = 1; i <= 8; i++) {
            // Names run from .001 to .008 in loop order; that order defines the expected bytes, so
            // parts joined in any other order fail the compare.
            InputStream in = context.getAssets().open("resource.irf.00" + i);
            StreamUtils.copyStream(in, parts);
            in.close();
        }
        assertArrayEquals(parts.toByteArray(), Files.readAllBytes(context.getFileStreamPath("resource.irf").toPath()));

        File english = context.getFileStreamPath("en_resource.irf");
        // Real extraction would replace this lone byte 7 with asset content, so finding it intact
        // shows the existing file was kept.
        Files.write(english.toPath(), new byte[] {7});
        assertTrue(ResourceExtractor.extractEnResource(context));
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(english.toPath()));
    }

    @Test
    public void aFailedExtractionLeavesNoFileBehindSoTheNextOneRebuildsIt() {
        // Delegates everything to the app context except assets, which come from the system and
        // lack the parts.
        Context withoutParts = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        assertFalse(ResourceExtractor.ensureResource(withoutParts));
        assertFalse(ResourceExtractor.extractEnResource(withoutParts));
        // No partial file may remain, since the first test shows an existing file is kept as it
        // is.
        assertFalse(context.getFileStreamPath("resource.irf").exists());
        assertFalse(context.getFileStreamPath("en_resource.irf").exists());
        assertTrue(ResourceExtractor.ensureResource(context));
        assertTrue(ResourceExtractor.extractEnResource(context));
        assertTrue(context.getFileStreamPath("resource.irf").length() > 0);
        assertTrue(context.getFileStreamPath("en_resource.irf").length() > 0);
    }

    @Test
    public void settingsFallBackToTheDefaultsAndParseStoredStrings() {
        // Empty prefs give role 3, English role -1, speed 1.0 and volume 20.
        TtsSettings defaults = TtsSettings.loadSettings(context);
        assertEquals(3, defaults.role);
        assertEquals(-1, defaults.engRole);
        assertEquals(1.0f, defaults.speedRatio, 0);
        assertEquals(20, defaults.volume);

        // Speed and roles are stored as strings and English pitch as an int; commit is
        // synchronous, so the next load sees them.
        TtsSettings.getPrefs(context).edit().putString("speed_ratio", "2.5").putString("tts_role", "2")
                .putString("tts_eng_role", "1").putInt("tts_eng_pitch", 4).commit();
        TtsSettings stored = TtsSettings.loadSettings(context);
        assertEquals(2.5f, stored.speedRatio, 0);
        assertEquals(2, stored.role);
        assertEquals(1, stored.engRole);
        assertEquals(4, stored.engPitch);
    }
}
