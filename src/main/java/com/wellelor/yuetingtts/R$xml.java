/*
 * Identifiers of the app's XML resources, as static final int constants.
 */
package com.wellelor.yuetingtts;

public final class R$xml {
    public static final int backup_rules = 2131886080;
    public static final int data_extraction_rules = 2131886081;
    public static final int tts_engine = 2131886087;
    public static final int tts_setting_layout = 2131886088;

    private R$xml() {
    }
}
