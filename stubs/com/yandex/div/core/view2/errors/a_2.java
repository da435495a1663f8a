/*
 * Stand-in for the error-details panel of the DivKit view library (com.yandex.div), bundled
 * obfuscated in the Yandex ads SDK (not served here): the panel's two button actions, which the
 * app's merged click listeners run. Only the members those listeners use.
 */
package com.yandex.div.core.view2.errors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class a_2 {
    /** The close action. */
    public Function0<Unit> c;
    /** The copy action. */
    public Function0<Unit> d;

    public a_2(Function0<Unit> c, Function0<Unit> d) {
        this.c = c;
        this.d = d;
    }
}
