/*
 * On Send, reads the email box. When it is non-empty and the network is up, starts SendEmail with
 * the address URL-encoded onto the reset URL. SendEmail shows progress and fetches the JSON answer
 * off the main thread. It takes msg when status is "ok" and error otherwise. onPostExecute hides
 * the progress and shows that text in an alert, or the network-problem text when there was no
 * answer.
 */
package com.zallalio.dalnoria.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.utils.JSONParser;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.NetworkStatus;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends the user's email address to the service so it mails a new password, and shows the
 * service's answer.
 */
public class ForgotPassword extends Activity implements View.OnClickListener {

	private EditText et_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgot_password);
		et_email = (EditText) findViewById(R.id.et_emailId);
		et_email.setTypeface(MyService.getTyfaceRegularFont(this));
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back and Send are the only views wired here, so any other click is Send.
		if (v.getId() == R.id.btn_back) {
			finish();
			return;
		}
		// Trimmed, so a box of spaces counts as empty.
		String email = et_email.getText().toString().trim();
		// Only emptiness is checked; the address format is left to the service.
		if (email.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.label_enter_valid_email),
					Toast.LENGTH_SHORT).show();
		} else if (NetworkStatus.isNetworkAvailable(this)) {
			try {
				// Encoding keeps special characters intact in the query: a plus sign becomes %2B
				// and @ becomes %40.
				new SendEmail().execute(MyService.getFORGETPSWDURL() + "&email="
						+ URLEncoder.encode(email, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform supports UTF-8, so this catch is not reached in practice.
				e.printStackTrace();
			}
		}
	}

	class SendEmail extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			MyService.showProgressWithMessage(ForgotPassword.this,
					getResources().getString(R.string.label_please_wait));
		}

		@Override
		protected String doInBackground(String... urls) {
			JSONObject json = new JSONParser().getJSONFromUrl(urls[0]);
			if (json == null) {
				return null;
			}
			// optString gives "" for a missing key, so an answer without status takes the error
			// branch.
			return json.optString("status").equals("ok") ? json.optString("msg")
					: json.optString("error");
		}

		@Override
		protected void onPostExecute(String answer) {
			MyService.dismissProgressDialog();
			MyService.showAlertMessage(ForgotPassword.this, answer != null ? answer
					: getResources().getString(R.string.label_network_problem));
		}
	}
}
