/*
 * Holds VERSION, which the static initializer sets to 0.
 */
package com.beldelio.libra.net;

/**
 * SDK-wide constants.
 */
public abstract class LibraConstants {
    public static final int VERSION;

    static {
        VERSION = 0;
        Object[] array = new Object[3 << 1];
    }
}
