/*
 * Static helpers that give a device-protected storage context and detect a Chinese default locale.
 */
package app.tts.util;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class ContextHelper {
    public static Context getProtectedContext(Context context) {
        Context protectedContext = context;
        // Below API 24, for a null context, or if creation yields null, the given context is
        // returned as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context != null) {
            Context tmpContext = ContextCompat.createDeviceProtectedStorageContext(context);
            if (tmpContext != null) {
                protectedContext = tmpContext;
            }
        }
        return protectedContext;
    }

    public static boolean isChineseLanguage() {
        Locale locale = Locale.getDefault();
        // Only the language code is compared, so zh with any region matches.
        String language = locale.getLanguage().toLowerCase();
        if (language.equals("zh")) {
            return true;
        }
        return false;
    }
}
