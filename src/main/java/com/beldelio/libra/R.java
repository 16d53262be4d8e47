package com.beldelio.libra;

public final class R {

    private R() {
    }
}
