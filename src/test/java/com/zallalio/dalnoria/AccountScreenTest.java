/*
 * Drives the login, registration and forgotten-password screens under Robolectric against the
 * recipe service that AppTest starts before each test. Tests check the saved login settings,
 * toasts, dialogs and the next started activity. Each screen is built with a LoginIntent extra,
 * its fields are filled and a button is clicked. waitForRequests then runs the main looper until
 * MyService's loading dialog is gone, so every check sees the finished request. requests and
 * lastRequest read the service log, which lets tests prove which calls were made and that no
 * password shows up in a request line.
 */
package com.zallalio.dalnoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.detailrecipe.DetailRecipeActivity;
import com.zallalio.dalnoria.login.ForgotPassword;
import com.zallalio.dalnoria.login.Login;
import com.zallalio.dalnoria.login.Registration;
import com.zallalio.dalnoria.search.SearchActivity;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest extends AppTest {

    /**
     * Builds the screen and runs it through setup to resumed, passing loginIntent as the
     * LoginIntent extra; the tests below show that this value decides where a successful login or
     * a skip goes.
     */
    private static <T extends Activity> T open(Class<T> screen, int loginIntent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("LoginIntent", loginIntent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Each call opens a fresh Login screen, fills both fields, clicks login and waits for the
     * request to finish. The returned activity is then used to read the settings and the activity
     * it started.
     */
    private static Login logInAs(int loginIntent, String name, String password) {
        Login login = open(Login.class, loginIntent);
        type(login, R.id.et_username, name);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitForRequests();
        return login;
    }

    @Test
    public void loginKeepsTheUserAndGoesWhereTheLoginIntentSays() throws Exception {
        // The seeded account has user id 1, and its saved profile cookie begins with that id
        // followed by a bar.
        Login login = logInAs(0, "sara", "sara123");
        assertTrue(DalnoRiaSetting.getUserLoginStatus(login));
        assertEquals("1", DalnoRiaSetting.getUserID(login));
        assertTrue(DalnoRiaSetting.getUserProfileCookie(login).startsWith("1|"));
        assertEquals(login.getString(R.string.label_login_success), lastToast());
        // The service log holds each request's path and query, so this shows the password is not
        // sent in the URL.
        assertFalse(lastRequest(), lastRequest().contains("sara123"));
        Intent home = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // With LoginIntent 0, home must start as a new task that clears the back stack. Masking
        // the flags keeps the check valid even when other flags are also set.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(newTask, home.getFlags() & newTask);

        // LoginIntent 9 goes back to home and passes the 9 along; LoginIntent 11 opens the search
        // screen instead.
        Intent favourites = nextStarted(logInAs(9, "sara", "sara123"));
        assertEquals(HomeActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals(9, favourites.getIntExtra("LoginIntent", 0));
        assertEquals(SearchActivity.class.getName(),
                nextStarted(logInAs(11, "sara", "sara123")).getComponent().getClassName());

        // Stores a recipe with id 1 in the application object; every detail intent below must
        // carry that same recipe back.
        RecipeArrayList recipe = new RecipeArrayList();
        recipe.setRecipeID("1");
        ((RecipeDetailApplication) RuntimeEnvironment.getApplication()).setRecipeArrayList(recipe);
        // Each of LoginIntent 1 to 5 and 12 opens the recipe detail screen and echoes its value as
        // CallingClassid.
        for (int back : new int[] {1, 2, 3, 4, 5, 12}) {
            Intent detail = nextStarted(logInAs(back, "sara", "sara123"));
            assertEquals(DetailRecipeActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(back, detail.getIntExtra("CallingClassid", 0));
            assertEquals("1", ((RecipeArrayList) detail.getSerializableExtra("RecipeArrayListobj")).getRecipeID());
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServicesError() throws Exception {
        // An empty password is refused on the device with its own toast, and no request reaches
        // the service.
        Login login = logInAs(0, "sara", "");
        assertEquals(login.getString(R.string.label_enter_both_user_pass), lastToast());
        assertTrue(requests().isEmpty());

        // A wrong password does reach the service. Its error text is shown unchanged, and the user
        // stays logged out.
        login = logInAs(0, "sara", "wrong");
        assertEquals("Invalid username and/or password.", lastToast());
        assertFalse(DalnoRiaSetting.getUserLoginStatus(login));
    }

    /**
     * Fills all four fields, ticks the terms box only when terms is true, clicks register and
     * waits for any request to finish.
     */
    private static Registration register(String name, String email, String password, String confirm, boolean terms) {
        Registration registration = open(Registration.class, 0);
        type(registration, R.id.et_username, name);
        type(registration, R.id.et_emailId, email);
        type(registration, R.id.et_password, password);
        type(registration, R.id.et_confirm_password, confirm);
        if (terms) {
            registration.findViewById(R.id.termsAndConditions).performClick();
        }
        registration.findViewById(R.id.btn_register).performClick();
        waitForRequests();
        return registration;
    }

    @Test
    public void registrationChecksEachFieldWithItsOwnMessage() throws Exception {
        // Each row holds name, email, password, confirmation, a terms flag (non-empty means
        // ticked) and the name of the expected string resource. Each row breaks exactly one thing
        // and keeps the rest valid, so the toast must come from that field's check.
        String[][] cases = {
                {"", "new@recipes.example", "pw", "pw", "yes", "label_enter_both_user_pass"},
                {"newcook", "new@recipes.example", "", "pw", "yes", "label_enter_password"},
                {"newcook", "new@recipes.example", "pw", "", "yes", "label_confirm_password"},
                {"newcook", "new@recipes.example", "pw", "other", "yes", "label_password_mismatch"},
                {"newcook", "new@recipes.example", "pw", "pw", "", "label_agree_terms_cond"},
                {"newcook", "not-an-email", "pw", "pw", "yes", "label_enter_valid_email"},
        };
        for (String[] c : cases) {
            Registration registration = register(c[0], c[1], c[2], c[3], !c[4].isEmpty());
            // Looks up the resource id from its name at run time, so the expected text comes from
            // the app's own strings. The row's resource name serves as the failure message.
            int message = registration.getResources().getIdentifier(c[5], "string", registration.getPackageName());
            assertEquals(c[5], registration.getString(message), lastToast());
        }
        // None of the rows passes the local checks, so the service must have received nothing.
        assertTrue(requests().isEmpty());
    }

    @Test
    public void registrationCreatesTheUserWhoCanThenLogIn() throws Exception {
        register("newcook", "new@recipes.example", "pw123", "pw123", true);
        // A successful registration is reported in an alert dialog that contains the activation
        // wording. The new password must not appear in any logged request.
        AlertDialog answer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(answer).getMessage().toString().contains("فضلاً قومي بتفعيله"));
        assertFalse(requests().toString(), requests().toString().contains("pw123"));

        // The user just created can log in at once against the same service run.
        Login login = logInAs(0, "newcook", "pw123");
        assertTrue(DalnoRiaSetting.getUserLoginStatus(login));

        // Registering a name that is already taken shows the service's duplicate-user message as a
        // toast.
        register("sara", "other@recipes.example", "pw123", "pw123", true);
        assertEquals("Sorry, that username already exists!", lastToast());
    }

    @Test
    public void forgotPasswordSendsTheEmailAndShowsTheAnswer() throws Exception {
        Login login = open(Login.class, 0);
        // The forgotten-password button on the login screen opens the ForgotPassword screen.
        login.findViewById(R.id.ib_forgotpassword).performClick();
        assertEquals(ForgotPassword.class.getName(), nextStarted(login).getComponent().getClassName());

        ForgotPassword forgot = open(ForgotPassword.class, 0);
        // Sending with the email field empty fails the local email check and makes no request.
        forgot.findViewById(R.id.btn_send).performClick();
        assertEquals(forgot.getString(R.string.label_enter_valid_email), lastToast());
        assertTrue(requests().isEmpty());

        // A known email and an unknown one each get the service's answer in an alert dialog; only
        // the known case names the address.
        type(forgot, R.id.et_emailId, "sara@recipes.example");
        forgot.findViewById(R.id.btn_send).performClick();
        waitForRequests();
        assertEquals("A new password has been sent to sara@recipes.example",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        type(forgot, R.id.et_emailId, "nobody@recipes.example");
        forgot.findViewById(R.id.btn_send).performClick();
        waitForRequests();
        assertEquals("There is no user registered with that email address.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void facebookButtonRegistersThenLogsIn() throws Exception {
        Login login = open(Login.class, 0);
        // The Facebook button on the login screen signs in through the fb_login call and then
        // opens home.
        login.findViewById(R.id.btn_login_facebook).performClick();
        waitForRequests();
        assertTrue(DalnoRiaSetting.getUserLoginStatus(login));
        String firstId = DalnoRiaSetting.getUserID(login);
        assertTrue(lastRequest().contains("term_id=fb_login"));
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        // After a local-only logout, the Facebook button on the registration screen signs the same
        // account back in, so the saved user id matches the first one.
        DalnoRiaSetting.setUserLoginStatus(login, false);
        Registration registration = open(Registration.class, 0);
        registration.findViewById(R.id.btn_login_facebook).performClick();
        waitForRequests();
        assertTrue(DalnoRiaSetting.getUserLoginStatus(registration));
        assertEquals(firstId, DalnoRiaSetting.getUserID(registration));
        // A direct fb_login call with the same token shows that the service now treats the account
        // as an existing user.
        assertEquals("user logged in.", service("term_id=fb_login&access_token=local-test-token").getString("msg"));
    }

    @Test
    public void skipOpensHomeFromTheLauncherAndReturnsFromAPrompt() {
        Login login = open(Login.class, 0);
        // With LoginIntent 0, skip starts home and closes the login screen.
        login.findViewById(R.id.btn_skip).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());

        login = open(Login.class, 9);
        // With LoginIntent 9, the value the favourites prompt sends, skip starts nothing and only
        // finishes the login screen.
        login.findViewById(R.id.btn_skip).performClick();
        assertNull(nextStarted(login));
        assertTrue(login.isFinishing());
    }
}
