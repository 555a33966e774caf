/*
 * Builds the home screen: a three-column grid of dashboard buttons whose labels and icons depend
 * on the user role held in the shared application object. Taps go to the dashboard activity or to
 * dialogs, depending on subscription and profile state. On creation it checks the user's stored
 * days-left value and shows an expiry dialog when it is zero or less. If no profile is cached, a
 * background task queries the profiles service, then loads name and link details for the first
 * profile or offers a dialog to create a plain or social-login profile. Every network call is a
 * SOAP request over HTTP with a 60-second timeout, and the results land in maps on the shared
 * application object.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.janrain.android.engage.JREngage;
import com.janrain.android.engage.JREngageDelegate;
import com.janrain.android.engage.JREngageError;
import com.janrain.android.engage.net.async.HttpResponseHeaders;
import com.janrain.android.engage.types.JRActivityObject;
import com.janrain.android.engage.types.JRDictionary;
import com.melvazo.ijobs.dashboard.DashBoardActivity;
import com.melvazo.myadapters.ButtonViewAdpter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Serves as its own grid item listener. Its fields are shared by onCreate, the click handlers and
 * the inner background tasks, and the tasks write formattedName and profileUrl from their worker
 * thread.
 */
public class HomeActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Namespace for the SOAP requests built inside the anonymous tasks; several methods below
	 * declare a local of the same name that shadows it.
	 */
	private static String NAMESPACE = "http://tempuri.org/";

	WelcomeDialog mWelcomeDialog;
	SubscriptionExpireDialog mSubscriptionExpireDialog;
	Intent intent;
	GlobalData mGlobalData;
	GridView gridView;
	/**
	 * Passed unchanged, together with the token URL below, to JREngage.initInstance by both the
	 * social-profile button and socialShare.
	 */
	String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";

	String ENGAGE_TOKEN_URL = null;

	/**
	 * Set only when a social dialog is opened, which is why onDestroy checks it for null before
	 * unregistering the delegate.
	 */
	JREngage mEngage = null;
	/**
	 * Assigned at the end of onCreate, after the button listeners are attached; those listeners
	 * read this field when clicked, by which time it holds the delegate.
	 */
	JREngageDelegate mEngageDelegate = null;

	/**
	 * Parallel to items by index: the JobSeeker grid uses this array and the Recruiter grid uses
	 * logo1, which differs only in its second icon.
	 */
	private int logo[] = { R.drawable.home_btn11, R.drawable.profile_btn11,
			R.drawable.activity_btn11, R.drawable.account_btn11,
			R.drawable.metrics_btn11, R.drawable.search_btn11,
			R.drawable.message_btn11, R.drawable.agent_btn11,
			R.drawable.target_btn11 };
	private int logo1[] = { R.drawable.home_btn11, R.drawable.positions_btn11,
			R.drawable.activity_btn11, R.drawable.account_btn11,
			R.drawable.metrics_btn11, R.drawable.search_btn11,
			R.drawable.message_btn11, R.drawable.agent_btn11,
			R.drawable.target_btn11 };

	/**
	 * Empty until onCreate loads the string resources; onItemClick indexes them by grid position,
	 * so each array must have an entry for every grid position.
	 */
	private String items[] = new String[0];
	private String items1[] = new String[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object must be GlobalData, or this cast throws ClassCastException.
		mGlobalData = (GlobalData) getApplication();
		// Looks up the location only when no zipcode is cached yet.
		if (mGlobalData.currentZipcode.equals("")) {
			new UserCurrentLocation(this).findCurrentLocation();
		}
		// Values are keyed by the user name and hold either a day count or "Expired". Null and
		// "Expired" both become "0" and lead to the expiry dialog; "15" takes the else branch. Any
		// other non-numeric value makes parseInt throw NumberFormatException.
		String expDays = mGlobalData.expirationDate
				.get(mGlobalData.dnsUser + "");
		if (expDays == null) {
			expDays = "0";
		} else if (expDays.equals("Expired")) {
			expDays = "0";
		}
		if (Integer.parseInt(expDays) <= 0) {
			mSubscriptionExpireDialog = new SubscriptionExpireDialog(this);
			mSubscriptionExpireDialog.show();
		} else {
			// With days remaining and all three welcome flags on, this only clears the on-open
			// flag, so the condition fails on later passes; this branch shows no dialog itself.
			if (mGlobalData.isWelcomeDialogShowPermanant
					&& mGlobalData.isWelcomeDialogShowOnAppOpen
					&& mGlobalData.isToggle_ONOFF_Welcome) {
				mGlobalData.isWelcomeDialogShowOnAppOpen = false;
			}
		}
		setContentView(R.layout.activity_home);
		gridView = (GridView) findViewById(R.id.listGridMain);
		Button logoutBtn = (Button) findViewById(R.id.logOutBtnId);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layoutGrid);

		// These sizes are read before the first layout pass, so they log the unmeasured view.
		Log.e("", "gridView  w: " + gridView.getWidth());
		Log.e("", "gridView h: " + gridView.getHeight());

		items = getResources().getStringArray(R.array.items);
		items1 = getResources().getStringArray(R.array.items1);
		// Screen width minus a 40 px margin, split across the three columns set below. For
		// example, 720 px gives 680 / 3 = 226 px per button with integer division.
		int W1 = getWindow().getWindowManager().getDefaultDisplay().getWidth() - 40;
		int itemWidth = W1 / 3;

		// A role other than these two leaves the grid without an adapter, so it shows no buttons.
		if (mGlobalData.userRole.equals("JobSeeker")) {
			gridView.setAdapter(new ButtonViewAdpter(this, items, logo,
					itemWidth));
		} else if (mGlobalData.userRole.equals("Recruiter")) {
			gridView.setAdapter(new ButtonViewAdpter(this, items1, logo1,
					itemWidth));
		}
		gridView.setOnItemClickListener(this);
		gridView.setNumColumns(3);

		logoutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the shared user state before returning to login; finish() removes this
				// screen from the back stack.
				mGlobalData.resetGlobalData();
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(intent);
				finish();

			}
		});
		// Built here but shown only by getUserProfiles (progress code 3). It cannot be cancelled,
		// so it closes only when one of the tasks dismisses it.
		createNewProfileDialog = new Dialog(HomeActivity.this);
		createNewProfileDialog.setCancelable(false);
		createNewProfileDialog.setTitle(getString(R.string.ijobs));
		LinearLayout linearLayout = new LinearLayout(HomeActivity.this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		Button buttonCreateNewProfile = new Button(HomeActivity.this);
		Button buttonCreateNewProfileSocial = new Button(HomeActivity.this);
		buttonCreateNewProfile.setText(getString(R.string.createnewprofile));
		buttonCreateNewProfileSocial
				.setText(getString(R.string.createsocialprofile));
		linearLayout.addView(buttonCreateNewProfile);
		linearLayout.addView(buttonCreateNewProfileSocial);

		buttonCreateNewProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Runs the NewProfile call off the UI thread. onProgressUpdate runs on the UI
				// thread to close the dialog and show the outcome.
				new AsyncTask<Object, Object, Object>(

				) {

					@Override
					protected Object doInBackground(Object... params) {
						final String URL = "http://search.jobportal.example/createprofiles/createprofile.asmx?op";
						final String SOAP_ACTION = "http://tempuri.org/NewProfile";

						final SoapObject request = new SoapObject(NAMESPACE,
								"NewProfile");

						request.addProperty("sDNNUsername", mGlobalData.dnsUser);
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
								110);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);

						HttpTransportSE androidHttpTransport = new HttpTransportSE(
								URL, 60000);
						try {
							// Success means only that the call returned, because the response body
							// is never read. Any exception, including a timeout, publishes code 2.
							// If the profile cache is still empty, a new loader is started and
							// kept in mGetUserProfiles so onDestroy can cancel it.
							androidHttpTransport.call(SOAP_ACTION, envelope);
							publishProgress(1);
							if (mGlobalData.profile.size() <= 0) {
								mGetUserProfiles = new getUserProfiles();
								mGetUserProfiles.execute();
							}

						} catch (Exception e) {
							publishProgress(2);
						}
						return null;
					}

					// values[0] is the Integer passed to publishProgress, parsed back from its
					// string form. The dialog is dismissed for both outcomes.
					protected void onProgressUpdate(Object... values) {
						createNewProfileDialog.dismiss();
						switch (Integer.parseInt(values[0].toString())) {
						case 1:

							Toast.makeText(
									HomeActivity.this,
									getString(R.string.yourprofilecreated),
									Toast.LENGTH_SHORT).show();
							break;
						case 2:

							Toast.makeText(
									HomeActivity.this,
									getString(R.string.yourprofilenotcreated),
									Toast.LENGTH_SHORT).show();
							break;
						}
					};

				}.execute();

			}
		});
		buttonCreateNewProfileSocial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Initialises Engage with the delegate field on each click and registers it before
				// opening the provider sign-in dialog.
				mEngage = JREngage.initInstance(HomeActivity.this,
						ENGAGE_APP_ID, ENGAGE_TOKEN_URL, mEngageDelegate);
				mEngage.addDelegate(mEngageDelegate);
				mEngage.showAuthenticationDialog(HomeActivity.this);

			}
		});
		createNewProfileDialog.setContentView(linearLayout);

		// Does the first profile load only when nothing is cached, so coming back to this screen
		// with profiles already known skips the network call and its dialogs.
		if (mGlobalData.profile.size() <= 0) {
			mGetUserProfiles = new getUserProfiles();
			mGetUserProfiles.execute();
		}
		// Handles Engage callbacks. A successful sign-in links the social account to the current
		// user, and failures or incomplete publishing show an alert.
		mEngageDelegate = new JREngageDelegate() {

			// Holds the identifier from the sign-in profile so the background task can send it as
			// the authToken property.
			private String identifier;

			// Displays the error from the JREngage Widget if Engage failed to
			// show
			@Override
			public void jrEngageDialogDidFailToShowWithError(JREngageError error) {
				String errorString = "iJobs:\n" + "JREngage dialog failed to show.\n"
						+ "Error: "
						+ (error == null ? "unknown" : error.getMessage());
				Toast.makeText(HomeActivity.this, errorString, Toast.LENGTH_LONG)
						.show();
			}

			/**
			 * Called when a user has authenticated with one of the providers in
			 * the JREngage dialog; associates the social account with the
			 * current user.
			 */
			@Override
			public void jrAuthenticationDidSucceedForUser(
					JRDictionary auth_info, String provider) {

				Log.e("", "authentication succeeded for " + provider);

				// The profile dictionary is passed to execute, and the task reads the provider
				// name from it rather than from the callback's provider argument.
				final JRDictionary profile = (auth_info == null ? null : auth_info
						.getAsDictionary("profile"));
				identifier = profile.getAsString("identifier");
				new AsyncTask<Object, Object, Object>() {
					@Override
					protected Object doInBackground(Object... params) {

						// params[0] is the profile dictionary handed to execute(profile) below.
						JRDictionary profile = (JRDictionary) params[0];

						// This name picks which provider-specific profile call runs after the
						// association succeeds.
						String provider = profile.getAsString("providerName");
						Log.e("", "beforre call ");
						Log.e("", "identifier set: " + (identifier != null));
						final String Method_Name = "userAssociation";
						final String Soap_Action = "http://tempuri.org/" + Method_Name;
						final String url = "https://sb1.jobportal.example/DesktopModules/ijobsservice.asmx?op";

						final SoapObject request = new SoapObject(NAMESPACE,
								Method_Name);

						request.addProperty("DNNUserName", mGlobalData.dnsUser);
						request.addProperty("authToken", identifier);
						request.addProperty("socialType", provider);

						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
								110);
						envelope.dotNet = true;
						Log.e("", "beforre call ");
						envelope.setOutputSoapObject(request);
						Log.e("", "beforre call2 ");
						HttpTransportSE androidHttpTransport = new HttpTransportSE(
								url, 60000);
						try {
							androidHttpTransport.call(Soap_Action, envelope);
							Log.e("", "after call ");
							// The first response property is read as text. A non-empty value
							// counts as an accepted association, and the part before the first
							// space is taken as userid, which is only logged; for example, "123
							// ok" gives "123".
							final SoapObject result = (SoapObject) envelope.bodyIn;
							Log.e("", "result " + result.toString());
							String strResult = result.getProperty(0)
									.toString();
							Log.e("strResult :",
									new StringBuilder()
											.append(strResult).toString());
							if (strResult != null && !strResult.equals("")) {
								final String userid = strResult.split(" ")[0];
								Log.e("", new StringBuilder("userid ")
										.append(userid).toString());

								// At most one of the following provider blocks matches. Each one
								// calls its MobileProfile method with only the user name and
								// ignores the response. A provider name that matches none still
								// reaches the success code below.
								if (provider.equals("Facebook")) {

									final SoapObject request1 = new SoapObject(
											NAMESPACE, "MobileProfileFB");
									Log.e("", "identifier set: " + (identifier != null));

									request1.addProperty("DNNUsername",
											mGlobalData.dnsUser);

									SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
											110);
									envelope1.dotNet = true;

									envelope1.setOutputSoapObject(request1);

									String url1 = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";

									HttpTransportSE androidHttpTransport1 = new HttpTransportSE(
											url1, 60000);

									androidHttpTransport1.call(
											"http://tempuri.org/MobileProfileFB",
											envelope1);

									Log.e("", new StringBuilder("userid ")
											.append(userid).toString());

								}

								if (provider.equals("LinkedIn")) {

									final SoapObject request1 = new SoapObject(
											NAMESPACE, "MobileProfileLI");
									Log.e("", "identifier set: " + (identifier != null));

									request1.addProperty("DNNUsername",
											mGlobalData.dnsUser);

									SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
											110);
									envelope1.dotNet = true;

									envelope1.setOutputSoapObject(request1);

									String url1 = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";

									HttpTransportSE androidHttpTransport1 = new HttpTransportSE(
											url1, 60000);

									androidHttpTransport1.call(
											"http://tempuri.org/MobileProfileLI",
											envelope1);

								}

								if (provider.equals("Twitter")) {

									final SoapObject request1 = new SoapObject(
											NAMESPACE, "MobileProfileTW");
									Log.e("", "identifier set: " + (identifier != null));

									request1.addProperty("DNNUsername",
											mGlobalData.dnsUser);

									SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
											110);
									envelope1.dotNet = true;

									envelope1.setOutputSoapObject(request1);

									String url1 = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";

									HttpTransportSE androidHttpTransport1 = new HttpTransportSE(
											url1, 60000);

									androidHttpTransport1.call(
											"http://tempuri.org/MobileProfileTW",
											envelope1);

								}

								if (provider.equals("Google")) {

									final SoapObject request1 = new SoapObject(
											NAMESPACE, "MobileProfileGoogle");
									Log.e("", "identifier set: " + (identifier != null));

									request1.addProperty("DNNUsername",
											mGlobalData.dnsUser);

									SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
											110);
									envelope1.dotNet = true;

									envelope1.setOutputSoapObject(request1);

									String url1 = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";

									HttpTransportSE androidHttpTransport1 = new HttpTransportSE(
											url1, 60000);

									androidHttpTransport1
											.call("http://tempuri.org/MobileProfileGoogle",
													envelope1);
								}

								if (provider.equals("Yahoo")) {

									final SoapObject request1 = new SoapObject(
											NAMESPACE, "MobileProfileYahoo");
									Log.e("", "identifier set: " + (identifier != null));

									request1.addProperty("DNNUsername",
											mGlobalData.dnsUser);

									SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
											110);
									envelope1.dotNet = true;

									envelope1.setOutputSoapObject(request1);

									String url1 = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";

									HttpTransportSE androidHttpTransport1 = new HttpTransportSE(
											url1, 60000);

									androidHttpTransport1.call(
											"http://tempuri.org/MobileProfileYahoo",
											envelope1);

								}
								// Code 1 is published only for a non-empty result; an empty result
								// publishes nothing, so the dialog stays open with no message.
								publishProgress(1);

							}

						} catch (Exception e) {
							e.printStackTrace();
							publishProgress(2);
						}
						return null;
					}

					// Code 1 closes the create-profile dialog. Code 2 shows the failure message
					// and leaves the dialog open so the user can choose again.
					protected void onProgressUpdate(Object... values) {
						switch (Integer.parseInt(values[0].toString())) {
						case 1:
							createNewProfileDialog.dismiss();
							break;
						case 2:
							Toast.makeText(HomeActivity.this,
									getString(R.string.yourprofilenotcreated),
									Toast.LENGTH_SHORT).show();
							break;

						}
					};
				}.execute(profile);
			}

			// Cancelled sign-ins and the token-URL and publish callbacks that follow are
			// deliberately left empty, so they produce no feedback.
			@Override
			public void jrAuthenticationDidNotComplete() {
			}

			// called when authentication fails
			public void jrAuthenticationDidFailWithError(JREngageError error,
					String provider) {
				// Shows the error text, or "unknown" when no error object is given.
				showResultDialog(getString(R.string.authenticationfailed),
						(error == null ? "unknown" : error.getMessage()));
			}

			@Override
			public void jrAuthenticationDidReachTokenUrl(String tokenUrl,
					HttpResponseHeaders response, String tokenUrlPayload,
					String provider) {
			}

			@Override
			public void jrAuthenticationCallToTokenUrlDidFail(String tokenUrl,
					JREngageError error, String provider) {
			}

			public void jrSocialDidPublishJRActivity(JRActivityObject activity,
					String provider) {
			}

			public void jrSocialPublishJRActivityDidFail(
					JRActivityObject activity, JREngageError error,
					String provider) {

			}

			public void jrSocialDidNotCompletePublishing() {
				// Calls the one-argument overload, which passes a null message, so the alert shows
				// only the title.
				showResultDialog(getString(R.string.authenticationnotcompleted));
			}

			public void jrSocialDidCompletePublishing() {

			}

			/**
			 * A convenience method to show an AlertDialog with the given title
			 * and message.
			 */
			private void showResultDialog(String title, String message) {
				new AlertDialog.Builder(HomeActivity.this).setTitle(title)
						.setMessage(message)
						.setNeutralButton(getString(android.R.string.ok), null)
						.show();
			}

			/**
			 * A convenience method to show an AlertDialog with the given title
			 * and no message.
			 */
			private void showResultDialog(String title) {
				showResultDialog(title, null);
			}
		};
	}

	/**
	 * Instance fields declared after onCreate. progressDialog is created by progress code 1 of
	 * getUserProfiles and dismissed by its later codes.
	 */
	Dialog createNewProfileDialog;

	String formattedName, profileUrl;

	ProgressDialog progressDialog;

	getUserProfiles mGetUserProfiles;

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		intent = new Intent(getApplicationContext(), DashBoardActivity.class);

		if (mGlobalData.userRole.equals("JobSeeker")) {
			intent.putExtra("Title", items[position]);
		} else {
			intent.putExtra("Title", items1[position]);
		}

		if (position == 0 || position == 5 || position == 7 || position == 8) {
			if (mGlobalData.isSubscription && mGlobalData.profile.size() > 0) {
				mGlobalData.selected = position;
				dashBoardFunctionlity(position);
			} 
			else if (mGlobalData.isSubscription) {
				CustomDialogs
						.showCreateJobOrderDialog(this, "newJobOrder");

			} 
			else {
				mGlobalData.selected = 3;
				dashBoardFunctionlity(3);
			}
		} 
		else {
			if (mGlobalData.isSubscription) {
				mGlobalData.selected = position;
				dashBoardFunctionlity(position);
			}
			else {
				mGlobalData.selected = 3;
				dashBoardFunctionlity(3);
			}
		}

	}

	/**
	 * Positions 0 to 5 pass the position unchanged as the "selected" extra. Position 6 opens
	 * social sharing instead of the dashboard. Positions 7 and 8 shift down by one in both the
	 * extra and the shared selection, overwriting what onItemClick set: tapping 8 ends with
	 * selected 7. Every dashboard case finishes this activity.
	 */
	private void dashBoardFunctionlity(int position) {
		switch (position) {
		case 0:

			intent.putExtra("selected", position);
			startActivity(intent);
			finish();
			break;
		case 1:
			intent.putExtra("selected", position);
			startActivity(intent);
			finish();
			break;
		case 2:

			intent.putExtra("selected", position);
			startActivity(intent);
			finish();
			break;
		case 3:

			intent.putExtra("selected", position);
			startActivity(intent);
			finish();
			break;
		case 4:

			intent.putExtra("selected", position);
			startActivity(intent);
			finish();
			break;
		case 5:

			intent.putExtra("selected", position);
			startActivity(intent);
			finish();
			break;
		case 6:
			socialShare();
			break;
		case 7:

			mGlobalData.selected = 6;
			intent.putExtra("selected", position - 1);
			startActivity(intent);
			finish();

			break;
		case 8:

			mGlobalData.selected = 7;
			intent.putExtra("selected", position - 1);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the dashboard at selection 1 without finishing this activity, unlike
	 * dashBoardFunctionlity.
	 */
	private void getMyProfile() {

		Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
		intent.putExtra("selected", 1);
		startActivity(intent);

	}

	/**
	 * Uses the application context for initialisation. Removing the delegate before adding it
	 * keeps a single registration across repeated shares.
	 */
	private void socialShare() {
		mEngage = JREngage.initInstance(getApplicationContext(), ENGAGE_APP_ID,
				ENGAGE_TOKEN_URL, mEngageDelegate);

		mEngage.removeDelegate(mEngageDelegate);
		mEngage.addDelegate(mEngageDelegate);
		mEngage.showSocialPublishingDialog(this, new JRActivityObject(
				getString(R.string.socialpublishstring)));
	}

	/**
	 * Progress codes drive the UI. Code 1 shows the loading spinner before the network call. Code
	 * 2 means profiles were found. Code 3 opens the create-profile dialog for a non-recruiter with
	 * days left, code 4 opens the job order dialog for a recruiter, and code 5 only closes the
	 * spinner when the subscription has run out.
	 */
	class getUserProfiles extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			publishProgress(1);
			if (checkProfiles()) {
				// The spinner is dismissed before the details load, so that request runs with no
				// visible progress.
				publishProgress(2);
				getMainHcardInfo();
			} else {
				// Same days-left parsing as onCreate: null or "Expired" counts as zero.
				String expDays = mGlobalData.expirationDate
						.get(mGlobalData.dnsUser + "");
				if (expDays == null || expDays.equals("Expired")) {
					expDays = "0";
				}
				if (Integer.parseInt(expDays) > 0) {

					// Any role other than Recruiter gets the create-profile dialog.
					if (!mGlobalData.userRole.equals("Recruiter")) {
						publishProgress(3);
					} else {
						publishProgress(4);
					}
				} else {
					publishProgress(5);
				}
			}

			return null;
		}

		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			switch (Integer.parseInt(values[0].toString())) {
			case 1:
				progressDialog = ProgressDialog.show(HomeActivity.this, "",
						getString(R.string.loading));
				progressDialog.show();
				break;

			case 2:
				progressDialog.dismiss();
				break;

			case 3:
				progressDialog.dismiss();
				createNewProfileDialog.show();
				break;

			case 4:
				CustomDialogs.showCreateJobOrderDialog(
						HomeActivity.this, "newJobOrder");

				progressDialog.dismiss();
				break;
			case 5:
				progressDialog.dismiss();
				break;
			}

		};

	}

	/**
	 * Called only after checkProfiles found at least one profile. A first profile name containing
	 * "Mobile" marks a social profile; otherwise the resume-based loader runs.
	 */
	private void getMainHcardInfo() {
		if (mGlobalData.userRole.equals("Recruiter")) {
			getHcardInfoRecruiter();
		} else {
			if (mGlobalData.profile.get(0).contains("Mobile")) {
				getHcardSocialJobSeeker();
			} else {
				getHcardInfoNonSocial();

			}
		}
	}

	/**
	 * A "0" response means the service returned no profiles. Any other response is handed to
	 * findUserProfile to fill the shared profile list. The result is true whenever that list is
	 * non-empty afterwards, so profiles cached earlier still count when the service returns "0".
	 * Any exception returns false.
	 */
	private boolean checkProfiles() {
		boolean bl = true;
		String METHOD_NAME = "JSON";
		String NAMESPACE = "http://tempuri.org/";
		String URL = "http://search.jobportal.example/userprofiles/userprofiles.asmx?op";
		String SOAP_ACTION = "http://tempuri.org/JSON";

		try {
			final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("DNNusername", mGlobalData.dnsUser);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
					60000);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			final SoapObject result = (SoapObject) envelope.bodyIn;
			String string = result.getProperty(0).toString();
			if (!string.equals("0")) {
				String result_string = result.getProperty(0).toString();
				mGlobalData.findUserProfile(result_string);
			}

			if (mGlobalData.profile.size() > 0) {
				return bl;
			} else {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the profile loader, interrupting it if it is running, and unregisters the
		// delegate so Engage stops calling back into a destroyed activity.
		super.onDestroy();
		if (mGetUserProfiles != null) {
			mGetUserProfiles.cancel(true);
		}
		if (mEngage != null) {
			mEngage.removeDelegate(mEngageDelegate);
		}
	}

	/**
	 * Strips the "user_" prefix from the first profile name. For user "ann", "ann_Resume1" sends
	 * "Resume1", while "ann_Default" becomes "Default" and is sent as "ann_Default" again.
	 */
	private void getHcardInfoNonSocial() {
		String SOAP_ACTION = "http://tempuri.org/JSON";
		String NAMESPACE = "http://tempuri.org/";
		try {
			String METHOD_NAME = "JSON";
			String URL_FH_N_STAFF = "http://search.jobportal.example/h-card/hcard.asmx?op";

			final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("DNNusername", mGlobalData.dnsUser);
			String profileNameORJobID = mGlobalData.profile.get(0).replace(
					mGlobalData.dnsUser + "_", "");
			if (profileNameORJobID.contains("Default")) {
				request.addProperty("ProfileName", mGlobalData.dnsUser + "_"
						+ profileNameORJobID);
			} else {
				request.addProperty("ProfileName", profileNameORJobID);
			}

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_FH_N_STAFF, 60000);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			final SoapObject result = (SoapObject) envelope.bodyIn;

			if (result.getProperty(0) != "0") {
				String resuponce = result.getProperty(0).toString();
				JSONObject json = null;
				JSONObject Resume = null;
				JSONObject StructuredXMLResume = null;
				JSONObject ContactInfo = null;
				JSONObject PersonName = null;
				JSONObject UserArea = null;
				JSONObject UserPersonal = null;
				String firstName, middleName;
				try {

					// Walks Resume → StructuredXMLResume → ContactInfo → PersonName for the name,
					// and Resume → UserArea → UserPersonal for the HCARDID link. A missing level
					// makes a later call throw, and both puts come after all parsing, so the maps
					// stay unchanged.
					json = new JSONObject(resuponce);

					Resume = json.optJSONObject("Resume");
					StructuredXMLResume = Resume
							.optJSONObject("StructuredXMLResume");
					ContactInfo = StructuredXMLResume
							.optJSONObject("ContactInfo");
					PersonName = ContactInfo.optJSONObject("PersonName");

					firstName = PersonName.optString("PreferredGivenName");
					middleName = PersonName.optString("MiddleName");

					// optString yields an empty string for a missing key, so a missing middle name
					// gives "Ann " with a trailing space.
					formattedName = firstName + " " + middleName;

					UserArea = Resume.optJSONObject("UserArea");
					UserPersonal = UserArea.optJSONObject("UserPersonal");
					profileUrl = UserPersonal.optString("HCARDID");

					// Both maps are keyed by the full first profile name, for example
					// "ann_Resume1".
					mGlobalData.formattedName_jobseeker.put(
							mGlobalData.profile.get(0).toString(),
							formattedName);
					mGlobalData.profileUrl_jobseeker.put(mGlobalData.profile
							.get(0).toString(), profileUrl);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getHcardSocialJobSeeker() {

		try {
			// The text after the "user_Mobile" prefix picks the service method. For example,
			// "ann_MobileFB" gives socialType "FB" and calls MobileProfileFB, which matches the
			// provider-specific methods used after social sign-in.
			String socialType = mGlobalData.profile.get(0).replace(
					mGlobalData.dnsUser + "_Mobile", "");
			final String createProfileType = "MobileProfile"
					+ socialType.toString();

			final String Soap_Action = "http://tempuri.org/"
					+ createProfileType.toString();
			final String NAMESPACE = "http://tempuri.org/";
			final SoapObject request = new SoapObject(NAMESPACE,
					createProfileType);

			request.addProperty("DNNUsername", mGlobalData.dnsUser.toString());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op",
					60000);

			androidHttpTransport.call(Soap_Action, envelope);
			final SoapObject results = (SoapObject) envelope.bodyIn;
			Log.e("Result createSocialProfleDetails", "" + results.toString());
			JSONObject rsp = null;
			JSONObject profile = null;
			JSONObject merged_poco = null;
			JSONObject name = null;
			if (!"0".equals(results.getProperty(0).toString())) {

				String strRes = results.getProperty(0).toString();
				try {
					JSONObject json = null;
					// Reads rsp → profile → name → formatted and rsp → merged_poco → profileUrl. A
					// parse failure here is caught, and the puts below then store whatever the two
					// fields already held.
					json = new JSONObject(strRes);
					rsp = json.optJSONObject("rsp");
					profile = rsp.optJSONObject("profile");
					name = profile.optJSONObject("name");
					formattedName = name.optString("formatted");
					merged_poco = rsp.optJSONObject("merged_poco");
					profileUrl = merged_poco.optString("profileUrl");
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				mGlobalData.formattedName_jobseeker.put(
						mGlobalData.profile.get(0).toString(), formattedName);
				mGlobalData.profileUrl_jobseeker.put(mGlobalData.profile.get(0)
						.toString(), profileUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Loads the first job posting's title and URL for a recruiter and stores them under the first
	 * profile name.
	 */
	private void getHcardInfoRecruiter() {
		String SOAP_ACTION = "http://tempuri.org/JSON";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "JSON";
		String URL = "http://search.jobportal.example/recruiterjobs/recruiterjobs.asmx?op";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("DNNusername", mGlobalData.dnsUser);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;

			if (!result.getProperty(0).equals("0")) {

				Log.e("", "profiel result " + result);

				String res = result.getProperty(0).toString();
				// The response text is JSON with a Profiles root whose Profile entry holds the
				// postings.
				JSONObject JSON = new JSONObject(res);
				JSONObject Profiles = JSON.optJSONObject("Profiles");
				JSONArray profile_array;
				JSONObject profile_object;

				try {

					// optJSONArray returns null when Profile is a single object, so the next line
					// throws and control moves to the fallback in the catch below.
					profile_array = Profiles.optJSONArray("Profile");

					profile_object = profile_array.optJSONObject(0);

					mGlobalData.recruiterpost_jobtitle.put(
							mGlobalData.profile.get(0).toString(),
							profile_object.optString("JobTitle"));
					mGlobalData.recruiterpost_url.put(mGlobalData.profile.get(0)
							.toString(), profile_object.optString("URL"));

				} catch (Exception e) {
					e.printStackTrace();
					// A single profile comes as an object instead of an array
					try {
						profile_object = Profiles.optJSONObject("Profile");
						mGlobalData.recruiterpost_jobtitle.put(
								mGlobalData.profile.get(0).toString(),
								profile_object.optString("JobTitle"));
						mGlobalData.recruiterpost_url
								.put(mGlobalData.profile.get(0).toString(),
										profile_object.optString("URL"));
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

}
