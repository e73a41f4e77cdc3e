/*
 * Identifiers of integer resources, read through Resources.getInteger.
 */
package com.wellelor.yuetingtts;

public final class R$integer {
    public static final int default_tts_pitch = 2131361798;
    public static final int default_tts_speed = 2131361799;
    public static final int default_tts_volume = 2131361800;

    private R$integer() {
    }
}
