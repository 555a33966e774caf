package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.janrain.android.engage.JREngageDelegate;
import com.janrain.android.engage.JREngageError;
import com.janrain.android.engage.net.async.HttpResponseHeaders;
import com.janrain.android.engage.types.JRActivityObject;
import com.janrain.android.engage.types.JRDictionary;
import com.melvazo.ijobs.activities.NewMeeting;
import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.buycontact.BuyContactGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.EditJobOrderRecruiter;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class CustomDialogs {

	/**
	 * Action codes passed as btn_call_email. Only Schedule_Call, Send_Email, Save_Contact and
	 * ApplyAction are matched there; No_Action and BookMark just close the prompt.
	 */
	public static final int ApplyAction = 5;

	public static final int BookMark = 4;
	public static final int No_Action = 0;
	public static final int Schedule_Call = 1;
	public static final int Send_Email = 2;
	public static final int Save_Contact = 3;
	static Bundle dataBndle;
	/**
	 * Every callback is empty, so authentication and publishing results are ignored by this
	 * delegate.
	 */
	static final JREngageDelegate mEngageDelegate = new JREngageDelegate() {

		public void jrAuthenticationDidNotComplete() {
		}

		public void jrAuthenticationDidFailWithError(JREngageError error,
				String provider) {
		}

		public void jrAuthenticationDidReachTokenUrl(String tokenUrl,
				HttpResponseHeaders response, String tokenUrlPayload,
				String provider) {
		}

		public void jrAuthenticationCallToTokenUrlDidFail(String tokenUrl,
				JREngageError error, String provider) {
		}

		public void jrAuthenticationDidSucceedForUser(
				JRDictionary auth_info, String provider) {
		}

		public void jrSocialDidNotCompletePublishing() {
		}

		public void jrSocialDidCompletePublishing() {
		}

		public void jrSocialDidPublishJRActivity(JRActivityObject activity,
				String provider) {
		}

		public void jrSocialPublishJRActivityDidFail(JRActivityObject activity,
				JREngageError error, String provider) {
		}

		public void jrEngageDialogDidFailToShowWithError(JREngageError error) {

		}
	};
	

	
	public static void showCreateJobOrderDialog(final Context context,
			final String openFrom) {

		// requestFeature must run before setContentView, or Android throws when the title feature
		// is requested after content is added.
		final Dialog createJobOrderDialog = new Dialog(context);
		createJobOrderDialog.getWindow().requestFeature(
				Window.FEATURE_NO_TITLE);
		createJobOrderDialog.setContentView(R.layout.create_joborder_popup);

		Button btnEmailJobOrder = (Button) createJobOrderDialog
				.findViewById(R.id.btnEmailJobOrder);
		Button btnCreateJobOrder = (Button) createJobOrderDialog
				.findViewById(R.id.btnCreateJobOrder);
		Button btnNotNow = (Button) createJobOrderDialog
				.findViewById(R.id.btnNotNow);
		TextView txtTitle = (TextView) createJobOrderDialog
				.findViewById(R.id.txtTitle);

		// openFrom must be non-null. Only "profile" and "dasboard" switch to the alternate title.
		if (openFrom.equals("profile") || openFrom.equals("dasboard")) {
			txtTitle.setText(context
					.getString(R.string.ijobs_create_job_order_available));

		}

		btnEmailJobOrder.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(context, ApplyAction.class);
				intent.putExtra("openFrom", "createPosition");

				context.startActivity(intent);

				createJobOrderDialog.dismiss();
			}
		});

		btnCreateJobOrder.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						EditJobOrderRecruiter.class);
				// Inside the profile and dashboard tabs, the editor replaces the group's content
				// view to stay in that tab; other callers start it as a separate activity.
				if (openFrom.equals("profile")) {
					intent.putExtra("openFrom", "profile_createjoborder");
					ProfilesGroup.group.replaceContentView(
							"EditJobOrderRecruiter", intent);
				} else if (openFrom.equals("dasboard")) {
					intent.putExtra("openFrom", "dasboard_createjoborder");
					DashboardGroup.group.replaceContentView(
							"EditJobOrderRecruiter", intent);
				} else {
					intent.putExtra("openFrom", openFrom);
					context.startActivity(intent);
				}
				createJobOrderDialog.dismiss();
			}
		});

		btnNotNow.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				createJobOrderDialog.dismiss();
			}
		});

		createJobOrderDialog.show();
	}


	public static void showProfileListRedIconDialog_Recruiter(
			final Context context, final String jobTitle, final String name,
			final String company, final String location, final String source,
			final String hacrdID, boolean isFromRedIcon, final String openFrom,
			final String recruiterpost_jobtitle,final String recruiterpost_url,final String eMAIL_JOBSEEKER) {
		final DatabaseHelper mBookmarksHelper = new DatabaseHelper(context);

		// The context must be an Activity whose Application is GlobalData, or this cast throws
		// ClassCastException.
		final GlobalData mGlobalData = (GlobalData) ((Activity) context)
				.getApplication();
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(context.getString(R.string.ijobs));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
	
		Button button1 = new Button(context);
		Button button2 = new Button(context);
		Button button3 = new Button(context);
		Button button4 = new Button(context);

		button1.setText(context.getString(R.string.schedulecall));
		button2.setText(context.getString(R.string.email));
		button3.setText(context.getString(R.string.savecontact));
		button4.setText(context.getString(R.string.book_mark));

		// The red-icon variant offers bookmark, email and call; otherwise call, email and save
		// contact. button3 and button4 are never both shown.
		if (isFromRedIcon) {
			layout.addView(button4);
			layout.addView(button2);
			layout.addView(button1);
		} else {

			layout.addView(button1);
			layout.addView(button2);
			layout.addView(button3);
		}

		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Both sides are lowercased, so "IJOBS" or "iJobs" also count as a direct listing.
				// Any other source goes through the buy-contact prompt. A null source would throw
				// here.
				if (source.toLowerCase().equals("ijobs".toLowerCase())) {

					Intent intent = new Intent(context, NewMeeting.class);
					intent.putExtra("JobTitle", jobTitle);
					intent.putExtra("Company", company);
					intent.putExtra("job_desc", "");
					intent.putExtra("url", hacrdID);
					intent.putExtra("location", location);
					intent.putExtra("formattedName", recruiterpost_jobtitle);
					intent.putExtra("profileUrl", recruiterpost_url);
					intent.putExtra("openFrom", "dashboard");
					// The shared invite lists are cleared first so invitees from an earlier
					// meeting do not carry over. inviteCount is kept equal to the list size.
					mGlobalData.inviteContact.clear();
					mGlobalData.invitedName.clear();
					mGlobalData.inviteCount=0;
			
					// The job seeker is pre-invited only when an address is present.
					if (!eMAIL_JOBSEEKER.equals("")) {
						mGlobalData.inviteContact.add("" + eMAIL_JOBSEEKER);
						mGlobalData.invitedName.add("" + eMAIL_JOBSEEKER);
						mGlobalData.inviteCount = mGlobalData.inviteCount + 1;
					}
					DashboardGroup.group.replaceContentView("NewMeeting",
							intent);
					
					
				} else {
					
					showAlertBuyContactToProfile_Recruiter(context, jobTitle,
							name, company, location, source, "",
							Schedule_Call, openFrom,recruiterpost_url,recruiterpost_jobtitle);

				}
				dialog.dismiss();
			}

		});
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (source.toLowerCase().equals("ijobs".toLowerCase())) {
					String mailBody = CustomDialogs.createMailBodyR(context,recruiterpost_url,recruiterpost_jobtitle,hacrdID, jobTitle);

					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					// EXTRA_TEXT carries a Spanned from Html.fromHtml, so mail apps that accept
					// styled text keep the formatting.
					emailIntent.setType("text/html");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { eMAIL_JOBSEEKER });
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							context.getString(R.string.ijobsbringyoulisting));
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							Html.fromHtml(mailBody));

					Intent mailer = Intent
							.createChooser(emailIntent, null);

					context.startActivity(mailer);

				} else {

					showAlertBuyContactToProfile_Recruiter(context, jobTitle,
							name, company, location, source, "",
							Send_Email, openFrom,recruiterpost_url,recruiterpost_jobtitle);


				}
				dialog.dismiss();

			}
		});
		button3.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (source.toLowerCase().equals("ijobs".toLowerCase())) {
					Intent intent = new Intent(
							Intent.ACTION_INSERT_OR_EDIT);
					intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
					intent.putExtra(
							ContactsContract.Intents.Insert.EMAIL, ""
									+ eMAIL_JOBSEEKER);
					
					context.startActivity(intent);
				} else {

					showAlertBuyContactToProfile_Recruiter(context, jobTitle,
							name, company, location, source, "",
							Save_Contact, openFrom,recruiterpost_url,recruiterpost_jobtitle);

				}
				dialog.dismiss();
			}
		});

		button4.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				SQLiteDatabase db = mBookmarksHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				
					values.put("User", "" + mGlobalData.dnsUser);
				
				values.put("names", "" + name);
				values.put("company", "" + company);
				values.put("search_engine", "" + source);
				values.put("location", "" + location);
				values.put("positions", "" + jobTitle);
				// a single-word name has no last name part
				String[] nameParts = name.split(" ");
				// Only the first two space-separated words are stored: "Ann Lee Smith" gives
				// firstName "Ann" and lastName "Lee".
				values.put("lastName", "" + (nameParts.length > 1 ? nameParts[1] : ""));
				values.put("firstName", "" + nameParts[0]);

				// A public URL is stored only for ijobs listings; other sources get an empty
				// puburl.
				if (source.toLowerCase().equals("ijobs".toLowerCase())) {
					values.put("puburl", "" + hacrdID);
				} else {
					values.put("puburl", "");
				}
				values.put("picurl", "");
				values.put("job_desc", jobTitle + "\n" + company);
			
				values.put("recruiterpost_jobtitle", recruiterpost_jobtitle);
				values.put("recruiterpost_url", recruiterpost_url);
				values.put("jobseekerEmail", eMAIL_JOBSEEKER);

				mGlobalData.isBookmarkProfileSelected = true;

				db.insert("Profile_Bookmarks_Details", null, values);

			

				// The dialog is dismissed before the content view is replaced, so it does not
				// linger over the Bookmarks screen.
				dialog.dismiss();
				Intent BookmarksIntent = new Intent(context,
						Bookmarks.class);

				// Only "dashboard" and "profiles" navigate after saving; with any other openFrom
				// the bookmark is stored and the user stays on the current screen.
				if (openFrom.equals("dashboard")) {
					BookmarksIntent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView(
							"BookmarksGroup", BookmarksIntent);
				} else if (openFrom.equals("profiles")) {
					BookmarksIntent.putExtra("openFrom", "profiles");
					SearchAgentGroup.group.replaceContentView(
							"BookmarksGroup", BookmarksIntent);
				}

			}

		});

		dialog.setContentView(layout);
		dialog.show();

	}

	/**
	 * Shows a buy-contact prompt. "Yes" opens the purchase screen; "already have it" performs the
	 * action named by btn_call_email; "no" only closes.
	 */
	public static void showAlertBuyContactToProfile_Recruiter(final Context context,
			final String jobTitle, final String name, final String company,
			final String location, final String source, final String url,
			final int btn_call_email, final String openFrom,final String recruiterpost_url,final String recruiterpost_jobtitle) {
		final Dialog dialog = new Dialog(context);
		final GlobalData mGlodalData = (GlobalData) ((Activity) context)
				.getApplication();
		dialog.setTitle(context.getString(R.string.ijobs));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		Button button1 = new Button(context);
		Button button2 = new Button(context);
		Button button3 = new Button(context);

		button1.setText(context.getString(R.string.yes));
		button2.setText(context.getString(R.string.alreadyhaveit));
		button3.setText(context.getString(R.string.no));

		TextView txtMesg = new TextView(context);
		txtMesg.setText(context.getString(R.string.buycontactalerttext));
		txtMesg.setGravity(Gravity.CENTER_HORIZONTAL);
		// ARGB value: fully opaque white.
		txtMesg.setTextColor(0xFFFFFFFF);
		layout.addView(txtMesg);

		layout.addView(button1);
		layout.addView(button2);
		layout.addView(button3);

		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				Intent intent = new Intent(context, BuyContactGroup.class);
				// Every branch below overwrites this extra, so the value passed on is always the
				// normalised one, never the raw openFrom.
				intent.putExtra("openFrom", openFrom);
				intent.putExtra("Name", name);
				intent.putExtra("JobCompany", company);

				// Each openFrom picks the tab group whose static host swaps in the next screen.
				// "contactbook" and "searchProfile" are normalised to "search", and any unknown
				// value goes to BookmarksGroup with an empty openFrom.
				if (openFrom.equals("searchagent")) {
					intent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView(
							"ProfileDetailSearch", intent);
				} else if (openFrom.equals("search")
						|| openFrom.equals("contactbook")
						|| openFrom.equals("searchProfile")) {
					intent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView(
							"ProfileDetailSearch", intent);
				} else if (openFrom.equals("sliderPage")) {
					intent.putExtra("openFrom", "sliderPage");
					SearchGroup.group.replaceContentView(
							"ProfileDetailSearch", intent);
				} else if (openFrom.equals("bookmark")) {
					intent.putExtra("openFrom", "bookmark");
					BookmarksGroup.group.replaceContentView(
							"ProfileDetailSearch", intent);
				}
				else if (openFrom.equals("dashboard")
						|| openFrom.equals("joblist")) {

					intent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView(
							"ProfileDetailSearch", intent);

				} else if (openFrom.equals("profiles")) {
					intent.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView(
							"ProfileDetailSearch", intent);
				}
				
				else {
					intent.putExtra("openFrom", "");
					BookmarksGroup.group.replaceContentView(
							"ProfileDetailSearch", intent);
				}
				dialog.dismiss();
			}

		});
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				if (btn_call_email == Schedule_Call) {
					Intent intent = new Intent(context, NewMeeting.class);
					intent.putExtra("JobTitle", jobTitle);
					intent.putExtra("Company", company);
					// Title and company are joined with no separator, so "Dev" and "Acme" give
					// "DevAcme".
					intent.putExtra("job_desc", jobTitle + company);
					intent.putExtra("url", "");
					intent.putExtra("location", location);
					intent.putExtra("formattedName", recruiterpost_jobtitle);
					intent.putExtra("profileUrl", recruiterpost_url);
					intent.putExtra("openFrom", openFrom);

					if (openFrom.equals("searchagent")) {
						intent.putExtra("openFrom", "searchagent");

						SearchAgentGroup.group.replaceContentView(
								"ProfileDetailSearch", intent);
					} else if (openFrom.equals("search")
							|| openFrom.equals("contactbook")
							|| openFrom.equals("searchProfile")) {
						intent.putExtra("openFrom", "search");

						SearchGroup.group.replaceContentView(
								"ProfileDetailSearch", intent);
					} else if (openFrom.equals("sliderPage")) {
						intent.putExtra("openFrom", "sliderPage");

						SearchGroup.group.replaceContentView(
								"ProfileDetailSearch", intent);
					} else if (openFrom.equals("bookmark")) {
						intent.putExtra("openFrom", "bookmark");

						BookmarksGroup.group.replaceContentView(
								"ProfileDetailSearch", intent);
					} else if (openFrom.equals("dashboard")) {
						intent.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView(
								"ProfileDetailSearch", intent);
					} else if (openFrom.equals("profiles")) {
						intent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView(
								"ProfileDetailSearch", intent);
					}
					else {
						intent.putExtra("openFrom", "");

						BookmarksGroup.group.replaceContentView(
								"ProfileDetailSearch", intent);
					}
				}

				else if (btn_call_email == Send_Email) {

					// SENDTO with a mailto URI and no recipient limits the chooser to mail apps
					// and leaves the address for the user to fill in.
					Intent emailIntent = new Intent(
							Intent.ACTION_SENDTO, Uri.fromParts(
									"mailto", "", null));
					String mailBody = "";
					// Only "profile" and "bookmark" get the profile mail body; "profiles" and
					// every other value get the recruiter body.
					if (openFrom.equals("profile")
							|| openFrom.equals("bookmark")) {
						mailBody = CustomDialogs.createMailBodyForProfileTodo(context,recruiterpost_url,recruiterpost_jobtitle,"", jobTitle);
					} else {
						mailBody = CustomDialogs.createMailBodyR(context,recruiterpost_url,recruiterpost_jobtitle,"", jobTitle);

					}
					emailIntent
							.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									context.getString(R.string.ijobsbringyoulisting));
					emailIntent
							.putExtra(
									android.content.Intent.EXTRA_TEXT,
									Html.fromHtml(mailBody));

					Intent mailer = Intent.createChooser(
							emailIntent, null);
					context.startActivity(mailer);
				}

				else if (btn_call_email == Save_Contact) {

				}

				else if (btn_call_email == ApplyAction) {

					// The fully qualified class name keeps the activity apart from the int
					// constant and this local variable, which share the simple name ApplyAction.
					Intent ApplyAction = new Intent(
							context,
							com.zalvarex.ijobs.ApplyAction.class);
					ApplyAction.putExtra("url", "" + url);
					ApplyAction.putExtra("openFrom", "sendResume");
					ApplyAction.putExtra("jobtitle",
							"" + jobTitle);
					ApplyAction.putExtra("RecuiterEmail", "");

					context.startActivity(ApplyAction);
				}

				dialog.dismiss();
			}

		});
		button3.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				dialog.dismiss();
			}
		});

		dialog.setContentView(layout);
		dialog.show();

	}



}
