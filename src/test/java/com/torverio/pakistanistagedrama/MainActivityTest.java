/*
 * Robolectric tests for MainActivity. They cover loading the remote config into ConfigData and a
 * cache file, falling back to that cache, the main screen's buttons, and density-based sizes.
 * setUp empties the API address and the StartApp id, so each test sees the config load fill them
 * in again. start launches the screen and waits until its dialog closes, which marks the config
 * load as done.
 */
package com.torverio.pakistanistagedrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Config address used to drive ConfigureMod directly, without the screen.
     */
    static final String CONFIG = "http://mobile.config-host.example/api/app/config?id=84";

    @Before
    public void setUp() {
        // ConfigData is static and outlives each test, so clearing it lets the asserts tell a
        // fresh load from a leftover.
        ConfigData.setApi_url("");
        ConfigData.setStartappAppId("");
        Host.online(true);
    }

    private MainActivity start() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The dialog closing marks the end of the config load.
        Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    @Test
    public void startLoadsTheConfigIntoConfigDataAndTheCache() throws Exception {
        start();
        assertEquals("http://mobile.config-host.example/", ConfigData.getApi_url());
        assertEquals("200000002", ConfigData.getStartappAppId());
        // The cache is a text file, myAppData.txt, in the app's cache directory, with one value
        // per line.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "myAppData.txt");
        // Line order is package name, API address, ad address, AdMob id, StartApp dev id, StartApp
        // app id, analytics id and store id, matching the ConfigData getters that Start prints.
        assertEquals(Arrays.asList("com.torverio.pakistanistagedrama", "http://mobile.config-host.example/",
                "http://mobile.config-host.example/ads", "ca-app-pub-0000000000000000/0000000000", "100000001",
                "200000002", "UA-00000000-1", "Sample+Studio"), Files.readAllLines(cache.toPath()));
    }

    @Test
    public void configComesBackFromTheCacheWhenTheServerIsOutOfReachOrAnswersNoConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A first successful fetch writes the cache that the later fetches fall back on.
        new ConfigureMod(app, CONFIG).fetchDataFromConfig();
        // Clearing these values means only a read from the cache can bring them back.
        ConfigData.setApi_url("");
        ConfigData.setStoId("");

        // An address the test treats as out of reach, so the values must come from the cache.
        new ConfigureMod(app, "http://mobile.config-host.example:1/api/app/config?id=84").fetchDataFromConfig();

        assertEquals("http://mobile.config-host.example/", ConfigData.getApi_url());
        assertEquals("Sample+Studio", ConfigData.getStoId());

        // An id the server answers without a config. The cached values stay in ConfigData, and the
        // cache's API line is not overwritten.
        new ConfigureMod(app, "http://mobile.config-host.example/api/app/config?id=1").fetchDataFromConfig();

        assertEquals("http://mobile.config-host.example/", ConfigData.getApi_url());
        File cache = new File(app.getCacheDir(), "myAppData.txt");
        // Index 1 is the API address line.
        assertEquals("http://mobile.config-host.example/", Files.readAllLines(cache.toPath()).get(1));
    }

    @Test
    public void leavingWhileTheConfigLoadsClosesTheProgressAndKeepsTheConfig() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        // Destroyed right after create, while the config load is still running.
        main.destroy();
        assertFalse(CategoriesTest.progressShows());
        // The load goes on after the screen is gone and still fills ConfigData.
        Host.until(() -> !ConfigData.getApi_url().isEmpty());
        assertEquals("http://mobile.config-host.example/", ConfigData.getApi_url());
    }

    @Test
    public void categoriesOpensOnlineAndToastsOffline() throws Exception {
        MainActivity main = start();
        // MainActivity keeps its views in static fields, so the test clicks them without holding
        // the activity.
        MainActivity.categories.performClick();
        assertEquals(Categories.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Going offline only after start keeps the config load itself unaffected.
        Host.offline();
        MainActivity.categories.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Internet Connection is Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesBoxOpensOnAValidatedNetworkOnlyAndToastsWhenLimited() throws Exception {
        MainActivity main = start();
        MainActivity.bottom_layout_categories.performClick();
        assertEquals(Categories.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Connected but not validated, so isLimited is true and the box refuses with the limited
        // toast.
        Host.online(false);
        MainActivity.bottom_layout_categories.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Internet Connection is Limited", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void randomOpensTheVideoList() throws Exception {
        MainActivity main = start();
        MainActivity.random.performClick();
        assertEquals(VediosListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MainActivity.bottom_layout_random.performClick();
        assertEquals(VediosListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void mainScreenIsSizedForTheDensity() throws Exception {
        start();
        // The code sets these sizes in pixels from the screen density, so the xhdpi qualifier pins
        // the expected values.
        assertEquals(250, MainActivity.search_category_layout.getLayoutParams().height);
        assertEquals(110, MainActivity.bottom_layout_categories.getLayoutParams().height);
        assertEquals(430, MainActivity.bottom_layout_random.getLayoutParams().width);
        assertEquals(40f, MainActivity.categories.getTextSize(), 0.01);
    }
}
