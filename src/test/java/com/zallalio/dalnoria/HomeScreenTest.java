/*
 * Exercises the home screen's recipe grid, category popup, favourites, drawer and offline lists
 * under Robolectric, against the recipe service that AppTest restarts for every test. openHome
 * builds HomeActivity, finds the pull-to-refresh grid and waits for the first request, so each
 * test starts with the first page loaded. Gestures go through AppTest.drag on the pull view.
 * Results are read from the grid adapter, the texts on screen, toasts, dialogs, the next started
 * activity and direct queries to the service. logIn stores a seeded user's login settings, which
 * later screens and clicks read.
 */
package com.zallalio.dalnoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoria.lookandcookarabicapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zallalio.dalnoria.categoryfragments.PullRefreshContainerView;
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.detailrecipe.DetailRecipeActivity;
import com.zallalio.dalnoria.help.Help;
import com.zallalio.dalnoria.login.Login;
import com.zallalio.dalnoria.search.SearchActivity;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * At xxhdpi one dp is three pixels, so the 640 dp height gives 1920 pixels, enough for the drag
 * coordinates of 50 to 1200 used below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeScreenTest extends AppTest {

    /**
     * Reassigned by every openHome call. The grid is the GridView inside the pull wrapper and
     * holds the adapter.
     */
    private HomeActivity home;
    private PullToRefreshGridView pull;
    private GridView grid;

    /**
     * Each call builds a new activity and replaces all three fields, so views taken from an
     * earlier screen in the same test become stale.
     */
    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        pull = (PullToRefreshGridView) home.findViewById(R.id.pull_refresh_grid);
        grid = pull.getRefreshableView();
        // Waits for the first page request so the grid is filled before any assertion runs.
        waitForRequests();
    }

    private List<String> titles() {
        return titles(grid);
    }

    @Test
    public void latestRecipesFillTheGridOnStart() {
        openHome();
        // The service's first page holds six recipes.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("مهلبية", titles().get(0));
        List<String> shown = shownTexts(grid);
        // Reads the texts actually drawn on the cards rather than adapter data, so the item layout
        // must bind them and keep them visible.
        assertTrue(shown.toString(), shown.contains("من أعمال سارة") && shown.contains("30د"));
        assertEquals("newly added is the chosen category", "أحدث الوصفات",
                ((TextView) home.findViewById(R.id.tv_Latest_recipe)).getText().toString());
    }

    @Test
    public void choosingACategoryShowsItsRecipesAndPullsKeepIt() throws Exception {
        openHome();
        // Opens the category popup and clicks row 2; no view is passed, and both position and id
        // are 2.
        home.findViewById(R.id.lyt_categeroy_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView categories = (ListView) popup.getContentView();
        categories.performItemClick(null, 2, 2);
        waitForRequests();
        assertEquals(List.of("شوربة الخضار", "شوربة العدس"), titles());

        // Dragging down from near the top pulls to refresh. The reload must request page 1 of the
        // chosen category's menu id, 12, and keep the same two recipes.
        drag(pull, 50, 1200);
        waitForRequests();
        assertTrue(lastRequest(), lastRequest().contains("term_id=menu&menu_id=12&page=1"));
        assertEquals(List.of("شوربة الخضار", "شوربة العدس"), titles());
    }

    @Test
    public void pullUpAppendsPagesAndPullDownReloads() {
        openHome();
        // Once the last of the six cards is visible, a pull-up appends the second page, giving
        // twelve items.
        grid.setSelection(5);
        waitFor("scroll", () -> grid.getLastVisiblePosition() == 5);
        drag(pull, 1200, 50);
        waitForRequests();
        assertEquals(12, grid.getAdapter().getCount());

        grid.setSelection(11);
        waitFor("scroll", () -> grid.getLastVisiblePosition() == 11);
        // The third page comes back empty, so a no-data toast is shown and the twelve items stay.
        drag(pull, 1200, 50);
        waitForRequests();
        assertEquals(home.getString(R.string.label_no_data_display), lastToast());
        assertEquals(12, grid.getAdapter().getCount());

        // Back at the top with the first card fully in view, a pull-down reloads page 1 and
        // replaces the list, leaving six items.
        grid.setSelection(0);
        waitFor("scroll", () -> grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= 0);
        drag(pull, 50, 1200);
        waitForRequests();
        assertEquals(6, grid.getAdapter().getCount());
    }

    /**
     * Reads a user's favourites straight from the service with menu id -4, so the tests can check
     * what the toggle saved.
     */
    private JSONArray favouritesOnService(String userId) throws Exception {
        return service("term_id=menu&menu_id=-4&page=1&uid=" + userId).getJSONArray("posts");
    }

    @Test
    public void favouritesTabAsksLoggedOutUsersToLogIn() {
        openHome();
        // With no one logged in, the favourites tab shows a prompt. Its negative button opens
        // Login with LoginIntent 9.
        home.findViewById(R.id.lyt_my_favourite_btn).performClick();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(home.getString(R.string.label_login_to_add_fav), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForRequests();
        Intent login = nextStarted(home);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals(9, login.getIntExtra("LoginIntent", 0));
    }

    @Test
    public void favouritesTabShowsTheUsersFavouritesOrTheEmptyText() throws Exception {
        // User 1 is seeded with one favourite and user 2 with none. Switching the stored login and
        // tapping the tab again shows the empty text.
        logIn("1");
        openHome();
        home.findViewById(R.id.lyt_my_favourite_btn).performClick();
        waitForRequests();
        assertEquals(List.of("كبسة الدجاج"), titles());

        logIn("2");
        home.findViewById(R.id.lyt_my_favourite_btn).performClick();
        waitForRequests();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_fav_empty).getVisibility());
    }

    @Test
    public void favouriteToggleAddsAndRemovesOnTheService() throws Exception {
        logIn("2");
        openHome();
        // The first card is recipe 12 on the service, as the check below shows; its toggle is used
        // for every step.
        ImageView favourite = (ImageView) grid.getChildAt(0).findViewById(R.id.txt_fav_add_or_delete);
        favourite.performClick();
        waitForRequests();
        assertEquals(home.getString(R.string.label_added_to_fav), lastToast());
        // The icon's source resource shows the saved state: ico_fav once added, ico_save once
        // removed.
        assertEquals(R.drawable.ico_fav, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertEquals("12", favouritesOnService("2").getJSONObject(0).getString("post_id"));

        favourite.performClick();
        waitForRequests();
        assertEquals(R.drawable.ico_save, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertEquals(0, favouritesOnService("2").length());

        // With the service stopped the toggle fails. The card is looked up again in case it was
        // rebound, and it must still show the unsaved icon.
        stopService();
        favourite.performClick();
        waitForRequests();
        favourite = (ImageView) grid.getChildAt(0).findViewById(R.id.txt_fav_add_or_delete);
        assertEquals(R.drawable.ico_save, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouriteToggleAsksLoggedOutUsersToLogIn() {
        openHome();
        // With no one logged in, the card's toggle shows the same login prompt as the favourites
        // tab.
        grid.getChildAt(0).findViewById(R.id.txt_fav_add_or_delete).performClick();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(home.getString(R.string.label_login_to_add_fav), shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void offlineShowsTheCachedListsOrTheNoNetworkMessage() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later. Setting the active info to null makes
        // NetworkStatus report that the device is offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline with nothing loaded before, the screen shows the no-network toast and the grid
        // stays empty.
        openHome();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_no_network), lastToast());
        assertEquals(0, grid.getAdapter().getCount());

        shadowOf(network).setActiveNetworkInfo(online);
        // One online open loads the lists. The next offline open still shows those six recipes and
        // a category list of nine.
        openHome();
        shadowOf(network).setActiveNetworkInfo(null);
        openHome();
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("مهلبية", titles().get(0));
        home.findViewById(R.id.lyt_categeroy_btn).performClick();
        ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(9, categories.getAdapter().getCount());
    }

    @Test
    public void drawerOpensSearchHelpAboutPrivacyAndLogin() {
        openHome();
        // The menu icon opens the drawer. Help starts its screen, while about and privacy start
        // intents whose data is MyService's URL for each.
        home.findViewById(R.id.iv_menu).performClick();
        assertTrue(home.getStatusNavigationDrawerSlider());
        home.findViewById(R.id.drawer_help).performClick();
        assertEquals(Help.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.drawer_about).performClick();
        assertEquals(MyService.getABOUTUSURL(), nextStarted(home).getDataString());
        home.findViewById(R.id.drawer_privacy).performClick();
        assertEquals(MyService.getPRIVACYPOLICYURLURL(), nextStarted(home).getDataString());
        // With no one logged in, this drawer entry opens Login and closes home.
        home.findViewById(R.id.drawer_login).performClick();
        Intent login = nextStarted(home);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());

        openHome();
        // After the fourth category is chosen, the drawer's search entry passes SearchclassId 23.
        home.findViewById(R.id.lyt_categeroy_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 3, 3);
        waitForRequests();
        home.findViewById(R.id.drawer_search).performClick();
        Intent search = nextStarted(home);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(23, search.getIntExtra("SearchclassId", 0));
    }

    @Test
    public void drawerLogOutAsksFirstThenClearsTheLogin() throws Exception {
        logIn("1");
        openHome();
        // When a user is logged in, the entry reads as log out and asks first. Its negative button
        // clears the login status and user id, opens Login and closes home.
        TextView logout = (TextView) home.findViewById(R.id.drawer_login);
        assertEquals(home.getString(R.string.label_logout), logout.getText().toString());
        logout.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForRequests();
        assertFalse(DalnoRiaSetting.getUserLoginStatus(home));
        assertEquals(null, DalnoRiaSetting.getUserID(home));
        assertEquals(Login.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpListsItsIconsAndTellsTheTappedText() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        ListView list = (ListView) help.findViewById(R.id.lvList);
        String[] texts = help.getResources().getStringArray(R.array.help_string_desc);
        // Help lists twelve rows. Tapping the fourth shows the fourth description from the string
        // array, and the back button finishes the screen.
        assertEquals(12, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(texts[3], lastToast());
        help.findViewById(R.id.lyt_back_btn).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void openingARecipeStartsTheRecipeScreen() {
        openHome();
        // Tapping the first card's image opens the detail screen. The whole recipe travels as a
        // serializable extra, along with a calling-class string.
        grid.getChildAt(0).findViewById(R.id.img_deal_log).performClick();
        Intent detail = nextStarted(home);
        assertEquals(DetailRecipeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("مهلبية", ((RecipeArrayList) detail.getSerializableExtra("RecipeArrayListobj")).getRecipeTitle());
        assertEquals("RECIPE_LIST", detail.getStringExtra("Calling Class"));
    }

    @Test
    public void pullRefreshContainerGoesPullReleaseLoadingThenIdle() {
        // Tests the container alone inside a plain activity; the listener records every state
        // change in order.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullRefreshContainerView container = new PullRefreshContainerView(activity);
        activity.setContentView(container);
        List<Integer> states = new ArrayList<>();
        container.setOnChangeStateListener((view, state) -> states.add(state));
        // A drag needs a laid-out view, so this waits until the container has a height.
        waitFor("layout", () -> container.getHeight() > 0);
        drag(container, 10, 900);
        assertTrue(states.toString(), states.contains(PullRefreshContainerView.STATE_PULL));
        assertTrue(states.toString(), states.contains(PullRefreshContainerView.STATE_RELEASE));
        // The long drag leaves the container in the loading state, and completeRefresh returns it
        // to idle.
        assertEquals(PullRefreshContainerView.STATE_LOADING, (int) states.get(states.size() - 1));
        container.completeRefresh();
        assertEquals(PullRefreshContainerView.STATE_IDLE, (int) states.get(states.size() - 1));
    }
}
