/*
 * Robolectric tests for the popup menu behind the action bar's custom button on the Categories
 * screen, plus the application's tracker cache. Each menu test opens a loaded Categories screen
 * through CategoriesTest.categories and picks an item with pick. It then checks the started
 * intent, the latest toast or which screens are finishing. setUp resets the static state these
 * screens read: the API base address, the limited-internet flag and a validated online network.
 */
package com.torverio.pakistanistagedrama;

import static com.torverio.pakistanistagedrama.CategoriesTest.categories;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Action_BaarTest {

    @Before
    public void setUp() {
        ConfigData.setApi_url("http://mobile.config-host.example/");
        HandleJSON.limited_internet = false;
        Host.online(true);
    }

    /** Opens the action bar's menu on the screen and picks an item. */
    private static void pick(Activity screen, int item) {
        // Tapping the custom view's button is what builds and shows the popup, so the latest
        // PopupMenu afterwards is the one it opened.
        screen.getActionBar().getCustomView().findViewById(R.id.whitebuton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the chosen menu item, as a tap on that item
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void contactUsStartsAMailChooser() throws Exception {
        Categories screen = categories();
        pick(screen, R.id.one);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Pakistani Stage Drama", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateUsWithoutAStoreGivesTheToast() throws Exception {
        Categories screen = categories();
        // With activity checks on, Robolectric throws when no installed activity can handle a
        // started intent, so the store link fails and the code falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(screen, R.id.two);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheItemsGiveTheToast() throws Exception {
        Categories screen = categories();
        // Going offline only after the screen loaded means the menu item's own connectivity check
        // is what refuses.
        Host.offline();
        pick(screen, R.id.four);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Internet Connection is Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitClosesEveryScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the start dialog to close so MainActivity's load ends before the screen is
        // paused and stopped.
        Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        main.pause().stop();
        Categories screen = categories();
        pick(screen, R.id.five);
        // Exit sets the static MainActivity.isQuit flag. MainActivity reads it when restarted, so
        // that stopped screen finishes too.
        assertTrue(MainActivity.isQuit);
        assertTrue(screen.isFinishing());
        main.restart();
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void oneTrackerPerName() {
        AnalyticsApplication app = (AnalyticsApplication) RuntimeEnvironment.getApplication();
        assertSame(app.getTracker(AnalyticsApplication.TrackerName.APP_TRACKER),
                app.getTracker(AnalyticsApplication.TrackerName.APP_TRACKER));
        assertNotSame(app.getTracker(AnalyticsApplication.TrackerName.APP_TRACKER),
                app.getTracker(AnalyticsApplication.TrackerName.GLOBAL_TRACKER));
        assertNotSame(app.getTracker(AnalyticsApplication.TrackerName.GLOBAL_TRACKER),
                app.getTracker(AnalyticsApplication.TrackerName.ECOMMERCE_TRACKER));
        // Each of the three names asked for leaves one cached tracker. Repeated calls for the same
        // name return the same object.
        assertEquals(3, app.mTrackers.size());
    }
}
