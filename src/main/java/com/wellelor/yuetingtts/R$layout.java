/*
 * Layout identifiers; AboutActivity passes app_about to setContentView.
 */
package com.wellelor.yuetingtts;

public final class R$layout {
    public static final int app_about = 2131492892;
    public static final int seekbar_prefer_layout = 2131492958;

    private R$layout() {
    }
}
