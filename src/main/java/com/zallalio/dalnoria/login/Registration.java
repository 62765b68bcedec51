/*
 * Signup screen that registers a user either through a form or through a Facebook login, stores
 * the session data the server returns, and then moves on to the next screen. The Facebook path
 * runs from the LoginButton callback to a Graph request for id, name and email, then to
 * registeruserViaFacebook, which runs the FacebookLogin task against the server. The form path
 * runs from onClick to RegisterBtnClick, which validates the fields and then starts the
 * RegisterUser task. Both tasks share the output, status and user_ID fields: they are written in
 * doInBackground and read on the main thread in onPostExecute. Both tasks show MyService's
 * progress dialog before the request and dismiss it afterwards. The LoginIntent extra read in
 * onCreate decides where a skip or a successful Facebook login leads.
 */
package com.zallalio.dalnoria.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends Activity implements View.OnClickListener {

	/**
	 * Set in the login success callback and read later inside the Graph callback, which sends this
	 * token to the server.
	 */
	private AccessToken accessToken;

	/**
	 * Overwritten by the Graph reply, so the id sent to the server and used for the picture URL
	 * comes from that reply, not from the Profile.
	 */
	private String mFacebookID;

	private String mFacebookName;

	private String mFacebookEmail;

	/**
	 * Form inputs bound in setUpRegisterViews; RegisterBtnClick validates them and RegisterUser
	 * reads them to build its request.
	 */
	private EditText edUserId, edEmail, edPassword, edConfirmPassword,edCode;

	/**
	 * Result of the last task. It is "success", "failed" or "Network Error"; for registration it
	 * can also be the server's msg text, which is shown to the user.
	 */
	private String output;

	private String status;

	/**
	 * Filled from the server reply in doInBackground; FacebookLogin.onPostExecute saves both into
	 * DalnoRiaSetting after a successful login.
	 */
	private String user_ID, cookie;

	private Intent intentnew;

	/**
	 * Caller code taken from the LoginIntent extra, 0 when the extra is absent; it picks the
	 * destination after a skip or a successful Facebook login.
	 */
	private int LoginActivity;

	private LoginManager mLoginManager;

	/**
	 * Receives the results that onActivityResult forwards, which is how the LoginButton callback
	 * below gets called.
	 */
	private CallbackManager callbackManager;

	private TextView btnSkip;

	private ImageView termsAndConditions,usefulRecipe;

	/**
	 * Checkbox states that each tap flips. Terms must be true before registration is sent; the
	 * useful-recipe state becomes the check parameter, "1" or "0".
	 */
	private Boolean TermsAndConditionsStatus=false,UsefulRecipeStatus=false;

	private String msg;

	/**
	 * Public Graph picture URL built from the Facebook id and saved as the user's profile picture.
	 */
	private String profile_pic;

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The SDK is initialised before setContentView because the layout inflates a Facebook
		// LoginButton.
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.registration_page_new);
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);

		intentnew = getIntent();
		// Read once here and kept for the lifetime of the screen; onClick and FacebookLogin both
		// branch on it.
		LoginActivity = intentnew.getIntExtra("LoginIntent", 0);

		mLoginManager = LoginManager.getInstance();
		callbackManager = CallbackManager.Factory.create();

		ImageView ivBack = (ImageView) findViewById(R.id.btn_back);
		ivBack.setOnClickListener(this);

		LoginButton loginButton = (LoginButton) findViewById(R.id.btn_login_facebook);
		// Asks for the email permission so the Graph request below can return the email field.
		loginButton.setReadPermissions("email");

		loginButton.registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {

						accessToken = loginResult.getAccessToken();
						Profile profile = Profile.getCurrentProfile();

						// Without a current Profile there is nothing to go on, so the Facebook
						// session is logged out and the user is asked to try again.
						if (profile != null) {

							mFacebookName = profile.getFirstName()+" "+profile.getLastName();
							mFacebookID = profile.getId();


							GraphRequest request = GraphRequest.newMeRequest(
									loginResult.getAccessToken(),
									new GraphRequest.GraphJSONObjectCallback() {
										@Override
										public void onCompleted(
												JSONObject object,
												GraphResponse response) {
											// If the reply lacks an email, for example because the
											// permission was declined, getString throws, and the
											// exception is only printed. Registration is then
											// never started.
											try {

												mFacebookID = object.getString("id");
												mFacebookName = object
														.getString("name");
												mFacebookEmail = object
														.getString("email");

												registeruserViaFacebook(mFacebookID, mFacebookName,mFacebookEmail, accessToken.getToken());

											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
									);

							Bundle parameters = new Bundle();
							// Limits the Graph reply to the three fields read in the callback
							// above.
							parameters.putString("fields", "id,name,email");
							request.setParameters(parameters);
							request.executeAsync();

						} else {
							// Logging out clears the Facebook session, so the next tap on the
							// button starts a fresh login.
							LoginManager.getInstance().logOut();
							MyService
							.showAlertMessage(
									Registration.this,
									getResources()
									.getString(
											R.string.Please_try_again));
						}
					}

					@Override
					public void onCancel() {
						// A cancelled login is handled like a failure: the session is logged out
						// and the failure message is shown.
						LoginManager.getInstance().logOut();
						MyService.showAlertMessage(Registration.this,
								getResources().getString(
										R.string.txt_msg_facebook_fail));
					}

					@Override
					public void onError(FacebookException exception) {
						MyService.showAlertMessage(Registration.this,
								getResources().getString(
										R.string.txt_msg_facebook_fail));
					}
				});

		// Runs after the Facebook button is set up, and binds the form fields and click handlers
		// used by onClick and RegisterBtnClick.
		setUpRegisterViews();

	}

	/**
	 * Shows a success toast, saves the display name and picture URL locally, and then asks the
	 * server to log in with the Facebook access token. The server reply is handled by
	 * FacebookLogin.
	 */
	private void registeruserViaFacebook(String mFacebookID,String mFacebookName,String mFacebookEmail,String accesTokken) {

		MyService.displayMessageToast(getApplicationContext(),getResources().getString(R.string.label_facebook_login_success));

		// The trimmed Graph name is saved before the server confirms anything, so it is already
		// set even if the server login fails.
		DalnoRiaSetting.setLoginUserName(getApplicationContext(),mFacebookName.trim());
		
		profile_pic = "https://graph.facebook.com/" + mFacebookID + "/picture";

		DalnoRiaSetting.setUserProfilePic(getApplicationContext(),profile_pic);

		String mRegisterfacebookURL = null;

		try {
			// The token is URL-encoded as a query value. UTF-8 is a charset Java must support, so
			// the catch is not expected to run.
			mRegisterfacebookURL=MyService.getFBLOGINURL()+"&access_token="+URLEncoder.encode(accesTokken,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The task is started only when a network is available; otherwise the user gets the
		// no-network alert and nothing is sent.
		if(NetworkStatus.isNetworkAvailable(Registration.this))
			new FacebookLogin(this).execute(mRegisterfacebookURL);
		else
			MyService.showAlertMessage(this, getResources().getString(R.string.label_no_network));
	}

	/**
	 * Binds the form views, routes their clicks to onClick, and applies the regular or bold
	 * typeface from MyService to the labels and inputs.
	 */
	private void setUpRegisterViews() {

		edUserId = (EditText) findViewById(R.id.et_username);
		edEmail = (EditText) findViewById(R.id.et_emailId);
		edPassword = (EditText) findViewById(R.id.et_password);
		edConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
		btnSkip = (TextView) findViewById(R.id.btn_skip);

		termsAndConditions = (ImageView) findViewById(R.id.termsAndConditions);
		usefulRecipe = (ImageView) findViewById(R.id.usefulRecipe);

		RelativeLayout rlRegister = (RelativeLayout) findViewById(R.id.btn_register);
		rlRegister.setOnClickListener(this);

		edUserId.setOnClickListener(this);
		edUserId.setOnClickListener(this);
		btnSkip.setOnClickListener(this);
		termsAndConditions.setOnClickListener(this);
		usefulRecipe.setOnClickListener(this);

		((EditText) findViewById(R.id.et_username)).setTypeface(MyService
				.getTyfaceRegularFont(this));
		((EditText) findViewById(R.id.et_emailId)).setTypeface(MyService
				.getTyfaceRegularFont(this));
		((TextView) findViewById(R.id.btn_skip)).setTypeface(MyService
				.getTyfaceBoldFont(this));
		((LoginButton) findViewById(R.id.btn_login_facebook))
		.setTypeface(MyService.getTyfaceBoldFont(this));
		((TextView) findViewById(R.id.tv_login)).setTypeface(MyService
				.getTyfaceBoldFont(this));
		((TextView) findViewById(R.id.tv_or)).setTypeface(MyService
				.getTyfaceBoldFont(this));
		((TextView) findViewById(R.id.tv_wallpost_msg))
		.setTypeface(MyService.getTyfaceRegularFont(this));
		((TextView) findViewById(R.id.tv_tomail)).setTypeface(MyService
				.getTyfaceBoldFont(this));
		((TextView) findViewById(R.id.txt_termsAndConditions)).setTypeface(MyService
				.getTyfaceBoldFont(this));
		((TextView) findViewById(R.id.txt_usefulRecipe)).setTypeface(MyService
				.getTyfaceBoldFont(this));
	
	}


	/**
	 * Single click handler for this screen, dispatched on the view id.
	 */
	public void onClick(View view){
		Intent IntentLogin;
		switch(view.getId()){
		case R.id.btn_back:
			// Going back always opens Login with caller code 0, not the original caller, and
			// closes this screen.
			IntentLogin = new Intent(this, Login.class);
			IntentLogin.putExtra("LoginIntent", 0);
			startActivity(IntentLogin);
			finish();
			break;
		case R.id.btn_skip:
			// With code 0 there is no earlier screen to return to, so Home is opened; any other
			// code just finishes and goes back to the caller.
			if (LoginActivity == 0) {
				startActivity(new Intent(this, HomeActivity.class));
				finish();
			} else {
				finish();
			}
			break;
		case R.id.termsAndConditions:

			// The boolean and the checkbox image are always flipped together, so the image shows
			// the state that RegisterBtnClick checks.
			if(TermsAndConditionsStatus)
			{
				TermsAndConditionsStatus=false;
				termsAndConditions.setImageResource(R.drawable.checkbox_bg_unchecked);
			}
			else
			{
				TermsAndConditionsStatus=true;
				termsAndConditions.setImageResource(R.drawable.checkbox_bg_checked);
			}

			break;
		case R.id.usefulRecipe:

			if(UsefulRecipeStatus)
			{
				UsefulRecipeStatus=false;
				usefulRecipe.setImageResource(R.drawable.checkbox_bg_unchecked);
			}
			else
			{
				UsefulRecipeStatus=true;
				usefulRecipe.setImageResource(R.drawable.checkbox_bg_checked);
			}

			break;
		case R.id.btn_register:
			RegisterBtnClick();
			break;
		}
	}

	/**
	 * Hides the keyboard, then runs the checks in a fixed order and shows a toast only for the
	 * first one that fails. Registration starts only when every check passes.
	 */
	private void RegisterBtnClick() {

		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(edUserId.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

		Pattern pattern= Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = pattern.matcher(edEmail.getText().toString().trim());
		boolean matchFound = matcher.matches();

		// An empty username or email is caught here, so the pattern check further down only ever
		// sees a non-empty email.
		if (edUserId.getText().toString().trim().equals("")|| edEmail.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.label_enter_both_user_pass),500).show();
		}
		else if (edPassword.getText().toString().trim().equals("")
				|| edPassword.getText().toString().trim().length()==0) {
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.label_enter_password), Toast.LENGTH_SHORT).show();
		}
		else if (edConfirmPassword.getText().toString().trim().equals("")
				|| edConfirmPassword.getText().toString().trim().length()== 0) {
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.label_confirm_password), Toast.LENGTH_SHORT).show();
		}
		else if (!edConfirmPassword.getText().toString().trim().equals(edPassword.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.label_password_mismatch),Toast.LENGTH_SHORT).show();
		}
		else if(!TermsAndConditionsStatus)
		{
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.label_agree_terms_cond), Toast.LENGTH_SHORT).show();
		}
		else if(!matchFound)
		{
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.label_enter_valid_email), Toast.LENGTH_SHORT).show();
		}
		else {

			// When no network is available, nothing is sent and no message is shown.
			if(NetworkStatus.isNetworkAvailable(Registration.this))
				new RegisterUser(this).execute();
		}
	}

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


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so the Facebook SDK can finish the login and call the callback
		// registered in onCreate.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the Facebook login URL, given as the first execute argument, to the server and turns
	 * the JSON reply into a result code. It then stores the session and opens the screen chosen by
	 * LoginActivity.
	 */
	class FacebookLogin extends AsyncTask<String, String, String> {

		private Context context;

		public FacebookLogin(Activity a) {
			context = a;

		}

		@Override
		protected void onPreExecute() {
			MyService.showProgressWithMessage(context,
					getResources().getString(R.string.label_please_wait));

		}

		@Override
		protected String doInBackground(String... arg0) {

			try {

				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getJSONFromUrl(arg0[0]);
				// A null reply from JSONParser is treated as a network failure.
				if (json == null) {
					output = "Network Error";
				} else {
					status = json.getString("status");
					msg = json.getString("msg");

					// Success needs either status "ok" with msg "user registered.", or msg "user
					// logged in." whatever the status. For example, status "error" with "user
					// logged in." still succeeds, and status "ok" with any other msg fails.
					if ((status.equals("ok") && msg.equals("user registered.")) || (msg.equals("user logged in."))) {
						// The id and cookie are only read on success; a missing key throws and
						// turns the result into "failed".
						user_ID = String.valueOf(json.getInt("wp_user_id"));
						cookie  = json.getString("cookie");
						output = "success";
					} else {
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
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);

			if (result.contains("success")) {

				// Saves the login status, server user id and cookie. The Facebook session is then
				// logged out, because the server session is what this code keeps.
				DalnoRiaSetting.setUserLoginStatus(getApplicationContext(),true);
				DalnoRiaSetting.setUserID(getApplicationContext(),user_ID);
				DalnoRiaSetting.setUserProfileCookie(getApplicationContext(),cookie);
				mLoginManager.logOut();

				// Each branch clears the task stack with CLEAR_TASK and NEW_TASK, so the new
				// screen becomes the root. Codes 1 to 5 and 12 open the recipe detail screen; 0
				// and 9 open Home; 11 opens Search. Any other code takes none of these branches.
				if (LoginActivity == 0) {

					Intent DetailRecipe = new Intent(Registration.this,
							HomeActivity.class);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();

				} else if (LoginActivity == 1) {

					// The current recipe list is taken from the application object and passed on,
					// so the detail screen reopens the recipe the user came from.
					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();

					Intent DetailRecipe = new Intent(Registration.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class", "Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();

				} else if (LoginActivity == 2) {

					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();

					Intent DetailRecipe = new Intent(Registration.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class", "Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();

				} else if (LoginActivity == 3) {

					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();

					Intent DetailRecipe = new Intent(Registration.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class", "Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();

				} else if (LoginActivity == 4) {

					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();

					Intent DetailRecipe = new Intent(Registration.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class", "Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();

				}  else if (LoginActivity == 5) {

					RecipeDetailApplication app = (RecipeDetailApplication) getApplicationContext();
					RecipeArrayList RecipeArrayListobj = app.getRecipeArrayList();

					Intent DetailRecipe = new Intent(Registration.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					// Code 5 is the only detail branch that reports "SEARCH_LIST" as the calling
					// class instead of "Login".
					DetailRecipe.putExtra("Calling Class", "SEARCH_LIST");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();

				}  else if (LoginActivity == 9) {

					Intent DetailRecipe = new Intent(Registration.this, HomeActivity.class);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					// The caller code is passed on to Home so that Home can tell it came through
					// login.
					DetailRecipe.putExtra("LoginIntent",LoginActivity);

					startActivity(DetailRecipe);
					finish();

				}
				else if (LoginActivity == 11) {

					Intent DetailRecipe = new Intent(Registration.this, SearchActivity.class);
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

					Intent DetailRecipe = new Intent(Registration.this,
							DetailRecipeActivity.class);
					DetailRecipe.putExtra(
							"RecipeArrayListobj",
							RecipeArrayListobj);
					DetailRecipe.putExtra("Calling Class", "Login");
					DetailRecipe.putExtra("CallingClassid", LoginActivity);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DetailRecipe
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(DetailRecipe);
					finish();

				}

				Intent i = new Intent(Registration.this, HomeActivity.class);
				startActivity(i);
				finish();
				MyService.displayMessageToast(getApplicationContext(), getResources().getString(R.string.label_login_success));

			} else if (result == "Network Error") {
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.label_network_problem),Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.label_login_failed),500).show();
			}
			MyService.dismissProgressDialog();
		}
	}


	/**
	 * Sends the form data to the server's register URL and returns the server message or a failure
	 * code. onPostExecute then shows that message as a dialog or a toast.
	 */
	class RegisterUser extends AsyncTask<String, String, String> {

		private Context context;

		public RegisterUser(Activity a) {
			context = a;

		}

		@Override
		protected void onPreExecute() {
			MyService.showProgressWithMessage(context,
					getResources().getString(R.string.label_please_wait));

		}

		@Override
		protected String doInBackground(String... arg0) {

			String URL = null;
			String passwords = null;

			try {

				String recipeStatus;

				if(UsefulRecipeStatus)
				{
					recipeStatus="1";
				}
				else
				{
					recipeStatus="0";
				}

				// Email, username, newsletter flag and the device locale's country name are
				// URL-encoded into the query string. The two passwords are built separately below.
				URL=MyService.getREGISTERURL()+"&email="+URLEncoder.encode(edEmail.getText().toString().trim(),"UTF-8")+"&uname="+URLEncoder.encode(edUserId.getText().toString().trim(),"UTF-8")+"&check="+URLEncoder.encode(recipeStatus,"UTF-8")+"&country="+URLEncoder.encode(getResources().getConfiguration().locale.getDisplayCountry(),"UTF-8")+"&cVal=";
				// The passwords are passed to JSONParser as their own argument instead of being
				// added to the URL.
				passwords = "pass="+URLEncoder.encode(edPassword.getText().toString().trim(),"UTF-8")+"&Cpass="+URLEncoder.encode(edConfirmPassword.getText().toString().trim(),"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			try {

				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getJSONFromUrl(URL, passwords);
				if (json == null) {
					output = "Network Error";
				} else {
					status = json.getString("status");

					if (status.equals("ok")) {
						user_ID = String.valueOf(json.getInt("user_id"));
						output = json.getString("msg");
					} else if (status.equals("error")) {
						// On an error reply the user id is optional; optInt gives 0 when it is
						// missing. The server's msg becomes the text shown to the user.
						user_ID = String.valueOf(json.optInt("user_id"));
						output = json.getString("msg");
					}
					else {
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
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);

			// Only a reply whose text contains this fixed phrase gets a dialog whose OK button
			// opens Login. Every other result, including "failed" and "Network Error", is shown as
			// a plain toast.
			if(result.contains("فضلاً قومي بتفعيله")){
				new AlertDialog.Builder(context)
				.setMessage(result)
				.setPositiveButton(
						context.getResources().getString(R.string.txt_msg_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id){
								final Intent IntentLogin = new Intent(Registration.this, Login.class);
								IntentLogin.putExtra("LoginIntent", 0);
								startActivity(IntentLogin);
								finish();
							}
						})
						.setIcon(android.R.drawable.ic_dialog_alert).show();
			}else{
				MyService.displayMessageToast(getApplicationContext(), output);
			}
			// Runs on both paths, so the progress dialog from onPreExecute is always closed.
			MyService.dismissProgressDialog();
		}
	}

	/**
	 * Shows the given message in a dialog. Its OK button opens Login with caller code 0 and closes
	 * this screen, the same as the registration dialog above.
	 */
	public void showAlertMessageforregistration(final Context context,String strMessage) {

		new AlertDialog.Builder(context)
		.setMessage(strMessage)
		.setPositiveButton(
				context.getResources().getString(R.string.txt_msg_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						final Intent IntentLogin = new Intent(context, Login.class);
						IntentLogin.putExtra("LoginIntent", 0);
						context.startActivity(IntentLogin);
						finish();
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert).show();

	}
}
