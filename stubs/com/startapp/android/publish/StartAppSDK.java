// Stand-in for the StartApp ads SDK, which is not rebuilt here: it shows no ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    /**
     * Both ids are ignored here.
     */
    public static void init(Context context, String devId, String appId) {
    }
}
