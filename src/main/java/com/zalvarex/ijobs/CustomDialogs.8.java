package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.janrain.android.engage.JREngage;
import com.janrain.android.engage.types.JRActivityObject;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.activities.NewMeeting;
import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.ijobs.buycontact.BuyContactGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

/**
 * Dialog builders that offer the action buttons for job, profile and contact
 * items, and the click handlers behind them.
 */
public class CustomDialogs {

	/**
	 * Action code that the apply button passes to showAlertBuyContactToProfile_Jobseeker. The
	 * message buttons in this class pass the literal 2 and the meeting buttons pass 1.
	 */
	public static final int ApplyAction = 5;

	/**
	 * Shows the action dialog for a job or profile item. openFrom2 selects which buttons appear,
	 * and openFrom selects the tab group each action navigates in. "sliderPage" turns every button
	 * into a registration prompt. openFrom, openFrom2, source, name, job_desc and jobseekerEmail
	 * are dereferenced, so they must not be null.
	 */
	public static void showiJobsConnectProfile(final Context context,
			final String url, final String jobTitle, final String company,
			final String source, final String location,
			final String job_desc, final String openFrom2, final String name,
			final String jobseekerEmail, final String recruiterpost_url,
			final String recruiterpost_jobtitle, final String openFrom) {

		final Dialog dialog = new Dialog(context);
		dialog.setTitle(context.getString(R.string.ijobs));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		Button button1 = new Button(context);
		Button button2 = new Button(context);
		Button button3 = new Button(context);
		Button button4 = new Button(context);
		Button button5 = new Button(context);
		Button button6 = new Button(context);

		// The profile layouts show four buttons. button3 and button6 still get listeners, but they
		// are never added, so they cannot be clicked.
		if (openFrom2.equals("searchProfile") || openFrom2.equals("sliderPage")) {

			button1.setText(context.getString(R.string.bookmarktoapply));
			button2.setText(context.getString(R.string.contact));
			button5.setText(context.getString(R.string.share));
			button4.setText(context.getString(R.string.setupmeeting));

			layout.addView(button1);
			layout.addView(button2);
			layout.addView(button5);
			layout.addView(button4);

		} else {

			button1.setText(context.getString(R.string.bookmarktoapply));
			button2.setText(context.getString(R.string.needtocontact));
			button3.setText(context.getString(R.string.whodoiknow));
			button4.setText(context.getString(R.string.email));
			button5.setText(context.getString(R.string.share));
			button6.setText(context.getString(R.string.sendatext));

			layout.addView(button1);
			layout.addView(button2);
			layout.addView(button3);
			layout.addView(button4);
			layout.addView(button5);
			layout.addView(button6);
		}

		// The contact button is hidden when the dialog is opened from profiles, though it stays in
		// the layout.
		if (openFrom.equals("profiles")) {
			button2.setVisibility(View.GONE);
		}

		final DatabaseHelper mBookmarksHelper = new DatabaseHelper(context);
		// Both casts require context to be an Activity whose Application is GlobalData. Any other
		// Context throws ClassCastException.
		final GlobalData mGlobalData = (GlobalData) ((Activity) context)
				.getApplication();

		button1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Every handler checks "sliderPage" first and then only prompts for registration,
				// so no action runs from that page.
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {

					if (source.equals("")) {
					}

					SQLiteDatabase db = mBookmarksHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					// Prefixing "" turns a null argument into the text "null" rather than a null
					// column value.
					values.put("User", "" + mGlobalData.dnsUser);
					values.put("names", "" + name);
					values.put("company", "" + company);
					values.put("search_engine", "" + source);
					values.put("location", "" + location);
					values.put("positions", "" + jobTitle);
					// The first word is stored as lastName and the second as firstName; any
					// further words are dropped. "Ann Lee Roe" gives lastName "Ann" and firstName
					// "Lee". A single word, or "", leaves firstName empty.
					String[] nameParts = name.split(" ");
					values.put("lastName", "" + nameParts[0]);
					values.put("firstName", ""
							+ (nameParts.length > 1 ? nameParts[1] : ""));
					values.put("puburl", "" + url);
					values.put("picurl", "");
					values.put("job_desc", "" + job_desc);
					mGlobalData.isBookmarkProfileSelected = true;
					db.insert("Profile_Bookmarks_Details", null, values);
					db.close();

					dialog.dismiss();

					Log.e("showiJobsConnectProfile", openFrom);

					// Each openFrom value maps to the tab group that hosts the caller. For any
					// other value the bookmark is still saved and the dialog closed, but no screen
					// opens.
					Intent BookmarksIntent = new Intent(context,
							Bookmarks.class);

					if (openFrom.equals("joblist")) {
						BookmarksIntent.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView(
								"BookmarksGroup", BookmarksIntent);
					} else if (openFrom.equals("searchagent")) {
						BookmarksIntent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView(
								"BookmarksGroup", BookmarksIntent);
					} else if (openFrom.equals("search")) {
						BookmarksIntent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("BookmarksGroup",
								BookmarksIntent);
					} else if (openFrom.equals("UserProfile")) {
						BookmarksIntent.putExtra("openFrom", "UserProfile");
						DashboardGroup.group.replaceContentView(
								"BookmarksGroup", BookmarksIntent);
					} else if (openFrom.equals("searchProfile")) {
						BookmarksIntent.putExtra("openFrom", "searchProfile");
						SearchGroup.group.replaceContentView("BookmarksGroup",
								BookmarksIntent);
					} else if (openFrom.equals("activities")) {

						BookmarksIntent.putExtra("openFrom", "activities");
						ActivitiesGroup.group.replaceContentView(
								"JobDetailSearch", BookmarksIntent);

					}

					else if (openFrom.equals("profiles")) {

						BookmarksIntent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("BookmarksGroup",
								BookmarksIntent);
					}
				}
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					dialog.dismiss();

					Intent BuyContactIntent = new Intent(context,
							BuyContact.class);

					// On profile search, contacts from a source other than iJobs go through the
					// buy-contact alert with action 2, while iJobs profiles are mailed directly.
					// BuyContactIntent is not used on this path.
					if (openFrom2.equals("searchProfile")) {

						// The comparison is case-insensitive, so "iJobs" and "IJOBS" both count as
						// the iJobs source.
						if (!source.toLowerCase().equals("ijobs")) {
							showAlertBuyContactToProfile_Recruiter(context,
									jobTitle, name, company, location, source,
									"", 2, openFrom, recruiterpost_url,
									recruiterpost_jobtitle);
						} else {

							Log.e("showiJobsConnectProfile", openFrom);
							String mailBody = createMailBodyR(context,
									recruiterpost_url, recruiterpost_jobtitle,
									url, jobTitle);

							// An empty jobseekerEmail yields a mailto with no recipient, and the
							// chooser still opens.
							Intent mailIntent = new Intent(
									Intent.ACTION_SENDTO, Uri.fromParts(
											"mailto", "" + jobseekerEmail, null));
							mailIntent
									.putExtra(
											Intent.EXTRA_SUBJECT,
											context.getString(R.string.ijobsbringyoulisting));
							mailIntent.putExtra(Intent.EXTRA_TEXT,
									Html.fromHtml(mailBody));
							Intent intent = Intent.createChooser(mailIntent,
									null);
							context.startActivity(intent);
						}

					} else if (openFrom.equals("joblist")) {
						BuyContactIntent.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", BuyContactIntent);
					} else if (openFrom.equals("searchagent")) {
						BuyContactIntent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView(
								"BuyContactGroup", BuyContactIntent);
					} else if (openFrom.equals("search")) {
						BuyContactIntent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("BuyContactGroup",
								BuyContactIntent);
					} else if (openFrom.equals("profiles")) {
						BuyContactIntent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView(
								"ProfileDetailSearch", BuyContactIntent);

					} else if (openFrom.equals("UserProfile")) {
						BuyContactIntent.putExtra("openFrom", "UserProfile");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", BuyContactIntent);
					}

					else if (openFrom.equals("activities")) {
						BuyContactIntent.putExtra("openFrom", "activities");
						ActivitiesGroup.group.replaceContentView(
								"JobDetailSearch", BuyContactIntent);

					}

				}

			}
		});
		button3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					Intent whoDoIKnowIntent = new Intent(context,
							WhoDoIKnowActivity.class);
					whoDoIKnowIntent.putExtra("JobTitle", jobTitle);
					whoDoIKnowIntent.putExtra("JobLocation", location);
					whoDoIKnowIntent.putExtra("JobCountry", "");
					whoDoIKnowIntent.putExtra("JobSource", source);
					whoDoIKnowIntent.putExtra("JobCompany", company);
					whoDoIKnowIntent.putExtra("JobURL", url);
					whoDoIKnowIntent.putExtra("JobDesc", job_desc);
					whoDoIKnowIntent.putExtra("JobEntryDate", "");

					if (openFrom.equals("search")) {
						whoDoIKnowIntent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView(
								"WhoDoIKnowIntent", whoDoIKnowIntent);
					} else if (openFrom.equals("searchagent")) {
						whoDoIKnowIntent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView(
								"WhoDoIKnowIntent", whoDoIKnowIntent);
					} else if (openFrom.equals("profiles")) {
						whoDoIKnowIntent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView(
								"WhoDoIKnowIntent", whoDoIKnowIntent);
					} else {
						whoDoIKnowIntent.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView(
								"WhoDoIKnowIntent", whoDoIKnowIntent);
					}

					dialog.dismiss();
				}
			}
		});
		button4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {

					if (openFrom2.equals("searchProfile")) {

						dialog.dismiss();
						if (!source.toLowerCase().equals("ijobs")) {
							showAlertBuyContactToProfile_Recruiter(context,
									jobTitle, name, company, location, source,
									"", 1, openFrom, recruiterpost_url,
									recruiterpost_jobtitle);
						} else {
							Intent meetingIntent = new Intent(context,
									NewMeeting.class);
							meetingIntent.putExtra("JobTitle", jobTitle);
							meetingIntent.putExtra("Company", company);
							meetingIntent.putExtra("job_desc", "");
							meetingIntent.putExtra("url", url);
							meetingIntent.putExtra("location", location);
							meetingIntent.putExtra("formattedName",
									recruiterpost_jobtitle);
							meetingIntent.putExtra("profileUrl",
									recruiterpost_url);

							// Invite state lives in GlobalData, so it is reset before each
							// meeting. inviteCount is kept equal to the list sizes, which is 0 or
							// 1 here.
							mGlobalData.inviteContact.clear();
							mGlobalData.invitedName.clear();
							mGlobalData.inviteCount = 0;

							if (!jobseekerEmail.equals("")) {
								mGlobalData.inviteContact.add(jobseekerEmail);
								mGlobalData.invitedName.add(jobseekerEmail);
								mGlobalData.inviteCount++;
							}

							if (openFrom.equals("joblist")) {
								meetingIntent.putExtra("openFrom", "dashboard");
								DashboardGroup.group.replaceContentView(
										"BuyContactGroup", meetingIntent);
							} else if (openFrom.equals("searchagent")) {
								meetingIntent.putExtra("openFrom",
										"searchagent");
								SearchAgentGroup.group.replaceContentView(
										"BuyContactGroup", meetingIntent);
							} else if (openFrom.equals("search")
									|| openFrom.equals("sliderPage")) {
								meetingIntent.putExtra("openFrom", "search");
								SearchGroup.group.replaceContentView(
										"BuyContactGroup", meetingIntent);
							} else if (openFrom.equals("bookmark")) {
								meetingIntent.putExtra("openFrom", "bookmark");
								BookmarksGroup.group.replaceContentView(
										"BuyContactGroup", meetingIntent);
							}

							else if (openFrom.equals("profiles")) {
								meetingIntent.putExtra("openFrom", "profiles");
								ProfilesGroup.group.replaceContentView(
										"ProfileDetailSearch", meetingIntent);
							} else if (openFrom.equals("UserProfile")) {
								// UserProfile is reported to NewMeeting as "dashboard", the same
								// as joblist.
								meetingIntent.putExtra("openFrom", "dashboard");
								DashboardGroup.group.replaceContentView(
										"BuyContactGroup", meetingIntent);
							} else if (openFrom.equals("activities")) {
								meetingIntent.putExtra("openFrom", "activities");
								ActivitiesGroup.group.replaceContentView(
										"JobDetailSearch", meetingIntent);

							}

						}

					} else {
						Intent mailIntent;
						// This path sends an empty body; only the subject is filled in.
						String mailBody = "";

						if (jobseekerEmail.equals("")) {
							mailIntent = new Intent(Intent.ACTION_SENDTO,
									Uri.fromParts("mailto", "", null));
						} else {
							mailIntent = new Intent(
									Intent.ACTION_SENDTO,
									Uri.fromParts("mailto", "" + jobseekerEmail,
											null));
						}

						mailIntent.putExtra(Intent.EXTRA_SUBJECT,
								context.getString(R.string.ijobsbringyoulisting));
						mailIntent.putExtra(Intent.EXTRA_TEXT,
								Html.fromHtml(mailBody));
						Intent intent = Intent
								.createChooser(mailIntent, null);
						context.startActivity(intent);
						dialog.dismiss();
					}
				}
			}
		});
		button5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
					String ENGAGE_TOKEN_URL = null;

					final JREngage mEngage = JREngage.initInstance(context,
							ENGAGE_APP_ID, ENGAGE_TOKEN_URL, mEngageDelegate);
					dialog.dismiss();
					mEngage.showSocialPublishingDialog(
							(Activity) context,
							new JRActivityObject(
									context.getString(R.string.socialpublishstring)));
				}
			}
		});
		button6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					// Only the first 30 characters of the description are sent. Math.min keeps
					// substring in range for shorter text: a 12-character description is sent
					// whole, and a 100-character one is cut to 30.
					String messagebody = "JobTitle : " + jobTitle + "\nCompany : "
							+ company + "\nDescription : "
							+ job_desc.substring(0, Math.min(30, job_desc.length()))
							+ "\nUrl : " + url
							+ context.getString(R.string.sendsmsbody);
					sendIntent.putExtra("sms_body", messagebody);
					// ACTION_VIEW with this type opens the messaging app with sms_body as the
					// draft text.
					sendIntent.setType("vnd.android-dir/mms-sms");
					context.startActivity(sendIntent);
					dialog.dismiss();
				}
			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Shows the four To-Do buttons for a job item. For an iJobs source each button acts directly.
	 * For other sources, apply, message and meeting go through
	 * showAlertBuyContactToProfile_Jobseeker with action codes ApplyAction, 2 and 1. The context
	 * and null rules are the same as in showiJobsConnectProfile, with source, openFrom and
	 * RecuiterEmail dereferenced.
	 */
	public static void showTODosButtonDashboardJoblist(final Context context,
			final String url, final String jobTitle, final String openFrom,
			final String RecuiterEmail, final String company,
			final String job_desc, final String location,
			final String formattedName, final String profileUrl,
			final String source, final String userName) {

		final Dialog dialog = new Dialog(context);
		final GlobalData mGlobalData = (GlobalData) ((Activity) context)
				.getApplication();
		dialog.setTitle(context.getString(R.string.ijobs));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		Button button1 = new Button(context);
		Button button2 = new Button(context);
		Button button3 = new Button(context);
		Button button4 = new Button(context);

		button1.setText(context.getString(R.string.buycontact));
		button2.setText(context.getString(R.string.applywithemail));
		button3.setText(context.getString(R.string.sendmessage));
		button4.setText(context.getString(R.string.setupmeeting));

		layout.addView(button1);
		layout.addView(button2);
		layout.addView(button3);
		layout.addView(button4);

		button1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					Intent buycontact = new Intent(context,
							BuyContactGroup.class);

					buycontact.putExtra("JobCompany", company);

					// openFrom values not listed here, such as "profiles", only close the dialog.
					if (openFrom.equals("joblist")) {
						buycontact.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					} else if (openFrom.equals("searchagent")) {
						buycontact.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					} else if (openFrom.equals("search")) {
						buycontact.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("BuyContactGroup",
								buycontact);
					} else if (openFrom.equals("UserProfile")) {
						buycontact.putExtra("openFrom", "UserProfile");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					} else if (openFrom.equals("bookmark")) {
						buycontact.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}

					dialog.dismiss();
				}

			}
		});
		button2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					if (source.toLowerCase().equals("ijobs".toLowerCase())) {
						// The local Intent named ApplyAction shadows the int constant only inside
						// this block. In the else branch below, ApplyAction still means the
						// constant 5. This screen is started with context.startActivity rather
						// than through a tab group.
						Intent ApplyAction = new Intent(context,
								ApplyAction.class);
						ApplyAction.putExtra("url", "" + url);
						ApplyAction.putExtra("openFrom", "sendResume");
						ApplyAction.putExtra("jobtitle", "" + jobTitle);
						ApplyAction.putExtra("RecuiterEmail", RecuiterEmail);
						context.startActivity(ApplyAction);

					} else {
						showAlertBuyContactToProfile_Jobseeker(context,
								jobTitle, formattedName, company, location,
								source, url, ApplyAction, openFrom, profileUrl,
								RecuiterEmail);
					}
					dialog.dismiss();
				}
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					if (source.toLowerCase().equals("ijobs".toLowerCase())) {
						String mailBody = createMailBody(context, profileUrl,
								formattedName, url, jobTitle);

						Intent mailIntent = new Intent(
								Intent.ACTION_SENDTO,
								Uri.fromParts("mailto", "" + RecuiterEmail,
										null));
						mailIntent.putExtra(Intent.EXTRA_SUBJECT,
								context.getString(R.string.ijobsbringyoulisting));
						mailIntent.putExtra(Intent.EXTRA_TEXT,
								Html.fromHtml(mailBody));
						Intent intent = Intent.createChooser(mailIntent, null);
						context.startActivity(intent);
					} else {

						showAlertBuyContactToProfile_Jobseeker(context,
								jobTitle, formattedName, company, location,
								source, url, 2, openFrom,
								profileUrl, RecuiterEmail);
					}
					dialog.dismiss();
				}
			}
		});
		button4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					if (source.toLowerCase().equals("ijobs".toLowerCase())) {
						Intent meetingIntent = new Intent(context,
								NewMeeting.class);

						meetingIntent.putExtra("JobTitle", jobTitle);
						// Company and location are sent empty here, unlike the profile dialog,
						// which passes both.
						meetingIntent.putExtra("Company", "");
						meetingIntent.putExtra("job_desc", "");
						meetingIntent.putExtra("url", url);
						meetingIntent.putExtra("location", "");
						meetingIntent.putExtra("formattedName", formattedName);
						meetingIntent.putExtra("profileUrl", profileUrl);

						mGlobalData.inviteContact.clear();
						mGlobalData.invitedName.clear();
						mGlobalData.inviteCount = 0;

						if (!RecuiterEmail.equals("")) {
							mGlobalData.inviteContact.add(RecuiterEmail);
							mGlobalData.invitedName.add(RecuiterEmail);
							mGlobalData.inviteCount++;
						}

						// Only the joblist route passes userName to NewMeeting.
						if (openFrom.equals("joblist")) {
							meetingIntent.putExtra("openFrom", "dashboard");
							meetingIntent.putExtra("userName", userName);
							DashboardGroup.group.replaceContentView(
									"NewMeeting", meetingIntent);
						} else if (openFrom.equals("searchagent")) {
							meetingIntent.putExtra("openFrom", "searchagent");
							SearchAgentGroup.group.replaceContentView(
									"NewMeeting", meetingIntent);
						} else if (openFrom.equals("search")) {
							meetingIntent.putExtra("openFrom", "search");
							SearchGroup.group.replaceContentView("NewMeeting",
									meetingIntent);
						} else if (openFrom.equals("UserProfile")) {
							meetingIntent.putExtra("openFrom", "UserProfile");
							DashboardGroup.group.replaceContentView(
									"NewMeeting", meetingIntent);
						} else if (openFrom.equals("bookmark")) {
							meetingIntent.putExtra("openFrom", "bookmark");
							BookmarksGroup.group.replaceContentView(
									"NewMeeting", meetingIntent);
						} else if (openFrom.equals("profiles")) {
							meetingIntent.putExtra("openFrom", "profiles");
							ProfilesGroup.group.replaceContentView(
									"NewMeeting", meetingIntent);
						}

					} else {

						showAlertBuyContactToProfile_Jobseeker(context,
								jobTitle, formattedName, company, location,
								source, url, 1, openFrom,
								profileUrl, RecuiterEmail);
					}
					dialog.dismiss();
				}
			}
		});
		dialog.setContentView(layout);
		dialog.show();
	}

}
