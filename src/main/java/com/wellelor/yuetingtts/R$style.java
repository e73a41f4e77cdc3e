/*
 * Style and theme identifiers, held as constants that are inlined wherever they are used.
 */
package com.wellelor.yuetingtts;

public final class R$style {
    public static final int Theme_YuetingTTS = 2131755474;
    public static final int button_style_base = 2131755730;
    public static final int listview_style_base = 2131755731;
    public static final int textview_style = 2131755732;
    public static final int textview_style_base = 2131755733;

    private R$style() {
    }
}
