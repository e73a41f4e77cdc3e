/*
 * Integer identifiers of color resources; as static final constants they are inlined into every
 * class that reads them, so a change needs those classes recompiled.
 */
package com.wellelor.yuetingtts;

public final class R$color {
    public static final int black = 2131099681;
    public static final int colorAccent = 2131099695;
    public static final int purple_200 = 2131099839;
    public static final int purple_500 = 2131099840;
    public static final int purple_700 = 2131099841;
    public static final int teal_200 = 2131099855;
    public static final int teal_700 = 2131099856;
    public static final int tran = 2131099861;
    public static final int white = 2131099862;

    private R$color() {
    }
}
