/*
 * Declares a subclass of pgla with a protected constructor and four empty methods, so each call
 * does nothing.
 */
package com.volcengine.mobsecBiz.metasec.y;

import com.volcengine.mobsecBiz.matrix.pgla;

public class a extends pgla {
    protected a() {
    }

    public static final void Louis() {
    }

    public static final void Zeoy() {
    }

    private static final void Bill() {
    }

    public strictfp void Francies() {
    }
}
