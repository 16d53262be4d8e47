package com.beldelio.eventlog;

public final class R {

    private R() {
    }
}
