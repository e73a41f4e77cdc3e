/*
 * Integer identifiers of the app's drawable resources, for use in Resources and view lookups.
 */
package com.wellelor.yuetingtts;

public final class R$drawable {
    public static final int button_status = 2131230816;
    public static final int ic_launcher_background = 2131230824;
    public static final int ic_launcher_foreground = 2131230825;

    private R$drawable() {
    }
}
