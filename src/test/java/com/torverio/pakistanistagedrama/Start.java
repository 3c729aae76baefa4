/*
 * Launches MainActivity under Robolectric on a validated network and waits for its config load to
 * finish. It then prints the two main button labels and every ConfigData value, so the app can be
 * run and inspected without a device.
 */
package com.torverio.pakistanistagedrama;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app in its host: `mvn test -Dtest=Start`. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.online(true);
        Robolectric.setupActivity(MainActivity.class);
        // Printing before the dialog closes would show ConfigData before the config load filled
        // it.
        Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        System.out.println("Main screen: " + text(MainActivity.categories) + " | " + text(MainActivity.random));
        System.out.println("Config: package_name=" + ConfigData.getPackageName() + " api_url=" + ConfigData.getApi_url()
                + " add_url=" + ConfigData.getAddUrl() + " addmob_id=" + ConfigData.getAddmobId()
                + " startapp_dev_id=" + ConfigData.getStartappDevId() + " startapp_app_id=" + ConfigData.getStartappAppId()
                + " goolg_analytic_id=" + ConfigData.getGoolgAnalyticId() + " sto_id=" + ConfigData.getStoId());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
