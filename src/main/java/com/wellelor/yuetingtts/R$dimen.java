/*
 * Integer identifiers of dimension resources, which a Resources lookup turns into sizes for the
 * current display density. Each is a compile-time constant, so any class that uses one holds its
 * own copy of the number, and the class only groups names and has no instances.
 */
package com.wellelor.yuetingtts;

public final class R$dimen {
    public static final int content_height = 2131165278;
    public static final int corner_small = 2131165279;
    public static final int dim_screen_bottom_offset = 2131165328;
    public static final int icon_big = 2131165341;
    public static final int icon_bigger = 2131165342;
    public static final int image_right_top_dialog_size = 2131165343;
    public static final int keyboard_key_button_translate_y = 2131165347;
    public static final int keyboard_key_height = 2131165348;
    public static final int keyboard_key_margin_bottom = 2131165349;
    public static final int keyboard_key_size = 2131165350;
    public static final int keyboard_margin_bottom = 2131165351;
    public static final int keyboard_space_above_keys = 2131165352;
    public static final int line_height = 2131165353;
    public static final int line_height_big = 2131165354;
    public static final int margin_big = 2131165355;
    public static final int margin_bigest = 2131165356;
    public static final int margin_bigger = 2131165357;
    public static final int margin_middle = 2131165358;
    public static final int margin_small = 2131165359;
    public static final int margin_xbigest = 2131165360;
    public static final int margin_xxbigest = 2131165361;
    public static final int radius_4 = 2131165607;
    public static final int search_height = 2131165608;
    public static final int search_text_font_size = 2131165609;
    public static final int text_big = 2131165622;
    public static final int text_bigest = 2131165623;
    public static final int text_bigger = 2131165624;
    public static final int text_lager = 2131165625;
    public static final int text_middle = 2131165626;
    public static final int text_small = 2131165627;
    public static final int text_title = 2131165628;
    public static final int title_height = 2131165629;
    public static final int title_image_size = 2131165630;

    private R$dimen() {
    }
}
