/*
 * Shows the user's saved profiles from the shared GlobalData application object, one row per entry
 * in GlobalData.profile, each with a "targeted" count and a "viewed" count that SOAP services
 * return. The loadprofile task fetches both counts per profile in a background thread and fills
 * index-aligned lists in GlobalData. It then publishes progress 1 to build the rows and progress 2
 * to copy the counts into them, so the rows exist before values are written. The create-profile
 * dialog either sends the user to the resume flow or starts a JREngage social sign-in. A
 * successful sign-in links the social account, refreshes the profile list and reruns loadprofile.
 * Rows open the hCard screen or, for profiles with views, a detail screen through
 * ProfilesGroup.group.
 */
package com.melvazo.ijobs.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvarex.ijobs.ApplyAction;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.HelpDialog;
import com.zalvarex.ijobs.HomeActivity;
import com.zalvarex.ijobs.R;
import com.janrain.android.engage.JREngage;
import com.janrain.android.engage.JREngageDelegate;
import com.janrain.android.engage.JREngageError;
import com.janrain.android.engage.net.async.HttpResponseHeaders;
import com.janrain.android.engage.types.JRActivityObject;
import com.janrain.android.engage.types.JRDictionary;
import com.melvazo.ijobs.dashboard.HCardActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Runs inside a parent activity group. Dialogs and toasts therefore use getParent() or
 * getParent().getParent() as their context, and screen changes go through
 * ProfilesGroup.group.replaceContentView instead of startActivity.
 */
