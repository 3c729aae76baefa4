// Stand-in for the StartApp ads SDK, which is not rebuilt here: the splash is never shown.
package com.startapp.android.publish.splash;

public class SplashConfig {

    public enum Theme { GLOOMY }

    /**
     * Each setter here ignores its value and only returns this.
     */
    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }
}
