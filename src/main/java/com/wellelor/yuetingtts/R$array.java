/*
 * Integer identifiers of the app's string-array resources; the private constructor blocks
 * instantiation.
 */
package com.wellelor.yuetingtts;

public final class R$array {
    /**
     * Arrays are named in pairs, each *_list beside a *_value_list and the speed ratio titles
     * beside its values, and the identifiers run consecutively.
     */
    public static final int tts_digit_style_list = 2130903040;
    public static final int tts_digit_style_value_list = 2130903041;
    public static final int tts_effect_list = 2130903042;
    public static final int tts_effect_value_list = 2130903043;
    public static final int tts_en_style_list = 2130903044;
    public static final int tts_en_style_value_list = 2130903045;
    public static final int tts_english_role_list = 2130903046;
    public static final int tts_english_role_value_list = 2130903047;
    public static final int tts_role_list = 2130903048;
    public static final int tts_role_value_list = 2130903049;
    public static final int tts_sound_style_list = 2130903050;
    public static final int tts_sound_style_value_list = 2130903051;
    public static final int tts_speed_ratio_titles = 2130903052;
    public static final int tts_speed_ratio_values = 2130903053;

    private R$array() {
    }
}