public class ProfileActivity extends Activity implements OnClickListener {
	GlobalData mGlobalData;
	LinearLayout mainView_myprofile;
	/**
	 * Holds row views in row order: entry j belongs to GlobalData.profile entry j. showProfileList
	 * fills it and setProfilesValues writes into it by the same index.
	 */
	ArrayList<TextView> targeted_textviews;
	ArrayList<TextView> viewed_textviews;
	LayoutInflater inflater;
	Button btnCreateNew;
	Button btnHelp;
	TextView txtTitle;
	ImageView btnHome;
	ProgressDialog progressDialog;
	private JREngage mEngage = null;
	private JREngageDelegate mEngageDelegate = null;
	private String providerName = "";
	private String userName = "";
	createSocialProfleDetails mCreateSocialProfleDetails;
	/**
	 * Passed with ENGAGE_TOKEN_URL to JREngage.initInstance when the social-profile button is
	 * pressed.
	 */
	private static final String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
	private static final String ENGAGE_TOKEN_URL = null;
	/**
	 * SOAP namespace for the association, TargetedCount and MobileProfile requests. loadprofile's
	 * WhoChecked step declares a local of the same name and value.
	 */
	private static String NAMESPACE = "http://tempuri.org/";
	/**
	 * The value "dashboard" suppresses the loading dialog and changes the title. The value is also
	 * forwarded to ProfileDetail.
	 */
	String openFrom;
	/**
	 * Kept so that onDestroy can cancel it. Only the task started from onCreate is stored here;
	 * the one started after sign-in is not.
	 */
	loadprofile mloadprofileTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		mGlobalData = (GlobalData) getApplication();
		mainView_myprofile = (LinearLayout) findViewById(R.id.mainView_myprofile);
		btnCreateNew = (Button) findViewById(R.id.btnCreateNew);
		btnHome = (ImageView) findViewById(R.id.btnHome);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		btnHelp = (Button) findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is attached to the grandparent activity, two levels up the group
				// hierarchy.
				HelpDialog dialog = new HelpDialog(ProfileActivity.this.getParent().getParent(), ProfileActivity.this.getString(R.string.helptextprofiles));
				// Window features must be requested before the dialog shows its content, so this
				// comes before show().
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.show();
			}
		});
		btnCreateNew.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		targeted_textviews = new ArrayList<TextView>();
		viewed_textviews = new ArrayList<TextView>();
		// The launching intent must carry an extras bundle. A missing "openFrom" key yields null,
		// which is turned into "" below so that the equals checks work.
		openFrom = getIntent().getExtras().getString("openFrom");
		if (openFrom == null)
			openFrom = "";
		// The dialog opened here is dismissed by setProfilesValues once counts are applied.
		if (!openFrom.equals("dashboard")) {
			progressDialog = progressDialog.show(ProfileActivity.this.getParent(), getString(R.string.ijobs), getString(R.string.loading));
			progressDialog.show();
		}
			// An empty profiledeatil means counts have not been loaded, so loadprofile fetches
			// them. Otherwise rows and counts are rebuilt at once from the lists cached in
			// GlobalData. loadprofile adds to profiledeatil only for non-Mobile profiles whose
			// WhoChecked reply is not "0", so other profiles never fill it and cause a reload on
			// every visit.
			if (mGlobalData.profiledeatil.size() == 0) {
				mloadprofileTask = new loadprofile();
				mloadprofileTask.execute();
			} else {
				showProfileList();
				setProfilesValues();
			}
		
		if (openFrom.equals("dashboard")) {
			txtTitle.setText(getString(R.string.youhavebeenviewed));

		}
		// The flag is cleared before the dialog opens, so the non-cancelable first-time dialog
		// appears only once per flag setting.
		if (mGlobalData.newUser) {
			mGlobalData.newUser = false;
			showCreateNewProfileDialog(false);
		}
		// Assigned after the first-time dialog may have been shown. That ordering works because
		// the dialog's button reads mEngageDelegate only when clicked, after onCreate returns.
		mEngageDelegate = new JREngageDelegate() {
			private String identifier;

			@Override
			public void jrAuthenticationDidSucceedForUser(final JRDictionary auth_info, String provider) {
				// The identifier is stored in a field so that the background task below can send
				// it as authToken.
				JRDictionary profile = (auth_info == null ? null : auth_info.getAsDictionary("profile"));
				identifier = profile.getAsString("identifier");
				Log.e("", "identifier" + identifier);
				Log.e("", "provider : " + provider);
				// Covers the association, refresh and count calls; the chained loadprofile's final
				// setProfilesValues dismisses it.
				progressDialog = progressDialog.show(ProfileActivity.this.getParent(), getString(R.string.ijobs), getString(R.string.loading));
				progressDialog.show();
				// Network calls run off the main thread; the profile dictionary arrives as
				// params[0].
				new AsyncTask<Object, Object, Object>() {
					@Override
					protected Object doInBackground(Object... params) {
						JRDictionary profile = (JRDictionary) params[0];

						String strResult = "";
						// The provider name comes from the profile dictionary, not from the
						// callback's provider argument.
						String provider = profile.getAsString("providerName");
						final String SOAP_Action_user_association = "http://tempuri.org/userAssociation";
						String METHOD_NAME_user_association = "userAssociation";
						String URL_user_association = "https://sb1.jobportal.example/DesktopModules/ijobsservice.asmx?op";
						Log.e("", "beforre call ");
						Log.e("", "identifier" + identifier);
						SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_user_association);
						// Links the signed-in social account to the account in
						// mGlobalData.dnsUser, using the identifier as authToken and the provider
						// name as socialType.
						request.addProperty("DNNUserName", mGlobalData.dnsUser);
						request.addProperty("authToken", identifier);
						request.addProperty("socialType", provider);

						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);
						envelope.dotNet = true;
						Log.e("", "beforre call ");
						envelope.setOutputSoapObject(request);
						Log.e("", "beforre call2 ");

						HttpTransportSE androidHttpTransport = new HttpTransportSE(
								URL_user_association, 60000);
						try {

							androidHttpTransport.call(
									SOAP_Action_user_association, envelope);
							Log.e("", "after call ");
							SoapObject result = (SoapObject) envelope.bodyIn;
							Log.e("", "result " + result.toString());
							// The first property of the reply is taken as a string. A non-empty
							// reply lets the provider-specific call run. Only the first
							// space-separated token is kept as userid, and it is used only for
							// logging.
							strResult = result.getProperty(0).toString();
							Log.e("strResult :", "" + strResult);

							if (strResult != null && !strResult.equals("")) {
								String userid = strResult.split(" ")[0];
								Log.e("", "userid " + userid);

								// Each provider branch calls the matching MobileProfile method
								// with the user name only, and its reply is not read. Yahoo is
								// matched with contains; the other providers need an exact name.
								if (provider.equals("Facebook")) {

									final String METHOD_NAME = "MobileProfileFB";
									SoapObject requestSocialCar = new SoapObject(NAMESPACE, METHOD_NAME);
									Log.e("", "identifier" + identifier);
									requestSocialCar.addProperty("DNNUsername", mGlobalData.dnsUser);

									SoapSerializationEnvelope envelopesocialCard = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									envelopesocialCard.dotNet = true;
									envelopesocialCard.setOutputSoapObject(requestSocialCar);

									String Url = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
									HttpTransportSE androidHttpTransportSocailCard = new HttpTransportSE( Url, 60000 );
									androidHttpTransportSocailCard.call("http://tempuri.org/MobileProfileFB", envelopesocialCard);
									Log.e("", "userid " + userid);
								}
								if (provider.equals("LinkedIn")) {
									final String METHOD_NAME = "MobileProfileLI";
									SoapObject requestSocialCar = new SoapObject(NAMESPACE, METHOD_NAME);
									Log.e("", "identifier" + identifier);
									requestSocialCar.addProperty("DNNUsername", mGlobalData.dnsUser);

									SoapSerializationEnvelope envelopesocialCard = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									envelopesocialCard.dotNet = true;
									envelopesocialCard.setOutputSoapObject(requestSocialCar);

									String Url = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
									HttpTransportSE androidHttpTransportSocailCard = new HttpTransportSE( Url, 60000 );
									androidHttpTransportSocailCard.call("http://tempuri.org/MobileProfileLI", envelopesocialCard);
								}
								if (provider.equals("Twitter")) {
									final String METHOD_NAME = "MobileProfileTW";
									SoapObject requestSocialCar = new SoapObject(NAMESPACE, METHOD_NAME);
									Log.e("", "identifier" + identifier);
									requestSocialCar.addProperty("DNNUsername", mGlobalData.dnsUser);

									SoapSerializationEnvelope envelopesocialCard = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									envelopesocialCard.dotNet = true;
									envelopesocialCard.setOutputSoapObject(requestSocialCar);

									String Url = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
									HttpTransportSE androidHttpTransportSocailCard = new HttpTransportSE( Url, 60000 );
									androidHttpTransportSocailCard.call("http://tempuri.org/MobileProfileTW", envelopesocialCard);
								}
								if (provider.equals("Google")) {
									final String METHOD_NAME = "MobileProfileGoogle";
									SoapObject requestSocialCar = new SoapObject(NAMESPACE, METHOD_NAME);
									Log.e("", "identifier" + identifier);
									requestSocialCar.addProperty("DNNUsername", mGlobalData.dnsUser);

									SoapSerializationEnvelope envelopesocialCard = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									envelopesocialCard.dotNet = true;
									envelopesocialCard.setOutputSoapObject(requestSocialCar);

									String Url = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
									HttpTransportSE androidHttpTransportSocailCard = new HttpTransportSE( Url, 60000 );
									androidHttpTransportSocailCard.call("http://tempuri.org/MobileProfileGoogle", envelopesocialCard);
								}
								if (provider.contains("Yahoo")) {
									final String METHOD_NAME = "MobileProfileYahoo";
									SoapObject requestSocialCar = new SoapObject(NAMESPACE, METHOD_NAME);
									Log.e("", "identifier" + identifier);
									requestSocialCar.addProperty("DNNUsername", mGlobalData.dnsUser);

									SoapSerializationEnvelope envelopesocialCard = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									envelopesocialCard.dotNet = true;
									envelopesocialCard.setOutputSoapObject(requestSocialCar);

									String Url = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
									HttpTransportSE androidHttpTransportSocailCard = new HttpTransportSE( Url, 60000 );
									androidHttpTransportSocailCard.call("http://tempuri.org/MobileProfileYahoo", envelopesocialCard);
								}

							}
							// Re-fetches the user's profile list as JSON. Unless the reply is "0",
							// it replaces mGlobalData.profile through findUserProfile, so
							// loadprofile below works on the new list.
							String METHOD_NAME_refresh = "JSON";
							String URL_refresh = "http://search.jobportal.example/userprofiles/userprofiles.asmx?op";
							String SOAP_Action_refresh = "http://tempuri.org/JSON";
							String NAMESPACE_refresh = "http://tempuri.org/";
							SoapObject request_refresh = new SoapObject(NAMESPACE_refresh, METHOD_NAME_refresh);
							request_refresh.addProperty("DNNusername", mGlobalData.dnsUser);

							SoapSerializationEnvelope envelope_refresh = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope_refresh.dotNet = true;
							envelope_refresh.setOutputSoapObject(request_refresh);

							HttpTransportSE androidHttpTransport_refresh = new HttpTransportSE(URL_refresh, 60000);

							androidHttpTransport_refresh.call(SOAP_Action_refresh, envelope_refresh);
							SoapObject response = (SoapObject) envelope_refresh.bodyIn;
							if (!"0".equals(response.getProperty(0).toString())) {
								String jsonObject_String_Profile = response.getProperty(0).toString();
								mGlobalData.profile.clear();
								mGlobalData.findUserProfile(jsonObject_String_Profile);
							}
							mGlobalData.profile_cnt.add(0);

						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// Reloads counts for the current profile list. It runs whether or not the
						// calls above succeeded.
						new loadprofile().execute();
						return null;
					}
				}.execute(profile);
			}

			@Override
			public void jrAuthenticationDidReachTokenUrl(String tokenUrl,HttpResponseHeaders response,
					String tokenUrlPayload, String provider) {
			}

			@Override
			public void jrAuthenticationDidFailWithError(JREngageError error,
					String provider) {
				// A null error is shown as "unknown".
				String message = error == null ? "unknown" : error.getMessage();
				showResultDialog(getString(R.string.authenticationfailed), message);
			}

			@Override
			public void jrAuthenticationCallToTokenUrlDidFail(String tokenUrl,
					JREngageError error, String provider) {
			}

			@Override
			public void jrAuthenticationDidNotComplete() {
			}

			@Override
			public void jrSocialDidCompletePublishing() {
			}

			@Override
			public void jrSocialDidNotCompletePublishing() {
				showResultDialog(getString(R.string.authenticationnotcompleted));
			}

			@Override
			public void jrSocialDidPublishJRActivity(JRActivityObject activity,
					String provider) {
			}

			@Override
			public void jrSocialPublishJRActivityDidFail(JRActivityObject activity,
					JREngageError error, String provider) {
			}

			// The neutral OK button has a null listener, so it only closes the dialog.
			private void showResultDialog(final String name, final String msg) {
				new AlertDialog.Builder(ProfileActivity.this.getParent())
				.setTitle(name)
				.setMessage(msg)
				.setNeutralButton(
						getString(R.string.ok),
						null)
				.show();
			}
			// Shows the text as the title, with a null message.
			private void showResultDialog(final String msg) {
				showResultDialog(msg, null);
			}
			@Override
			public void jrEngageDialogDidFailToShowWithError(JREngageError error) {
				// Builds a three-line toast text; a null error prints "unknown".
				StringBuilder msg = new StringBuilder();
				msg.append("iJobs").append(":\n");
				msg.append("JREngage dialog failed to show.\n");
				msg.append("Error: ").append(error == null ? "unknown" : error.getMessage());
				Toast.makeText(ProfileActivity.this.getParent(), msg.toString(), Toast.LENGTH_LONG).show();
			}
		};
	}
	
	/**
	 * Queries the subscription service for dnsUser and caches the subscription name, "USD" value,
	 * days to expiration and period in GlobalData maps keyed by the user name. It returns true
	 * only when the days value parses to a positive integer. Network failures, bad JSON, a missing
	 * "Subscriptions" object or a missing "Subscription" object (the null sub throws) all return
	 * false.
	 */
	public boolean checkSubscriptions() {
		final String METHOD_NAME_subs = "Subscriptions";
        final String URL_subs = "http://search.jobportal.example/UserRolesAndSubscriptions/UserRolesAndSubscriptions.asmx?op";
        final String SOAP_Action_subs = "http://tempuri.org/Subscriptions";
        final String NAMESPACE_subs = "http://tempuri.org/";
        SoapObject request_subs = new SoapObject(NAMESPACE_subs, METHOD_NAME_subs);
        request_subs.addProperty("DNNusername", mGlobalData.dnsUser);
        SoapSerializationEnvelope envelope_subs = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope_subs.dotNet = true;
        envelope_subs.setOutputSoapObject(request_subs);
        HttpTransportSE androidHttpTransport_subs = new HttpTransportSE(URL_subs, 60000);

        try {
            androidHttpTransport_subs.call(SOAP_Action_subs, envelope_subs);
            SoapObject response_subs = (SoapObject) envelope_subs.bodyIn;
            String jsonObject = response_subs.getProperty(0).toString();
            JSONObject jsonObject_subs = new JSONObject(jsonObject);
            JSONObject subs = jsonObject_subs.optJSONObject("Subscriptions");
            if (subs != null) {
                JSONObject sub = subs.optJSONObject("Subscription");
                mGlobalData.subscriptionType.put("" + mGlobalData.dnsUser, "" + sub.optString("Name"));
                mGlobalData.paymentType.put("" + mGlobalData.dnsUser, sub.optString("USD"));
                mGlobalData.expirationDate.put("" + mGlobalData.dnsUser, sub.optString("DaysToExpiration"));
                mGlobalData.subscriptionPeriod.put("" + mGlobalData.dnsUser, sub.optString("Period"));
                // For example, "Expired" or a missing value becomes "0" and returns false, "12"
                // returns true, and other text makes parseInt throw, which also returns false.
                String exp = mGlobalData.expirationDate.get("" + mGlobalData.dnsUser);
                if (exp == null)
                    exp = "0";
                else if (exp.equals("Expired"))
                    exp = "0";
                return Integer.parseInt(exp) > 0;
            }
        } catch (Exception ex) {
        }
        return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the worker thread, and onProgressUpdate is not delivered
		// afterwards.
		if (mloadprofileTask != null)
			mloadprofileTask.cancel(true);
	}

	/**
	 * Rebuilds all rows from scratch. Both view lists are cleared so that index j lines up with
	 * profile j again.
	 */
	public void showProfileList() {

		mainView_myprofile.removeAllViews();
		targeted_textviews.clear();
		viewed_textviews.clear();
		for (int j = 0; j < mGlobalData.profile.size(); j++) {
			final int k = j;
			RelativeLayout layout = (RelativeLayout) inflater.inflate( R.layout.item_profile, null);
			// Profile name
			TextView p_name = (TextView) layout.findViewById(R.id.text1);
			TextView target = (TextView) layout.findViewById(R.id.text2);
			TextView viewed = (TextView) layout.findViewById(R.id.text3);
			
			TextView btndetail = (TextView) layout.findViewById(R.id.text4);
			// Drops the "dnsUser_" prefix: with user "u1", profile "u1_Sales" is shown as "Sales".
			p_name.setText("" + mGlobalData.profile.get(j).replace(mGlobalData.dnsUser + "_", ""));
			// Placeholders until setProfilesValues writes the loaded counts.
			target.setText("0");
			viewed.setText("0");
			mainView_myprofile.addView(layout);
			// A one-pixel divider goes between rows but not after the last one; three profiles get
			// two dividers.
			if (j < mGlobalData.profile.size() - 1)
			{
				View view2 = new View(this);
				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 1);
				parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				view2.setLayoutParams(parms);
				view2.setBackgroundColor(Color.BLACK);
				mainView_myprofile.addView(view2);
			}
			// k captures this row's index for use in the click handlers.
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), HCardActivity.class);
					mGlobalData.savedHCProfileData = "";
					intent.putExtra("OtherProfile", mGlobalData.profile.get(k));
					intent.putExtra("openFrom", "profile");
					ProfilesGroup.group.replaceContentView("mHCardActivity", intent);
				}
			});
			targeted_textviews.add(target);
			viewed_textviews.add(viewed);
			// Mobile profiles get no detail handler, since loadprofile fetches no viewer list for
			// them.
			if (!mGlobalData.profile.get(k).contains("Mobile")) {
				btndetail.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the detail screen only when this profile's viewed count has been
						// loaded and is above zero. The size check covers rows clicked before the
						// counts arrive.
						if (k < mGlobalData.profile_viewed_value.size() && Integer.parseInt(mGlobalData.profile_viewed_value.get(k)) > 0) {
							Intent intent = new Intent(getApplicationContext(), ProfileDetail.class);
							intent.putExtra("ProfileDetail", mGlobalData.profile.get(k));
							intent.putExtra("openFrom", openFrom);
							Log.e("","mGlobalData.profiledeatil : "+ mGlobalData.profiledeatil.size()+"  "+mGlobalData.profile.get(k));
							ProfilesGroup.group.replaceContentView("ProfileDetail", intent);
						}
					}
				});
			}
		}
	}

	/**
	 * Dismisses the loading dialog, then writes counts by index up to the length of
	 * profile_targeted_value. The row lists and profile_viewed_value must be at least that long,
	 * which is why loadprofile pads the viewed list when it fails.
	 */
	public void setProfilesValues() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		for (int j = 0; j < mGlobalData.profile_targeted_value.size(); j++) {
			targeted_textviews.get(j).setText("" + mGlobalData.profile_targeted_value.get(j));
			viewed_textviews.get(j).setText("" + mGlobalData.profile_viewed_value.get(j));
		}
	}

	/**
	 * Builds a chooser with two buttons. flag sets whether it can be cancelled; it is false on the
	 * first-time path from onCreate and true from the Create New button.
	 */
	public void showCreateNewProfileDialog(boolean flag) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent().getParent());
		alertDialogBuilder.setTitle(getString(R.string.createnewprofile));
		// The send-resume dialog is configured now but only created when its button is pressed.
		// Its OK button starts ApplyAction with openFrom "createProfile", and it cannot be
		// cancelled.
		final AlertDialog.Builder sendResumeDialogBuilder = new AlertDialog.Builder(getParent());
		sendResumeDialogBuilder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(ProfileActivity.this.getParent().getParent(), ApplyAction.class);
				intent.putExtra("openFrom", "createProfile");
				startActivity(intent);
				dialog.dismiss();
			}
		}).setCancelable(false);
		sendResumeDialogBuilder.setTitle(getString(R.string.ijobs));
		sendResumeDialogBuilder.setMessage(getString(R.string.messagecreateprofilejobseeker));
		final AlertDialog createProfileDialog = alertDialogBuilder.create();
		createProfileDialog.setCancelable(flag);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		final Button buttonCreateSocialProfile = new Button(this);
		final Button buttonSendResume = new Button(this);
		buttonCreateSocialProfile.setText(getString(R.string.createsocialprofile));
		buttonSendResume.setText(getString(R.string.sendresume));

		layout.addView(buttonCreateSocialProfile);
		layout.addView(buttonSendResume);
		buttonCreateSocialProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Initialises JREngage on each click. The delegate is removed before being added
				// so that repeated clicks leave it registered once.
				mEngage = JREngage.initInstance(getParent(), ENGAGE_APP_ID, ENGAGE_TOKEN_URL, mEngageDelegate);
				mEngage.removeDelegate(mEngageDelegate);
				mEngage.addDelegate(mEngageDelegate);
				mEngage.showAuthenticationDialog(getParent());
				// The chooser closes; sign-in results arrive through mEngageDelegate.
				createProfileDialog.dismiss();
			}
		});
		buttonSendResume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				createProfileDialog.dismiss();
				AlertDialog sendResumeDialog = sendResumeDialogBuilder.create();
				sendResumeDialog.show();
			}
		});
		createProfileDialog.setView(layout);
		createProfileDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCreateNew:
			// Both roles get the same cancelable dialog.
			if (mGlobalData.userRole.equals("Recruiter")) {
				showCreateNewProfileDialog(true);
			} else {
				showCreateNewProfileDialog(true);
			}
			break;
		case R.id.btnHome:   
			// Passes this activity's intent extras on to the home screen, then finishes this
			// screen.
			Intent intent_home = new Intent(getApplicationContext(), HomeActivity.class);
			intent_home.putExtras(getIntent());
			startActivity(intent_home);
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Runs three passes over GlobalData.profile: targeted counts, viewer lists with counts, then
	 * social hCard data for Mobile profiles. All calls run in order on one background thread. When
	 * nothing throws, each count list gets exactly one entry per profile, matching the row order
	 * built by showProfileList.
	 */
	class loadprofile extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			try
			{
				String urlTargetedCount = "http://search.jobportal.example/Targeted/Targeted.asmx?op";
				String SOAP_ACTIONTargetedCount = "http://tempuri.org/TargetedCount";
				String METHOD_NAMETargetedCount = "TargetedCount";
				// Both lists are rebuilt from empty, so the entries added below line up with
				// profile indexes.
				mGlobalData.profile_targeted_value.clear();
				mGlobalData.profile_viewed_value.clear();
				// Rows are built on the main thread before any count exists, so they show "0"
				// until progress 2.
				publishProgress(1);
				for (int j = 0; j < mGlobalData.profile.size(); j++) 
				{
					// A "0" placeholder is appended first so that set(j) has a slot. Mobile
					// profiles and "0" replies keep the placeholder.
					mGlobalData.profile_targeted_value.add("0");
					if (!mGlobalData.profile.get(j).contains("Mobile")) {
						SoapObject requestTargetedCount = new SoapObject(NAMESPACE, METHOD_NAMETargetedCount);
						requestTargetedCount.addProperty("DNNusername", mGlobalData.dnsUser);
						// With user "u1", "u1_Sales" is sent as "Sales", while "u1_Default" is
						// stripped to "Default" and then sent back as "u1_Default".
						String profileName = mGlobalData.profile.get(j).toString()
								.replace(mGlobalData.dnsUser + "_", "");
						// default profiles are looked up with the user prefix
						if (profileName.contains("Default"))
							requestTargetedCount.addProperty("ProfileName", mGlobalData.dnsUser + "_" + profileName);
						else
							requestTargetedCount.addProperty("ProfileName", profileName);

						SoapSerializationEnvelope envelopeTargetedCount = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelopeTargetedCount.dotNet = true;
						envelopeTargetedCount.setOutputSoapObject(requestTargetedCount);
						// The TargetedCount and WhoChecked calls use a 12-second timeout.
						HttpTransportSE androidHttpTransportTargetedCount = new HttpTransportSE(urlTargetedCount,12000);
						androidHttpTransportTargetedCount.call(SOAP_ACTIONTargetedCount, envelopeTargetedCount);
						SoapObject resultTargetedResponse = (SoapObject) envelopeTargetedCount.bodyIn;
						if (!"0".equals(resultTargetedResponse.getProperty(0).toString())) {
							String jsonObj_Refresh = resultTargetedResponse
									.getProperty(0).toString();
							JSONObject jsonObject_Refresh = new JSONObject(jsonObj_Refresh);
							JSONObject Profiles = jsonObject_Refresh.optJSONObject("Profiles");
							if (Profiles != null) {
								// getJSONObject throws when "Profile" is absent, which aborts the
								// whole task into the outer catch.
								JSONObject Profile = Profiles.getJSONObject("Profile");
								String Targeted = Profile.optString("Targeted");
								mGlobalData.profile_targeted_value.set(j, Targeted);
							} else {
								mGlobalData.profile_targeted_value.set(j, "0");
							}
						}
					}
				}
				final String METHOD_NAME = "WhoChecked";
				final String URL = "http://search.jobportal.example/whocheckedme/whocheckedme.asmx?op";
				final String SOAP_ACTION = "http://tempuri.org/WhoChecked";
				final String NAMESPACE = "http://tempuri.org/";
				// Detail lists are stored under keys made of a field name plus the full profile
				// name, for example "jobTitleu1_Sales".
				mGlobalData.profiledeatil.clear();
				for (int j = 0; j < mGlobalData.profile.size(); j++) 
				{
					mGlobalData.profile_viewed_value.add("0");
					if (!mGlobalData.profile.get(j).contains("Mobile")) {
						ArrayList<String> jobTitle = new ArrayList<String>();
						ArrayList<String> recruiter = new ArrayList<String>();
						ArrayList<String> recruiterEmail = new ArrayList<String>();
						ArrayList<String> jobPostUrl = new ArrayList<String>();
						ArrayList<String> Company = new ArrayList<String>();
						ArrayList<String> Location = new ArrayList<String>();
						ArrayList<String> Description = new ArrayList<String>();
						ArrayList<String> EntryDate = new ArrayList<String>();

						SoapObject requeswhocheckedme = new SoapObject(NAMESPACE,
								METHOD_NAME);
						requeswhocheckedme.addProperty("DNNusername",
								mGlobalData.dnsUser);
						// Unlike TargetedCount, WhoChecked gets the full prefixed profile name,
						// trimmed of whitespace.
						requeswhocheckedme.addProperty("ProfileName", mGlobalData.profile.get(j)
								.trim().toString());
						SoapSerializationEnvelope envelopewhocheckedme = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);
						envelopewhocheckedme.dotNet = true;
						envelopewhocheckedme.setOutputSoapObject(requeswhocheckedme);
						HttpTransportSE androidHttpTransportwhocheckedme = new HttpTransportSE(
								URL, 12000);
						androidHttpTransportwhocheckedme.call(SOAP_ACTION,
								envelopewhocheckedme);
						SoapObject resultwhocheckedme = (SoapObject) envelopewhocheckedme.bodyIn;
						if (!"0".equals(resultwhocheckedme.getProperty(0).toString())) {
							String jsonObj_whocheckedme = resultwhocheckedme
									.getProperty(0).toString();
							JSONObject jsonObject_whocheckedme = new JSONObject(
									jsonObj_whocheckedme);
							JSONObject detailJobs = jsonObject_whocheckedme
									.optJSONObject("RecruiterCheckJobs");
							Log.e("Profile Activity", ""+jsonObject_whocheckedme.toString());
							if (detailJobs != null) {
								try {
									JSONArray RecruiterCheckJob = detailJobs.getJSONArray("RecruiterCheckJob");

									// The viewed count is the number of recruiter entries in the
									// array.
									mGlobalData.profile_viewed_value.set(j,""+RecruiterCheckJob.length());
									for (int i = 0; i < RecruiterCheckJob.length(); i++) {
										JSONObject obj1 = RecruiterCheckJob.getJSONObject(i);						     
										jobTitle.add(""+obj1.getString("JobTitle"));
										recruiter.add(""+obj1.getString("Recruiter"));
										recruiterEmail.add(""+obj1.getString("RecruiterEmail"));
										Company.add("" + obj1.getString("Company"));
										Location.add(""+obj1.getString("Location"));
										Description.add(""+obj1.getString("Description"));
										EntryDate.add(""+obj1.getString("DateCreated"));
										JSONArray JobID_Arry = obj1.getJSONArray("JobID");
										// Element 1 of each JobID array is stored as the job post
										// URL.
										jobPostUrl.add(""+JobID_Arry.getString(1));								
									}
								}catch (Exception ex) {
									// a single entry comes back as an object instead of an array
									ex.printStackTrace();
									JSONObject obj1 = detailJobs.getJSONObject("RecruiterCheckJob");
									// The single-object form counts as one view.
									mGlobalData.profile_viewed_value.set(j,"1");
									jobTitle.add(""+obj1.getString("JobTitle"));
									recruiter.add(""+obj1.getString("Recruiter"));
									recruiterEmail.add(""+obj1.getString("RecruiterEmail"));
									Company.add(""+obj1.getString("Company"));
									Location.add(""+obj1.getString("Location"));
									Description.add(""+obj1.getString("Description"));
									EntryDate.add(""+obj1.getString("DateCreated"));
									JSONArray JobID_Arry = obj1.getJSONArray("JobID");
									jobPostUrl.add(""+JobID_Arry.getString(1));										
								}
								Log.e("","profilesList.get(k) : "+mGlobalData.profile.get(j));
							}else {
								mGlobalData.profile_viewed_value.set(j, "0");
							}
							// The eight lists are parallel: index i in each describes the same
							// recruiter view. They are stored even when "RecruiterCheckJobs" is
							// missing, in which case they are empty.
							mGlobalData.profiledeatil.put("jobTitle"+mGlobalData.profile.get(j), jobTitle);
							mGlobalData.profiledeatil.put("recruiter"+mGlobalData.profile.get(j), recruiter);
							mGlobalData.profiledeatil.put("recruiterEmail"+mGlobalData.profile.get(j),recruiterEmail);
							mGlobalData.profiledeatil.put("jobPostUrl"+mGlobalData.profile.get(j), jobPostUrl);
							mGlobalData.profiledeatil.put("Company"+mGlobalData.profile.get(j), Company);
							mGlobalData.profiledeatil.put("Location"+mGlobalData.profile.get(j), Location);
							mGlobalData.profiledeatil.put("Description"+mGlobalData.profile.get(j), Description);
							mGlobalData.profiledeatil.put("EntryDate"+mGlobalData.profile.get(j), EntryDate);

						}

					}

				}

				// Fetches social hCard data for Mobile profiles, one blocking call each on this
				// worker thread.
				for (int j = 0; j < mGlobalData.profile.size(); j++) 
				{
					if (mGlobalData.profile.get(j).contains("Mobile")) {
						createSocialProfleDetails(j);
					}
				}
				Log.e("","mGlobalData.profiledeatil : "+ mGlobalData.profiledeatil.size());
			}catch (Exception e) {
				e.printStackTrace();
				// On failure, the viewed list is padded to the targeted list's length so that
				// setProfilesValues stays within bounds. For example, if the targeted pass fails
				// at j=1 of 3, targeted has 2 entries, viewed has 0 and is padded to 2, and only
				// the first two rows are updated.
				while (mGlobalData.profile_viewed_value.size() < mGlobalData.profile_targeted_value.size())
					mGlobalData.profile_viewed_value.add("0");
			}
			// Sent even after a failure, so the rows get counts and the loading dialog closes.
			publishProgress(2);
			return null;
		}
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			// 1 rebuilds the rows and 2 copies in the counts; both run on the main thread.
			int type = Integer.parseInt(values[0].toString());
			switch (type) {
			case 1:
				showProfileList();
				break;
			case 2:
				setProfilesValues();	
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Derives the social type from the profile name and calls the matching MobileProfile method.
	 * For user "u1", "u1_MobileLI" gives "LI" and calls MobileProfileLI, and "YAH" maps to
	 * MobileProfileYahoo. Errors are printed and swallowed, so one failing profile does not stop
	 * the others.
	 */
	public void createSocialProfleDetails(int i) {
		try {
			Log.e("createSocialProfleDetails socialType ", mGlobalData.profile.get(i).replace(mGlobalData.dnsUser+"_Mobile", ""));
			String socialType=mGlobalData.profile.get(i).replace(mGlobalData.dnsUser+"_Mobile", "");
			// Names containing "_Mobile" keep the dnsUser_Mobile strip from above. Other names
			// containing "Mobile" drop only that word, so "MobileTW" gives "TW".
			if (mGlobalData.profile.get(i).contains("_Mobile"))
				socialType=mGlobalData.profile.get(i).replace(mGlobalData.dnsUser+"_Mobile", "");
			else if (mGlobalData.profile.get(i).contains("Mobile"))
				socialType=mGlobalData.profile.get(i).replace("Mobile", "");

			String createProfileType="";
			if(socialType.equals("YAH"))
				createProfileType="MobileProfileYahoo";
			else				
				createProfileType="MobileProfile"+socialType.toString();
			String Soap_Action = "http://tempuri.org/"+createProfileType.toString();
			String NAMESPACE = "http://tempuri.org/";

			SoapObject request = new SoapObject(NAMESPACE, createProfileType);
			request.addProperty("DNNUsername", mGlobalData.dnsUser.toString());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			String URL_Mobile = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
			HttpTransportSE ht = new HttpTransportSE(URL_Mobile, 60000);
			ht.call(Soap_Action, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			Log.e("Result createSocialProfleDetails",""+result.toString());
			if (result.getProperty(0) != "0") {
				String strRes = result.getProperty(0).toString();
				// The raw reply is stored under "Mobile" plus the type, for example "MobileLI".
				mGlobalData.socialHcardData.put("Mobile"+socialType,strRes);
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * params[0] is the social type suffix. It calls the same MobileProfile method on a worker
	 * thread and holds the reply only in a local variable.
	 */
	class createSocialProfleDetails extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			try {
				String socialType=params[0].toString();
				String	createProfileType="MobileProfile"+socialType.toString();
				String Soap_Action = "http://tempuri.org/"+createProfileType.toString();
				Log.e(""+"","createProfileType : "+createProfileType);

				SoapObject request = new SoapObject(NAMESPACE, createProfileType);
				request.addProperty("DNNUsername", mGlobalData.dnsUser.toString());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				String URL_Mobile = "http://search.jobportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
				HttpTransportSE ht = new HttpTransportSE(URL_Mobile, 60000);
				ht.call(Soap_Action, envelope);
				SoapObject result = (SoapObject) envelope.bodyIn;
				if (result.getProperty(0) != "0") {
					String strRes = result.getProperty(0).toString();
				}
			} catch (Exception ex) {
				ex.printStackTrace();

			}
			return null;
		}

	} 

	/**
	 * Requests dashboard JSON for a social profile, with the type taken from the name after
	 * "dnsUser_Mobile". Profiles containing "MobileLI" send currentZipcode; every other optional
	 * filter is sent empty.
	 */
	public void getSocialCount(int i) {
		try
		{
			String socialType=mGlobalData.profile.get(i).replace(mGlobalData.dnsUser+"_Mobile", "");

			String Soap_Action = "http://tempuri.org/JSON";
			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "JSON";
			Log.e("","socialType : "+socialType);
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("DNNusername", mGlobalData.dnsUser.trim().toString());
			request.addProperty("SocialNetType", socialType.trim().toString());
			String zip="",jobtitle="", company="", keywords="",radius="";
			if (mGlobalData.profile.get(i).contains("MobileLI"))
				request.addProperty("OptionalZip", ""+mGlobalData.currentZipcode);
			else
				request.addProperty("OptionalZip", ""+zip);

			request.addProperty("OptionalJobTitle", ""+jobtitle);
			request.addProperty("OptionalRadius", ""+radius);
			request.addProperty("OptionalKeyword", ""+keywords);
			request.addProperty("OptionalCompany", ""+company);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			String URL_Mobile = "http://search.jobportal.example/dashboard1/dashboard_v3.asmx?op";
			// This call uses a 600000 ms (ten-minute) timeout.
			HttpTransportSE ht = new HttpTransportSE(URL_Mobile, 600000);
			ht.call(Soap_Action, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			Log.e("Result getSocialCount",""+result.toString());
			if (result.getProperty(0) != "0") {
				String jsonObject = result.getProperty(0).toString();
				Log.e("","social count jsonObject.toString() : "+jsonObject.toString());
				try
				{
					// throws if the response is not valid JSON
					new JSONObject(jsonObject);
					// Valid JSON is handed to findUserProfileDetails with mode 3 under the full
					// profile name. Otherwise profile_cnt gains a 0 and the profile maps to an
					// empty string.
					mGlobalData.findUserProfileDetails(jsonObject, 3, mGlobalData.profile.get(i).toString());
				}catch (Exception e) {
					mGlobalData.profile_cnt.add(0);
					mGlobalData.userProfileDetails.put(mGlobalData.profile.get(i).toString(), "");
				}

			}
		} catch (Exception ex) {
			// Any network or parse failure records the same empty entry as an invalid reply.
			Log.e("","error at "+mGlobalData.profile.get(i));
			ex.printStackTrace();
			mGlobalData.profile_cnt.add(0);
			mGlobalData.userProfileDetails.put(mGlobalData.profile.get(i), "");
		}
	}

}
