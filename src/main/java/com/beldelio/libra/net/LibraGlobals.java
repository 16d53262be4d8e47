package com.beldelio.libra.net;

import unnamed.ac5;

/**
 * Shared global state used by the Libra SDK.
 */
public abstract class LibraGlobals {
    public static final ac5 lock = new ac5();
}
