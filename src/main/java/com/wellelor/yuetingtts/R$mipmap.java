/*
 * Identifier of the ic_launcher mipmap resource.
 */
package com.wellelor.yuetingtts;

public final class R$mipmap {
    public static final int ic_launcher = 2131558400;

    private R$mipmap() {
    }
}
