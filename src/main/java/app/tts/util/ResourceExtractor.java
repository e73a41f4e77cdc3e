/*
 * Rebuilds large data files in the app's private files directory by appending numbered asset parts
 * into one output stream, with copyAsset handling each part. ensureResource and extractEnResource
 * are the entry points, and once a file exists every later call returns true at once without
 * copying. The main resource reports its outcome in a toast, so that path needs a thread with a
 * Looper.
 */
package app.tts.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.Toast;

import com.wellelor.yuetingtts.R$string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceExtractor {
    /**
     * Appends one asset to out; false when the asset can't be opened or the copy fails.
     */
    private static boolean copyAsset(Context ctx, String asset, FileOutputStream out) {
        AssetManager mgr = ctx.getAssets();
        try (InputStream in = mgr.open(asset)) {
            StreamUtils.copyStream(in, out);
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean extractEnResource(Context ctx) {
        File file = ctx.getFileStreamPath("en_resource.irf");
        // An existing file is trusted as complete; a failed run deletes its partial file.
        if (file.exists()) {
            return true;
        }
        try {
            FileOutputStream out = ctx.openFileOutput("en_resource.irf", Context.MODE_PRIVATE);
            // i takes 1 and 2, so parts en_resource.irf.001 and then .002 are joined in that
            // order.
            for (int i = 1; i < 3; i++) {
                if (!ResourceExtractor.copyAsset(ctx, "en_resource.irf" + ".00" + i, out)) {
                    // Closing before delete releases the truncated output, and removing it keeps a
                    // retry from finding the file and returning true.
                    out.close();
                    file.delete();
                    return false;
                }
            }
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks for the file first and otherwise extracts it; extractResource repeats the check, so
     * both paths return true for an existing file.
     */
    public static boolean ensureResource(Context ctx) {
        File resFile = ctx.getFileStreamPath("resource.irf");
        if (resFile.exists()) {
            return true;
        }
        if (ResourceExtractor.extractResource(ctx, "resource.irf")) {
            return true;
        }
        return false;
    }

    private static boolean extractResource(Context ctx, String resourceName) {
        File file = ctx.getFileStreamPath(resourceName);
        if (file.exists()) {
            return true;
        }
        try {
            FileOutputStream out = ctx.openFileOutput(resourceName, Context.MODE_PRIVATE);
            // Parts resource.irf.001 through .008 are appended in order, with i running from 1 to
            // 8.
            for (int i = 1; i < 9; i++) {
                if (!ResourceExtractor.copyAsset(ctx, "resource.irf" + ".00" + i, out)) {
                    out.close();
                    file.delete();
                    Toast.makeText(ctx, ctx.getString(R$string.extract_tts_resource_failed), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            out.close();
            Toast.makeText(ctx, ctx.getString(R$string.extract_tts_resource_successed), Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
