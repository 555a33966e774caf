/*
 * Logs a user in with the SOAP service, by user name and password or through a JREngage social
 * sign-in. Both paths run loginAsyncTask, which sends the named method with its properties. A
 * reply with a UserID fills GlobalData through findUserRoleData and then checkSubscriptions, and
 * the welcome dialog or HomeActivity opens. A social user the service doesn't know is sent to
 * RegisterJobActivity with the profile's names, e-mail and social identity.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.janrain.android.engage.JREngage;
import com.janrain.android.engage.JREngageDelegate;
import com.janrain.android.engage.JREngageError;
import com.janrain.android.engage.net.async.HttpResponseHeaders;
import com.janrain.android.engage.types.JRActivityObject;
import com.janrain.android.engage.types.JRDictionary;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Log-in with user name (the e-mail) and password, or with a social sign-in. On success GlobalData holds the
 * user and the subscription, as after a registration, and the welcome message or the home menu opens.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * The SOAP namespace, also the prefix of every SOAP action.
	 */
	private static String NAMESPACE = "http://tempuri.org/";
	private static String URL = "http://sb1.careerportal.example/desktopmodules/ijobsservice.asmx?op";
	private static String SUBSCRIPTIONS_URL = "http://search.careerportal.example/UserRolesAndSubscriptions/UserRolesAndSubscriptions.asmx?op";
	private static String FORGOT_PASSWORD_URL = "http://sb1.careerportal.example/desktopmodules/forgotpassword";
	String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
	/**
	 * Passed to JREngage.initInstance as the token URL.
	 */
	String ENGAGE_TOKEN_URL = null;

	EditText userNameId, passwordId;
	CheckBox remberId;
	ProgressBar progressBarLogin;
	GlobalData mGlobalData;
	SharedPreferences pref;
	JREngage mEngage;
	JRDictionary socialProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mGlobalData = (GlobalData) getApplication();

		userNameId = (EditText) findViewById(R.id.userNameId);
		passwordId = (EditText) findViewById(R.id.passwordId);
		remberId = (CheckBox) findViewById(R.id.remberId);
		progressBarLogin = (ProgressBar) findViewById(R.id.ProgressBar_Login);
		((Button) findViewById(R.id.loginBtnId)).setOnClickListener(this);
		((Button) findViewById(R.id.registerBtnId)).setOnClickListener(this);
		((Button) findViewById(R.id.socialBtnId)).setOnClickListener(this);
		((TextView) findViewById(R.id.txtforgotPassword)).setOnClickListener(this);

		// remember me: the last user name and password, kept on the device
		pref = getSharedPreferences("LoginData", MODE_PRIVATE);
		// Filled only when the last log-in was made with remember checked.
		if (pref.getBoolean("remember", false)) {
			remberId.setChecked(true);
			userNameId.setText(pref.getString("userName", ""));
			passwordId.setText(pref.getString("password", ""));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtnId:
			String userName = userNameId.getText().toString().trim();
			String password = passwordId.getText().toString().trim();
			// Both fields are trimmed first, so input of only spaces counts as empty.
			if (userName.length() == 0 || password.length() == 0) {
				Toast.makeText(this, getString(R.string.enterusernamepassword), Toast.LENGTH_SHORT).show();
				break;
			}
			// Saved before the call, whether or not the log-in succeeds; with remember off, both
			// stored values become "".
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("remember", remberId.isChecked());
			editor.putString("userName", remberId.isChecked() ? userName : "");
			editor.putString("password", remberId.isChecked() ? password : "");
			editor.commit();
			// The pairs become the SOAP properties userName and password of method userLogin.
			new loginAsyncTask().execute("userLogin", "userName", userName, "password", password);
			break;
		case R.id.registerBtnId:
			startActivity(new Intent(this, RegisterJobActivity.class));
			finish();
			break;
		case R.id.socialBtnId:
			// The delegate receives the sign-in outcome; only success and failure do anything.
			mEngage = JREngage.initInstance(this, ENGAGE_APP_ID, ENGAGE_TOKEN_URL, mEngageDelegate);
			mEngage.showAuthenticationDialog(this);
			break;
		case R.id.txtforgotPassword:
			Dialog forgetPassword = new Dialog(this);
			forgetPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The forgot-password page opens in a WebView inside a dialog without a title.
			forgetPassword.setContentView(R.layout.forgetpassword);
			((WebView) forgetPassword.findViewById(R.id.webViewForgetPassword)).loadUrl(FORGOT_PASSWORD_URL);
			forgetPassword.show();
			break;
		}
	}

	JREngageDelegate mEngageDelegate = new JREngageDelegate() {

		public void jrAuthenticationDidSucceedForUser(JRDictionary auth_info, String provider) {
			JRDictionary profile = auth_info.getAsDictionary("profile");
			socialProfile = profile;
			// request[2] is the profile's identifier and request[4] its provider name, both used
			// again if registration is needed.
			new loginAsyncTask().execute("userSocialLogin", "authToken", profile.getAsString("identifier"),
					"socialType", profile.getAsString("providerName"));
		}

		public void jrAuthenticationDidNotComplete() {
		}

		public void jrAuthenticationDidFailWithError(JREngageError error, String provider) {
			// A sign-in the user doesn't complete does nothing.
			Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		}

		public void jrAuthenticationDidReachTokenUrl(String tokenUrl, HttpResponseHeaders response,
				String tokenUrlPayload, String provider) {
		}

		public void jrAuthenticationCallToTokenUrlDidFail(String tokenUrl, JREngageError error, String provider) {
		}

		public void jrEngageDialogDidFailToShowWithError(JREngageError error) {
		}

		public void jrSocialDidNotCompletePublishing() {
		}

		public void jrSocialDidCompletePublishing() {
		}

		public void jrSocialDidPublishJRActivity(JRActivityObject activity, String provider) {
		}

		public void jrSocialPublishJRActivityDidFail(JRActivityObject activity, JREngageError error,
				String provider) {
		}
	};

	/** The signed-in profile's entry, "" where it is absent. */
	private static String value(JRDictionary dictionary, String key) {
		// A null dictionary, as when the profile has no "name", also gives "".
		String value = dictionary == null ? null : dictionary.getAsString(key);
		return value == null ? "" : value;
	}

	/** Fills the subscription maps as RegisterJobActivity.checkSubscriptions does. */
	private void checkSubscriptions() {
		// Set false first, so any failure below leaves the user without a subscription.
		mGlobalData.isSubscription = false;
		try {
			SoapObject request = new SoapObject(NAMESPACE, "Subscriptions");
			request.addProperty("DNNusername", mGlobalData.dnsUser);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(SUBSCRIPTIONS_URL, 60000).call(NAMESPACE + "Subscriptions", envelope);
			JSONObject subscription = new JSONObject(((SoapObject) envelope.bodyIn).getProperty(0).toString())
					.getJSONObject("Subscriptions").getJSONObject("Subscription");
			// All four maps are keyed by the user name as a string.
			String user = "" + mGlobalData.dnsUser;
			mGlobalData.subscriptionType.put(user, subscription.optString("Name"));
			mGlobalData.paymentType.put(user, subscription.optString("USD"));
			mGlobalData.expirationDate.put(user, subscription.optString("DaysToExpiration"));
			mGlobalData.subscriptionPeriod.put(user, subscription.optString("Period"));
			String exp = subscription.optString("DaysToExpiration");
			// Example: "12" gives true, while "0" or "Expired" gives false; text that isn't a
			// number throws after the maps are filled, and the flag stays false.
			mGlobalData.isSubscription = !exp.equals("Expired") && Integer.parseInt(exp) > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** params: method, then its properties as name, value pairs. */
	class loginAsyncTask extends AsyncTask<String, Object, String> {

		/**
		 * The parameters, kept so onPostExecute can tell a social log-in apart and reuse its
		 * values.
		 */
		String[] request;
		/**
		 * Set only when the call or the parsing throws.
		 */
		Exception error;

		@Override
		protected void onPreExecute() {
			progressBarLogin.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			request = params;
			SoapObject soapRequest = new SoapObject(NAMESPACE, params[0]);
			// Example: ("userLogin", "userName", u, "password", p) adds userName=u and password=p;
			// params must have odd length.
			for (int i = 1; i < params.length; i += 2) {
				soapRequest.addProperty(params[i], params[i + 1]);
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapRequest);
			try {
				new HttpTransportSE(URL, 60000).call(NAMESPACE + params[0], envelope);
				String response = ((SoapObject) envelope.bodyIn).getProperty(0).toString();
				// Without a UserID the user is unknown; null with error still null sends
				// onPostExecute to its last two branches.
				if (!new JSONObject(response).has("UserID")) {
					return null;
				}
				// Runs on the background thread, before onPostExecute reads GlobalData.
				mGlobalData.findUserRoleData(response);
				// Uses the dnsUser that findUserRoleData filled in.
				checkSubscriptions();
				return response;
			} catch (Exception e) {
				e.printStackTrace();
				error = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(String response) {
			progressBarLogin.setVisibility(View.GONE);
			if (response != null) {
				// The welcome dialog opens only when all three welcome flags are set.
				if (mGlobalData.isWelcomeDialogShowPermanant && mGlobalData.isWelcomeDialogShowOnAppOpen
						&& mGlobalData.isToggle_ONOFF_Welcome) {
					startActivity(new Intent(LoginActivity.this, WelcomeDialog.class));
				} else {
					startActivity(new Intent(LoginActivity.this, HomeActivity.class));
				}
				// Finishing keeps the log-in screen out of the back stack.
				finish();
			} else if (error != null) {
				// A network or parse error is shown as the exception's text.
				Toast.makeText(LoginActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
			} else if (request[0].equals("userSocialLogin")) {
				// an unknown social user registers; the social identity goes along
				Intent register = new Intent(LoginActivity.this, RegisterJobActivity.class);
				// socialProfile is set by the success callback before this task starts.
				JRDictionary name = socialProfile.getAsDictionary("name");
				register.putExtra("fname", value(name, "givenName"));
				register.putExtra("lname", value(name, "familyName"));
				register.putExtra("dispname", value(socialProfile, "displayName"));
				register.putExtra("email", value(socialProfile, "email"));
				register.putExtra("authToken", request[2]);
				register.putExtra("socType", request[4]);
				startActivity(register);
				finish();
			} else {
				// A password log-in with no UserID in the reply means the user doesn't exist.
				Toast.makeText(LoginActivity.this, getString(R.string.userdoesnotexist), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
