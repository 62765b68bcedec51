/*
 * Drives the recipe detail screen under Robolectric and reaches it the way a user does: build the
 * home screen, pick a category from its popup, scroll the grid to a title, tap its picture, then
 * build the detail activity from the intent that tap started. Each test checks one area: the
 * overview texts, the step pages of the swiping pager, the ingredients, equipment, serve-with and
 * comments tabs, rating, favourites, video, sharing and the back button. The three fields hold the
 * detail screen opened last and are replaced by each call to openRecipe, so text, page and tab act
 * on whichever recipe was opened most recently. Login, request waiting, the request log and direct
 * service queries come from the AppTest base class.
 */
package com.zallalio.dalnoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoria.lookandcookarabicapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.detailrecipe.DetailRecipeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/**
 * One fixed screen size and density keeps the number of grid items on screen, and the widths used
 * for touches, the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RecipeScreenTest extends AppTest {

    /**
     * The detail activity opened last; it is read again after a rotation because recreate builds a
     * new instance.
     */
    private DetailRecipeActivity recipe;
    /**
     * Controller for the same activity, kept so a test can recreate it or run it through pause,
     * stop and destroy.
     */
    private ActivityController<DetailRecipeActivity> screen;
    /**
     * Steps pager of the current detail screen; its pages are looked up by their counter text
     * through page.
     */
    private ViewPager pager;

    /** Opens the recipe from the home grid as a user does, in its category. */
    private void openRecipe(String title) {
        // The one title tested for here opens from category position 4 and any other title from 5;
        // tests needing another category call the two-argument form directly.
        openRecipe(title.equals("كبسة الدجاج") ? 4 : 5, title);
    }

    /**
     * Leaves screen, recipe and pager pointing at the newly opened detail activity; this method
     * does not close the one opened before.
     */
    private void openRecipe(int category, String title) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForRequests();
        // The category button shows a popup whose content view is a list; the row at position
        // category is clicked, with the position also passed as the row id.
        home.findViewById(R.id.lyt_categeroy_btn).performClick();
        ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        categories.performItemClick(null, category, category);
        // The category's recipes must be in the grid before it is searched for the title.
        waitForRequests();
        GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        int position = 0;
        // Linear search of the adapter; the title must be in the chosen category, because the loop
        // has no other stop.
        while (!((RecipeArrayList) grid.getAdapter().getItem(position)).getRecipeTitle().equals(title)) {
            position++;
        }
        // setSelection only requests a scroll, so the test waits until layout has made the target
        // position visible before reading its child.
        grid.setSelection(position);
        final int shown = position;
        waitFor("scroll", () -> grid.getLastVisiblePosition() >= shown);
        // Grid children are indexed from the first visible item, not from the adapter start: with
        // first visible 3 and position 5, the tapped view is child 2.
        grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.img_deal_log).performClick();
        // The tap only records a started intent; building the detail activity from that intent
        // gives it the same extras it gets in the app.
        screen = Robolectric.buildActivity(DetailRecipeActivity.class, nextStarted(home)).setup();
        recipe = screen.get();
        waitForRequests();
        // The pager and its adapter are polled for, since they can appear only after the data has
        // arrived.
        waitFor("the steps pager", () -> recipe.findViewById(R.id.viewpager_detail_recipe) != null
                && ((ViewPager) recipe.findViewById(R.id.viewpager_detail_recipe)).getAdapter() != null);
        pager = (ViewPager) recipe.findViewById(R.id.viewpager_detail_recipe);
    }

    /**
     * The id must belong to a TextView on the current detail screen.
     */
    private String text(int id) {
        return ((TextView) recipe.findViewById(id)).getText().toString();
    }

    /** The page of the steps pager whose counter reads the given text, e.g. "2/5". */
    private View page(String counter) {
        // Pager pages are built after setCurrentItem, so this polls; the second lookup returns the
        // page the wait has just found.
        waitFor("page " + counter, () -> findPage(counter) != null);
        return findPage(counter);
    }

    /**
     * Scans only the pager's current children, the selected page and its near neighbours, so the
     * target must be selected first; returns null when no child matches. Counters fall as the
     * index rises: in a five-page recipe index 3 reads 2/5 and index 0 reads 5/5.
     */
    private View findPage(String counter) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView count = (TextView) pager.getChildAt(i).findViewById(R.id.txt_page_count1);
            if (count != null && count.getText().toString().equals(counter)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Waits after the click so that requests the tab starts have finished before its lists are
     * read.
     */
    private void tab(int id) {
        recipe.findViewById(id).performClick();
        waitForRequests();
    }

    @Test
    public void overviewShowsTimesRatingAuthorDescriptionAndPageCount() {
        openRecipe("كبسة الدجاج");
        assertEquals("كبسة الدجاج", text(R.id.txt_recipe_title_fragment));
        // Preparation and cooking times are checked in their shown short forms, with hours and
        // minutes in one string.
        assertEquals("30 د", text(R.id.txt__Prepare_time));
        assertEquals("1س 45د", text(R.id.txt__Cook_time));
        assertEquals("5", text(R.id.txt_rating_fragment));
        assertEquals("من أعمال ليلى", text(R.id.txt_author_name_fragment));
        assertEquals("كبسة دجاج بالأرز والبهارات", text(R.id.txt_desc).trim());
        // The photo credit is compared with its two trailing spaces, unlike the description, which
        // is trimmed first.
        assertEquals("تصوير: مطبخ الدار  ", text(R.id.photo_tag));
        // The overview counts as the first page of five.
        assertEquals("1/5", text(R.id.txt_page_count));
    }

    @Test
    public void rotationKeepsTheStepPagesAndAnOpenRateDialog() throws Exception {
        // Logged in, the rate button opens the rating dialog rather than the login prompt checked
        // in the logged-out tests.
        logIn("2");
        openRecipe("كبسة الدجاج");
        pager.setCurrentItem(3);
        // Waiting for the first step page makes sure the pages exist before the rotation.
        page("2/5");
        recipe.findViewById(R.id.lyt_rate).performClick();
        // Lets the rate dialog appear before the activity is recreated, so the dialog survives
        // into the rebuilt screen.
        settle();
        // recreate replaces the activity, so recipe and pager are read again and the step page is
        // selected anew before its text is checked.
        screen.recreate();
        recipe = screen.get();
        waitForRequests();
        pager = (ViewPager) recipe.findViewById(R.id.viewpager_detail_recipe);
        pager.setCurrentItem(3);
        assertTrue(shownTexts(page("2/5")).contains("تبلي الدجاج"));

        // The dialog opened before rotation is still the latest one and must still post: rating 4
        // sends a request carrying postid=4 and rate=4.
        Dialog rate = latestDialog();
        ((RatingBar) rate.findViewById(R.id.rate_For_User_dialog)).setRating(4);
        rate.findViewById(R.id.b_rate).performClick();
        waitForRequests();
        assertTrue(lastRequest(), lastRequest().contains("term_id=comment_rate&postid=4") && lastRequest().contains("rate=4"));
    }

    @Test
    public void stepPagesShowEachStepWithScaledIngredients() throws Exception {
        logIn("1");
        openRecipe("كبسة الدجاج");
        pager.setCurrentItem(3);
        View first = page("2/5");
        assertTrue(shownTexts(first).contains("تبلي الدجاج"));
        List<String> all = shownTexts(first);
        assertTrue(all.toString(), all.contains("الدجاج") && all.contains("الأرز") && all.contains("1 1/4 كيلو جرام"));
        // One click on this page's plus button is expected to raise the serving count to 7.
        first.findViewById(R.id.bt_increase).performClick();
        settle();
        assertEquals("7", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());

        // Later pages are read after that increase, so their quantities are the scaled ones, such
        // as 3 1/2 on page 4/5.
        pager.setCurrentItem(2);
        View second = page("3/5");
        assertTrue(shownTexts(second).contains("اطبخي الدجاج مع البصل"));
        pager.setCurrentItem(1);
        View third = page("4/5");
        List<String> scaled = shownTexts(third);
        assertTrue(scaled.toString(), scaled.contains("3 1/2 فنجان"));
        pager.setCurrentItem(0);
        assertTrue(shownTexts(page("5/5")).contains("قدميها ساخنة"));
    }

    @Test
    public void loggedOutSwipeToTheStepsAsksToSignUp() {
        openRecipe("كبسة الدجاج");
        // Index 0 is the last step page; without a login, moving there brings up the sign-up
        // prompt.
        pager.setCurrentItem(0);
        waitForRequests();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(recipe.getString(R.string.label_sign_up_for_steps), shadowOf(prompt).getMessage().toString());
        // The negative button leads to login, and the started intent carries LoginIntent 2.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForRequests();
        assertEquals(2, nextStarted(recipe).getIntExtra("LoginIntent", 0));
    }

    @Test
    public void ingredientsTabScalesWithTheServingCount() throws Exception {
        logIn("1");
        openRecipe("كبسة الدجاج");
        tab(R.id.tab_ingredients);
        ListView list = (ListView) recipe.findViewById(R.id.listview_all_ingredients);
        List<String> shown = shownTexts(list);
        assertTrue(shown.toString(), shown.contains("الدجاج") && shown.contains("750 مللي ليتر"));
        // Each click moves the count by one, as the single decrease from 12 to 11 shows, so six
        // clicks reaching 12 means the count started at 6.
        for (int i = 0; i < 6; i++) {
            recipe.findViewById(R.id.bt_increase_all).performClick();
        }
        // The list is read only after settle, so the rescaled rows are the ones shown.
        settle();
        assertEquals("12", text(R.id.tv_count_all));
        shown = shownTexts(list);
        assertTrue(shown.toString(), shown.contains("2 1/2 كيلو جرام") && shown.contains("6 فنجان"));
        // Read without settle, so the counter text is expected to change at once.
        recipe.findViewById(R.id.bt_decrease_all).performClick();
        assertEquals("11", text(R.id.tv_count_all));
    }

    @Test
    public void ingredientsTabAsksLoggedOutUsersToLogIn() {
        openRecipe("كبسة الدجاج");
        tab(R.id.tab_ingredients);
        // Logged out, the plus button opens a login prompt; its negative button starts login with
        // LoginIntent 12.
        recipe.findViewById(R.id.bt_increase_all).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForRequests();
        assertEquals(12, nextStarted(recipe).getIntExtra("LoginIntent", 0));
    }

    @Test
    public void equipmentTabListsTheEquipment() {
        openRecipe("كبسة الدجاج");
        tab(R.id.tab_equipments);
        List<String> shown = shownTexts(recipe.findViewById(R.id.listview_all_equipments));
        // shownTexts returns every text in the list, so an exact List.of fixes both the order and
        // that nothing else is shown.
        assertEquals(List.of("قدر", "صينية"), shown);
    }

    @Test
    public void serveWithOpensTheChosenRecipeOrShowsItsEmptyText() {
        openRecipe("كبسة الدجاج");
        tab(R.id.tab_servewith);
        ListView list = (ListView) recipe.findViewById(R.id.listview_all_serve_with);
        assertEquals(List.of("فتوش", "أرز بالشعيرية"), shownTexts(list));
        // Row 1 opens that dish as a new detail screen, with the row's RecipeArrayList passed as a
        // serializable extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitForRequests();
        Intent next = nextStarted(recipe);
        assertEquals(DetailRecipeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("أرز بالشعيرية", ((RecipeArrayList) next.getSerializableExtra("RecipeArrayListobj")).getRecipeTitle());

        openRecipe("مهلبية");
        tab(R.id.tab_servewith);
        // A recipe with nothing to serve with shows the empty-text view instead of rows.
        assertEquals(View.VISIBLE, recipe.findViewById(R.id.txt_ingredients_empty).getVisibility());

        openRecipe("كبسة الدجاج");
        tab(R.id.tab_servewith);
        list = (ListView) recipe.findViewById(R.id.listview_all_serve_with);
        // The held click starts work that can only finish after back and destroy; no assertion
        // follows, so the test passes as long as running that work on the destroyed screen raises
        // nothing.
        PausedExecutorService background = holdRequests();
        list.performItemClick(list.getChildAt(0), 0, 0);
        recipe.findViewById(R.id.lyt_back_btn).performClick();
        screen.pause().stop().destroy();
        background.runAll();
        waitForRequests();
    }

    /** Keeps the app's requests back until the test lets them run, as a slow network would. */
    private static PausedExecutorService holdRequests() {
        // AsyncTask work submitted after this call queues in the returned executor and runs only
        // on runAll, so a test can close a screen while its requests are pending.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        return background;
    }

    @Test
    public void backReturnsHomeOnTheCallingCategory() {
        openRecipe("كبسة الدجاج");
        recipe.findViewById(R.id.lyt_back_btn).performClick();
        Intent back = nextStarted(recipe);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // The back intent carries LoginIntent 24 to the home screen.
        assertEquals(24, back.getIntExtra("LoginIntent", -1));
    }

    private Dialog latestDialog() {
        // Settling first means a dialog shown from a posted message is already the latest one when
        // it is fetched.
        settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void stepNotesAreSavedAndComeBack() throws Exception {
        logIn("1");
        openRecipe(2, "شوربة العدس");
        pager.setCurrentItem(2);
        View first = page("2/4");
        // Page 2/4 already has a note, so its button shows the read icon, while 3/4 starts with
        // the add icon.
        assertEquals(R.drawable.ico_readcomment,
                shadowOf(first.findViewById(R.id.iv_readcomment).getBackground()).getCreatedFromResId());

        pager.setCurrentItem(1);
        View second = page("3/4");
        View noteButton = second.findViewById(R.id.iv_readcomment);
        assertEquals(R.drawable.ico_add_comment, shadowOf(noteButton.getBackground()).getCreatedFromResId());
        noteButton.performClick();
        Dialog note = latestDialog();
        ((EditText) note.findViewById(R.id.et_step_note)).setText("نار هادئة");
        // Saving shows the success toast, switches the icon to read and sends a request carrying
        // the user, post and step ids.
        note.findViewById(R.id.b_save_note).performClick();
        waitForRequests();
        assertEquals(recipe.getString(R.string.label_note_added_success), lastToast());
        assertEquals(R.drawable.ico_readcomment, shadowOf(noteButton.getBackground()).getCreatedFromResId());
        assertTrue(lastRequest(), lastRequest().contains("term_id=usernote&uid=1&postid=1&sid=102"));

        // Reopening the recipe loads the saved note back into the note dialog.
        openRecipe(2, "شوربة العدس");
        pager.setCurrentItem(1);
        page("3/4").findViewById(R.id.iv_readcomment).performClick();
        note = latestDialog();
        assertEquals("نار هادئة", ((EditText) note.findViewById(R.id.et_step_note)).getText().toString());
        ((EditText) note.findViewById(R.id.et_step_note)).setText(" ");
        note.findViewById(R.id.b_save_note).performClick();
        // A blank note is refused with a toast that is already shown before the requests are
        // waited for; after them the page shows the add icon again.
        assertEquals(recipe.getString(R.string.label_note_not_added), lastToast());
        waitForRequests();
        assertEquals(R.drawable.ico_add_comment,
                shadowOf(page("3/4").findViewById(R.id.iv_readcomment).getBackground()).getCreatedFromResId());

        // Both kinds of step page while their notes are still being saved as the screen closes.
        PausedExecutorService background = holdRequests();
        // One note is saved on a page of each icon kind while requests are held, then the screen
        // is destroyed and the held work is run; the last request must still be a note save.
        for (String counter : new String[] {"2/4", "3/4"}) {
            page(counter).findViewById(R.id.iv_readcomment).performClick();
            note = latestDialog();
            ((EditText) note.findViewById(R.id.et_step_note)).setText("بلا ملح");
            note.findViewById(R.id.b_save_note).performClick();
        }
        screen.pause().stop().destroy();
        background.runAll();
        waitForRequests();
        assertTrue(lastRequest(), lastRequest().contains("term_id=usernote"));
    }

    @Test
    public void stepPagesScaleThreeQuartersAndOpenTheIngredientPicture() throws Exception {
        logIn("1");
        openRecipe("كنافة");
        pager.setCurrentItem(2);
        View first = page("2/4");
        first.findViewById(R.id.bt_increase).performClick();
        settle();
        // The page is looked up again after each settle, so the next click and the check act on
        // the page the pager now holds.
        first = page("2/4");
        first.findViewById(R.id.bt_increase).performClick();
        settle();
        assertTrue(shownTexts(page("2/4")).toString(), shownTexts(page("2/4")).contains("500 جرام"));
        pager.setCurrentItem(1);
        View second = page("3/4");
        // Two increases on page 2/4 are expected to scale the next page too, to 500 grams.
        assertTrue(shownTexts(second).toString(), shownTexts(second).contains("500 جرام"));

        // Tapping an ingredient picture opens a dialog titled with that ingredient's name.
        second.findViewById(R.id.img_steps_ingredient_log).performClick();
        Dialog picture = latestDialog();
        assertEquals("جبن عكاوي", ((TextView) picture.findViewById(R.id.txt_popup_title)).getText().toString());
    }

    @Test
    public void commentsShowPostAndRefuseASecondRating() throws Exception {
        logIn("2");
        openRecipe(2, "شوربة العدس");
        tab(R.id.tab_comments);
        // This recipe already has one comment and a star count of 4.
        waitFor("the comments reload", () -> text(R.id.txt_comment_count).equals("1"));
        assertEquals("4", text(R.id.txt_star_count));
        assertTrue(shownTexts(recipe.findViewById(R.id.lsiview_comment_recipe)).contains("شوربة رائعة"));


        openRecipe(4, "كبسة الدجاج");
        tab(R.id.tab_comments);
        recipe.findViewById(R.id.post_Commnet).performClick();
        // Posting without a rating only shows the rate-first toast.
        assertEquals(recipe.getString(R.string.label_rate_product), lastToast());
        RatingBar stars = (RatingBar) recipe.findViewById(R.id.rate_For_User);
        long now = SystemClock.uptimeMillis();
        // An up event at half the bar's width is expected to set 3 stars.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * 0.5f, 5, 0));
        assertEquals(3f, stars.getRating(), 0f);
        ((EditText) recipe.findViewById(R.id.txt_comment)).setText("لذيذة جداً");
        recipe.findViewById(R.id.post_Commnet).performClick();
        waitForRequests();
        // After the post the list reloads with the new comment, and the count and star count are
        // checked against the reloaded values.
        waitFor("the comments reload", () -> text(R.id.txt_comment_count).equals("1"));
        assertTrue(shownTexts(recipe.findViewById(R.id.lsiview_comment_recipe)).contains("لذيذة جداً"));
        assertEquals("4", text(R.id.txt_star_count));

        // A second touch on the stars, even near their start, is refused with the already-rated
        // alert.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(recipe.getString(R.string.label_already_rated),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        openRecipe("مهلبية");
        tab(R.id.tab_comments);
        // With the service stopped, the post fails and the typed comment stays in the box.
        stopService();
        stars = (RatingBar) recipe.findViewById(R.id.rate_For_User);
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * 0.5f, 5, 0));
        ((EditText) recipe.findViewById(R.id.txt_comment)).setText("لم تصل");
        recipe.findViewById(R.id.post_Commnet).performClick();
        waitForRequests();
        assertEquals("لم تصل", text(R.id.txt_comment));
    }

    @Test
    public void commentsTabOffersLoginWhenLoggedOut() {
        openRecipe("كبسة الدجاج");
        tab(R.id.tab_comments);
        recipe.findViewById(R.id.login_alert_layout).performClick();
        // The comments tab's login link starts login with LoginIntent 1.
        assertEquals(1, nextStarted(recipe).getIntExtra("LoginIntent", 0));
    }

    @Test
    public void rateDialogRefusesZeroPostsOnceThenSaysAlreadyRated() throws Exception {
        logIn("2");
        openRecipe("كبسة الدجاج");
        recipe.findViewById(R.id.lyt_rate).performClick();
        Dialog rate = latestDialog();
        // Pressing rate with no stars only shows a toast and sends nothing.
        rate.findViewById(R.id.b_rate).performClick();
        assertEquals(recipe.getString(R.string.label_rate_product), lastToast());
        ((RatingBar) rate.findViewById(R.id.rate_For_User_dialog)).setRating(2);
        rate.findViewById(R.id.b_rate).performClick();
        waitForRequests();
        // After rating 2, the rating shown on the overview is expected to read 3.
        assertEquals("3", text(R.id.txt_rating_fragment));
        assertTrue(lastRequest(), lastRequest().contains("term_id=comment_rate&postid=4") && lastRequest().contains("rate=2"));

        recipe.findViewById(R.id.lyt_rate).performClick();
        assertEquals(recipe.getString(R.string.label_already_rated),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        openRecipe("مهلبية");
        // With the service stopped, posting a rating ends in the not-successful toast.
        stopService();
        recipe.findViewById(R.id.lyt_rate).performClick();
        rate = latestDialog();
        ((RatingBar) rate.findViewById(R.id.rate_For_User_dialog)).setRating(4);
        rate.findViewById(R.id.b_rate).performClick();
        waitForRequests();
        assertEquals(recipe.getString(R.string.label_rate_not_success), lastToast());
    }

    @Test
    public void rateFavouriteAndVideoAskLoggedOutUsersToLogIn() {
        openRecipe("كبسة الدجاج");
        // Each row pairs a button id with the LoginIntent value that the login it leads to must
        // carry.
        int[][] prompts = {{R.id.lyt_rate, 2}, {R.id.txt_fav_add_or_delete, 4}, {R.id.ib_watch_video, 2}};
        for (int[] prompt : prompts) {
            recipe.findViewById(prompt[0]).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            waitForRequests();
            assertEquals(prompt[1], nextStarted(recipe).getIntExtra("LoginIntent", 0));
        }
    }

    @Test
    public void favouriteOnTheOverviewFollowsTheService() throws Exception {
        logIn("2");
        openRecipe("كبسة الدجاج");
        ImageView favourite = (ImageView) recipe.findViewById(R.id.txt_fav_add_or_delete);
        // Each click toggles both the icon and the favourites list the service returns for user 2,
        // going from one post to none.
        favourite.performClick();
        waitForRequests();
        assertEquals(R.drawable.ico_fav, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertEquals(1, service("term_id=menu&menu_id=-4&page=1&uid=2").getJSONArray("posts").length());
        favourite.performClick();
        waitForRequests();
        assertEquals(R.drawable.ico_save, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertEquals(0, service("term_id=menu&menu_id=-4&page=1&uid=2").getJSONArray("posts").length());
    }

    @Test
    public void videoPlaysTheEmbedAddressOrIsHidden() throws Exception {
        logIn("1");
        openRecipe("كبسة الدجاج");
        recipe.findViewById(R.id.ib_watch_video).performClick();
        Dialog video = latestDialog();
        WebView web = (WebView) video.findViewById(R.id.webView);
        // The video dialog's web view is loaded with HTML data that contains the recipe's embed
        // address.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("https://www.youtube.com/embed/kabsa02"));

        openRecipe("مهلبية");
        // A recipe without a video hides the whole video area.
        assertEquals(View.GONE, recipe.findViewById(R.id.lyt_video).getVisibility());
    }

    @Test
    public void shareHandsTheAddressToTheAppOrSaysItIsMissing() {
        openRecipe("كبسة الدجاج");
        recipe.findViewById(R.id.lyt_share_btn).performClick();
        Dialog share = latestDialog();
        // With no app registered to take the share, the button only shows a not-available toast.
        share.findViewById(R.id.iv_facebook).performClick();
        assertEquals(recipe.getString(R.string.label_facebook_not_available), lastToast());

        // Registering an activity for ACTION_SEND of plain text makes the same button start it,
        // with the recipe address as the shared text.
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "com.facebook.katana.ShareActivity";
        facebook.nonLocalizedLabel = "Facebook";
        shadowOf(recipe.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
        share.findViewById(R.id.iv_facebook).performClick();
        Intent sent = nextStarted(recipe);
        assertEquals("com.facebook.katana.ShareActivity", sent.getComponent().getClassName());
        assertEquals("http://recipes.example/recipe/4", sent.getStringExtra(Intent.EXTRA_TEXT));

        // The close button dismisses the share dialog once messages have settled.
        share.findViewById(R.id.iv_close_image_share).performClick();
        settle();
        assertTrue(!share.isShowing());
    }
}
