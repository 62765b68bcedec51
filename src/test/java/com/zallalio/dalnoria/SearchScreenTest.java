/*
 * Drives the search screen under Robolectric, building it from an intent whose extras pick the
 * calling category or a login return, then submitting words through its search box. The tests
 * cover results, paging and refresh by dragging the grid, the empty-result view, favourites with
 * and without a login, reopening a result and coming back, and the return to home. Each openSearch
 * call builds a new activity and replaces the three fields, which the helpers then read.
 */
package com.zallalio.dalnoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.dalnoria.lookandcookarabicapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.detailrecipe.DetailRecipeActivity;
import com.zallalio.dalnoria.login.Login;
import com.zallalio.dalnoria.search.SearchActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * One fixed screen size keeps how many grid rows are visible, and so the drag positions, the same
 * on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchScreenTest extends AppTest {

    private SearchActivity search;
    private PullToRefreshGridView pull;
    private GridView grid;

    /**
     * Takes the extras of any intent, so a back intent from another screen can be passed straight
     * in.
     */
    private void openSearch(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtras(extras);
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        pull = (PullToRefreshGridView) search.findViewById(R.id.pull_refresh_grid_forsearch);
        grid = pull.getRefreshableView();
        waitForRequests();
    }

    /**
     * Submits the word as if confirmed from the keyboard, then waits for the search request.
     */
    private void searchFor(String word) {
        ((SearchView) search.findViewById(R.id.sv_itemsearch)).setQuery(word, true);
        waitForRequests();
    }

    private List<String> titles() {
        return titles(grid);
    }

    @Test
    public void searchShowsMatchesPagesAndNothingFound() throws Exception {
        openSearch(new Intent());
        searchFor("شوربة");
        assertEquals(List.of("شوربة العدس", "شوربة الخضار"), titles());

        ((SearchView) search.findViewById(R.id.sv_itemsearch)).setQuery("ال", false);
        search.findViewById(R.id.lyt_submit_btn).performClick();
        waitForRequests();
        // A submit through the button returns a first page of 6 results.
        assertEquals(6, grid.getAdapter().getCount());
        grid.setSelection(5);
        waitFor("scroll", () -> grid.getLastVisiblePosition() == 5);
        // Dragging the pull-to-refresh grid while its last row is visible loads the next page,
        // doubling the 6 results to 12.
        drag(pull, 1200, 50);
        waitForRequests();
        assertEquals(12, grid.getAdapter().getCount());

        searchFor("بيتزا");
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_recipe_found).getVisibility());
        assertEquals(View.GONE, pull.getVisibility());

        // An empty search must send no request, so the request count before and after is compared.
        int sent = requests().size();
        searchFor("");
        assertEquals(sent, requests().size());
    }

    @Test
    public void pullsAskForNothingWithAClearedBoxAndStopWhenOffline() throws Exception {
        openSearch(new Intent());
        searchFor("شوربة");
        searchFor("");
        int sent = requests().size();
        // With the box cleared, a drag sends nothing and leaves no refresh spinning.
        drag(pull, 1200, 50);
        waitForRequests();
        assertEquals(sent, requests().size());
        assertFalse(pull.isRefreshing());

        searchFor("شوربة");
        // Offline, a drag the other way must also end with the grid not refreshing.
        offline();
        drag(pull, 50, 1200);
        settle();
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void favouriteToggleChangesTheServiceOrAsksToLogInAndComesBack() throws Exception {
        openSearch(new Intent());
        searchFor("كبسة");
        // Logged out, the favourite button opens a login prompt whose negative button starts login
        // with LoginIntent 11.
        grid.getChildAt(0).findViewById(R.id.txt_fav_add_or_delete).performClick();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForRequests();
        Intent login = nextStarted(search);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals(11, login.getIntExtra("LoginIntent", 0));

        logIn("2");
        // Coming back with LoginIntent 11 shows the earlier word's results again, so the favourite
        // can be set on the same row.
        openSearch(new Intent().putExtra("LoginIntent", 11));
        assertEquals(List.of("كبسة الدجاج"), titles());
        grid.getChildAt(0).findViewById(R.id.txt_fav_add_or_delete).performClick();
        waitForRequests();
        JSONArray favourites = service("term_id=menu&menu_id=-4&page=1&uid=2").getJSONArray("posts");
        // After the toggle, the service's favourites list for user 2 holds post 4.
        assertEquals("4", favourites.getJSONObject(0).getString("post_id"));

        // Offline, a second toggle leaves the icon on the favourite drawable.
        offline();
        ImageView favourite = (ImageView) grid.getChildAt(0).findViewById(R.id.txt_fav_add_or_delete);
        favourite.performClick();
        assertEquals(R.drawable.ico_fav, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openingAResultAndComingBackSearchesTheWordAgain() throws Exception {
        openSearch(new Intent());
        searchFor("كبسة");
        grid.getChildAt(0).findViewById(R.id.img_deal_log).performClick();
        Intent detail = nextStarted(search);
        assertEquals(DetailRecipeActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is told it was opened from search, and the search screen finishes
        // itself.
        assertEquals("SEARCH_LIST", detail.getStringExtra("Calling Class"));
        assertTrue(search.isFinishing());

        DetailRecipeActivity recipe = Robolectric.buildActivity(DetailRecipeActivity.class, detail).setup().get();
        waitForRequests();
        recipe.findViewById(R.id.lyt_back_btn).performClick();
        Intent back = nextStarted(recipe);
        assertEquals(SearchActivity.class.getName(), back.getComponent().getClassName());
        // Rebuilding search from the detail screen's back intent reruns the earlier word, which
        // the last request shows in URL-encoded form.
        openSearch(back);
        assertEquals(List.of("كبسة الدجاج"), titles());
        assertTrue(lastRequest(), lastRequest().contains("term_id=search&search_value=" + java.net.URLEncoder.encode("كبسة", "UTF-8")));
    }

    @Test
    public void backButtonAndKeyReturnHomeOnTheCategory() {
        // The category from SearchclassId comes back to home as LoginIntent, both from the back
        // button and from the back key.
        openSearch(new Intent().putExtra("SearchclassId", 23));
        search.findViewById(R.id.lyt_back_btn).performClick();
        Intent home = nextStarted(search);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(23, home.getIntExtra("LoginIntent", 0));

        openSearch(new Intent().putExtra("SearchclassId", 23));
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home = nextStarted(search);
        assertEquals(23, home.getIntExtra("LoginIntent", 0));

        // The home screen built from that intent shows that category's two recipes.
        HomeActivity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        waitForRequests();
        GridView homeGrid = ((PullToRefreshGridView) homeScreen.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        assertEquals("تبولة", ((RecipeArrayList) homeGrid.getAdapter().getItem(0)).getRecipeTitle());
        assertEquals(2, homeGrid.getAdapter().getCount());
    }
}
