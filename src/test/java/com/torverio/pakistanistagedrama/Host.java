package com.torverio.pakistanistagedrama;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The host's part under Robolectric: the device's network, and letting background work finish. */
public class Host {

    /** Online on a network that Android has validated, or not. */
    public static void online(boolean validated) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the capabilities change here. Active network info is left as it is, so this does
        // not undo offline().
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (validated)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, isConnectingToInternet returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds (background threads go on meanwhile). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // Gives up after 20000 ms, polling every 20 ms. The condition is checked once before the
        // looper first idles.
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the last step posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
