/*
 * Reads two facts about another app: a jni_status value from its content provider, and whether its
 * accessibility service is enabled. Both return -1 when the answer can't be found.
 */
package app.tts.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

public class VoiceBackStatus {
    public static int getJniStatus(Context context) {
        int status = -1;
        try {
            Uri contentUri = Uri.parse("content://com.wellelor.voiceback.BaoyiProvider/settings");
            ContentResolver cr = context.getContentResolver();
            String whereClause = "name = 'jni_status'";
            // Looks up the row named jni_status and parses its value column as an int; a missing
            // provider, no row, or non-numeric text all leave -1.
            Cursor cursor = cr.query(contentUri, new String[]{Settings.System.NAME, Settings.System.VALUE}, whereClause, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(Settings.System.VALUE));
                    status = Integer.valueOf(name);
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return status;
    }

    public static int getAccessibilityStatus(Context context) {
        int status = -1;
        String speakService = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (speakService == null) {
            return status;
        }

        // The enabled-services setting may write the component name in full or in the
        // package-relative short form, so both forms are checked.
        if (speakService.contains("com.wellelor.voiceback.BoyhoodVoiceBackService")) {
            return 1;
        }
        if (speakService.contains("com.wellelor.voiceback/.BoyhoodVoiceBackService")) {
            return 1;
        }

        return status;
    }
}
