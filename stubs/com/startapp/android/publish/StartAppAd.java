// Stand-in for the StartApp ads SDK, which is not rebuilt here: it shows no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void load() {
    }

    public boolean show() {
        // Always false here; the real call reports whether an ad showed.
        return false;
    }

    public void onBackPressed() {
    }

    public static void showSlider(Activity activity) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }
}
