/*
 * View identifiers; AboutActivity finds the three about-screen views with findViewById after
 * inflating app_about.
 */
package com.wellelor.yuetingtts;

public final class R$id {
    public static final int baoyiapp_about_content = 2131296337;
    public static final int btn_decrease = 2131296345;
    public static final int btn_increase = 2131296346;
    public static final int scrollView = 2131296569;
    public static final int seek_bar = 2131296581;
    public static final int text_view = 2131296645;
    public static final int tv_about_official = 2131296668;
    public static final int tv_about_phone = 2131296669;

    private R$id() {
    }
}
