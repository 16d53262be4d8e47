package com.elnonix.manga.download;

/**
 * Told by {@link unnamed.NetworkStateMonitor} when the connection changes: networkType is the new
 * NETWORK_* code (0 none, 1 Wi-Fi, 2 cellular, 3 other). The download service reacts to it: Wi-Fi
 * resumes interrupted downloads a second later, cellular breaks them off unless mobile data was
 * allowed, and anything else breaks them off.
 */
public interface NetworkChangeHandler {
    void onNetworkChange(int networkType);
}
