/*
 * Robolectric tests for the video list screen, built on the waiting and dialog helpers in
 * CategoriesTest. videos starts VediosListActivity and waits until its static list is filled or an
 * alert shows. The tests then check the rows, the pictures, the video played on a tap, and the
 * dialogs shown on failure. setUp resets the static API address and limited-internet flag, since
 * tests here change both.
 */
package com.torverio.pakistanistagedrama;

import static com.torverio.pakistanistagedrama.CategoriesTest.alert;
import static com.torverio.pakistanistagedrama.CategoriesTest.alertTitle;
import static com.torverio.pakistanistagedrama.CategoriesTest.leaveWhileLoading;
import static com.torverio.pakistanistagedrama.CategoriesTest.loaded;
import static com.torverio.pakistanistagedrama.CategoriesTest.play;
import static com.torverio.pakistanistagedrama.CategoriesTest.progressShows;
import static com.torverio.pakistanistagedrama.CategoriesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VediosListActivityTest {

    @Before
    public void setUp() {
        ConfigData.setApi_url("http://mobile.config-host.example/");
        HandleJSON.limited_internet = false;
        Host.online(true);
    }

    private VediosListActivity videos() throws Exception {
        VediosListActivity videos = Robolectric.setupActivity(VediosListActivity.class);
        // The list is a static field of the activity, so it is read through the class.
        loaded(VediosListActivity.list);
        return videos;
    }

    @Test
    public void listsTheVideosAndATapPlaysTheMp4MediumFormat() throws Exception {
        VediosListActivity videos = videos();
        assertEquals(3, VediosListActivity.list.getAdapter().getCount());
        assertEquals("Best Of Stage 2015", row(VediosListActivity.list, 0, R.id.textview));
        assertEquals("Lahore Night", row(VediosListActivity.list, 1, R.id.textview));
        final ImageView picture = (ImageView) VediosListActivity.list.getAdapter()
                .getView(0, null, VediosListActivity.list).findViewById(R.id.flag);
        // The row picture arrives from a background download, so the test waits for it.
        Host.until(() -> picture.getDrawable() != null);

        Intent play = play(videos, VediosListActivity.list, 0);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://media.example/best-of-2015-medium.mp4", play.getDataString());
        assertEquals("video/mp4", play.getType());
    }

    @Test
    public void aVideoWithoutAnMp4MediumFormatGivesTheToast() throws Exception {
        VediosListActivity videos = videos();
        // Row 2 offers no medium MP4, so nothing starts and a toast shows.
        assertNull(play(videos, VediosListActivity.list, 2));
        assertEquals("Sorry, At This Time There is Some Issue With this Vedio. Try Another Vedio ",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoLoadEndingWithTheLimitedFlagShowsOopssWithoutItsProgress() throws Exception {
        VediosListActivity videos = videos();
        // Raised after the list has loaded, so only the play request that follows ends with the
        // flag set.
        HandleJSON.limited_internet = true;
        play(videos, VediosListActivity.list, 0);
        assertEquals("Oopss!", alertTitle());
        // The Oopss alert must not leave the play request's progress dialog open.
        assertFalse(progressShows());
    }

    @Test
    public void aServerOutOfReachShowsOopssAndAnAnswerThatIsNotJsonShowsSorry() throws Exception {
        // An address the test treats as out of reach, so the list load ends in Oopss.
        ConfigData.setApi_url("http://mobile.config-host.example:1/");
        videos();
        assertEquals("Oopss!", alertTitle());
        // Dismisses the Oopss alert before the second load.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The list request now gets an answer that is not JSON, and the screen shows Sorry instead
        // of Oopss.
        ConfigData.setApi_url("http://mobile.config-host.example/images/");
        videos();
        assertEquals("Sorry", alertTitle());
    }

    @Test
    public void leavingWhileTheListLoadsClosesItsProgress() throws Exception {
        ActivityController<VediosListActivity> videos = Robolectric.buildActivity(VediosListActivity.class).create();
        leaveWhileLoading(videos, videos.get().task);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void theListIsSizedForTheDensity() throws Exception {
        videos();
        // The width is set in pixels from the density, so the hdpi qualifier pins the expected
        // value.
        assertEquals(440, VediosListActivity.list.getLayoutParams().width);
    }
}
