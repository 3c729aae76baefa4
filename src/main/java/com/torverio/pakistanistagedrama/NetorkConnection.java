/*
 * Answers two questions about the device's active network through ConnectivityManager. The first
 * is whether any network is connected. The second is whether it is connected but not validated by
 * Android as reaching the internet. isLimited builds on isConnectingToInternet, so being offline
 * never counts as limited.
 */
package com.torverio.pakistanistagedrama;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public class NetorkConnection {
    private Context _context;

    public NetorkConnection(Context context) {
        _context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null info means there is no active network at all, so the answer is false.
        return info != null && info.isConnected();
    }

    // connected, yet Android has not validated that the network reaches the internet
    public boolean isLimited() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        return isConnectingToInternet() && (capabilities == null
                || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }
}
