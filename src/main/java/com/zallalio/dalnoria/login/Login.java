/*
 * Runs the sign-in screen, offering either username/password login against the app's server or
 * Facebook login followed by a server registration call. Each path runs an AsyncTask whose
 * background step fills the shared fields status, output, user_ID, cookie and profile_pic, and
 * whose onPostExecute saves them through DalnoRiaSetting and then opens a screen chosen by the
 * caller id from the LoginIntent extra. The Facebook path chains the SDK login callback, a Graph
 * "me" request for id, name and email, registeruserViaFacebook and the FacebookLogin task.
 * onActivityResult must hand results to the CallbackManager, or the Facebook callback is never
 * reached.
 */
package com.zallalio.dalnoria.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.HomeActivity;
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.detailrecipe.DetailRecipeActivity;
import com.zallalio.dalnoria.search.SearchActivity;
import com.zallalio.dalnoria.utils.JSONParser;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.NetworkStatus;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*-- This class contains the functionality of login screen  --*/

public class Login extends Activity implements View.OnClickListener {
	private EditText ed_user_id, ed_password;
	/**
	 * Written by the tasks' doInBackground and read back in their onPostExecute; output is the
	 * result string both tasks return, and user_ID and cookie are what gets stored as the
	 * logged-in session.
	 */
	private String status, output, msg, user_ID, cookie, profile_pic;
	private ImageButton bt_forgotPswd;
	private TextView btn_skip, btn_signup;
	/**
	 * Caller id copied from the LoginIntent extra (0 when absent); onClick and both onPostExecute
	 * methods branch on it to pick the next screen.
	 */
	int LoginActivity = 0;
	private Intent intentnew;
	private LoginManager mLoginManager;
	/**
	 * Filled first from the Facebook Profile and then overwritten with the Graph response values
	 * before registeruserViaFacebook is called.
	 */
	private String mFacebookEmail, mFacebookName, mFacebookID;
	private AccessToken accessToken;
	/**
	 * Receives the Facebook login result through onActivityResult and passes it to the callback
	 * registered on loginButton.
	 */
	private CallbackManager callbackManager;
	LoginButton loginButton;
	private ArrayList<RecipeArrayList> values;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The SDK is initialised before setContentView because the layout inflates a Facebook
		// LoginButton, which needs the SDK ready when it is created.
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.login_page_new);

		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
		intentnew = getIntent();
		// Id of the calling screen; decides where to go after a successful login
		LoginActivity = intentnew.getIntExtra("LoginIntent", 0);
		mLoginManager = LoginManager.getInstance();

		// == Facebook login ==
		callbackManager = CallbackManager.Factory.create();
		loginButton = (LoginButton) findViewById(R.id.btn_login_facebook);
		// Only the email permission is requested; the Graph request below reads email from the
		// response.
		loginButton.setReadPermissions("email");
		loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				// Kept in a field so the Graph callback can pass its token string to
				// registeruserViaFacebook.
				accessToken = loginResult.getAccessToken();
				Profile profile = Profile.getCurrentProfile();
				// Without a current profile the Facebook session is logged out and the user is
				// asked to try again, so no half-finished login is left in the SDK.
				if (profile != null) {
					mFacebookName = profile.getFirstName() + " " + profile.getLastName();
					mFacebookID = profile.getId();

					GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
							new GraphRequest.GraphJSONObjectCallback() {
								@Override
								public void onCompleted(JSONObject object, GraphResponse response) {
									try {
										// These getString calls throw JSONException when a field
										// is missing, for example email when the user has not
										// shared it; the catch only prints the trace, so
										// registration is skipped with no message.
										mFacebookID = object.getString("id");
										mFacebookName = object.getString("name");
										mFacebookEmail = object.getString("email");
										registeruserViaFacebook(mFacebookID, mFacebookName, mFacebookEmail,
												accessToken.getToken());
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});
					Bundle parameters = new Bundle();
					// Asks the Graph API for exactly the three fields the callback reads.
					parameters.putString("fields", "id,name,email");
					request.setParameters(parameters);
					// Runs off the main thread; onCompleted fires later, after onSuccess has
					// returned.
					request.executeAsync();
				} else {
					// Cancel logs out so the next press of the Facebook button starts a fresh
					// login.
					LoginManager.getInstance().logOut();
					MyService.showAlertMessage(Login.this,
							getResources().getString(R.string.Please_try_again));
				}
			}

			@Override
			public void onCancel() {
				LoginManager.getInstance().logOut();
				MyService.showAlertMessage(Login.this,
						getResources().getString(R.string.txt_msg_facebook_fail));
			}

			@Override
			public void onError(FacebookException exception) {
				MyService.showAlertMessage(Login.this,
						getResources().getString(R.string.txt_msg_facebook_fail));
			}
		});
		setUpLoginViews();
	}

	/**
	 * Looks up the form views, sends their clicks to this activity's onClick, and sets the app
	 * typefaces: regular for the input fields and the wall-post message, bold for buttons and
	 * labels.
	 */
	private void setUpLoginViews() {
		ed_user_id = (EditText) findViewById(R.id.et_username);
		ed_password = (EditText) findViewById(R.id.et_password);
		bt_forgotPswd = (ImageButton) findViewById(R.id.ib_forgotpassword);

		bt_forgotPswd.setOnClickListener(this);

		btn_skip = (TextView) findViewById(R.id.btn_skip);
		btn_signup = (TextView) findViewById(R.id.btn_signup);

		// for Relative layout onClick
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.btn_login);
		layout.setOnClickListener(this);
		ed_user_id.setOnClickListener(this);
		ed_user_id.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		btn_signup.setOnClickListener(this);

		EditText ed_user_id = (EditText) findViewById(R.id.et_username);
		ed_user_id.setTypeface(MyService.getTyfaceRegularFont(this));
		EditText Ed_pasword = (EditText) findViewById(R.id.et_password);
		Ed_pasword.setTypeface(MyService.getTyfaceRegularFont(this));
		TextView tv_skip = (TextView) findViewById(R.id.btn_skip);
		tv_skip.setTypeface(MyService.getTyfaceBoldFont(this));
		TextView tv_signup = (TextView) findViewById(R.id.btn_signup);
		tv_signup.setTypeface(MyService.getTyfaceBoldFont(this));
		LoginButton bt_facebook = (LoginButton) findViewById(R.id.btn_login_facebook);
		bt_facebook.setTypeface(MyService.getTyfaceBoldFont(this));
		TextView tv_login = (TextView) findViewById(R.id.tv_login);
		tv_login.setTypeface(MyService.getTyfaceBoldFont(this));
		TextView tv_or = (TextView) findViewById(R.id.tv_or);
		tv_or.setTypeface(MyService.getTyfaceBoldFont(this));
		TextView tv_wallpost = (TextView) findViewById(R.id.tv_wallpost_msg);
		tv_wallpost.setTypeface(MyService.getTyfaceRegularFont(this));
	}

	/**
	 * Stores the Facebook name and profile picture URL locally, then sends the Facebook access
	 * token to the app's server through FacebookLogin, which returns the server user id and
	 * cookie.
	 */
	private void registeruserViaFacebook(String id, String name, String email, String access_token) {
		MyService.displayMessageToast(
				this.getApplicationContext(),
				this.getResources().getString(
						R.string.label_facebook_login_success));
		DalnoRiaSetting.setLoginUserName(this.getApplicationContext(), name.trim());
		String fb_url = null;

		// Public Graph picture endpoint for the user id, saved as the profile picture so no extra
		// request is needed here.
		profile_pic = "https://graph.facebook.com/" + id + "/picture";
		DalnoRiaSetting.setUserProfilePic(
				this.getApplicationContext(), profile_pic);
		try {
			// The token is URL-encoded because it is appended as a query parameter to the server's
			// Facebook login URL.
			fb_url = MyService.getFBLOGINURL() + "&access_token="
					+ URLEncoder.encode(access_token, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The request only starts when a network is available; otherwise an alert is shown and the
		// user is not marked as logged in.
		if (NetworkStatus.isNetworkAvailable(this)) {
			new FacebookLogin(this).execute(fb_url);
		} else {
			MyService.showAlertMessage(this,
					getResources().getString(R.string.label_no_network));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dispatches taps on the form views by view id; the skip and sign-up cases both depend on
	 * LoginActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_forgotpassword:
			startActivity(new Intent(Login.this, ForgotPassword.class));
			break;

		case R.id.btn_login:
			loginClick();
			break;
		case R.id.btn_skip: {
			// Opened straight from the app (id 0), skipping goes to HomeActivity; from any other
			// caller it only finishes, which returns to the screen that opened login.
			if (LoginActivity == 0) {
				startActivity(new Intent(Login.this, HomeActivity.class));
				finish();
			} else {
				finish();
			}
			break;
		}
		case R.id.btn_signup:
			Intent IntentLogin = new Intent(getApplicationContext(),
					Registration.class);
			// Passes the caller id on so Registration gets the same value this screen was opened
			// with; this activity finishes, so the user does not come back to it with the back
			// button.
			IntentLogin.putExtra("LoginIntent", LoginActivity);
			startActivity(IntentLogin);
			finish();
			break;
		default:
			break;

		}
	}

	/**
	 * Hides the keyboard, checks that both fields hold text once spaces are trimmed, and starts
	 * LoginUser only when a network is available; with no network the tap does nothing.
	 */
	private void loginClick() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed_user_id.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		if (ed_user_id.getText().toString().trim().equals("")
				|| ed_password.getText().toString().trim().equals("")) {
			Toast.makeText(this.getApplicationContext(),
					this.getResources().getString(R.string.label_enter_both_user_pass),500).show();
		} else {
			if (NetworkStatus.isNetworkAvailable(this)) {
				new LoginUser(this).execute();
			}
		}
	}

	/**
	 * Forwarding to callbackManager is what delivers the Facebook login result to the callback
	 * registered in onCreate.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	// Method to hit Server
	// Getting String as output from the Background thread
	class LoginUser extends AsyncTask<String, String, String> {
		private Context context;

		public LoginUser(Activity act) {
			context = act;
		}

		@Override
		protected void onPreExecute() {
			MyService.showProgressWithMessage(context, getResources().getString(R.string.label_please_wait));
		}

		@Override
		protected String doInBackground(String... params) {
			// Built from the base URL with term_id=login and the encoded username; the encoded
			// password is kept as a separate "password=" string and given to JSONParser as a
			// second argument.
			String uname_password = null;
			String password = null;
			try {
				uname_password = MyService.getBaseURL() + "term_id=" + "login"
						+ "&" + "uname="
						+ URLEncoder.encode(ed_user_id.getText().toString().trim(), "UTF-8");
				password = "password=" + URLEncoder.encode(ed_password.getText().toString().trim(), "UTF-8");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try {

				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getJSONFromUrl(uname_password, password);

				// A null JSON object is turned into the "Network Error" result, which
				// onPostExecute shows as the network problem message.
				if (json == null) {
					output = "Network Error";
				} else {
					status = json.getString("status");
					// On status "ok" the cookie, the user's integer id (kept as a string) and the
					// profile picture are read; any other status returns the server's "error"
					// text, which onPostExecute shows as a toast.
					if (status.equals("ok")) {
						cookie = json.getString("cookie");

						JSONObject c = json.getJSONObject("user");
						user_ID = String.valueOf(c.getInt("id"));

						profile_pic = c.getString("profile_pic");

						output = "success";
					} else {
						output = json.getString("error");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed or incomplete JSON yields the localized login-failed text instead of a
				// server message.
				output = getResources().getString(R.string.label_login_failed);
			}
			return output;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Saves the trimmed username, login flag, user id, profile picture and cookie before
			// routing, so the next screen already sees the user as logged in.
			if (result.contains("success")) {
				DalnoRiaSetting.setLoginUserName(getApplicationContext(),
						ed_user_id.getText().toString().trim());
				DalnoRiaSetting.setUserLoginStatus(getApplicationContext(),
						true);
				DalnoRiaSetting.setUserID(getApplicationContext(), user_ID);
				DalnoRiaSetting.setUserProfilePic(
						getApplicationContext(), profile_pic);
				DalnoRiaSetting.setUserProfileCookie(getApplicationContext(),
						cookie);

				// Caller 0 goes to HomeActivity; the three flags together clear the current task,
				// so back does not return to this login screen.
				if (LoginActivity == 0) {
					Intent DetailRecipe = new Intent(Login.this,
							HomeActivity.class);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				}

				else if (LoginActivity == 1) {
					// For the recipe callers the selected recipe is read back from the Application
					// object and passed to DetailRecipeActivity with "Calling Class" and the
					// caller id, so the recipe screen reopens with the same recipe.
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				} else if (LoginActivity == 2) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				}
				else if (LoginActivity == 3) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				}
				else if (LoginActivity == 4) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				}

				// Search list Activity
				else if (LoginActivity == 5) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"SEARCH_LIST");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				} else if (LoginActivity == 9) {
					Intent DetailRecipe = new Intent(Login.this,
							HomeActivity.class);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					DetailRecipe.putExtra("LoginIntent", LoginActivity);
					startActivity(DetailRecipe);
					finish();
				} else if (LoginActivity == 11) {
					Intent DetailRecipe = new Intent(Login.this,
							SearchActivity.class);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					DetailRecipe.putExtra("LoginIntent", LoginActivity);
					startActivity(DetailRecipe);
					finish();
				}

				else if (LoginActivity == 12) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				}

				// Shown for every successful login, including caller ids that start no screen.
				MyService.displayMessageToast(
						getApplicationContext(),
						getResources().getString(
								R.string.label_login_success));

			} else if (result == "Network Error") {
				Toast.makeText(Login.this.getApplicationContext(), getResources()
						.getString(R.string.label_network_problem),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), result, 500).show();
			}
			// Runs on every result, so the progress dialog opened in onPreExecute is always
			// closed.
			MyService.dismissProgressDialog();
		}

	}

	// Method to hit Server
	// Getting String as output from the Background thread
	class FacebookLogin extends AsyncTask<String, String, String> {

		private Context context;

		public FacebookLogin(Activity act) {
			context = act;
		}

		@Override
		protected void onPreExecute() {
			MyService.showProgressWithMessage(context, getResources().getString(R.string.label_please_wait));
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				JSONParser jParser = new JSONParser();
				// params[0] is fb_url from registeruserViaFacebook.
				JSONObject json = jParser.getJSONFromUrl(params[0]);

				if (json == null) {
					output = "Network Error";
				} else {
					status = json.getString("status");
					msg = json.getString("msg");

					// A new account needs status "ok" with msg "user registered."; a reply whose
					// msg is "user logged in." counts as success whatever its status. Both replies
					// carry wp_user_id and cookie.
					if ((status.equals("ok") && msg.equals("user registered."))
							|| msg.equals("user logged in.")) {
						user_ID = String.valueOf(json.getInt("wp_user_id"));

						cookie = json.getString("cookie");

						output = "success";
					} else {
						// Any other reply, or a JSONException, becomes "failed", which shows the
						// generic login-failed text rather than a server message.
						output = "failed";
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				output = "failed";
			}
			return output;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.contains("success")) {
				// Only the login flag, user id and cookie are saved here; the name and picture
				// were stored earlier in registeruserViaFacebook.
				DalnoRiaSetting.setUserLoginStatus(
						getApplicationContext(), true);
				DalnoRiaSetting.setUserID(getApplicationContext(), user_ID);
				DalnoRiaSetting.setUserProfileCookie(
						getApplicationContext(), cookie);
				// Logs out of the Facebook SDK once the server session is stored; the app then
				// relies on its own saved login state.
				mLoginManager.logOut();
				// The routing below matches LoginUser.onPostExecute caller by caller, so both
				// login paths land on the same screen.
				if (LoginActivity == 0) {
					Intent DetailRecipe = new Intent(Login.this,
							HomeActivity.class);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				}

				else if (LoginActivity == 1) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				} else if (LoginActivity == 2) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				}
				else if (LoginActivity == 3) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				}
				else if (LoginActivity == 4) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				}

				// Search list Activity
				else if (LoginActivity == 5) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"SEARCH_LIST");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				} else if (LoginActivity == 9) {
					Intent DetailRecipe = new Intent(Login.this,
							HomeActivity.class);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					DetailRecipe.putExtra("LoginIntent", LoginActivity);
					startActivity(DetailRecipe);
					finish();
				} else if (LoginActivity == 11) {
					Intent DetailRecipe = new Intent(Login.this,
							SearchActivity.class);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					DetailRecipe.putExtra("LoginIntent", LoginActivity);
					startActivity(DetailRecipe);
					finish();
				}

				else if (LoginActivity == 12) {
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();
					Intent DetailRecipe = new Intent(Login.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class",
							"Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();
				}

				// As in LoginUser, the success toast follows routing whatever the caller id.
				MyService
						.displayMessageToast(
								getApplicationContext(),
								getResources().getString(
										R.string.label_login_success));

			} else if (result == "Network Error") {
				Toast.makeText(Login.this.getApplicationContext(), getResources()
						.getString(R.string.label_network_problem),
						Toast.LENGTH_LONG).show();
			} else {
				// Both "failed" cases show the same localized message, since no server error text
				// is kept on this path.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.label_login_failed),500).show();
			}
			// Closes the dialog opened in onPreExecute whether login succeeded or not.
			MyService.dismissProgressDialog();
		}

	}
}
