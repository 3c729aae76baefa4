/*
 * Robolectric tests for the category list and the drama list it leads to, plus helpers the other
 * test classes import. categories starts the Categories screen and waits for its list. dramasOf
 * taps a category and builds SubCategoriesList from the intent it sent, and play taps a row and
 * returns the activity it started, if any. Waiting goes through Host.until, which runs the main
 * looper while background loads finish. Dialogs are told apart by type: an open ProgressDialog
 * means a load is running, and any other shown AlertDialog is the screen's answer.
 */
package com.torverio.pakistanistagedrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Before
    public void setUp() {
        ConfigData.setApi_url("http://mobile.config-host.example/");
        HandleJSON.limited_internet = false;
        Host.online(true);
    }

    /** Waits for the screen's load: the list is filled or a dialog other than the progress one shows. */
    static void loaded(final ListView list) throws Exception {
        // Either outcome ends the wait, so callers check afterwards which one happened. A list
        // that stays empty with no alert makes Host.until time out.
        Host.until(() -> (list.getAdapter() != null && !list.getAdapter().isEmpty()) || alert() != null);
    }

    static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ProgressDialog is itself an AlertDialog, so it is excluded here, or a running load would
        // pass for an answer. With no dialog at all, instanceof is false and null is returned.
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                ? (AlertDialog) dialog : null;
    }

    static boolean progressShows() {
        // Checks every shown dialog, not just the latest, since an alert may sit on top of a
        // progress dialog that is still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ProgressDialog && dialog.isShowing())
                return true;
        return false;
    }

    /** Leaves a screen while its load runs: its progress closes at once; then waits for the load to end. */
    static void leaveWhileLoading(ActivityController<?> screen, AsyncTask<String, Void, Boolean> task)
            throws Exception {
        // Destroying before the task ends is the case under test: the progress must close at once,
        // not when the load finishes.
        screen.destroy();
        assertFalse(progressShows());
        // Waiting for the task to finish keeps its background work from running on into the next
        // test.
        Host.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    static String alertTitle() {
        // Reads the alert's custom title view. This throws if no alert is showing.
        return ((TextView) alert().findViewById(R.id.myTitle)).getText().toString();
    }

    static String row(ListView list, int position, int textId) {
        // Asks the adapter for a fresh row view (null convertView), so the text comes straight
        // from its data for that position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    static void tap(ListView list, int position) {
        // Clicking a fresh row fires the listener that getView set, which is the adapter's
        // onItemClick for this position.
        list.getAdapter().getView(position, null, list).performClick();
    }

    static Categories categories() throws Exception {
        Categories categories = Robolectric.setupActivity(Categories.class);
        loaded((ListView) categories.findViewById(R.id.categories_list));
        return categories;
    }

    static SubCategoriesList dramasOf(Categories categories, int position) throws Exception {
        tap(categories.list_categories, position);
        // Robolectric records started intents instead of launching them, so the test builds the
        // next screen itself from this one.
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(SubCategoriesList.class.getName(), next.getComponent().getClassName());
        SubCategoriesList dramas = Robolectric.buildActivity(SubCategoriesList.class, next).setup().get();
        loaded(dramas.list_sub_categories);
        return dramas;
    }

    static Intent play(Activity activity, ListView list, int position) throws Exception {
        tap(list, position);
        // The play tap shows a dialog. Waits until it closes or an alert shows, then returns the
        // started intent, or null if none started.
        Host.until(() -> !ShadowDialog.getLatestDialog().isShowing() || alert() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsEveryCategoryWithItsNameAndPicture() throws Exception {
        ListView list = categories().list_categories;
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Comedy", row(list, 0, R.id.textview_cat));
        assertEquals("Classics", row(list, 2, R.id.textview_cat));
        final ImageView picture = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.flag_cat);
        // The picture comes from a background download, so the test waits for it instead of
        // checking at once.
        Host.until(() -> picture.getDrawable() != null);
    }

    @Test
    public void aCategoryOpensItsOwnDramasOnly() throws Exception {
        Categories categories = categories();
        ListView list = dramasOf(categories, 1).list_sub_categories;
        // Tapping position 1 builds the drama address from the API base with category id 2.
        assertEquals("http://mobile.config-host.example/api/dramas?category_id=2", Categories.Final_drama_id_base_url);
        // Only that category's two dramas are listed.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ghar Ki Baat", row(list, 0, R.id.textview));
        assertEquals("Purana Tape", row(list, 1, R.id.textview));
    }

    @Test
    public void aDramaPlaysItsMp4MediumFormatEvenWhenItIsNotLast() throws Exception {
        SubCategoriesList dramas = dramasOf(categories(), 0);
        Intent play = play(dramas, dramas.list_sub_categories, 0);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://media.example/sawa-sair-medium.mp4", play.getDataString());
        assertEquals("video/mp4", play.getType());
    }

    @Test
    public void aDramaWithoutAnMp4MediumFormatGivesTheToast() throws Exception {
        SubCategoriesList dramas = dramasOf(categories(), 1);
        assertNull(play(dramas, dramas.list_sub_categories, 1));
        assertEquals("Sorry, At This Time There is Some Issue With this Vedio. Try Another Vedio ",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoServerOutOfReachShowsOopssWithoutItsProgress() throws Exception {
        Categories categories = categories();
        tap(categories.list_categories, 0);
        // The drama list address was built at the tap, so the list still loads. Only the later
        // video request uses this switched address, which the test treats as out of reach.
        ConfigData.setApi_url("http://mobile.config-host.example:1/");
        SubCategoriesList dramas = Robolectric.buildActivity(SubCategoriesList.class,
                shadowOf(categories).getNextStartedActivity()).setup().get();
        loaded(dramas.list_sub_categories);
        play(dramas, dramas.list_sub_categories, 0);
        assertEquals("Oopss!", alertTitle());
        // The alert must not leave the play request's progress dialog open behind it.
        assertFalse(progressShows());
    }

    @Test
    public void leavingEitherListWhileItLoadsClosesItsProgress() throws Exception {
        ActivityController<Categories> categories = Robolectric.buildActivity(Categories.class).create();
        // Only create() runs, so the load task has started but the screen is never resumed.
        leaveWhileLoading(categories, categories.get().task);
        ActivityController<SubCategoriesList> dramas = Robolectric.buildActivity(SubCategoriesList.class).create();
        leaveWhileLoading(dramas, dramas.get().task);
    }

    @Test
    public void aCategoryWithoutDramasShowsSorryAndOkCloses() throws Exception {
        SubCategoriesList dramas = dramasOf(categories(), 2);
        assertEquals("Sorry", alertTitle());
        // OK on the Sorry alert finishes the drama screen.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.until(dramas::isFinishing);
    }

    @Test
    public void aServerOutOfReachShowsOopssAndRetryLoadsAgain() throws Exception {
        ConfigData.setApi_url("http://mobile.config-host.example:1/");
        Categories categories = categories();
        AlertDialog first = alert();
        assertEquals("Oopss!", alertTitle());
        // The negative button retries the load. Since the address is still out of reach, it ends
        // in a new Oopss alert.
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Waiting for an alert that is not the first one proves the retry ran and failed again.
        Host.until(() -> alert() != null && alert() != first);
        assertEquals("Oopss!", alertTitle());
        assertFalse(categories.isFinishing());
        // The positive button gives up and finishes the screen.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.until(categories::isFinishing);
    }
}
