/*
 * Identifiers of the app's string resources, resolved for the current locale through getString.
 * Several are read by the code here, so renaming one means updating those callers as well.
 */
package com.wellelor.yuetingtts;

public final class R$string {
    /**
     * AboutActivity reads about, app_name and the baoyiapp version, date, make, alert, weibo and
     * wechat entries in that order to build its HTML text.
     */
    public static final int about = 2131689499;
    public static final int about_app_name = 2131689500;
    public static final int app_name = 2131689501;
    public static final int back = 2131689503;
    public static final int baoyiapp_alert = 2131689504;
    public static final int baoyiapp_date = 2131689505;
    public static final int baoyiapp_make = 2131689506;
    public static final int baoyiapp_phone = 2131689507;
    /**
     * AboutActivity appends the version number directly after this text, so the string must end
     * where the number begins.
     */
    public static final int baoyiapp_version = 2131689508;
    public static final int baoyiapp_website = 2131689509;
    public static final int baoyiapp_wechat = 2131689510;
    public static final int baoyiapp_weibo = 2131689511;
    public static final int baoyireading_not_enabled_warning = 2131689512;
    public static final int baoyireading_not_verfiyed_warning = 2131689513;
    public static final int category_ch_tts_setting = 2131689516;
    public static final int category_eng_tts_setting = 2131689517;
    public static final int category_global_tts_setting = 2131689518;
    public static final int category_other_setting = 2131689519;
    public static final int decrease_string = 2131689525;
    public static final int default_eng_tts_role = 2131689526;
    public static final int default_tts_digit_style = 2131689527;
    public static final int default_tts_effect = 2131689528;
    public static final int default_tts_role = 2131689529;
    public static final int default_tts_sound_style = 2131689530;
    public static final int default_tts_speed_ratio = 2131689531;
    /**
     * ResourceExtractor shows this entry on failure and the next one on success in a toast after
     * trying to assemble resource.irf.
     */
    public static final int extract_tts_resource_failed = 2131689534;
    public static final int extract_tts_resource_successed = 2131689535;
    public static final int increase_string = 2131689540;
    public static final int low_version_warning = 2131689542;
    public static final int setting_baoyireading_not_enabled_warning = 2131689604;
    public static final int setting_baoyireading_not_verfiyed_warning = 2131689605;
    public static final int setting_item_digit_style = 2131689606;
    public static final int setting_item_effect = 2131689607;
    public static final int setting_item_en_style = 2131689608;
    public static final int setting_item_restore_tts_para = 2131689609;
    public static final int setting_item_sound_style = 2131689610;
    public static final int setting_item_tts_english_role = 2131689611;
    public static final int setting_item_tts_pitch = 2131689612;
    public static final int setting_item_tts_role = 2131689613;
    public static final int setting_item_tts_speech_test = 2131689614;
    public static final int setting_item_tts_speed = 2131689615;
    public static final int setting_item_tts_speed_ratio = 2131689616;
    public static final int setting_item_tts_volume = 2131689617;
    public static final int tts_speed_up_sample_text = 2131689619;
    public static final int tts_test_text = 2131689620;
    public static final int umeng_appkey = 2131689621;
    public static final int welcome_intro = 2131689622;

    private R$string() {
    }
}
