/*
 * The show* methods build a dialog in code, attach listeners that close over their arguments, and
 * show it; the real work happens later in onClick. A typical listener first sends openFrom
 * "sliderPage" to needToRegisterDialog, then either starts an activity or hands an Intent to
 * replaceContentView on the static group that matches openFrom: DashboardGroup, SearchGroup,
 * SearchAgentGroup, ProfilesGroup, BookmarksGroup or ActivitiesGroup. In most menus, a listing
 * whose source is not "ijobs" (ignoring case) goes through showAlertBuyContactToProfile_Recruiter
 * or _Jobseeker with an action code, and that prompt's already-have-it button then performs the
 * action. Meeting actions reset GlobalData's inviteContact, invitedName and inviteCount before
 * adding the one known address. Bookmark actions insert a row through DatabaseHelper, and mail
 * actions build HTML with the createMailBody* builders and open a chooser. Most menus cast their
 * Context to Activity to reach GlobalData.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.janrain.android.engage.JREngage;
import com.janrain.android.engage.JREngageDelegate;
import com.janrain.android.engage.JREngageError;
import com.janrain.android.engage.net.async.HttpResponseHeaders;
import com.janrain.android.engage.types.JRActivityObject;
import com.janrain.android.engage.types.JRDictionary;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.activities.NewMeeting;
import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.ijobs.buycontact.BuyContactGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.EditJobOrderRecruiter;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Static builders for the app's dialogs, mostly made in code rather than from layouts: the action
 * menus for job, profile and contact items, which route each choice into the tab group they were
 * opened from; the yes / already-have-it / no buy-contact prompts; and the HTML bodies of the
 * outgoing mails, which embed the banner image as a Base64 data URI. The only state kept between
 * calls is dataBndle.
 */
public class CustomDialogs {

	/**
	 * Action codes passed as btn_call_email. Only Schedule_Call, Send_Email, Save_Contact and
	 * ApplyAction are matched there; No_Action and BookMark just close the prompt.
	 * <p>
	 * The _Jobseeker prompts match the literals 1 and 2 instead: 1 opens a new meeting, 2 composes
	 * an email and ApplyAction makes "already have it" open the ApplyAction screen; any other
	 * value only closes the dialog. The apply buttons pass ApplyAction (to the buy contact prompts when
	 * the listing comes from another source), the meeting buttons the literal 1 and the message
	 * buttons the literal 2, so keep these values distinct. Inside the apply listeners a local
	 * Intent of the same name hides this constant, and ApplyAction.class names the activity
	 * com.zalvarex.ijobs.ApplyAction, not this int.
	 */
	public static final int ApplyAction = 5;

	public static final int BookMark = 4;
	/**
	 * Value 0. The buy-contact button of showTODosButtonProfileDeatail passes it to the recruiter
	 * prompt, so that prompt offers buying and nothing else: yes opens the purchase screen, and
	 * already-have-it only closes.
	 */
	public static final int No_Action = 0;
	/**
	 * The recruiter prompt compares btn_call_email with Schedule_Call and Send_Email by name, but
	 * several callers pass the bare literals 1 and 2 to it. Both forms must keep the same values,
	 * or those callers would reach a different branch.
	 */
	public static final int Schedule_Call = 1;
	public static final int Send_Email = 2;
	public static final int Save_Contact = 3;
	/**
	 * Holds the Bundle given to the most recent showTODOsDialog_JobDetails_WoDoIKnow call. Its
	 * listeners read this static field when clicked, not the parameter, so they see whichever
	 * bundle was stored last.
	 */
	static Bundle dataBndle;
	/**
	 * Shared by every share button in this class. Each callback below has an empty body, so
	 * neither the sign-in nor the publishing outcome reaches the app, and the share actions end
	 * once the library dialog is shown.
	 */
	static final JREngageDelegate mEngageDelegate = new JREngageDelegate() {

		// A cancelled sign-in needs no handling here: the menu that opened publishing was
		// dismissed before the library dialog appeared.
		public void jrAuthenticationDidNotComplete() {
		}

		public void jrAuthenticationDidFailWithError(JREngageError error,
				String provider) {
		}

		// The token-URL callbacks have nothing to act on here, because every initInstance call in
		// this class passes null as the token URL.
		public void jrAuthenticationDidReachTokenUrl(String tokenUrl,
				HttpResponseHeaders response, String tokenUrlPayload,
				String provider) {
		}

		public void jrAuthenticationCallToTokenUrlDidFail(String tokenUrl,
				JREngageError error, String provider) {
		}

		// auth_info and provider are dropped, so the app keeps no record of the provider the user
		// signed in with.
		public void jrAuthenticationDidSucceedForUser(
				JRDictionary auth_info, String provider) {
		}

		public void jrSocialDidNotCompletePublishing() {
		}

		public void jrSocialDidCompletePublishing() {
		}

		// A successful post is not recorded anywhere, and the menu it came from was already
		// dismissed before publishing began.
		public void jrSocialDidPublishJRActivity(JRActivityObject activity,
				String provider) {
		}

		public void jrSocialPublishJRActivityDidFail(JRActivityObject activity,
				JREngageError error, String provider) {
		}

		public void jrEngageDialogDidFailToShowWithError(JREngageError error) {

		}
	};
	

	
	/**
	 * Shows the create_joborder_popup layout with three buttons. openFrom chooses both the title
	 * text and where the create button leads. Only "profile" and "dasboard", matched exactly, get
	 * group routing and the alternative title. Any other value, including "dashboard", opens
	 * EditJobOrderRecruiter as an ordinary activity with openFrom passed through unchanged.
	 * openFrom must be non-null, since equals is called on it.
	 */
	public static void showCreateJobOrderDialog(final Context context,
			final String openFrom) {

		// A plain Dialog filled from a layout resource, unlike the other menus here, which build a
		// LinearLayout of buttons in code.
		final Dialog createJobOrderDialog = new Dialog(context);
		// A window feature must be requested before setContentView. Android throws if a feature is
		// requested after content has been added, so this call has to stay first.
		createJobOrderDialog.getWindow().requestFeature(
				Window.FEATURE_NO_TITLE);
		// The buttons and txtTitle below are looked up in this layout. Each id must exist in it,
		// or findViewById returns null and the later setText or setOnClickListener call throws.
		createJobOrderDialog.setContentView(R.layout.create_joborder_popup);

		Button btnEmailJobOrder = (Button) createJobOrderDialog
				.findViewById(R.id.btnEmailJobOrder);
		Button btnCreateJobOrder = (Button) createJobOrderDialog
				.findViewById(R.id.btnCreateJobOrder);
		Button btnNotNow = (Button) createJobOrderDialog
				.findViewById(R.id.btnNotNow);
		TextView txtTitle = (TextView) createJobOrderDialog
				.findViewById(R.id.txtTitle);

		// Only these two origins replace the layout's default title with
		// ijobs_create_job_order_available. "profile" is singular here, unlike the "profiles"
		// origin the other menus test for.
		if (openFrom.equals("profile") || openFrom.equals("dasboard")) {
			txtTitle.setText(context
					.getString(R.string.ijobs_create_job_order_available));

		}

		// Email starts ApplyAction as its own activity with openFrom "createPosition", outside any
		// tab group, and then closes the popup.
		btnEmailJobOrder.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(context, ApplyAction.class);
				intent.putExtra("openFrom", "createPosition");

				context.startActivity(intent);

				createJobOrderDialog.dismiss();
			}
		});

		// The openFrom extra is rewritten per origin: "profile" becomes "profile_createjoborder"
		// and "dasboard" becomes "dasboard_createjoborder". Each is handed to that group's
		// replaceContentView under the id "EditJobOrderRecruiter".
		btnCreateJobOrder.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						EditJobOrderRecruiter.class);
				if (openFrom.equals("profile")) {
					intent.putExtra("openFrom", "profile_createjoborder");
					ProfilesGroup.group.replaceContentView(
							"EditJobOrderRecruiter", intent);
				} else if (openFrom.equals("dasboard")) {
					intent.putExtra("openFrom", "dasboard_createjoborder");
					DashboardGroup.group.replaceContentView(
							"EditJobOrderRecruiter", intent);
				} else {
					// Any other origin keeps the caller's own openFrom, and EditJobOrderRecruiter
					// is started with startActivity instead of going through a group.
					intent.putExtra("openFrom", openFrom);
					context.startActivity(intent);
				}
				// Dismissed after whichever branch ran, once the intent has been handed off.
				createJobOrderDialog.dismiss();
			}
		});

		// Not now only closes the popup; nothing is saved or started.
		btnNotNow.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				createJobOrderDialog.dismiss();
			}
		});

		createJobOrderDialog.show();
	}


	/**
	 * Recruiter-side action menu for a profile item. isFromRedIcon picks three of the four
	 * buttons: true shows bookmark, email and schedule call; false shows schedule call, email and
	 * save contact. Call, email and save contact act directly when source is "ijobs" ignoring
	 * case, and otherwise open showAlertBuyContactToProfile_Recruiter with the matching code and
	 * "" as its url. hacrdID is the listing link used as the meeting url, the second mail link and
	 * the bookmarked puburl. source, name, openFrom and eMAIL_JOBSEEKER must be non-null.
	 */
	public static void showProfileListRedIconDialog_Recruiter(
			final Context context, final String jobTitle, final String name,
			final String company, final String location, final String source,
			final String hacrdID, boolean isFromRedIcon, final String openFrom,
			final String recruiterpost_jobtitle,final String recruiterpost_url,final String eMAIL_JOBSEEKER) {
		// One helper per dialog. The bookmark listener opens a writable database from it on each
		// click and closes that database after the insert.
		final DatabaseHelper mBookmarksHelper = new DatabaseHelper(context);

		// Needs context to be an Activity whose Application object is GlobalData; any other
		// context throws ClassCastException before the dialog is built.
		final GlobalData mGlobalData = (GlobalData) ((Activity) context)
				.getApplication();
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(context.getString(R.string.ijobs));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
	
		// Buttons are created in code and added to the vertical layout in display order. The
		// layout becomes the dialog content only after every listener is attached.
		Button button1 = new Button(context);
		Button button2 = new Button(context);
		Button button3 = new Button(context);
		Button button4 = new Button(context);

		button1.setText(context.getString(R.string.schedulecall));
		button2.setText(context.getString(R.string.email));
		button3.setText(context.getString(R.string.savecontact));
		button4.setText(context.getString(R.string.book_mark));

		// Each mode adds exactly three buttons. The button left out is never shown, so its
		// listener cannot fire in that mode.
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
				// "ijobs".toLowerCase() is simply "ijobs", so this is a case-insensitive test: a
				// source of "iJobs" or "IJOBS" takes the direct path, and any other source goes to
				// the buy-contact prompt.
				if (source.toLowerCase().equals("ijobs".toLowerCase())) {

					Intent intent = new Intent(context, NewMeeting.class);
					intent.putExtra("JobTitle", jobTitle);
					intent.putExtra("Company", company);
					intent.putExtra("job_desc", "");
					// The meeting screen receives hacrdID as its url, and the recruiter post title
					// and link as formattedName and profileUrl.
					intent.putExtra("url", hacrdID);
					intent.putExtra("location", location);
					intent.putExtra("formattedName", recruiterpost_jobtitle);
					intent.putExtra("profileUrl", recruiterpost_url);
					// openFrom is fixed to "dashboard", and the screen is always handed to
					// DashboardGroup, whatever the caller's openFrom was.
					intent.putExtra("openFrom", "dashboard");
					// The invite state lives in GlobalData and outlives this dialog, so it is
					// cleared first. Otherwise invitees from an earlier meeting would still be in
					// the lists when this one opens.
					mGlobalData.inviteContact.clear();
					mGlobalData.invitedName.clear();
					mGlobalData.inviteCount=0;
			
					// An empty eMAIL_JOBSEEKER leaves the lists empty with inviteCount 0. A
					// non-empty address becomes the single entry of both lists, with inviteCount
					// 1.
					if (!eMAIL_JOBSEEKER.equals("")) {
						mGlobalData.inviteContact.add("" + eMAIL_JOBSEEKER);
						mGlobalData.invitedName.add("" + eMAIL_JOBSEEKER);
						mGlobalData.inviteCount = mGlobalData.inviteCount + 1;
					}
					// Handed to the Dashboard group only after the invite state is filled, under
					// the view id "NewMeeting".
					DashboardGroup.group.replaceContentView("NewMeeting",
							intent);
					
					
				} else {
					
					// Other sources need the contact first. The prompt's yes opens the purchase
					// screen, and already-have-it runs Schedule_Call with these same values. The
					// last two arguments follow the callee's order, post link before post title.
					showAlertBuyContactToProfile_Recruiter(context, jobTitle,
							name, company, location, source, "",
							Schedule_Call, openFrom,recruiterpost_url,recruiterpost_jobtitle);

				}
				// Closed in both branches. The buy-contact prompt is a separate Dialog, so
				// dismissing this menu leaves it open.
				dialog.dismiss();
			}

		});
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (source.toLowerCase().equals("ijobs".toLowerCase())) {
					// createMailBodyR puts the recruiter post as the first link, labelled with its
					// title. hacrdID is the second link, labelled with jobTitle; a blank hacrdID
					// stays blank there rather than gaining a scheme.
					String mailBody = CustomDialogs.createMailBodyR(context,recruiterpost_url,recruiterpost_jobtitle,hacrdID, jobTitle);

					// ACTION_SEND with type text/html, unlike the ACTION_SENDTO mailto intents
					// elsewhere. The chooser can therefore also offer apps that accept shared HTML
					// text, not just mail apps.
					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					emailIntent.setType("text/html");
					// EXTRA_EMAIL takes a String array. It holds one address here, the
					// jobseeker's, which may be empty.
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { eMAIL_JOBSEEKER });
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							context.getString(R.string.ijobsbringyoulisting));
					// Html.fromHtml turns the markup into styled text, so the receiving app gets a
					// Spanned rather than raw tags.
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
					// ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an
					// existing contact or create a new one, with the email field prefilled from
					// eMAIL_JOBSEEKER.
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

				// Each click opens the database, inserts one row into Profile_Bookmarks_Details
				// and closes it. Nothing checks for an existing bookmark, so two clicks on two
				// openings store two rows.
				SQLiteDatabase db = mBookmarksHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				
					// Ties the row to the signed-in user. "" + turns a null dnsUser into the text
					// "null" rather than a SQL NULL, and the same holds for the other concatenated
					// values.
					values.put("User", "" + mGlobalData.dnsUser);
				
				values.put("names", "" + name);
				values.put("company", "" + company);
				values.put("search_engine", "" + source);
				values.put("location", "" + location);
				values.put("positions", "" + jobTitle);
				// a single-word name has no last name part
				String[] nameParts = name.trim().split("\\s+");
				// The first and last words are stored: "Ann Lee Smith" gives
				// firstName "Ann" and lastName "Smith".
				values.put("lastName", "" + (nameParts.length > 1 ? nameParts[nameParts.length - 1] : ""));
				// For an empty or all-space name, split returns one empty string, so firstName is
				// "" and no index error occurs. A null name has already thrown at trim().
				values.put("firstName", "" + nameParts[0]);

				// Only listings whose source is "ijobs" ignoring case keep their link; other
				// sources store an empty puburl.
				if (source.toLowerCase().equals("ijobs".toLowerCase())) {
					values.put("puburl", "" + hacrdID);
				} else {
					values.put("puburl", "");
				}
				values.put("picurl", "");
				// Stores the title and company separated by a newline, for example
				// "Designer\nAcme". The job's own description is not saved in this column.
				values.put("job_desc", jobTitle + "\n" + company);
			
				// These columns keep the recruiter post the profile was matched with and the
				// contact address alongside the bookmarked profile.
				values.put("recruiterpost_jobtitle", recruiterpost_jobtitle);
				values.put("recruiterpost_url", recruiterpost_url);
				values.put("jobseekerEmail", eMAIL_JOBSEEKER);

				// Set before the insert and left set even if the insert fails, because
				// SQLiteDatabase.insert reports failure by returning -1, not by throwing.
				mGlobalData.isBookmarkProfileSelected = true;

				db.insert("Profile_Bookmarks_Details", null, values);

			

				// The dialog is dismissed and the database closed before navigating, so the
				// Bookmarks screen opens without this connection still held.
				dialog.dismiss();
				db.close();
				Intent BookmarksIntent = new Intent(context,
						Bookmarks.class);

				// Only "dashboard" and "profiles" navigate. For any other openFrom the row is
				// saved and the user stays on the current screen.
				if (openFrom.equals("dashboard")) {
					BookmarksIntent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView(
							"BookmarksGroup", BookmarksIntent);
				} else if (openFrom.equals("profiles")) {
					BookmarksIntent.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView(
							"BookmarksGroup", BookmarksIntent);
				}

			}

		});

		// Content is set after all listeners are attached, and then the dialog is shown. show()
		// needs an Activity-based context to attach its window.
		dialog.setContentView(layout);
		dialog.show();

	}

	/**
	 * Three-button prompt (yes, already have it, no) under the buycontactalerttext message, for
	 * contacts from other sources. Yes opens BuyContactGroup in the caller's tab group,
	 * already-have-it performs btn_call_email with the given details, and no closes. url is read
	 * only by the ApplyAction branch. recruiterpost_url and recruiterpost_jobtitle feed the
	 * meeting and the mail. openFrom must be non-null.
	 */
	public static void showAlertBuyContactToProfile_Recruiter(final Context context,
			final String jobTitle, final String name, final String company,
			final String location, final String source, final String url,
			final int btn_call_email, final String openFrom,final String recruiterpost_url,final String recruiterpost_jobtitle) {
		final Dialog dialog = new Dialog(context);
		// The cast runs when the prompt is built, so a context that is not an Activity fails here
		// before anything is shown.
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
		// 0xFFFFFFFF is opaque white in ARGB, the same colour the jobseeker prompts set with
		// Color.WHITE.
		txtMesg.setTextColor(0xFFFFFFFF);
		// The message goes first and the three buttons follow it, top to bottom.
		layout.addView(txtMesg);

		layout.addView(button1);
		layout.addView(button2);
		layout.addView(button3);

		// Builds the purchase intent with the contact's name and company. The first openFrom is
		// replaced in every branch below, because putExtra on an existing key overwrites the old
		// value.
		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				Intent intent = new Intent(context, BuyContactGroup.class);
				intent.putExtra("openFrom", openFrom);
				intent.putExtra("Name", name);
				intent.putExtra("JobCompany", company);

				// Origin table for the purchase screen, all under the view id
				// "ProfileDetailSearch". search, contactbook and searchProfile collapse to
				// "search" in SearchGroup. sliderPage stays "sliderPage" in SearchGroup. dashboard
				// and joblist become "dashboard" in DashboardGroup. An unknown origin lands in
				// BookmarksGroup with an empty openFrom.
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
				// Closed once the purchase screen has been handed to a group, whichever branch
				// ran.
				dialog.dismiss();
			}

		});
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				// Schedule_Call opens a meeting screen filled from this prompt's arguments. Unlike
				// the _Jobseeker prompts, the GlobalData invite lists are neither reset nor filled
				// here, so they keep whatever an earlier action left in them.
				if (btn_call_email == Schedule_Call) {
					Intent intent = new Intent(context, NewMeeting.class);
					intent.putExtra("JobTitle", jobTitle);
					intent.putExtra("Company", company);
					// job_desc is the plain concatenation of title and company: "Designer" and
					// "Acme" give "DesignerAcme".
					intent.putExtra("job_desc", jobTitle + company);
					intent.putExtra("url", "");
					intent.putExtra("location", location);
					intent.putExtra("formattedName", recruiterpost_jobtitle);
					intent.putExtra("profileUrl", recruiterpost_url);
					// Set to the caller's openFrom first, then overwritten by each branch below.
					intent.putExtra("openFrom", openFrom);

					// Same origins as the yes button, except that "joblist" has no branch here. It
					// falls to the last else, which means BookmarksGroup with an empty openFrom.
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

					// Send_Email uses a mailto with an empty address, so the user types the
					// recipient in the mail app.
					Intent emailIntent = new Intent(
							Intent.ACTION_SENDTO, Uri.fromParts(
									"mailto", "", null));
					String mailBody = "";
					// Only the singular "profile" and "bookmark" get the ForProfileTodo body;
					// every other origin gets createMailBodyR.
					if (openFrom.equals("profile")
							|| openFrom.equals("bookmark")) {
						// Both bodies receive "" as the seeker link, which they keep empty rather
						// than prefixing. The second link therefore has an empty href and jobTitle
						// as its text.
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

					// The ApplyAction branch starts the apply screen with openFrom "sendResume",
					// the listing link and the title.
					Intent ApplyAction = new Intent(
							context,
							com.zalvarex.ijobs.ApplyAction.class);
					// "" + url gives the text "null" when url is null, so the extra is never a
					// null String.
					ApplyAction.putExtra("url", "" + url);
					ApplyAction.putExtra("openFrom", "sendResume");
					ApplyAction.putExtra("jobtitle",
							"" + jobTitle);
					// The recruiter address is always blank from this prompt; ApplyAction receives
					// only the listing link and title.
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

	/******** show alert buttons yes,already have,no to buy from profile and job detail *************/

	public static void showAlertBuyContactToProfile_Jobseeker(final Context context, final String jobTitle,
			final String formattedName, final String company, String location, String source, final String selUrl,
			final int btn_call_email, final String openFrom, final String profileUrl, final String recruiterEmail) {

		// Jobseeker counterpart of the recruiter prompt, with the same yes / already have it / no
		// layout and message. Here already-have-it matches the literals 1 and 2 plus ApplyAction,
		// fills the GlobalData invite lists before a meeting, and mails with createMailBody
		// addressed to recruiterEmail. formattedName and profileUrl go into the meeting extras and
		// become the first link of the mail; selUrl is the listing link.
		final Dialog alert = new Dialog(context);

		// Cast at build time: context must be an Activity whose application is GlobalData.
		final GlobalData mGlobalData = (GlobalData) ((Activity) context).getApplication();

		alert.setTitle(context.getString(R.string.ijobs));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		final Button yes = new Button(context);
		Button already_have = new Button(context);
		Button no = new Button(context);
		yes.setText(context.getString(R.string.yes));
		already_have.setText(context.getString(R.string.alreadyhaveit));
		no.setText(context.getString(R.string.no));

		TextView Message = new TextView(context);
		Message.setText(context.getString(R.string.buycontactalerttext));
		Message.setGravity(Gravity.CENTER_HORIZONTAL);
		Message.setTextColor(Color.WHITE);

		layout.addView(Message);
		layout.addView(yes);
		layout.addView(already_have);
		layout.addView(no);

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(context, BuyContactGroup.class);

				Log.e("showAlertBuyContactToProfile_Jobseeker", openFrom);
				intent.putExtra("openFrom", openFrom);
				intent.putExtra("Name", formattedName);
				intent.putExtra("JobCompany", company);

				// openFrom must be non-null for these tests. Name is blanked for searchagent, the
				// search-group origins, bookmark and dashboard/joblist, but kept as formattedName
				// for sliderPage, profiles and unknown origins. openFrom is rewritten as in the
				// recruiter prompt.
				if (openFrom.equals("searchagent")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("search") || openFrom.equals("contactbook") || openFrom.equals("searchProfile")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("sliderPage")) {
					intent.putExtra("openFrom", "sliderPage");
					SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("bookmark")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "bookmark");
					BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("dashboard") || openFrom.equals("joblist")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}
				else if (openFrom.equals("profiles")) {
					intent.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else {
					intent.putExtra("openFrom", "");
					BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);

				}
				// Closed after the purchase screen has been handed to its group.
				alert.dismiss();

			}
		});

		already_have.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Code 1 opens a meeting screen with only the title, job url, profile name and
				// profile link; Company, job_desc and location are sent empty.
				if (btn_call_email == 1) {
					Intent intent = new Intent(context, NewMeeting.class);
					intent.putExtra("JobTitle", jobTitle);
					intent.putExtra("Company", "");
					intent.putExtra("job_desc", "");
					intent.putExtra("url", selUrl);
					intent.putExtra("location", "");
					intent.putExtra("formattedName", formattedName);
					intent.putExtra("profileUrl", profileUrl);
					// Cleared before the recruiter is added, so the meeting starts with at most
					// one invitee: recruiterEmail "" gives inviteCount 0, and any other value
					// gives 1. recruiterEmail must be non-null for the equals test.
					mGlobalData.inviteContact.clear();
					mGlobalData.invitedName.clear();
					mGlobalData.inviteCount = 0;
					if (!recruiterEmail.equals("")) {
						mGlobalData.inviteContact.add(recruiterEmail);
						mGlobalData.invitedName.add(recruiterEmail);
						mGlobalData.inviteCount++;
					}

					// Overwritten in every branch below. Unlike the recruiter prompt's meeting
					// branch, "joblist" joins "dashboard" here.
					intent.putExtra("openFrom", openFrom);
					if (openFrom.equals("searchagent")) {
						intent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if (openFrom.equals("search") || openFrom.equals("contactbook") || openFrom.equals("searchProfile")) {
						intent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if (openFrom.equals("sliderPage")) {
						intent.putExtra("openFrom", "sliderPage");
						SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if (openFrom.equals("bookmark")) {
						intent.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if (openFrom.equals("dashboard") || openFrom.equals("joblist")) {
						intent.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if (openFrom.equals("profiles")) {
						intent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else {
						intent.putExtra("openFrom", "");
						BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
				}

				else if (btn_call_email == 2) {// send email

					// Code 2 puts the recruiter address in the mailto URI. "" + turns a null
					// recruiterEmail into the address "null", and "" leaves the recipient for the
					// user to fill in.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recruiterEmail + "", null));
					// createMailBody links the profile first, labelled formattedName, and the
					// listing second, labelled jobTitle. It calls contains on both links, so
					// profileUrl and selUrl must be non-null.
					String mailBody = createMailBody(context, profileUrl, formattedName, selUrl, jobTitle);

					emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
					emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));

					Intent emailintent = Intent.createChooser(emailIntent, null);
					context.startActivity(emailintent);

				}

				else if (btn_call_email == ApplyAction) {
					// Starts the apply screen with openFrom "sendResume". "" + selUrl turns a null
					// link into the text "null", and the recruiter address is sent blank.
					Intent ApplyAction = new Intent(context, com.zalvarex.ijobs.ApplyAction.class);
					ApplyAction.putExtra("url", "" + selUrl);
					ApplyAction.putExtra("openFrom", "sendResume");
					ApplyAction.putExtra("jobtitle", "" + jobTitle);
					ApplyAction.putExtra("RecuiterEmail", "");
					context.startActivity(ApplyAction);
				}
				alert.dismiss();
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alert.dismiss();
			}
		});
		alert.setContentView(layout);
		alert.show();
	}

	/**
	 * Same prompt as showAlertBuyContactToProfile_Jobseeker, apart from the mail. Here
	 * already-have-it with code 2 builds the body with createMailBodyForProfile, whose links have
	 * no text and no lead-in strings. Routing, invite handling and the ApplyAction branch match
	 * that method line for line, so a change to one usually has to be made in the other.
	 */
	public static void showAlertForProfile_Jobseeker(final Context context, final String jobTitle,
			final String formattedName, final String company, String location, String source, final String selUrl,
			final int btn_call_email, final String openFrom, final String profileUrl, final String recruiterEmail) {

		final Dialog alert = new Dialog(context);

		final GlobalData mGlobalData = (GlobalData) ((Activity) context).getApplication();

		alert.setTitle(context.getString(R.string.ijobs));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		final Button yes = new Button(context);
		Button already_have = new Button(context);
		Button no = new Button(context);
		yes.setText(context.getString(R.string.yes));
		already_have.setText(context.getString(R.string.alreadyhaveit));
		no.setText(context.getString(R.string.no));

		TextView Message = new TextView(context);
		Message.setText(context.getString(R.string.buycontactalerttext));
		Message.setGravity(Gravity.CENTER_HORIZONTAL);
		Message.setTextColor(Color.WHITE);

		layout.addView(Message);
		layout.addView(yes);
		layout.addView(already_have);
		layout.addView(no);

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(context, BuyContactGroup.class);
				intent.putExtra("openFrom", openFrom);
				intent.putExtra("Name", formattedName);
				intent.putExtra("JobCompany", company);

				// Same origin table as the jobseeker prompt: Name is blanked except for
				// sliderPage, profiles and unknown origins, all under the id
				// "ProfileDetailSearch".
				if (openFrom.equals("searchagent")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("search") || openFrom.equals("contactbook") || openFrom.equals("searchProfile")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("sliderPage")) {
					intent.putExtra("openFrom", "sliderPage");
					SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("bookmark")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "bookmark");
					BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("dashboard") || openFrom.equals("joblist")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("profiles")) {
					intent.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}
				else {
					intent.putExtra("openFrom", "");
					BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);

				}
				alert.dismiss();

			}
		});

		already_have.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (btn_call_email == 1) {
					Intent intent = new Intent(context, NewMeeting.class);
					intent.putExtra("JobTitle", jobTitle);
					intent.putExtra("Company", "");
					intent.putExtra("job_desc", "");
					intent.putExtra("url", selUrl);
					intent.putExtra("location", "");
					intent.putExtra("formattedName", formattedName);
					intent.putExtra("profileUrl", profileUrl);
					// Invite lists reset as in the jobseeker prompt: an empty recruiterEmail
					// leaves inviteCount 0, otherwise it is the one entry and the count is 1.
					mGlobalData.inviteContact.clear();
					mGlobalData.invitedName.clear();
					mGlobalData.inviteCount = 0;
					if (!recruiterEmail.equals("")) {
						mGlobalData.inviteContact.add(recruiterEmail);
						mGlobalData.invitedName.add(recruiterEmail);
						mGlobalData.inviteCount++;
					}

					intent.putExtra("openFrom", openFrom);
					if (openFrom.equals("searchagent")) {
						intent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else if (openFrom.equals("search") || openFrom.equals("contactbook") || openFrom.equals("searchProfile")) {
						intent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else if (openFrom.equals("sliderPage")) {
						intent.putExtra("openFrom", "sliderPage");
						SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else if (openFrom.equals("bookmark")) {
						intent.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else if (openFrom.equals("dashboard") || openFrom.equals("joblist")) {
						intent.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else if (openFrom.equals("profiles")) {
						intent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else {
						intent.putExtra("openFrom", "");
						BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
				}

				else if (btn_call_email == 2) {// send email
					// Addressed to recruiterEmail; a null value becomes "null" through the string
					// concatenation.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
							Uri.fromParts("mailto", recruiterEmail + "", null));
					// createMailBodyForProfile fills only the hrefs. formattedName and jobTitle
					// are passed, but the link texts come out empty.
					String mailBody = createMailBodyForProfile(context, profileUrl, formattedName, selUrl, jobTitle);

					emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
					emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));

					Intent emailintent = Intent.createChooser(emailIntent, null);
					context.startActivity(emailintent);

				}
				else if (btn_call_email == ApplyAction) {
					Intent ApplyAction = new Intent(context, com.zalvarex.ijobs.ApplyAction.class);
					ApplyAction.putExtra("url", "" + selUrl);
					ApplyAction.putExtra("openFrom", "sendResume");
					ApplyAction.putExtra("jobtitle", "" + jobTitle);
					ApplyAction.putExtra("RecuiterEmail", "");
					context.startActivity(ApplyAction);
				}
				alert.dismiss();
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alert.dismiss();
			}
		});
		alert.setContentView(layout);
		alert.show();
	}

	public static String createMailBody(Context context, String profileurl, String profileTitle, String selURL,
			String seljob_title) {
		if (!profileurl.contains("http")) {
			profileurl = "http://" + profileurl;
		}

		if (!selURL.contains("http")) {
			selURL = "http://" + selURL;
		}
		// The lead-in texts come from string resources and are pasted into the template before
		// formatting, so a '%' in them would be read by String.format as part of a format marker.
		String strR1 = context.getString(R.string.emailString1);
		String strR2 = context.getString(R.string.emailString2);
		// Stays "" if anything below fails. The mail is then sent with an img tag whose data URI
		// has no payload, instead of being abandoned.
		String encodedImage = "";
		try {
		// The banner is read from the APK assets on every call, and the stream is closed before
		// re-encoding.
		InputStream is = context.getAssets().open("ijobsbanner.png");
		// decodeStream returns null for data it cannot decode; the compress call then throws, and
		// the catch leaves encodedImage empty.
		Bitmap bm = BitmapFactory.decodeStream(is);
		is.close();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect. The decoded bitmap is
		// re-encoded rather than the asset bytes copied.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		// Base64.DEFAULT wraps the output with newlines. The Base64 alphabet contains no '%', so
		// the payload can sit inside the format string without disturbing String.format.
		encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

		}
		 catch (Exception e) {}
		// The template has four %s markers: the two hrefs and the two link texts, in the order
		// profile link, profile title, job link, job title. Everything after the second link is
		// fixed text.
		String	mailBody = "<html><body><div ><table border=0 cellpadding=0 >"

				+ "<tr ><td colspan=2 ><p> <img src=\"data:image/png;base64,"+encodedImage+"\" alt=\"image\">"

				+ "</p></td></tr><tr ><td>"
				+ "<p>" + strR1 +
				" <a href=\"%s\"> %s</a>." +
				"</p><p>" + strR2 +
				" <a href=\"%s\"> %s</a>." +
				"</p><br><br><br><br><br><br><br> iJobs mobile sent you this information. If you want to try it, please download from the <a href=\"javascript:void(0)\">App store</a> or <a href=\"" +
				"javascript:void(0)" +
				"\">Android Store</a>.<br>Check for more details: <p><a href=\"http://www.jobsite.example\">www.portal.example</a></p></td>"
				+ "<td ><table border=0><tr ><td ><p >Download&nbsp;<a href=\"https://play.google.com/store/apps/details?id=com.zalvarex.ijobs/"
				+ "\">here</a>&nbsp;our&nbsp;Mobile application!<i><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";"
				+ "mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></i></p></td></tr>"
				+ "<tr ><td ><p c><b><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";"
				+ "'>Here are a couple of ideas" + "for you:</span>"
				+ "</b><b><span style='font-size:18.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></b></p><p ><span style='"
				+ "font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
				+ "mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'>" + "<span style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>"
				+ "&nbsp;&nbsp;</span></span></span>" + "<![endif]><span  style='font-size:12.0pt;font-family:\"Helvetica\","
				+ "\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Download the Application:<br><span class=SpellE>iPhone</span>/" + "<span class=SpellE>iPad</span>"
				+ " Click&nbsp;</span><span><a href=\"https://itunes.apple.com/us/app/ijobs-better-way-to-search/id604396234?ls=1&mt=8/\" target=\"_blank\">"
				+ "<span" + "style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";"
				+ "color:#1155CC;'>here</span></a></span>" + "<span style='font-size:12.0pt;font-family:\"Helvetica\","
				+ "\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" + "<br>" + "Android Click&nbsp;</span><span ><a href=\"https://play.google.com/store/apps/details?id=com.zalvarex.ijobs\" target=\"_blank\">"
				+ "<span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";"
				+ "                    color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;"
				+ "font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"
				+ "<p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;margin-left:45.1pt;text-indent:-.25in;line-height:normal;mso-list:l0 level1 lfo1;tab-stops:list .5in'><![if !supportLists]><span style='font-size:10.0pt;"
				+ "mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;"
				+ "mso-fareast-language:EN-IN'><span " + "style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>"
				+ "&nbsp;&nbsp;</span></span></span><![endif]><span  style='font-size:12.0pt;font-family:\"Helvetica\","
				+ "\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Create multiple profiles and incredibly" + "accurate search agents</span><span  style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"
				+ "<p><span style='font-size" + ":10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
				+ "mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>"
				+ "<span style='font:7.0pt \"Times New Roman\"'>" + "&nbsp;&nbsp;</span></span></span><span  style='font-size:12.0pt;"
				+ "font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Enjoy"
				+ " and schedule your next step with <span>iJobs</span> <span>connect<sup" + ">TM</sup></span></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";"
				+ "mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;line-height:"
				+ "normal'><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast" + "-font-family:\"Times New Roman\";'>"
				+ "Our Goal is to help you become successful!</span><span style='font-size:12.0pt;"
				+ "font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"
				+ "</td></tr></table></td></tr></table><p><span><span  style='font-size:12.0pt;"
				+ "font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Questions?"
				+ "</span></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";"
				+ "mso-fareast-font-family:\"Times New Roman\";'> Email us directly by" + "visiting&nbsp;</span><span ><a href=\"http://sb1.portal.example/contactus.aspx\" target=\"_blank\"><span"
				+ "style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";"
				+ "color:#1155CC;'>http://sb1.portal.example/contactus.aspx</span></a></span><span"
				+ " style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>."
				+ "<br>Please do not reply to this email.</span><span  style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";"
				+ "mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p><p><span  style='font-size:12.0pt;font-family:"
				+ "\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Add&nbsp;noreply@mailer.example&nbsp;to "
				+ "your address book to ensure delivery of emails.</span><span style='font-size:12.0pt;font-family:\"Times New Roman\","
				+ "\"serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"
				+ "<p ><span ><o:p>&nbsp;</o:p></span></p></div></html></body>";

		// Fills the four markers by position with profileurl, profileTitle, selURL and
		// seljob_title. Any other '%' added to the template would have to be written as %%, or
		// format would throw.
		return String.format(mailBody, profileurl, profileTitle, selURL, seljob_title);
	}

    public static String createMailBodyForProfile(

            Context ctx, String profileurl, String displayprofiletitle,String selURL,String seljob_title) {
        // No resource text, so each paragraph begins directly with its link.
        String strR1 = "";
        String strR2 = "";
        // The link texts are left empty; only the links themselves are filled in.
        String displayprofiletitle1="";
        String seljob_title1="";
        if (!profileurl.contains("http")) {
            profileurl = "http://" + profileurl;
        }
        if (!selURL.contains("http")) {
            selURL = "http://" + selURL;
        }

        Bitmap bm = null;
        String encodedImage = "";

        // Same banner encoding as createMailBody; a failure anywhere leaves encodedImage as "".
        try {
            InputStream is = ctx.getAssets().open(
                    "ijobsbanner.png");
            bm = BitmapFactory.decodeStream(is);
            is.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Flag 0 is Base64.DEFAULT, the same encoding createMailBody asks for by name.
            encodedImage = Base64.encodeToString(baos.toByteArray(), 0);
        } catch (Exception e) {
        }

        // Four %s markers as in createMailBody, surrounded by a fixed block of text.
        String mailBody = "<html><body>"
                + "<div >"
                        +
                        "<table border=0 cellpadding=0 >"
                                +"<tr >"
                                +"<td colspan=2 >"

                                + "<p> <img src=\"data:image/png;base64,"
                                + encodedImage
                                + "\" alt=\"image\">"
                                + "</p>"
                                + "</td>"
                                + "</tr>"
                                +"<tr >"
                                +"<td>"
                                + "<p>"
                                + strR1
                                + " <a href=\"%s\"> %s</a>.</p><p>"
                                + strR2
                                + " <a href=\"%s\"> %s</a>."
                                + "</p>"
                                +"<br><br><br><br><br><br><br> Careerly mobile sent you this information. If you want to try it, please download from the <a href=\"javascript:void(0)\">App store</a> or <a href=\"javascript:void(0)\">Android Store</a>."
                                + "<br>Check for more details: "
                                + "<p>"
                                + "<a href=\"http://www.careerly.example\">"
                                + "www.careerlyhub.example"
                                + "</a>"
                                + "</p>"
                                +"</td>"

                                +"<td >"
                                +"<table border=0>"
                                +"<tr >"

                                +"<td >"
                                +"<p >"
                                +"Download&nbsp;<a href=\"https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME/\">here</a>&nbsp;our&nbsp;Mobile application!<i><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></i></p>"

                                +"</td>"
                                +"</tr>"
                                +"<tr >"
                                +"<td >"
                                +"<p c><b><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Here are a couple of ideasfor you:</span></b><b><span style='font-size:18.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></b></p>"

                                +"<p ><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
                                +"mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>"
                                +"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]>"
                                +"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Download the Application:<br><span class=SpellE>iPhone</span>/<span class=SpellE>iPad</span> Click&nbsp;</span><span>"
                                +"<a href=\"https://itunes.apple.com/us/app/careerly/idYOUR_APP_STORE_ID?ls=1&mt=8/\""
                                +" target=\"_blank\"><span"
                                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;"
                                +"font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><br>Android Click&nbsp;</span><span ><a href=\"https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME\" "
                                +"target=\"_blank\"><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";                    "
                                +"color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p>"
                                +"</span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;margin-left:45.1pt;text-indent:-.25in;line-height:normal;"
                                +"mso-list:l0 level1 lfo1;tab-stops:list .5in'><![if !supportLists]><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
                                +"mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]>"
                                +"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Create multiple profiles and incrediblyaccurate search agents</span><span  style='font-size:12.0pt;"
                                +"font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"

                                +"<p><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span"
                                +" style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><span  "
                                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Enjoy and schedule your next step with <span>Careerly"
                                +"</span> <span>connect<sup>TM</sup></span></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                                +"<o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;line-height:normal'><span"
                                +"  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Our Goal is to help you become successful!</span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                                +"<o:p></o:p></span></p>"


                                +"</td>"
                                +"</tr>"
                                +"</table>"

                                +"</td>"
                                +"</tr>"
                                +"</table>"

                                +"<p>"
                                +"<span><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Questions?</span></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'> Email us directly by"
                                +"visiting&nbsp;</span><span ><a href=\"http://sb1.careerlyhub.example/contactus.aspx\" target=\"_blank\"><span"
                                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>http://sb1.careerlyhub.example/contactus.aspx</span></a></span><span"
                                +" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>.<br>Please do not reply to this email.</span><span "
                                +" style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p>"
                                +"</span></p><p><span  "
                                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Add&nbsp;resume@careerlymail.example&nbsp;to your "
                                +"address book to ensure delivery of emails.</span><span style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                                +"<o:p></o:p></span></p><p ><span ><o:p>"
                                +"&nbsp;</o:p></span></p>"
                        + "</div>"


                        + "</html></body>";

        // The empty locals fill the text markers, so each anchor holds only the single space that
        // precedes its marker and shows no visible label.
        String bodyforGmail = String.format(mailBody, profileurl,
                displayprofiletitle1, selURL, seljob_title1);
        return bodyforGmail;
    }

    /*
     * Builds the HTML mail body for a post and a seeker
	 */

    public static String createMailBodyR(Context ctx, String posturl,
                                         String displayposttitle, String seekerurl, String serchagentname) {

        String posturl1, seekerurl1, strR1 = "", strR2 = "";
        if (posturl == null) {
            posturl1 = "";
        } else {
            if (!posturl.contains("http") && !posturl.equals("")) {
                posturl = "http://" + posturl;
            }
            posturl1 = posturl;
        }
        // The seeker link is handled the same way. The recruiter prompt passes "" here, which
        // keeps the second href empty.
        if (seekerurl == null) {
            seekerurl1 = "";
        } else {
            if (!seekerurl.contains("http") && !seekerurl.equals("")) {
                seekerurl = "http://" + seekerurl;
            }
            seekerurl1 = seekerurl;
        }
        Bitmap bm = null;
        String encodedImage = "";

        // Banner encoding identical to the other builders; on any failure encodedImage stays
        // empty.
        try {
            InputStream is = ctx.getAssets().open(
                    "ijobsbanner.png");
            bm = BitmapFactory.decodeStream(is);
            is.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Flag 0 selects Base64.DEFAULT.
            encodedImage = Base64.encodeToString(baos.toByteArray(), 0);
            Log.e("", "encodedImage " + encodedImage);
        } catch (Exception e) {
        }
        // Same four-marker template as createMailBodyForProfile, with empty lead-ins.
        String mailBody = "<html><body>"
                + "<div >"
                +
                "<table border=0 cellpadding=0 >"
                +"<tr >"
                +"<td colspan=2 >"

                + "<p> <img src=\"data:image/png;base64,"
                + encodedImage
                + "\" alt=\"image\">"
                + "</p>"
                + "</td>"
                + "</tr>"
                +"<tr >"
                +"<td>"
                + "<p>"
                + strR1
                + " <a href=\"%s\"> %s</a>.</p><p>"
                + strR2
                + " <a href=\"%s\"> %s</a>."
                + "</p>"
                +"<br><br><br><br><br><br><br> Careerly mobile sent you this information. If you want to try it, please download from the <a href=\"javascript:void(0)\">App store</a> or <a href=\"javascript:void(0)\">Android Store</a>."
                + "<br>Check for more details: "
                + "<p>"
                + "<a href=\"http://www.careerly.example\">"
                + "www.careerlyhub.example"
                + "</a>"
                + "</p>"
                +"</td>"

                +"<td >"
                +"<table border=0>"
                +"<tr >"

                +"<td >"
                +"<p >"
                +"Download&nbsp;<a href=\"https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME/\">here</a>&nbsp;our&nbsp;Mobile application!<i><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></i></p>"

                +"</td>"
                +"</tr>"
                +"<tr >"
                +"<td >"
                +"<p c><b><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Here are a couple of ideasfor you:</span></b><b><span style='font-size:18.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></b></p>"

                +"<p ><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
                +"mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>"
                +"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]>"
                +"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Download the Application:<br><span class=SpellE>iPhone</span>/<span class=SpellE>iPad</span> Click&nbsp;</span><span>"
                +"<a href=\"https://itunes.apple.com/us/app/careerly/idYOUR_APP_STORE_ID?ls=1&mt=8/\""
                +" target=\"_blank\"><span"
                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;"
                +"font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><br>Android Click&nbsp;</span><span ><a href=\"https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME\" "
                +"target=\"_blank\"><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";                    "
                +"color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p>"
                +"</span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;margin-left:45.1pt;text-indent:-.25in;line-height:normal;"
                +"mso-list:l0 level1 lfo1;tab-stops:list .5in'><![if !supportLists]><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
                +"mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]>"
                +"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Create multiple profiles and incrediblyaccurate search agents</span><span  style='font-size:12.0pt;"
                +"font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"

                +"<p><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span"
                +" style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><span  "
                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Enjoy and schedule your next step with <span>Careerly"
                +"</span> <span>connect<sup>TM</sup></span></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                +"<o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;line-height:normal'><span"
                +"  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Our Goal is to help you become successful!</span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                +"<o:p></o:p></span></p>"


                +"</td>"
                +"</tr>"
                +"</table>"

                +"</td>"
                +"</tr>"
                +"</table>"

                +"<p>"
                +"<span><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Questions?</span></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'> Email us directly by"
                +"visiting&nbsp;</span><span ><a href=\"http://sb1.careerlyhub.example/contactus.aspx\" target=\"_blank\"><span"
                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>http://sb1.careerlyhub.example/contactus.aspx</span></a></span><span"
                +" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>.<br>Please do not reply to this email.</span><span "
                +" style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p>"
                +"</span></p><p><span  "
                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Add&nbsp;resume@careerlymail.example&nbsp;to your "
                +"address book to ensure delivery of emails.</span><span style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                +"<o:p></o:p></span></p><p ><span ><o:p>"
                +"&nbsp;</o:p></span></p>"
                + "</div>"

                + "</html></body>";

        // Unlike createMailBodyForProfile, the caller's post title and search agent name fill the
        // link texts, so the links here are labelled. A null title is printed as "null" by %s.
        String bodyforGmail = String.format(mailBody, posturl1,
                displayposttitle, seekerurl1, serchagentname);
        return bodyforGmail;

    }

	/**
	 * Handles links as createMailBodyR does: null becomes "", and a non-empty link without "http"
	 * gets the prefix. postTitle labels the first link and seekername the second. The template has
	 * no lead-in text; it differs from createMailBodyR only in its fixed text block.
	 */
	public static String createMailBodyForProfileTodo(final Context context,String postURL,String postTitle,String seekerurl, String seekername) {
		
		if(postURL==null){
			postURL="";
		}else{
			if(!postURL.contains("http") && !postURL.equals(""))
			postURL="http://"+postURL;
		}
		
		// Logs all four inputs at error level on every call.
		Log.e("Mail", "postURL "+postURL+" postTitle "+postTitle+" seekerurl"+seekerurl+" seekername "+seekername);
		
		if(seekerurl==null){
			seekerurl="";
		}else{
			if(!seekerurl.contains("http") && !seekerurl.equals(""))
				seekerurl="http://"+seekerurl;
		}
		
		String strR1="";
		String strR2="";
		String encodedImage="";
		
		// banner image is embedded inline as base64 PNG
		try{
			InputStream is = context.getAssets().open("ijobsbanner.png");
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			encodedImage=Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			Log.e("", "encodedImage "+encodedImage);
		}catch(Exception e){}
		        // Four %s markers, in the order post link, post title, seeker link, seeker name.
		        String strHTMLMailBody = "<html><body><div ><table border=0 cellpadding=0 >" +
				"<tr ><td colspan=2 ><p> <img src=\"data:image/png;base64,"+encodedImage+"\" alt=\"image\"></p></td></tr>" +
				"<tr ><td><p>"+ strR1 +" <a href=\"%s\"> %s</a>.</p>" +
				"<p>"+strR2+" <a href=\"%s\"> %s</a>." +
				"</p><br><br><br><br><br><br><br> iJobs mobile sent you this information. If you want to try it, please download from the <a href=\"javascript:void(0)\">App store</a> or <a href=\"javascript:void(0)\">Android Store</a>." +
				"<br>Check for more details: <p><a href=\"http://www.jobsite.example\">www.jobportal.example</a></p></td>"+
				"<td ><table border=0>" +
				"<tr ><td ><p >Download&nbsp;<a href=\"https://play.google.com/store/apps/details?id=com.example.app/\">here</a>" +
				"&nbsp;our&nbsp;Mobile application!<i><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></i></p></td></tr>" +
				"<tr ><td ><p c><b><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'>Here are a couple of ideas" +
				"for you:</span></b><b><span style='font-size:18.0pt;font-family:" +
				"\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></b></p><p ><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;" +
				"font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>" +
				"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]><span " +
				" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Download the Application:<br><span class=SpellE>iPhone</span>" +
				"/<span class=SpellE>iPad</span> Click&nbsp;</span><span><a href=\"https://itunes.apple.com/us/app/example-app/id000000000?ls=1&mt=8/\" " +
				"target=\"_blank\"><span" +
				"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>here</span></a>" +
				"</span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><br>Android Click&nbsp;</span><span " +
				"><a href=\"https://play.google.com/store/apps/details?id=com.example.app\" target=\"_blank\">" +
				"<span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"                    color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;" +
				"margin-left:45.1pt;text-indent:-.25in;line-height:normal;mso-list:l0 level1 lfo1;tab-stops:list .5in'><![if !supportLists]><span style='font-size:10.0pt;" +
				"mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'>" +
				"<span style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]><span " +
				" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"Create multiple profiles and incrediblyaccurate search agents</span><span " +
				" style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;" +
				"mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>" +
				"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span>" +
				"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Enjoy and schedule your next step with <span>iJobs</span> <span>connect<sup>TM</sup></span></span>" +
				"<span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;line-height:normal'>" +
				"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Our Goal is to help you become successful!</span>" +
				"<span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p></td></tr></table></td></tr></table><p>" +
				"<span><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>Questions?</span></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'> Email us directly by" +
				"visiting&nbsp;</span><span ><a href=\"http://sb1.jobportal.example/contactus.aspx\" target=\"_blank\">" +
				"<span" +
				"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>" +
				"http://sb1.jobportal.example/contactus.aspx</span></a></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>.<br>Please do not reply to this email.</span>" +
				"<span  style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>Add&nbsp;resume@mailer.example&nbsp;to your address book to ensure " +
				"delivery of emails.</span><span style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'><o:p></o:p></span></p><p ><span ><o:p>&nbsp;</o:p></span></p></div></html></body>";
			
		// Positional fill; a null postTitle or seekername is printed as "null" by %s.
		return String.format(strHTMLMailBody,postURL,postTitle,seekerurl,seekername);
		
	}

	public static String createMailBodySendResume(final Context context,String selURL,String seljob_title) {
		
		if(!selURL.contains("http")){
			selURL="http://"+selURL;
		}
		
		// The two resources are joined with a single space: "A" and "B" give "A B".
		String strR1=context.getString(R.string.emailString1)+" "+ context.getString(R.string.seeattachedresume);
		String strR2=context.getString(R.string.emailString2);
		String encodedImage="";
		
		try{
			InputStream is = context.getAssets().open("ijobsbanner.png");
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			encodedImage=Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		}catch(Exception e){}

		// Only two %s markers here, one href and one label, which is why format receives just two
		// arguments.
		String strHTMLMailBody = "<html><body><div ><table border=0 cellpadding=0 >" +
				"<tr ><td colspan=2 ><p> <img src=\"data:image/png;base64,"+encodedImage+"\" alt=\"image\"></p></td></tr>" +
				"<tr ><td><p> "+ strR1 +"</p>" +
				"<p> "+strR2+" <a href=\"%s\"> %s</a>." +
				"</p><br><br><br><br><br><br><br> iJobs mobile sent you this information. If you want to try it, please download from the <a href=\"javascript:void(0)\">App store</a> or <a href=\"javascript:void(0)\">Android Store</a>." +
				"<br>Check for more details: <p><a href=\"http://www.jobsite.example\">www.jobportal.example</a></p></td>"+
				"<td ><table border=0>" +
				"<tr ><td ><p >Download&nbsp;<a href=\"https://play.google.com/store/apps/details?id=com.example.app/\">here</a>" +
				"&nbsp;our&nbsp;Mobile application!<i><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></i></p></td></tr>" +
				"<tr ><td ><p c><b><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'>Here are a couple of ideas" +
				"for you:</span></b><b><span style='font-size:18.0pt;font-family:" +
				"\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></b></p><p ><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;" +
				"font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>" +
				"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]><span " +
				" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Download the Application:<br><span class=SpellE>iPhone</span>" +
				"/<span class=SpellE>iPad</span> Click&nbsp;</span><span><a href=\"https://itunes.apple.com/us/app/example-app/id000000000?ls=1&mt=8/\" " +
				"target=\"_blank\"><span" +
				"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>here</span></a>" +
				"</span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><br>Android Click&nbsp;</span><span " +
				"><a href=\"https://play.google.com/store/apps/details?id=com.example.app\" target=\"_blank\">" +
				"<span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"                    color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;" +
				"margin-left:45.1pt;text-indent:-.25in;line-height:normal;mso-list:l0 level1 lfo1;tab-stops:list .5in'><![if !supportLists]><span style='font-size:10.0pt;" +
				"mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'>" +
				"<span style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]><span " +
				" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"Create multiple profiles and incrediblyaccurate search agents</span><span " +
				" style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;" +
				"mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>" +
				"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span>" +
				"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Enjoy and schedule your next step with <span>iJobs</span> <span>connect<sup>TM</sup></span></span>" +
				"<span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;line-height:normal'>" +
				"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Our Goal is to help you become successful!</span>" +
				"<span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p></td></tr></table></td></tr></table><p>" +
				"<span><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>Questions?</span></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'> Email us directly by" +
				"visiting&nbsp;</span><span ><a href=\"http://sb1.jobportal.example/contactus.aspx\" target=\"_blank\">" +
				"<span" +
				"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>" +
				"http://sb1.jobportal.example/contactus.aspx</span></a></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>.<br>Please do not reply to this email.</span>" +
				"<span  style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>Add&nbsp;resume@mailer.example&nbsp;to your address book to ensure " +
				"delivery of emails.</span><span style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'><o:p></o:p></span></p><p ><span ><o:p>&nbsp;</o:p></span></p></div></html></body>";
		
		// The marker count and the argument count must match. Extra arguments are ignored by
		// String.format, but a missing one makes it throw.
		return String.format(strHTMLMailBody,selURL,seljob_title);
		
	}

	/**
	 * Three-button menu (call, save contact, and mail unless openFrom is "searchProfile") driven
	 * by a Bundle from the job detail screen. The bundle is stored in dataBndle and read again at
	 * click time. It must hold non-null openFrom, JobURL, JobTitle, JobCompany and Name. The call
	 * button copies the whole bundle into the meeting intent before its own extras; the
	 * save-contact button opens BuyContact in the group chosen by openFrom.
	 */
	public static void showTODOsDialog_JobDetails_WoDoIKnow(final Context context, final Bundle bndle,final String posTitle, final String Company, final String Location) {

		final Dialog dialog = new Dialog(context);
		// Stored in the static field, so opening another such dialog replaces the bundle that this
		// dialog's listeners will read.
		dataBndle = bndle;
		Log.e("open from  ", dataBndle.getString("openFrom"));
		// These calls require the keys to be present: a missing JobURL or JobTitle throws
		// NullPointerException before the dialog is built.
		dataBndle.getString("JobURL").toString();
		dataBndle.getString("JobTitle").toString();
		
		// create layout
		dialog.setTitle(context.getString(R.string.ijobs));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		Button call = new Button(context);
		Button mail = new Button(context);
		Button buyContact = new Button(context);

		call.setText(context.getString(R.string.schedulecall));
		mail.setText(context.getString(R.string.email));
		buyContact.setText(context.getString(R.string.savecontact));

		layout.addView(call);
		layout.addView(buyContact);
		
		// For "searchProfile" the mail button is never added to the layout. With the literal on
		// the left, a missing openFrom simply fails this test instead of throwing.
		if("searchProfile".equals(dataBndle.getString("openFrom"))){
			mail.setVisibility(View.GONE);
		}else{
			mail.setVisibility(View.VISIBLE);
			layout.addView(mail);
		}

		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The bundle goes in first. The explicit extras then overwrite its JobTitle,
				// Company, job_desc, url and location keys, because putExtra replaces an existing
				// key.
				Intent iCallScheduler = new Intent(context,NewMeeting.class);
				iCallScheduler.putExtras(dataBndle);
				iCallScheduler.putExtra("JobTitle", posTitle);
				iCallScheduler.putExtra("Company", Company);
				iCallScheduler.putExtra("job_desc", "");
				iCallScheduler.putExtra("url", "");
				iCallScheduler.putExtra("location", Location);
				// search and searchProfile become "search". searchagent keeps the bundle's own
				// openFrom, which is already "searchagent". activities uses ActivitiesGroup with
				// the id "JobDetailSearch", and anything else becomes "dashboard".
				if(dataBndle.getString("openFrom").equals("search") || dataBndle.getString("openFrom").equals("searchProfile")){
					iCallScheduler.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("NewMeeting", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("profiles")){
					iCallScheduler.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView("NewMeeting", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("searchagent")){
					SearchAgentGroup.group.replaceContentView("NewMeeting", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("activities")){
					iCallScheduler.putExtra("openFrom", "activities");
					ActivitiesGroup.group.replaceContentView("JobDetailSearch", iCallScheduler);
				}else{
					iCallScheduler.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("NewMeeting", iCallScheduler);
				}
				dialog.dismiss();
			}
		});
		
		// Opens a chooser with an empty subject, empty body and no recipient, so everything is
		// left for the user to fill in.
		mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String emailReplacementsForprofile = "";
				String strSubject = "";
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
				intent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
				intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailReplacementsForprofile));
				Intent mailer = Intent.createChooser(intent, null);
				context.startActivity(mailer);
				dialog.dismiss();
			}
		});
		
		buyContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// JobCompany and Name are read with toString, which throws if either is missing.
				// Then the whole bundle is added again; with the same keys and values, the extras
				// stay the same.
				Intent iCallScheduler = new Intent(context,BuyContact.class);
				iCallScheduler.putExtra("JobCompany", dataBndle.getString("JobCompany").toString());
				iCallScheduler.putExtra("Name", dataBndle.getString("Name").toString());
				iCallScheduler.putExtras(dataBndle);
				if(dataBndle.getString("openFrom").equals("search") && dataBndle.getString("openFrom").equals("searchProfile")){
					DashboardGroup.group.replaceContentView("BuyContact", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("searchagent")){
					// searchagent, profiles and the fallback keep the bundle's openFrom; only
					// activities rewrites it.
					SearchAgentGroup.group.replaceContentView("BuyContact", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("profiles")){
					ProfilesGroup.group.replaceContentView("BuyContact", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("activities")){
					// Shown in ActivitiesGroup under "JobDetailSearch" rather than "BuyContact".
					iCallScheduler.putExtra("openFrom", "activities");
					ActivitiesGroup.group.replaceContentView("JobDetailSearch", iCallScheduler);
				}else{
					SearchGroup.group.replaceContentView("BuyContact", iCallScheduler);
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Shows the dialog of action buttons for a job listing or profile,
	 * wiring each button to its handler.
	 */
	public static void showiJobsConnectDashboardList(final Context context,
			final String url, final String jobTitle, 
			final String company, final String source, 
			final String location, 
			final String job_desc, final String openFrom, 
			final String name, final String recruiterEmail,
			final String selcountry, final String formattedName,
			final String profileUrl)
	{
		// openFrom decides both layout and routing. "searchProfile" and "sliderPage" get four
		// buttons, with EmailButton labelled setupmeeting; every other origin gets six, and
		// "profiles" hides the buy-contact one. Each listener starts by sending "sliderPage" users
		// to needToRegisterDialog. recruiterEmail, formattedName and profileUrl are used by email
		// and passed on to the buy-contact prompt.
		final Dialog dialog = new Dialog(context);
    	dialog.setTitle(context.getString(R.string.ijobs));
    	
    	LinearLayout linLayout = new LinearLayout(context);
    	linLayout.setOrientation(LinearLayout.VERTICAL);
    	
    	Button BookmarkButton = new Button(context);
        Button BuyContactButton = new Button(context);
        Button WhoDoIKnowButton = new Button(context);
        Button EmailButton = new Button(context);
        Button SocialPublishButton = new Button(context);
        Button sendTxtButton = new Button(context);
    	
        // Short menu: WhoDoIKnowButton and sendTxtButton are created but not added, so their
        // listeners cannot fire for these two origins.
        if(openFrom.equals("searchProfile") || openFrom.equals("sliderPage"))
        {
        	Log.e("showiJobsConnectDashboardList", openFrom);
        	BookmarkButton.setText(context.getString(R.string.bookmarktoapply));
        	BuyContactButton.setText(context.getString(R.string.contact));
        	SocialPublishButton.setText(context.getString(R.string.share));
        	// EmailButton keeps its email listener under the setupmeeting label. For
        	// "searchProfile" that listener opens the jobseeker prompt with code 2.
        	EmailButton.setText(context.getString(R.string.setupmeeting));
        	
        	linLayout.addView(BookmarkButton);
            linLayout.addView(BuyContactButton);
			linLayout.addView(SocialPublishButton);
			linLayout.addView(EmailButton);
        }
        else
        {
        	BookmarkButton.setText(context.getString(R.string.bookmarktoapply));
        	BuyContactButton.setText(context.getString(R.string.needtocontact));
        	WhoDoIKnowButton.setText(context.getString(R.string.whodoiknow));
        	EmailButton.setText(context.getString(R.string.email));
        	SocialPublishButton.setText(context.getString(R.string.share));
        	sendTxtButton.setText(context.getString(R.string.sendatext));
        	
            Log.e("showiJobsConnectDashboardList", openFrom);
            linLayout.addView(BookmarkButton);
            linLayout.addView(BuyContactButton);
            linLayout.addView(WhoDoIKnowButton);
            linLayout.addView(EmailButton);
            linLayout.addView(SocialPublishButton);
            linLayout.addView(sendTxtButton);
        }
        
        // View.GONE takes no space, so the remaining buttons close up with no gap where buy
        // contact would be.
        if(openFrom.equals("profiles"))  //means coming from profiles fragment
    	 {
    		 BuyContactButton.setVisibility(View.GONE);
    	 }
        
        // Built once per dialog. The bookmark listener opens a writable database from it on each
        // click.
        final DatabaseHelper mBookmarksHelper = new DatabaseHelper(context);
        final GlobalData mGlobalData = (GlobalData)((Activity)context).getApplication();
         
        BookmarkButton.setOnClickListener(new View.OnClickListener() {
        	 
			@Override
			public void onClick(View v) {
				// For "sliderPage" the action is replaced by the register notice, and nothing is
				// stored.
				if(openFrom.equals("sliderPage"))  //means coming from intro slider
				{
					needToRegisterDialog(context);
					dialog.dismiss();
				}
				else
				{
					SQLiteDatabase db = mBookmarksHelper.getWritableDatabase();
					Log.e("showiJobsConnectDashboardList", openFrom);
					// An empty source is stored as "iJobs", which equals "ijobs" ignoring case,
					// the test the other actions use for direct contact.
					String selSource= source;
					
					if (source.equals("")){
						selSource = "iJobs";
					}
					
					// One row in Job_Bookmarks_Details with the job fields plus country and the
					// contact fields formattedName, profileUrl and recruiterEmail. "" + writes
					// null values as "null".
					ContentValues contentValues = new ContentValues();
					contentValues.put("User", ""+mGlobalData.dnsUser);
					contentValues.put("job_title", ""+jobTitle);
					contentValues.put("company", ""+company);
					contentValues.put("search_engine", ""+selSource);
					contentValues.put("location", ""+location);
					contentValues.put("job_desc", ""+job_desc);
					contentValues.put("job_url", ""+url);
					// entry_date is stored empty.
					contentValues.put("entry_date", "");
					contentValues.put("country", ""+selcountry);
					contentValues.put("formattedName", ""+formattedName);
					contentValues.put("profileUrl", ""+profileUrl);
					contentValues.put("recruiterEmail", ""+recruiterEmail);
	
					db.insert("Job_Bookmarks_Details", null, contentValues);
					// Closed before the dialog is dismissed and before navigating.
					db.close();
					
					dialog.dismiss();
					
					Intent BookmarksIntent=new Intent(context,Bookmarks.class);
	      			
	      			// Only these six origins navigate to Bookmarks. Any other origin saves the row
	      			// and stays on the current screen.
	      			if(openFrom.equals("joblist"))  //means coming form joblist listing fragment
	           		 {
	      				BookmarksIntent.putExtra("openFrom", "joblist");
	      				
	      				DashboardGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
	      			else if(openFrom.equals("searchagent"))  //means coming from searchagents listing fragment
	           		 {
	      				 BookmarksIntent.putExtra("openFrom", "searchagent");
	      				 SearchAgentGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
	      			else if(openFrom.equals("search"))  //means coming from search listing fragment
	           		 {
	      				 BookmarksIntent.putExtra("openFrom", "search");
	      				 SearchGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
	      			else if(openFrom.equals("UserProfile"))  //means coming from Dashboard Myprofile
	           		 {
	      				 BookmarksIntent.putExtra("openFrom", "UserProfile");
	      				 DashboardGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
	      			else if(openFrom.equals("searchProfile"))  //means coming from search profile listing
	           		 {
	      				 BookmarksIntent.putExtra("openFrom", "searchProfile");
	      				 SearchGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
	      			else if(openFrom.equals("profiles"))  //means coming from profiles listing fragment
	           		 {
	      				 BookmarksIntent.putExtra("openFrom", "profiles");
	      				 ProfilesGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
				}
			}
		});
    	
    	BuyContactButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) { 
            	if(openFrom.equals("sliderPage"))  //means coming from intro slider
				{
					needToRegisterDialog(context);
					dialog.dismiss();
				}
				else
				{
					// Dismissed first, so the prompt opened for "searchProfile" appears with this
					// menu already gone.
					dialog.dismiss();
					Log.e("showiJobsConnectDashboardList", openFrom);
					// Starts the BuyContact screen class under the view id "BuyContactGroup", with
					// only JobCompany and openFrom as extras.
					Intent BuyContactIntent = new Intent(context,BuyContact.class);
					BuyContactIntent.putExtra("JobCompany", company);
					
					if(openFrom.equals("joblist"))  //means coming form joblist listing fragment
					 {
						BuyContactIntent.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView("BuyContactGroup",BuyContactIntent);
					 }
					else if(openFrom.equals("searchagent"))  //means coming from searchagents listing fragment
					 {
						BuyContactIntent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("BuyContactGroup",BuyContactIntent);
					 }
					else if(openFrom.equals("search"))  //means coming from search listing fragment
					 {
						BuyContactIntent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("BuyContactGroup",BuyContactIntent);
					 }
					else if(openFrom.equals("UserProfile"))  //means coming from Dashboard Myprofile
					 {
						BuyContactIntent.putExtra("openFrom", "UserProfile");
						DashboardGroup.group.replaceContentView("BuyContactGroup",BuyContactIntent);
					 }
					else if(openFrom.equals("searchProfile"))  //means coming from search profile Similarprofile listing
					{
						// Similar-profile listings go to the jobseeker prompt with code 2, so its
						// already-have-it button composes the mail to recruiterEmail.
						CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, jobTitle, formattedName, company, location, source, url, 2, openFrom, profileUrl, recruiterEmail);
					}
				}
            } 
        });
    	
    	WhoDoIKnowButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) { 
            	if(openFrom.equals("sliderPage"))  //means coming from intro slider
				{
					needToRegisterDialog(context);
					dialog.dismiss();
				}
				else
				{
					// Passes the job's title, place, country, source, company, link and
					// description, with an empty entry date.
					Intent WhoDoIKnowIntent = new Intent(context,WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("JobTitle", jobTitle);
					WhoDoIKnowIntent.putExtra("JobLocation", location);
					WhoDoIKnowIntent.putExtra("JobCountry", selcountry);
					WhoDoIKnowIntent.putExtra("JobSource", source);
					WhoDoIKnowIntent.putExtra("JobCompany", company);
					WhoDoIKnowIntent.putExtra("JobURL", url);
					WhoDoIKnowIntent.putExtra("JobDesc", job_desc);
					WhoDoIKnowIntent.putExtra("JobEntryDate", "");
					
					// search, searchagent and profiles keep their own group; everything else is
					// treated as the dashboard job list.
					if(openFrom.equals("search"))  //means coming form search fragment
					 {
						WhoDoIKnowIntent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("WhoDoIKnowIntent",WhoDoIKnowIntent);
					 }
					else if(openFrom.equals("searchagent"))  //means coming from searchagent fragment
					 {
						WhoDoIKnowIntent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("WhoDoIKnowIntent",WhoDoIKnowIntent);
					 }
					else if(openFrom.equals("profiles"))  //means coming from profiles fragment
					 {
						WhoDoIKnowIntent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("WhoDoIKnowIntent",WhoDoIKnowIntent);
					 }
					else //means coming from dashboard fragment
					 {
						WhoDoIKnowIntent.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView("WhoDoIKnowIntent",WhoDoIKnowIntent);
					 }
					dialog.dismiss();
				}
            } 
        });
    	    	
    	EmailButton.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) { 
        	if(openFrom.equals("sliderPage"))  //means coming from intro slider
			{
				needToRegisterDialog(context);
				dialog.dismiss();
			}
			else if(openFrom.equals("searchProfile"))
			{
				// For similar profiles, email goes through the jobseeker prompt with code 2
				// whatever the source, so buying the contact is offered first.
				CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, jobTitle, formattedName, company, location, source, url, 2, openFrom, profileUrl, recruiterEmail);
				dialog.dismiss();
			}
			else
			{
				// Direct mail only for "ijobs" listings. Other sources need the contact first,
				// which the prompt below handles.
				if(source.toLowerCase().equals("ijobs".toLowerCase()))
				{
					// The body links profileUrl first, labelled formattedName, and then the job
					// url, labelled jobTitle.
					String mailbodyText = CustomDialogs.createMailBody(context, profileUrl, formattedName, url, jobTitle);
					
					String to = recruiterEmail;
					// mailto with the recruiter's address; a null address becomes "null" through
					// the concatenation.
					Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",""+to,null));
					
					String subject = context.getString(R.string.ijobsbringyoulisting);
					mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					mailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailbodyText));
					Intent mailer = Intent.createChooser(mailIntent, null);
					context.startActivity(mailer);
					
				}
				else
				{
					CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, jobTitle, formattedName, company, location, source, url, 2, openFrom, profileUrl, recruiterEmail);
				}
				dialog.dismiss();
			}
        } 
    });
    	
    	SocialPublishButton.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) { 
        	if(openFrom.equals("sliderPage"))  //means coming from intro slider
			{
				needToRegisterDialog(context);
				dialog.dismiss();
			}
			else
			{
				// The Engage instance is created on each click with the shared delegate and a null
				// token URL.
				final String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
	        	final String ENGAGE_TOKEN_URL = null;
	        	JREngage mEngageSP = JREngage.initInstance(context, ENGAGE_APP_ID, ENGAGE_TOKEN_URL, mEngageDelegate);
	        	// The menu is dismissed before the publishing dialog opens. The cast below needs
	        	// context to be an Activity.
	        	dialog.dismiss();
	        	// The published activity carries only the socialpublishstring resource, none of
	        	// the job's own fields.
	        	mEngageSP.showSocialPublishingDialog((Activity)context,new JRActivityObject(context.getString(R.string.socialpublishstring)));
			}
        } 
    });
    	
    	sendTxtButton.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) { 
        	if(openFrom.equals("sliderPage"))  //means coming from intro slider
			{
				needToRegisterDialog(context);
				dialog.dismiss();
			}
			else
			{
				// opens the messaging app with the job details as message text
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		    	// The message lists title, company, at most the first 30 characters of job_desc,
		    	// and the link. Math.min keeps substring in range: a 12-character description is
		    	// sent whole, a 50-character one is cut to 30. sendsmsbody follows the link with
		    	// no separator. A null job_desc throws at length().
		    	String messagebody = "JobTitle : "+jobTitle+"\nCompany : "+company+
		    							"\nDescription : "+job_desc.substring(0, Math.min(30, job_desc.length()))+"\nUrl : "+url+context.getString(R.string.sendsmsbody);
		    	sendIntent.putExtra("sms_body", messagebody); 
		    	// setType clears any data URI on an Intent, which does not matter here because
		    	// none was set.
		    	sendIntent.setType("vnd.android-dir/mms-sms");
		    	context.startActivity(sendIntent);
				dialog.dismiss();
			}
        } 
    });
    	
        dialog.setContentView(linLayout);
    	dialog.show();
	}

    /**
     * Job action menu with two origin strings. openFrom2 picks the layout: "sliderPage" or
     * "searchjob" get bookmark, contact, share and set up meeting, others get six buttons.
     * openFrom2 also adds "searchProfile" to some search routes. openFrom drives the register
     * gate, the hiding and all other routing. Direct actions need source "ijobs" ignoring case;
     * other sources use showAlertBuyContactToProfile_Jobseeker with code 1 or 2. The listeners
     * that read RecuiterEmail directly first allow for null.
     */
    public static void showiJobsConnect(final Context context, final String url,final String jobTitle,final String company,final String source,final String location,
    		final String job_desc,final String openFrom2,final String name,final String RecuiterEmail,final String selcountry,final String openFrom,final String formattedName,final String profileUrl){

    	final Dialog dialog = new Dialog(context);
    	dialog.setTitle(context.getString(R.string.ijobs));
    	LinearLayout lay=new LinearLayout(context);
    	lay.setOrientation(LinearLayout.VERTICAL);
    	Button btn_bookmarkToapply=new Button(context);
    	Button btn_needtoContact=new Button(context);
    	Button btn_whodoiKnow=new Button(context);
    	Button btn_Email=new Button(context);
    	Button btn_Share=new Button(context);
    	Button btn_SendText=new Button(context);
    	Button btn_SetupMeeting=new Button(context);

    	// The slider page and job search get a shorter menu with a meeting option
    	if(openFrom2.equals("sliderPage") ||openFrom2.equals("searchjob")){
    		btn_bookmarkToapply.setText(context.getString(R.string.bookmarktoapply));
        	btn_needtoContact.setText(context.getString(R.string.contact));
        	btn_Share.setText(context.getString(R.string.share));
        	btn_SetupMeeting.setText(context.getString(R.string.setupmeeting));
    		lay.addView(btn_bookmarkToapply);
        	lay.addView(btn_needtoContact);
        	lay.addView(btn_Share);
        	lay.addView(btn_SetupMeeting);

    	}else{
    	btn_bookmarkToapply.setText(context.getString(R.string.bookmarktoapply));
    	btn_needtoContact.setText(context.getString(R.string.needtocontact));
    	btn_whodoiKnow.setText(context.getString(R.string.whodoiknow));
    	btn_Email.setText(context.getString(R.string.email));
    	btn_Share.setText(context.getString(R.string.share));
    	btn_SendText.setText(context.getString(R.string.sendatext));
    	lay.addView(btn_bookmarkToapply);
    	lay.addView(btn_needtoContact);
    	lay.addView(btn_whodoiKnow);
    	lay.addView(btn_Email);
    	lay.addView(btn_Share);
    	lay.addView(btn_SendText);
    	}
    	
    	// Tests openFrom, not openFrom2, so the contact button is hidden for "profiles" in either
    	// layout.
    	if(openFrom.equals("profiles")){
    		btn_needtoContact.setVisibility(Button.GONE);
    	}

    	final DatabaseHelper mBookmarksHelper=new DatabaseHelper(context);
    	final GlobalData mGlobalData = (GlobalData) ((Activity) context).getApplication();

    	
    	// Only the short layout adds btn_SetupMeeting, so this listener fires only when openFrom2
    	// is "sliderPage" or "searchjob".
    	btn_SetupMeeting.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The register gate reads openFrom. With openFrom2 "sliderPage" but a different
				// openFrom, the meeting action runs.
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
				if(source.toLowerCase().equals("ijobs".toLowerCase())){
					// From here on, NewMeeting names this Intent, not the activity class. When a
					// simple name could mean either, Java takes the variable.
					Intent NewMeeting=new Intent(context,NewMeeting.class);
					NewMeeting.putExtra("JobTitle", jobTitle);
					NewMeeting.putExtra("Company","");
					NewMeeting.putExtra("job_desc","");
					NewMeeting.putExtra("url",url);
					NewMeeting.putExtra("location","");
					NewMeeting.putExtra("formattedName",formattedName);
					NewMeeting.putExtra("profileUrl",profileUrl);
					
					mGlobalData.inviteContact.clear();
					mGlobalData.invitedName.clear();
					mGlobalData.inviteCount = 0;
					// RecuiterEmail may be null here. It is normalised to "" so that the test
					// below adds no invitee for it.
					String To;
					if (RecuiterEmail == null)
						To = "";
					else
						To = RecuiterEmail;

					// equalsIgnoreCase against "" is just an emptiness test: only a non-empty
					// address joins the invite lists, giving inviteCount 1.
					if (!To.equalsIgnoreCase("")) {
						mGlobalData.inviteContact.add(To);
						mGlobalData.invitedName.add(To);
						mGlobalData.inviteCount = mGlobalData.inviteCount + 1;
					}
					
					// joblist and dashboard share the Dashboard route. The search branch also
					// accepts openFrom2 "searchProfile", and activities goes to ActivitiesGroup
					// under "JobDetailSearch".
					if(openFrom.equals("joblist") ||openFrom.equals("dashboard")){
						NewMeeting.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("searchagent")){
						NewMeeting.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					
					else if(openFrom.equals("search") || openFrom2.equals("searchProfile")){
						NewMeeting.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("UserProfile")){	
						NewMeeting.putExtra("openFrom", "UserProfile");
						DashboardGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("bookmark")){
						NewMeeting.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("profiles")){
						NewMeeting.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("bookmark")){
						NewMeeting.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("activities")){
						NewMeeting.putExtra("openFrom", "activities");
						ActivitiesGroup.group.replaceContentView("JobDetailSearch",NewMeeting);
					}
					}else{
						// Other sources: the jobseeker prompt with code 1 sets up the meeting from
						// its already-have-it button, using the raw RecuiterEmail.
						showAlertBuyContactToProfile_Jobseeker(context,jobTitle,formattedName,company,location,source,url,1,openFrom,profileUrl,RecuiterEmail);
					}
					// Dismissed after either path. The prompt, if one was opened, is its own
					// Dialog and stays up.
					dialog.dismiss();
					}
			}
		});
    	
    	btn_bookmarkToapply.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
					SQLiteDatabase db = mBookmarksHelper.getWritableDatabase();	
					// An empty source is stored as "iJobs"; any other source is stored unchanged.
					String Jobsource = "iJobs";
					if(!source.equals(""))
						Jobsource = source;
					// Fewer columns than the bookmark in showiJobsConnectDashboardList: no
					// entry_date, country or contact fields.
					ContentValues values = new ContentValues(); 
					values.put("User", mGlobalData.dnsUser+"");			
					values.put("job_title", jobTitle+""); 
					values.put("company", company+""); 
					values.put("search_engine", Jobsource+""); 
					values.put("location", location+"");
					values.put("job_desc", job_desc+""); 
					values.put("job_url", url+"");
					db.insert("Job_Bookmarks_Details", null, values); 
					db.close();
					dialog.dismiss();
					// Created without a target. Each branch sets the Bookmarks class before use;
					// for an origin with no branch, the row is saved and nothing is shown.
					final Intent BookmarksIntent = new Intent();
					if(openFrom.equals("joblist")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
					}
					else if(openFrom.equals("searchagent")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
					}	

					else if(openFrom.equals("search") ||openFrom2.equals("searchProfile")){
						// openFrom2 "searchProfile" also routes here, so the later searchProfile
						// branch matches only when openFrom is "searchProfile" and this test
						// failed.
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
					}
					else if(openFrom.equals("UserProfile")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "UserProfile");
						DashboardGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
					}
					else if(openFrom.equals("searchProfile")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "searchProfile");
						SearchGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);

					}

					else if(openFrom.equals("profiles")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
					}
					else if(openFrom.equals("bookmark")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "bookmark");
						// The bookmark origin uses the view id "NewMeeting" in BookmarksGroup
						// rather than "BookmarksGroup".
						BookmarksGroup.group.replaceContentView("NewMeeting",BookmarksIntent);
					}
					else if(openFrom.equals("activities")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "activities");
						// Activities shows Bookmarks in ActivitiesGroup under "JobDetailSearch".
						ActivitiesGroup.group.replaceContentView("JobDetailSearch",BookmarksIntent);
					}
				}

							}
		});
    	
    	btn_needtoContact.setOnClickListener(new android.view.View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
					// Dismissed before acting, so the chooser or prompt opens with the menu
					// already gone.
					dialog.dismiss();
					// Listing origins (bookmark, joblist, dashboard, activities) contact the
					// recruiter; the remaining origins go to the buy-contact screen.
					if(openFrom.equals("sliderPage") || openFrom.equals("bookmark") || openFrom.equals("joblist") || openFrom.equals("dashboard") || openFrom.equals("activities")){
						// Direct mail only for "ijobs" listings; others go through the jobseeker
						// prompt with code 2.
						if(source.toLowerCase().equals("ijobs".toLowerCase())){
							String recuiterEmail = RecuiterEmail;
							String profileUrls = profileUrl;
							// null is replaced by "" because the recipient array and the mail
							// builders both use these values, and createMailBody calls contains on
							// the profile link.
							if (recuiterEmail == null)
								recuiterEmail="";
							if (profileUrls == null)
								profileUrls="";
							// The mailto URI has no address; the recipient is supplied through
							// EXTRA_EMAIL instead, so a blank recuiterEmail leaves it empty.
							Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts( 
									"mailto","", null));
							emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recuiterEmail}) ;
							String emailBody = null;
							if(mGlobalData.userRole.equals("Recruiter")){
								emailBody = createMailBodyR(context,profileUrls,formattedName,url,jobTitle);
								emailIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.ijobsbringyoulisting));
							}else{
								emailBody = createMailBody(context,profileUrls,formattedName,url,jobTitle);
								emailIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.ijobsbringyoulisting));
							}
							emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));

							Intent mailer = Intent.createChooser(emailIntent, null);
							context.startActivity(mailer);
						}else{
							showAlertBuyContactToProfile_Jobseeker(context,jobTitle,formattedName,company,location,source,url,2,openFrom,profileUrl,RecuiterEmail);
						}
					}else{
						// The buy-contact screen for the remaining origins: each branch sets
						// openFrom and hands the intent to its group, mostly under the id
						// "BuyContact".
						Intent BuyContactIntent=new Intent(context,BuyContact.class);
						BuyContactIntent.putExtra("JobCompany", company);

						if(openFrom.equals("joblist")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "joblist");
							DashboardGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}
						else if(openFrom.equals("searchagent")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "searchagent");
							SearchAgentGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}
						else if(openFrom.equals("search") ||openFrom2.equals("searchProfile")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "search");
							SearchGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}
						else if(openFrom.equals("UserProfile")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "UserProfile");
							DashboardGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}
						else if(openFrom.equals("searchProfile")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "searchProfile");
							SearchGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}					
						else if(openFrom.equals("profiles")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "profiles");
							ProfilesGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}
						else if(openFrom.equals("bookmark")){//never used
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "bookmark");
							BookmarksGroup.group.replaceContentView("NewMeeting",BuyContactIntent);
						}					
					}
				}
									
			}
		});

    	btn_whodoiKnow.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
				// The who-do-I-know screen gets the job fields with an empty entry date.
				Intent WhoDoIKnowIntent =new Intent(context,WhoDoIKnowActivity.class);
				WhoDoIKnowIntent.putExtra("JobTitle", jobTitle);
				WhoDoIKnowIntent.putExtra("JobLocation", location);
				WhoDoIKnowIntent.putExtra("JobCountry", selcountry);
				WhoDoIKnowIntent.putExtra("JobSource", source);
				WhoDoIKnowIntent.putExtra("JobCompany", company);
				WhoDoIKnowIntent.putExtra("JobURL", url);
				WhoDoIKnowIntent.putExtra("JobDesc", job_desc);
				WhoDoIKnowIntent.putExtra("JobEntryDate", "");
				// Most origins use the view id "BuyContact", bookmark uses "NewMeeting", and the
				// default joblist route uses "WhoDoIKnowIntent".
				if(openFrom.equals("joblist")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "joblist");
					DashboardGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}
				else if(openFrom.equals("searchagent")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}
				else if(openFrom.equals("search") ||openFrom2.equals("searchProfile")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}
				else if(openFrom.equals("UserProfile")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "UserProfile");
					DashboardGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}
				else if(openFrom.equals("searchProfile")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "searchProfile");
					SearchGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}					
				else if(openFrom.equals("profiles")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}
				else if(openFrom.equals("bookmark")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "bookmark");
					BookmarksGroup.group.replaceContentView("NewMeeting",WhoDoIKnowIntent);
				}	
				else //This is the default
				{
					WhoDoIKnowIntent.putExtra("openFrom", "joblist");

					DashboardGroup.group.replaceContentView("WhoDoIKnowIntent",WhoDoIKnowIntent);
				}
				dialog.dismiss();
				}

			}
		});
    	
    	btn_Email.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
				// Dismissed before deciding, so the prompt or chooser opens over a closed menu.
				dialog.dismiss();
				
					// Other sources: the jobseeker prompt with code 2 mails once the user confirms
					// they have the contact.
					if(!source.toLowerCase().equals("ijobs".toLowerCase())){
						showAlertBuyContactToProfile_Jobseeker(context,jobTitle,formattedName,company,location,source,url,2,openFrom,profileUrl,RecuiterEmail);
					}else{
						Intent i;
						// A null or empty recruiter address gives a mailto with no recipient.
						if(RecuiterEmail == null || RecuiterEmail.equals(""))
							i = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", "", null));
						else
							i = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", RecuiterEmail+"", null));
						String emailBody="";
						// Recruiters get an empty body with only the subject. Everyone else gets
						// createMailBody, with the profile link first and the job link second.
						if(mGlobalData.userRole.equals("Recruiter")){
							emailBody="";
							i.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.ijobsbringyoulisting));
						}else{
							emailBody = createMailBody(context,profileUrl,formattedName,url,jobTitle);
							i.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.ijobsbringyoulisting));
						}
						// Html.fromHtml("") gives empty text, so the recruiter's mail starts
						// blank.
						i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));

						Intent mailer = Intent.createChooser(i, null);
						context.startActivity(mailer);
					}
				}
			}
			
		});
    	btn_Share.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
				// Janrain Engage credentials for social publishing
				String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
				String ENGAGE_TOKEN_URL = null;
				// Created per click with the shared delegate, whose callbacks are all empty; the
				// token URL is null.
				JREngage mEngage = JREngage.initInstance(context, ENGAGE_APP_ID, ENGAGE_TOKEN_URL, mEngageDelegate);
				dialog.dismiss();
				// context is cast to Activity to host the publishing dialog, which carries only
				// the socialpublishstring text.
				mEngage.showSocialPublishingDialog((Activity) context, new JRActivityObject(context.getString(R.string.socialpublishstring)));
				}
			}
		});
    	
    	btn_SendText.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
				// Same SMS text as the dashboard menu: at most 30 characters of job_desc, then the
				// link with sendsmsbody appended directly after it.
				String messagebody="JobTitle : "+jobTitle+"\n"+"Company : "+company+"\n"+"Description : "+job_desc.substring(0, Math.min(30, job_desc.length()))+"\n"+"Url : "+url+context.getString(R.string.sendsmsbody);
				sendIntent.putExtra("sms_body",messagebody);  
				sendIntent.setType("vnd.android-dir/mms-sms");
				context.startActivity(sendIntent);
				dialog.dismiss();
				}
			}
		});
    	
    	dialog.setContentView(lay);
    	dialog.show();
    }

    // Dialog of action buttons (bookmark, who do I know, email, share, text message)
    public static void showiJobsConnectProfilesWhoChekedMe(final Context context, final String url,
            final String jobTitle, final String company, final String source, final String location,
            final String job_desc, final String openFrom, String name, final String RecuiterEmail,
            final String formattedName, final String profileUrl) {

        // Fixed five-button menu. openFrom only gates "sliderPage" and picks the route after
        // bookmarking or who-do-I-know. Email goes straight to RecuiterEmail with createMailBody,
        // with no source test and no buy-contact prompt. RecuiterEmail, profileUrl, url and
        // job_desc must be non-null, because the email and text listeners call methods on them.
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(context.getString(R.string.ijobs));
        LinearLayout llDialog = new LinearLayout(context);
        llDialog.setOrientation(android.widget.LinearLayout.VERTICAL);

        Button btn1 = new Button(context);
        Button btn2 = new Button(context);
        Button btn3 = new Button(context);
        Button btn4 = new Button(context);
        Button btn5 = new Button(context);

        btn1.setText(context.getString(R.string.bookmarktoapply));
        btn2.setText(context.getString(R.string.whodoiknow));
        btn3.setText(context.getString(R.string.email));
        btn4.setText(context.getString(R.string.share));
        btn5.setText(context.getString(R.string.sendatext));

        llDialog.addView(btn1);
        llDialog.addView(btn2);
        llDialog.addView(btn3);
        llDialog.addView(btn4);
        llDialog.addView(btn5);

        final DatabaseHelper mBookmarksHelper = new DatabaseHelper(context);
        final GlobalData mGlobalData = (GlobalData) ((Activity) context).getApplication();

        // bookmark
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened from the slider page: ask the user to register first
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else {
                    // dnsUser is read at click time, so the row belongs to whoever is signed in
                    // when the button is pressed.
                    String user = mGlobalData.dnsUser;
                    if (source.equals("")) {
                    }

                    SQLiteDatabase db = mBookmarksHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("User", "" + user);
                    values.put("job_title", "" + jobTitle);
                    values.put("company", "" + company);
                    // source is stored as given, so an empty source stays empty here, unlike the
                    // job bookmarks in showiJobsConnect and showiJobsConnectDashboardList.
                    values.put("search_engine", "" + source);
                    values.put("location", "" + location);
                    values.put("job_desc", "" + job_desc);
                    values.put("job_url", "" + url);
                    values.put("entry_date", "");
                    // country is stored empty, and no contact fields are saved with this bookmark.
                    values.put("country", "");
                    db.insert("Job_Bookmarks_Details", null, values);
                    db.close();
                    dialog.dismiss();
                    Intent BookmarksIntent = new Intent(context, Bookmarks.class);
                    // If bookmark has been selected from main job list screen
                    if (openFrom.equals("joblist")) {
                        BookmarksIntent.putExtra("openFrom", "joblist");
                        // using replaceContentView method to replace Dashboard
                        // screen with Bookmarks screen in Dashboard activity
                        // group
                        DashboardGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }

                    // If bookmark has been selected from search agent
                    // screen
                    else if (openFrom.equals("searchagent")) {
                        BookmarksIntent.putExtra("openFrom", "searchagent");
                        // using replaceContentView method to replace Search
                        // Agent
                        // screen with Bookmarks screen in Search Agent
                        // activity group
                        SearchAgentGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }

                    // If bookmark has been selected from search screen
                    else if (openFrom.equals("search")) {
                        BookmarksIntent.putExtra("openFrom", "search");
                        // using replaceContentView method to replace Search
                        // screen with Bookmarks screen in Search activity
                        // group
                        SearchGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }
                    // If bookmark has been selected from user profile screen
                    else if (openFrom.equals("UserProfile")) {
                        BookmarksIntent.putExtra("openFrom", "UserProfile");
                        // using replaceContentView method to replace Dashboard
                        // screen with Bookmarks screen in Dashboard activity
                        // group
                        DashboardGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }
                    // If bookmark has been selected from search profile screen
                    else if (openFrom.equals("searchProfile")) {
                        BookmarksIntent.putExtra("openFrom", "searchProfile");
                        // using replaceContentView method to replace Search
                        // screen with Bookmarks screen in Search activity
                        // group
                        SearchGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }
                    // If bookmark has been selected from Connect profiles
                    // screen
                    else if (openFrom.equals("profiles")) {
                        BookmarksIntent.putExtra("openFrom", "profiles");
                        // using replaceContentView method to replace Connect
                        // profiles
                        // screen with Bookmarks screen in Profiles activity
                        // group
                        ProfilesGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }
                }
            }
        });

        // who do i know
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened from the slider page: ask the user to register first
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else {
                    Intent WhoDoIKnowIntent = new Intent(context, WhoDoIKnowActivity.class);
                    WhoDoIKnowIntent.putExtra("JobTitle", jobTitle);
                    WhoDoIKnowIntent.putExtra("JobLocation", location);
                    // No country is known in this menu, so JobCountry is sent empty.
                    WhoDoIKnowIntent.putExtra("JobCountry", "");
                    WhoDoIKnowIntent.putExtra("JobSource", source);
                    WhoDoIKnowIntent.putExtra("JobCompany", company);
                    WhoDoIKnowIntent.putExtra("JobURL", url);
                    WhoDoIKnowIntent.putExtra("JobDesc", job_desc);
                    WhoDoIKnowIntent.putExtra("JobEntryDate", "");

                    // If who do i know has been selected from search screen
                    if (openFrom.equals("search")) {
                        WhoDoIKnowIntent.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("WhoDoIKnowIntent", WhoDoIKnowIntent);
                    }

                    // If who do i know has been selected from searchAgent
                    else if (openFrom.equals("searchagent")) {
                        WhoDoIKnowIntent.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("WhoDoIKnowIntent", WhoDoIKnowIntent);
                    }

                    // If who do i know has been selected from Connect Profiles
                    // screen
                    else if (openFrom.equals("profiles")) {
                        WhoDoIKnowIntent.putExtra("openFrom", "profiles");
                        ProfilesGroup.group.replaceContentView("WhoDoIKnowIntent", WhoDoIKnowIntent);
                    }

                    // Otherwise treated as opened from the main job list
                    // screen
                    else {
                        WhoDoIKnowIntent.putExtra("openFrom", "joblist");
                        DashboardGroup.group.replaceContentView("WhoDoIKnowIntent", WhoDoIKnowIntent);
                    }
                    dialog.dismiss();
                }
            }
        });

        // email
        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened from the slider page: ask the user to register first
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else {
                    // createMailBody calls contains on profileUrl and url, so both must be
                    // non-null.
                    String mailbodyData = createMailBody(context, profileUrl, formattedName, url, jobTitle);
                    Intent MailIntents = null;
                    // An empty address gives a mailto with no recipient. RecuiterEmail must be
                    // non-null for this equals call.
                    if (RecuiterEmail.equals(""))
                        MailIntents = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
                    else
                        MailIntents = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", ""
                                + RecuiterEmail, null));

                    MailIntents.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            context.getString(R.string.ijobsbringyoulisting));

                    MailIntents.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailbodyData));
                    // The (String) cast only makes the type of the null chooser title explicit.
                    Intent chooser = Intent.createChooser(MailIntents, (String) null);
                    context.startActivity(chooser);
                    dialog.dismiss();
                }
            }
        });

        // Share
        btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened from the slider page: ask the user to register first
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else {
                    String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
                    String ENGAGE_TOKEN_URL = null;
                    JREngage mEngage = JREngage.initInstance(context, ENGAGE_APP_ID, ENGAGE_TOKEN_URL, mEngageDelegate);
                    dialog.dismiss();
                    // The published activity is only the socialpublishstring text; nothing from
                    // the job is attached.
                    JRActivityObject socialActivity = new JRActivityObject(context.getString(R.string.socialpublishstring));
                    mEngage.showSocialPublishingDialog((Activity) context, socialActivity);

                }
            }
        });

        // text
        btn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened from the slider page: ask the user to register first
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else {
                    // Logs the description; job_desc must be non-null here and in the substring
                    // below.
                    Log.e("job_desc", job_desc.toString());
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // The description is cut to at most 30 characters; shorter ones are kept
                    // whole, and an empty one adds nothing.
                    String sms = "JobTitle : " + jobTitle + "\nCompany : " + company + "\nDescription : " + job_desc.substring(0, Math.min(30, job_desc.length())) + "\nUrl : " + url
                            + context.getString(R.string.sendsmsbody);
                    sendIntent.putExtra("sms_body", sms);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    context.startActivity(sendIntent);
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(llDialog);
        dialog.show();
    }

	/**
	 * Profile action menu. openFrom2 picks the layout and what button2 and button4 do; openFrom
	 * drives the register gate, the hiding and the routing. In the short layout ("searchProfile"
	 * or "sliderPage") button4 reads setupmeeting, in the long one email. For "searchProfile",
	 * non-"ijobs" sources go through showAlertBuyContactToProfile_Recruiter with codes 2 and 1.
	 * jobseekerEmail, name and job_desc must be non-null.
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

		// openFrom "profiles" hides button2 in either layout.
		if (openFrom.equals("profiles")) {
			button2.setVisibility(View.GONE);
		}

		final DatabaseHelper mBookmarksHelper = new DatabaseHelper(context);
		final GlobalData mGlobalData = (GlobalData) ((Activity) context)
				.getApplication();

		button1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {

					if (source.equals("")) {
					}

					// Profile bookmark: one row in Profile_Bookmarks_Details per click, with the
					// name split into first and last parts below.
					SQLiteDatabase db = mBookmarksHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("User", "" + mGlobalData.dnsUser);
					values.put("names", "" + name);
					values.put("company", "" + company);
					values.put("search_engine", "" + source);
					values.put("location", "" + location);
					values.put("positions", "" + jobTitle);
					// The first word is stored as firstName and the last as lastName; any
					// middle words are dropped. "Ann Lee Roe" gives firstName "Ann" and lastName
					// "Roe". A single word, or "", leaves lastName empty.
					String[] nameParts = name.trim().split("\\s+");
					// nameParts[0] always exists: after trim, split yields the first word, or one
					// empty string for "". A null name has already thrown at trim().
					values.put("firstName", "" + nameParts[0]);
					values.put("lastName", ""
							+ (nameParts.length > 1 ? nameParts[nameParts.length - 1] : ""));
					// puburl is the given url for every source, unlike the red-icon bookmark,
					// which keeps it only for "ijobs".
					values.put("puburl", "" + url);
					values.put("picurl", "");
					values.put("job_desc", "" + job_desc);
					// Set before the insert and kept whatever the insert returns.
					mGlobalData.isBookmarkProfileSelected = true;
					db.insert("Profile_Bookmarks_Details", null, values);
					db.close();

					dialog.dismiss();

					Log.e("showiJobsConnectProfile", openFrom);

					Intent BookmarksIntent = new Intent(context,
							Bookmarks.class);

					// Origins with no branch, such as "bookmark", save the row and stay put.
					// "activities" uses ActivitiesGroup with the id "JobDetailSearch".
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
					// Dismissed first in every non-slider path, before any prompt, chooser or
					// screen change.
					dialog.dismiss();

					Intent BuyContactIntent = new Intent(context,
							BuyContact.class);

					if (openFrom2.equals("searchProfile")) {

						// Lower-cases only the source and compares it with "ijobs", so "IJobs"
						// counts as a direct listing.
						if (!source.toLowerCase().equals("ijobs")) {
							// Code 2 is Send_Email, so already-have-it in the recruiter prompt
							// composes a mail with a blank recipient. url is passed as "".
							showAlertBuyContactToProfile_Recruiter(context,
									jobTitle, name, company, location, source,
									"", 2, openFrom, recruiterpost_url,
									recruiterpost_jobtitle);
						} else {

							Log.e("showiJobsConnectProfile", openFrom);
							// The recruiter post is the first link, labelled with its title. The
							// profile url is the second, labelled jobTitle.
							String mailBody = createMailBodyR(context,
									recruiterpost_url, recruiterpost_jobtitle,
									url, jobTitle);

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
		// button3 is added only in the long layout, so this listener does not fire in the short
		// one.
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

					// openFrom2 "searchProfile" sets up a meeting. Any other openFrom2 composes a
					// mail, including the short layout's "sliderPage", whose button reads
					// setupmeeting.
					if (openFrom2.equals("searchProfile")) {

						dialog.dismiss();
						if (!source.toLowerCase().equals("ijobs")) {
							// Code 1 is Schedule_Call, so already-have-it in the recruiter prompt
							// opens the meeting with the post title and link.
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

							// Reset, then jobseekerEmail becomes the only invitee if it is
							// non-empty.
							mGlobalData.inviteContact.clear();
							mGlobalData.invitedName.clear();
							mGlobalData.inviteCount = 0;

							if (!jobseekerEmail.equals("")) {
								mGlobalData.inviteContact.add(jobseekerEmail);
								mGlobalData.invitedName.add(jobseekerEmail);
								mGlobalData.inviteCount++;
							}

							// Meeting routes mostly use the id "BuyContactGroup"; "profiles" uses
							// "ProfileDetailSearch" and "activities" uses "JobDetailSearch".
							// "UserProfile" is sent on as "dashboard".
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
						// The mail body is empty here; only the subject and the recipient are set.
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

					// A fresh Engage instance on each click with the shared delegate, and the menu
					// is dismissed before the publishing dialog opens.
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
					// Same SMS text as the other menus: at most 30 characters of job_desc, then
					// the link with sendsmsbody appended.
					String messagebody = "JobTitle : " + jobTitle + "\nCompany : "
							+ company + "\nDescription : "
							+ job_desc.substring(0, Math.min(30, job_desc.length()))
							+ "\nUrl : " + url
							+ context.getString(R.string.sendsmsbody);
					sendIntent.putExtra("sms_body", messagebody);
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
	 * Four fixed buttons: buy contact, apply with email, send message, set up meeting. Apply,
	 * message and meeting act directly for "ijobs" listings and otherwise open
	 * showAlertBuyContactToProfile_Jobseeker with ApplyAction, 2 or 1. userName is sent only with
	 * the joblist meeting. RecuiterEmail must be non-null for the meeting's equals test.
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

		// Buy contact goes to BuyContactGroup in the caller's group; origins with no branch only
		// close the menu.
		button1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					Intent buycontact = new Intent(context,
							BuyContactGroup.class);

					buycontact.putExtra("JobCompany", company);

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
						// The apply screen gets the listing link, the title and the recruiter
						// address, with openFrom "sendResume".
						Intent ApplyAction = new Intent(context,
								ApplyAction.class);
						ApplyAction.putExtra("url", "" + url);
						ApplyAction.putExtra("openFrom", "sendResume");
						ApplyAction.putExtra("jobtitle", "" + jobTitle);
						ApplyAction.putExtra("RecuiterEmail", RecuiterEmail);
						context.startActivity(ApplyAction);

					} else {
						// The local Intent belongs to the if block only, so here ApplyAction is
						// the int constant 5, and the prompt's already-have-it opens the apply
						// screen.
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
						// createMailBody with the profile link first and the listing second.
						String mailBody = createMailBody(context, profileUrl,
								formattedName, url, jobTitle);

						// The recipient is RecuiterEmail; "" + turns null into "null".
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

						// Meeting screen with the title, link and profile details; Company and
						// location are sent empty.
						meetingIntent.putExtra("JobTitle", jobTitle);
						meetingIntent.putExtra("Company", "");
						meetingIntent.putExtra("job_desc", "");
						meetingIntent.putExtra("url", url);
						meetingIntent.putExtra("location", "");
						meetingIntent.putExtra("formattedName", formattedName);
						meetingIntent.putExtra("profileUrl", profileUrl);

						// Invite state is reset, then the recruiter is added as the sole invitee
						// when the address is non-empty.
						mGlobalData.inviteContact.clear();
						mGlobalData.invitedName.clear();
						mGlobalData.inviteCount = 0;

						if (!RecuiterEmail.equals("")) {
							mGlobalData.inviteContact.add(RecuiterEmail);
							mGlobalData.invitedName.add(RecuiterEmail);
							mGlobalData.inviteCount++;
						}

						if (openFrom.equals("joblist")) {
							meetingIntent.putExtra("openFrom", "dashboard");
							// Only the joblist route passes userName to the meeting screen.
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

	/**
	 * Same four buttons as showTODosButtonDashboardJoblist, with buy contact hidden for
	 * "profiles". Send message composes the mail directly for any source, without the buy-contact
	 * prompt, while apply and meeting still test for "ijobs". RecuiterEmail must be non-null for
	 * the meeting's equals test.
	 */
	public static void showTODosProfilesWhoCheckMe(final Context context,
			final String url, final String jobTitle, final String openFrom,final String RecuiterEmail,final String company,
			String job_desc, final String location,final String formattedName,final String profileUrl,final String source) {


		final Dialog dialog = new Dialog(context);
		final  GlobalData mGlobalData = ((GlobalData)((Activity)context).getApplication());

		dialog.setTitle(context.getString(R.string.ijobs));

		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button btn_call_email = new Button(context);
		Button btn_send_email = new Button(context);
		Button btn_post_comment = new Button(context);
		final Button btn_setupMeeting = new Button(context);

		btn_call_email.setText(context.getString(R.string.buycontact));
		btn_send_email.setText(context.getString(R.string.applywithemail));
		btn_post_comment.setText(context.getString(R.string.sendmessage));
		btn_setupMeeting.setText(context.getString(R.string.setupmeeting));

		layout.addView(btn_call_email);
		layout.addView(btn_send_email);
		layout.addView(btn_post_comment);
		layout.addView(btn_setupMeeting);

		if(openFrom.equals("profiles")){
			btn_call_email.setVisibility(View.GONE);
		}
		// Logs openFrom at error level when the menu is built.
		Log.e("Opening ", openFrom);
		btn_call_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {
					Intent buycontact = new Intent(context, BuyContactGroup.class);
					buycontact.putExtra("JobCompany", company);
					if (openFrom.equals("joblist")) {
						buycontact.putExtra("openFrom","joblist");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);

					}else if(openFrom.equals("searchagent")){
						buycontact.putExtra("openFrom","searchagent");
						SearchAgentGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);

					}else if(openFrom.equals("search")){
						buycontact.putExtra("openFrom","search");
						SearchGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}else if(openFrom.equals("UserProfile")){
						buycontact.putExtra("openFrom","UserProfile");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}else if(openFrom.equals("bookmark")){
						buycontact.putExtra("openFrom","bookmark");
						BookmarksGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}
					dialog.dismiss();

				}

			}
		});

		btn_send_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {

					if (source.toLowerCase().equals("ijobs".toLowerCase())) {
						// Apply extras are the same as in the job-list menu, with openFrom
						// "sendResume".
						Intent ApplyAction = new Intent(context,
								ApplyAction.class);
						ApplyAction.putExtra("url", "" + url);
						ApplyAction.putExtra("jobtitle", "" + jobTitle);
						ApplyAction.putExtra("openFrom", "sendResume");
						ApplyAction.putExtra("RecuiterEmail", RecuiterEmail);
						context.startActivity(ApplyAction);

					} else {
						showAlertBuyContactToProfile_Jobseeker(
								context, jobTitle, formattedName,
								company, location, source, url,
								ApplyAction, openFrom, profileUrl, RecuiterEmail);

					}
					dialog.dismiss();

				}
			}
		});
		btn_post_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {
					// No source test: the mail is built and addressed to RecuiterEmail whatever
					// the listing's origin.
					String mailBody = createMailBody(context
							, profileUrl
							, formattedName,
							url, jobTitle);

					// The recipient is RecuiterEmail; a null value becomes the text "null".
					final Intent emailIntent = new Intent( android.content.Intent.ACTION_SENDTO, Uri.fromParts( "mailto",""+RecuiterEmail, null));
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
					emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
					Intent mailer = Intent.createChooser(emailIntent, null);
					context.startActivity(mailer);
					dialog.dismiss();
				}
			}
		});

		btn_setupMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {

					if (source.toLowerCase().equals("ijobs".toLowerCase())) {
						// The local NewMeeting hides the class name for the rest of the block, so
						// the later calls go to this Intent.
						Intent NewMeeting = new Intent(context,
								NewMeeting.class);
						NewMeeting.putExtra("JobTitle", jobTitle);
						NewMeeting.putExtra("Company", "");
						NewMeeting.putExtra("job_desc", "");
						NewMeeting.putExtra("url", url);
						NewMeeting.putExtra("location", "");
						NewMeeting.putExtra("formattedName", formattedName);
						NewMeeting.putExtra("profileUrl", profileUrl);

						mGlobalData.inviteContact.clear();
						mGlobalData.invitedName.clear();
						mGlobalData.inviteCount = 0;

						// RecuiterEmail must be non-null here; an empty address adds no invitee.
						if (!RecuiterEmail.equals("")) {

							mGlobalData.inviteContact.add(RecuiterEmail);
							mGlobalData.invitedName.add(RecuiterEmail);
							mGlobalData.inviteCount++;
						}
						if (openFrom.equals("joblist")) {
							NewMeeting.putExtra("openFrom","dashboard");
							DashboardGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("searchagent")){
							NewMeeting.putExtra("openFrom","searchagent");
							SearchAgentGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("search")){
							NewMeeting.putExtra("openFrom","search");
							SearchGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("UserProfile")){
							NewMeeting.putExtra("openFrom","UserProfile");
							DashboardGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("bookmark")){
							NewMeeting.putExtra("openFrom","bookmark");
							BookmarksGroup.group.replaceContentView("NewMeeting",
									NewMeeting);
						}else if(openFrom.equals("profiles")){
							NewMeeting.putExtra("openFrom","profiles");
							ProfilesGroup.group.replaceContentView("NewMeeting",
									NewMeeting);
						}

					} else {
						// Other sources: the jobseeker prompt with code 1 sets up the meeting
						// after the contact question.
						showAlertBuyContactToProfile_Jobseeker(
								context, jobTitle, formattedName,
								company, location, source, url,
								1, openFrom, profileUrl, RecuiterEmail);

					}

					dialog.dismiss();

				}
			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Job-detail version of the four-button menu. It adds "activities" routes, accepts "dashboard"
	 * beside "joblist", reads userRole to choose the message body, and turns a null recruiter
	 * address into "" before the invitee test. Buy contact is hidden for "profiles".
	 */
	public static void showTODosButtonJobDeatail(final Context context,
			final String url, final String jobTitle, final String openFrom,final String recruiterEmail,final String company,
			String job_desc, final String location,final String source,final String formattedName,final String profileUrl) {


		final Dialog dialog = new Dialog(context);
        final  GlobalData mGlobalData = ((GlobalData)((Activity)context).getApplication());

		dialog.setTitle(context.getString(R.string.ijobs));

		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final Button btn_call_email = new Button(context);
		final Button btn_send_email = new Button(context);
		final Button btn_post_comment = new Button(context);
		final Button btn_setupMeeting = new Button(context);

		btn_call_email.setText(context.getString(R.string.buycontact));
		btn_send_email.setText(context.getString(R.string.applywithemail));
		btn_post_comment.setText(context.getString(R.string.sendmessage));
		btn_setupMeeting.setText(context.getString(R.string.setupmeeting));

		layout.addView(btn_call_email);
		layout.addView(btn_send_email);
		layout.addView(btn_post_comment);
		layout.addView(btn_setupMeeting);
		if(openFrom.equals("profiles")){
			btn_call_email.setVisibility(View.GONE);
		}

		btn_call_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {
					Intent buycontact = new Intent(context, BuyContactGroup.class);
					buycontact.putExtra("JobCompany", company);
					// joblist and dashboard share the Dashboard route, and both are sent on as
					// "joblist".
					if (openFrom.equals("joblist")|| openFrom.equals("dashboard")) {
						buycontact.putExtra("openFrom","joblist");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);

					}else if(openFrom.equals("searchagent")){
						buycontact.putExtra("openFrom","searchagent");
						SearchAgentGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);

					}else if(openFrom.equals("search")){
						buycontact.putExtra("openFrom","search");
						SearchGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}else if(openFrom.equals("UserProfile")){
						buycontact.putExtra("openFrom","UserProfile");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}else if(openFrom.equals("bookmark")){
						buycontact.putExtra("openFrom","bookmark");
						BookmarksGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}else if(openFrom.equals("activities")){
						buycontact.putExtra("openFrom","activities");
						// Activities shows the purchase screen in ActivitiesGroup under
						// "JobDetailSearch".
						ActivitiesGroup.group.replaceContentView(
								"JobDetailSearch", buycontact);
					}




						dialog.dismiss();

					}

			}
		});

		btn_send_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {

					// Non-"ijobs" listings open the prompt with ApplyAction (5); "ijobs" listings
					// start the apply screen directly with the recruiter address.
					if (!source.toLowerCase().equals("ijobs".toLowerCase())) {

						showAlertBuyContactToProfile_Jobseeker(
								context, jobTitle, formattedName,
								company, location, source, url,
								ApplyAction, openFrom, profileUrl, recruiterEmail);

					} else {
						Intent ApplyAction = new Intent(context,
								ApplyAction.class);
						ApplyAction.putExtra("url", "" + url);
						ApplyAction.putExtra("openFrom", "sendResume");
						ApplyAction.putExtra("jobtitle", "" + jobTitle);
						ApplyAction.putExtra("RecuiterEmail", recruiterEmail);
						context.startActivity(ApplyAction);
					}

						dialog.dismiss();


				}
			}
		});

		btn_post_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					// Dismissed before either path.
					dialog.dismiss();

					if (!source.toLowerCase().equals("ijobs".toLowerCase())) {

						showAlertBuyContactToProfile_Jobseeker(
								context, jobTitle, formattedName,
								company, location, source, url,
								2, openFrom, profileUrl, recruiterEmail);

					} else {

						final Intent emailIntent = new Intent( android.content.Intent.ACTION_SENDTO, Uri.fromParts( "mailto",""+recruiterEmail, null));
						String mailBody = "";
						// Recruiters send an empty body with only the subject. Others get
						// createMailBody, with the profile link normalised below.
						if(mGlobalData.userRole.equals("Recruiter")) {
							mailBody = "";
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
						}else {
							String profileLink = profileUrl;
							if(profileLink == null){
								profileLink = "";
							}
							mailBody = createMailBody(context, profileLink, formattedName, url, jobTitle);

							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
						}

						emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
						Intent mailer = Intent.createChooser(emailIntent, null);
						context.startActivity(mailer);


					}
				}
			}
		});

		btn_setupMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {

					if (source.toLowerCase().equals("ijobs".toLowerCase())) {
						Intent NewMeeting = new Intent(context,
								NewMeeting.class);
						NewMeeting.putExtra("JobTitle", jobTitle);
						NewMeeting.putExtra("Company", "");
						NewMeeting.putExtra("job_desc", "");
						NewMeeting.putExtra("url", url);
						NewMeeting.putExtra("location", "");
						NewMeeting.putExtra("formattedName", formattedName);
						NewMeeting.putExtra("profileUrl", profileUrl);

						mGlobalData.inviteContact.clear();
						mGlobalData.invitedName.clear();
						mGlobalData.inviteCount = 0;
						// A null address becomes "", so the equals below can run and no invitee is
						// added.
						String recruiterEmails = recruiterEmail;
						if(recruiterEmails == null){
							recruiterEmails = "";
						}
						if (!recruiterEmails.equals("")) {

							mGlobalData.inviteContact.add(recruiterEmails);
							mGlobalData.invitedName.add(recruiterEmails);
							mGlobalData.inviteCount++;
						}

						if (openFrom.equals("joblist") || openFrom.equals("dashboard")) {
							NewMeeting.putExtra("openFrom", "dashboard");
							DashboardGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("searchagent")){
							NewMeeting.putExtra("openFrom","searchagent");
							SearchAgentGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("search")){
							NewMeeting.putExtra("openFrom","search");
							SearchGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("UserProfile")){
							NewMeeting.putExtra("openFrom","UserProfile");
							DashboardGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("bookmark")){
							NewMeeting.putExtra("openFrom","bookmark");
							BookmarksGroup.group.replaceContentView("NewMeeting",
									NewMeeting);
						}else if(openFrom.equals("profiles")){
							NewMeeting.putExtra("openFrom","profiles");
							ProfilesGroup.group.replaceContentView("NewMeeting",
									NewMeeting);
						}else if(openFrom.equals("bookmark")){
							NewMeeting.putExtra("openFrom","bookmark");
							BookmarksGroup.group.replaceContentView("NewMeeting",
									NewMeeting);
						}else if(openFrom.equals("activities")){
							NewMeeting.putExtra("openFrom","activities");
							ActivitiesGroup.group.replaceContentView("JobDetailSearch",
									NewMeeting);
						}

					} else {
						showAlertBuyContactToProfile_Jobseeker(
								context, jobTitle, formattedName,
								company, location, source, url,
								1, openFrom, profileUrl, recruiterEmail);

					}

						dialog.dismiss();


				}
			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}

    /**
     * Recruiter-side profile menu: send message and set up meeting, plus buy contact placed first
     * when source is not "ijobs". For other sources, message and meeting open
     * showAlertBuyContactToProfile_Recruiter with codes 2 and 1. For "ijobs" they mail
     * jobseekerEmail or open the meeting directly, with the recruiter post as formattedName and
     * profileUrl.
     */
    public static void showTODosButtonProfileDeatail(final Context context, final String url, final String jobTitle, final String openFrom, final String name, final String company, final String location, final String source, final String recruiterpost_url, final String recruiterpost_jobtitle, final String jobseekerEmail) {

        final Dialog dialog = new Dialog(context);
        dialog.setTitle(context.getString(R.string.ijobs));
        final GlobalData mGlobalData = (GlobalData) ((Activity) context).getApplication();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button button1 = new Button(context);
        Button button2 = new Button(context);
        Button button3 = new Button(context);
        button1.setText(context.getString(R.string.sendmessage));
        button2.setText(context.getString(R.string.setupmeeting));
        button3.setText(context.getString(R.string.buy_contact));

        // Lower-cases the source and compares it with "ijobs"; only other sources show buy
        // contact.
        if (!source.toLowerCase().equals("ijobs")) {
            layout.addView(button3);
        }
        layout.addView(button1);
        layout.addView(button2);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("showTODosButtonProfileDeatail", openFrom);

                if (!source.toLowerCase().equals("ijobs")) {

                    showAlertBuyContactToProfile_Recruiter(context, jobTitle, name, company, location, source, "", 2, openFrom, recruiterpost_url, recruiterpost_jobtitle);
                } else {
                    // The singular "profile" and "bookmark" use createMailBodyForProfileTodo, any
                    // other origin createMailBodyR. Both take the post link and title first, then
                    // url labelled jobTitle, and both keep an empty link empty.
                    if (openFrom.equals("profile"))
                    {
                        String mailBody = createMailBodyForProfileTodo(context, recruiterpost_url, recruiterpost_jobtitle, url, jobTitle);
                        Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + jobseekerEmail, null));
                        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                        mail.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                        Intent mailer = Intent.createChooser(mail, null);
                        context.startActivity(mailer);
                    } else if (openFrom.equals("bookmark")) {
                        String mailBody = createMailBodyForProfileTodo(context, recruiterpost_url, recruiterpost_jobtitle, url, jobTitle);
                        Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + jobseekerEmail, null));
                        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                        mail.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                        Intent mailer = Intent.createChooser(mail, null);
                        context.startActivity(mailer);
                    } else {
                        String mailBody = createMailBodyR(context, recruiterpost_url, recruiterpost_jobtitle, url, jobTitle);
                        Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + jobseekerEmail, null));
                        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                        mail.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                        Intent mailer = Intent.createChooser(mail, null);
                        context.startActivity(mailer);
                    }
                }
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Dismissed before any path, including the register notice. Send message has no
                // register gate; this listener does.
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                } else if (!source.toLowerCase().equals("ijobs")) {
                    showAlertBuyContactToProfile_Recruiter(context, jobTitle, name, company, location, source, "", 1, openFrom, recruiterpost_url, recruiterpost_jobtitle);
                } else {
                    Intent NewMeeting = new Intent(context, NewMeeting.class);
                    NewMeeting.putExtra("JobTitle", jobTitle);
                    NewMeeting.putExtra("Company", company);
                    NewMeeting.putExtra("job_desc", "");
                    NewMeeting.putExtra("url", url);
                    NewMeeting.putExtra("location", location);
                    NewMeeting.putExtra("formattedName", recruiterpost_jobtitle);
                    NewMeeting.putExtra("profileUrl", recruiterpost_url);
                    mGlobalData.inviteContact.clear();
                    mGlobalData.invitedName.clear();
                    mGlobalData.inviteCount = 0;
                    // jobseekerEmail must be non-null; an empty address adds no invitee.
                    if (!jobseekerEmail.equals("")) {
                        mGlobalData.inviteContact.add(jobseekerEmail);
                        mGlobalData.invitedName.add(jobseekerEmail);
                        mGlobalData.inviteCount = mGlobalData.inviteCount + 1;
                    }
                    // Meeting routes: "joblist" and "UserProfile" go to Dashboard as "dashboard".
                    // "bookmark" and "profiles" use the id "ProfileDetailSearch", and "activities"
                    // uses ActivitiesGroup under "JobDetailSearch".
                    if (openFrom.equals("joblist")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("searchagent")) {
                        NewMeeting.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
                        NewMeeting.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("bookmark")) {
                        NewMeeting.putExtra("openFrom", "bookmark");
                        BookmarksGroup.group.replaceContentView("ProfileDetailSearch",
                                NewMeeting);
                    } else if (openFrom.equals("profiles")) {
                        NewMeeting.putExtra("openFrom", "profiles");
                        ProfilesGroup.group.replaceContentView("ProfileDetailSearch",
                                NewMeeting);
                    } else if (openFrom.equals("UserProfile")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("activities")) {
                        NewMeeting.putExtra("openFrom", "activities");
                        ActivitiesGroup.group.replaceContentView("JobDetailSearch",
                                NewMeeting);
                    }
                }
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else if (!source.toLowerCase().equals("ijobs")) {
                    dialog.dismiss();
                    // The post link and title come from GlobalData, each looked up with
                    // mGlobalData.profile.get(0), so profile must hold at least one entry.
                    showAlertBuyContactToProfile_Recruiter(context, jobTitle, name, company, location, source, "", 0, openFrom, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                }
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Three buttons, added as apply, set up meeting, send message; apply is first though created
     * last. Direct actions for "ijobs" listings use the passed formattedName, profileUrl and
     * recruiterEmail. Other sources use showAlertBuyContactToProfile_Jobseeker with codes 1, 2 and
     * 5. For apply, a non-recruiter's name and profile link come from GlobalData's first profile
     * entry.
     */
    public static void showDialogIntroduceYourselfDashBoardJobList(final Context context, final String openFrom, final String seljob_title, final String selURL, final String selcompany, final String seljob_desc, final String sellocation, final String formattedName, final String profileUrl, final String recruiterEmail, final String source) {

        final Dialog dialog = new Dialog(context);
        final GlobalData mGlobalData = (GlobalData) ((Activity) context)
                .getApplication();
        dialog.setTitle(context.getString(R.string.ijobs));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button button1 = new Button(context);
        Button button2 = new Button(context);
        Button button3 = new Button(context);
        button1.setText(context.getString(R.string.setupmeeting));
        button2.setText(context.getString(R.string.sendmessage));
        button3.setText(context.getString(R.string.apply));
        layout.addView(button3);
        layout.addView(button1);
        layout.addView(button2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (source.toLowerCase().equals("ijobs".toLowerCase())) {
                    Intent NewMeeting = new Intent(context,
                            NewMeeting.class);
                    NewMeeting.putExtra("JobTitle", seljob_title);
                    NewMeeting.putExtra("Company", "");
                    NewMeeting.putExtra("job_desc", "");
                    NewMeeting.putExtra("url", selURL);
                    NewMeeting.putExtra("location", "");
                    NewMeeting.putExtra("formattedName", formattedName);
                    NewMeeting.putExtra("profileUrl", profileUrl);
                    mGlobalData.inviteContact.clear();
                    mGlobalData.invitedName.clear();
                    mGlobalData.inviteCount = 0;
                    // recruiterEmail must be non-null; an empty address adds no invitee.
                    if (!recruiterEmail.equals("")) {
                        mGlobalData.inviteContact.add(recruiterEmail);
                        mGlobalData.invitedName.add(recruiterEmail);
                        mGlobalData.inviteCount = mGlobalData.inviteCount + 1;
                    }
                    // Meeting routes use the id "BuyContactGroup", except bookmark, which uses
                    // "ProfileDetailSearch". search and sliderPage share the Search route.
                    if (openFrom.equals("joblist")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("searchagent")) {
                        NewMeeting.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
                        NewMeeting.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("UserProfile")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("bookmark")) {
                        NewMeeting.putExtra("openFrom", "bookmark");
                        BookmarksGroup.group.replaceContentView("ProfileDetailSearch",
                                NewMeeting);
                    }
                } else {
                    showAlertBuyContactToProfile_Jobseeker(context, seljob_title, formattedName, selcompany, sellocation, source, selURL, 1, openFrom, profileUrl, recruiterEmail);
                }
                dialog.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (source.toLowerCase().equals("ijobs".toLowerCase())) {
                    String mailBody = createMailBody(context, profileUrl, formattedName, selURL, seljob_title);
                    Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + recruiterEmail, null));
                    mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    mail.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                    Intent mailer = Intent.createChooser(mail, null);
                    context.startActivity(mailer);
                } else {
                    showAlertBuyContactToProfile_Jobseeker(context, seljob_title, formattedName, selcompany, sellocation, source, selURL, 2, openFrom, profileUrl, recruiterEmail);
                }
                dialog.dismiss();
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        // 5 is the value of ApplyAction, written as a literal here. Recruiters
                        // send no name, profile link or recruiter address.
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, "", selcompany, sellocation, source, selURL, 5, openFrom, "", "");
                    } else {
                        // The first profile entry in GlobalData supplies the name and link, so
                        // profile must be non-empty.
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)), selcompany, sellocation, source, selURL, 5, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), "");
                    }
                } else {
                    // Named ApplyAction1, so both the constant and the class name stay visible in
                    // this block.
                    Intent ApplyAction1 = new Intent(context, com.zalvarex.ijobs.ApplyAction.class);
                    ApplyAction1.putExtra("url", "" + selURL);
                    ApplyAction1.putExtra("jobtitle", "" + seljob_title);
                    ApplyAction1.putExtra("openFrom", "sendResume");
                    ApplyAction1.putExtra("RecuiterEmail", "" + recruiterEmail);

                    context.startActivity(ApplyAction1);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Same three buttons as the job-list version, but the profile details come from GlobalData by
     * role. Recruiters use recruiterpost_jobtitle and recruiterpost_url, others
     * formattedName_jobseeker and profileUrl_jobseeker, each looked up with
     * mGlobalData.profile.get(0). email is the address used as invitee, recipient and apply extra.
     * email and userRole must be non-null.
     */
    public static void showDialogIntroduceYourself(final Context context, final String openFrom, final String seljob_title, final String selURL, final String selcompany, final String seljob_desc, final String sellocation, final String email, final String source) {
        final Dialog dialog = new Dialog(context);
        final GlobalData mGlobalData = (GlobalData) ((Activity) context)
                .getApplication();
        dialog.setTitle(context.getString(R.string.ijobs));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button button1 = new Button(context);
        Button button2 = new Button(context);
        Button button3 = new Button(context);
        button1.setText(context.getString(R.string.setupmeeting));
        button2.setText(context.getString(R.string.sendmessage));
        button3.setText(context.getString(R.string.apply));
        layout.addView(button3);
        layout.addView(button1);
        layout.addView(button2);
        // Both logs write at error level each time the menu is built.
        Log.e("RecuiterEmail__D__", "" + email);
        Log.e("RecuiterEmail__D__openFrom", "" + openFrom);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (source.toLowerCase().equals("ijobs".toLowerCase())) {

                    Intent NewMeeting = new Intent(context, NewMeeting.class);
                    NewMeeting.putExtra("JobTitle", seljob_title);
                    NewMeeting.putExtra("Company", "");
                    NewMeeting.putExtra("job_desc", "");
                    NewMeeting.putExtra("url", selURL);
                    NewMeeting.putExtra("location", "");
                    // The meeting also gets recruiterEmail as an extra, in both role branches.
                    if (!mGlobalData.userRole.equals("Recruiter")) {
                        NewMeeting.putExtra("formattedName", mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("profileUrl", mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("recruiterEmail", email);
                    } else {
                        NewMeeting.putExtra("formattedName", "" + mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("profileUrl", "" + mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("recruiterEmail", email);
                    }
                    mGlobalData.inviteContact.clear();
                    mGlobalData.invitedName.clear();
                    mGlobalData.inviteCount = 0;
                    if (!email.equals("")) {
                        mGlobalData.inviteContact.add(email);
                        mGlobalData.invitedName.add(email);
                        mGlobalData.inviteCount = mGlobalData.inviteCount + 1;
                    }
                    if (openFrom.equals("joblist")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("searchagent")) {
                        NewMeeting.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
                        NewMeeting.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("UserProfile")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("bookmark")) {
                        NewMeeting.putExtra("openFrom", "bookmark");
                        BookmarksGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    }
                } else {
                    // Other sources: jobseekers get the jobseeker prompt with code 1, recruiters
                    // get the recruiter prompt with Schedule_Call's value and an empty name.
                    if (!mGlobalData.userRole.equals("Recruiter")) {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)), selcompany, sellocation, source, selURL, 1, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);
                    } else {
                        showAlertBuyContactToProfile_Recruiter(context, seljob_title, "", selcompany, sellocation, source, "", 1, openFrom, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                    }
                }
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (source.toLowerCase().equals("ijobs".toLowerCase())) {
                    String mailBody = "";
                    Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + email, null));
                    // Recruiters mail with createMailBodyR from their post, others with
                    // createMailBody from their profile; both link the job second.
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        mailBody = createMailBodyR(context, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)), selURL, seljob_title);
                        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    } else {
                        mailBody = createMailBody(context, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)), selURL, seljob_title);
                        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    }
                    mail.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                    Intent mailer = Intent.createChooser(mail, null);
                    context.startActivity(mailer);
                } else {
                    // Other sources go through the jobseeker prompt with code 2 for either role;
                    // recruiters pass an empty name and profile link.
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, "", selcompany, sellocation, source, selURL, 2, openFrom, "", email);
                    } else {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)), selcompany, sellocation, source, selURL, 2, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);
                    }
                }
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply chooses first by role, then by source. A direct apply starts the apply
                // screen with email as the recruiter address.
                if (mGlobalData.userRole.equals("Recruiter")) {
                    if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, "", selcompany, sellocation, source, selURL, 5, openFrom, "", email);
                    } else {
                        Intent ApplyAction1 = new Intent(context, com.zalvarex.ijobs.ApplyAction.class);
                        ApplyAction1.putExtra("url", "" + selURL);
                        ApplyAction1.putExtra("jobtitle", "" + seljob_title);
                        ApplyAction1.putExtra("openFrom", "sendResume");
                        ApplyAction1.putExtra("RecuiterEmail", email);
                        context.startActivity(ApplyAction1);
                    }
                } else {
                    if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)), selcompany, sellocation, source, selURL, 5, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);
                    } else {
                        Intent ApplyAction1 = new Intent(context, com.zalvarex.ijobs.ApplyAction.class);
                        ApplyAction1.putExtra("url", "" + selURL);
                        ApplyAction1.putExtra("jobtitle", "" + seljob_title);
                        ApplyAction1.putExtra("RecuiterEmail", "" + email);
                        context.startActivity(ApplyAction1);
                    }
                }

                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Contact-book version of showDialogIntroduceYourself, with the same buttons and role-based
     * profile details. Its meeting routes stop at UserProfile, with no bookmark branch. A
     * jobseeker's direct mail uses createMailBodyForProfile, whose links carry no text.
     */
    public static void showDialogIntroduceYourselfForContactBook(final Context context, final String openFrom,final String seljob_title, final String selURL, final String selcompany, final String seljob_desc,
            final String sellocation, final String email, final String source) {

        final Dialog dialog = new Dialog(context);
        final GlobalData mGlobalData = (GlobalData) ((Activity)context).getApplication();
        dialog.setTitle(context.getString(R.string.ijobs));
        // creating LinearLayout
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        // creating Buttons
        Button b1 = new Button(context);
        Button b2 = new Button(context);
        Button b3 = new Button(context);
        b1.setText(context.getString(R.string.setupmeeting));
        b2.setText(context.getString(R.string.sendmessage));
        b3.setText(context.getString(R.string.apply));
        // Apply is added first even though it is the third button created.
        ll.addView(b3);
        ll.addView(b1);
        ll.addView(b2);
        Log.e("RecuiterEmail__D__", "" + email);
        Log.e("RecuiterEmail__D__openFrom", "" + openFrom);

        b1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (source.toLowerCase().equals("ijobs".toLowerCase())) {

                    Intent NewMeeting = new Intent(context, NewMeeting.class);
                    NewMeeting.putExtra("JobTitle", seljob_title);
                    NewMeeting.putExtra("Company", "");
                    NewMeeting.putExtra("job_desc", "");
                    NewMeeting.putExtra("url", selURL);
                    NewMeeting.putExtra("location", "");
                    if (!mGlobalData.userRole.equals("Recruiter")) {
                        NewMeeting.putExtra("formattedName", mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("profileUrl", mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("recruiterEmail", email);
                    } else {
                        NewMeeting.putExtra("formattedName", "" + mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("profileUrl", "" + mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("recruiterEmail", email);
                    }
                    mGlobalData.inviteContact.clear();
                    mGlobalData.invitedName.clear();
                    mGlobalData.inviteCount = 0;
                    if (!email.equals("")) {
                        mGlobalData.inviteContact.add(email);
                        mGlobalData.invitedName.add(email);
                        mGlobalData.inviteCount += 1;
                    }


                    // Routes use the id "BuyContactGroup". For any other origin the invite lists
                    // are already reset, but no screen is shown.
                    if (openFrom.equals("joblist")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("searchagent")) {
                        NewMeeting.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
                        NewMeeting.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("UserProfile")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    }

                } else {

                    if (!mGlobalData.userRole.equals("Recruiter")) {

                        CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
                                selcompany, sellocation, source, selURL, 1, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);

                    } else {
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, "", selcompany, sellocation, source, "", 1, openFrom
                                , mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                    }
                }
                dialog.dismiss();
            }
        });
        b2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismissed before either path.
                dialog.dismiss();
                if (!source.toLowerCase().equals("ijobs".toLowerCase())) {

                    if (mGlobalData.userRole.equals("Recruiter")) {
                        CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, seljob_title, "", selcompany, sellocation, source, selURL, 2, openFrom,
                                "", email);
                    } else {
                        CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
                                selcompany, sellocation, source, selURL, 2, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);
                    }

                } else {

                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + email, null));
                    String mailBody = "";
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        mailBody = createMailBodyR(context, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)),
                                mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)),
                                selURL, seljob_title);
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    } else {
                        // Jobseekers mail with createMailBodyForProfile here, so the profile and
                        // job links carry no text.
                        mailBody = createMailBodyForProfile(context, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)),
                                mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
                                selURL, seljob_title);
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                    Intent mailer = Intent.createChooser(intent, null);
                    context.startActivity(mailer);

                }
            }

        });
        b3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mGlobalData.userRole.equals("Recruiter")) {
                    if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                        // Outside the else block, ApplyAction is still the int constant; the local
                        // Intent exists only inside the else blocks.
                        CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, seljob_title, "", selcompany, sellocation, source, selURL, ApplyAction,
                                openFrom, "", email);
                    } else {
                        Intent ApplyAction = new Intent(context, ApplyAction.class);
                        ApplyAction.putExtra("url", "" + selURL);
                        ApplyAction.putExtra("jobtitle", "" + seljob_title);
                        ApplyAction.putExtra("openFrom","sendResume");
                        ApplyAction.putExtra("RecuiterEmail", email);
                        context.startActivity(ApplyAction);
                    }
                } else {
                    if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                        CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
                                selcompany, sellocation, source, selURL, ApplyAction, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);
                    } else {
                        Intent ApplyAction = new Intent(context, ApplyAction.class);
                        ApplyAction.putExtra("url", "" + selURL);
                        ApplyAction.putExtra("jobtitle", "" + seljob_title);
                        ApplyAction.putExtra("RecuiterEmail", "" + email);
                        context.startActivity(ApplyAction);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Profile version with the apply button hidden. For other sources, meeting and message always
     * use showAlertBuyContactToProfile_Recruiter. Its post slots get the recruiter post for
     * recruiters and the jobseeker profile link and name otherwise. names is passed as the contact
     * name.
     */
    public static void showDialogIntroduceYourselfProfile(final Context context, final String openFrom,final String seljob_title, final String selURL, final String selcompany, final String seljob_desc,
            final String sellocation, final String email, final String source, final String names) {

        final Dialog dialog = new Dialog(context);
        final GlobalData mGlobalData = (GlobalData) ((Activity)context).getApplication();
        dialog.setTitle(context.getString(R.string.ijobs));
        // creating LinearLayout
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        // creating Buttons
        Button b1 = new Button(context);
        Button b2 = new Button(context);
        Button b3 = new Button(context);
        b1.setText(context.getString(R.string.setupmeeting));
        b2.setText(context.getString(R.string.sendmessage));

        b3.setText(context.getString(R.string.apply));
        // the apply button is not offered for profiles
        b3.setVisibility(View.GONE);
        ll.addView(b3);
        ll.addView(b1);
        ll.addView(b2);
        b1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (source.toLowerCase().equals("ijobs".toLowerCase())) {

                    Intent NewMeeting = new Intent(context, NewMeeting.class);
                    NewMeeting.putExtra("JobTitle", seljob_title);
                    NewMeeting.putExtra("Company", "");
                    NewMeeting.putExtra("job_desc", "");
                    NewMeeting.putExtra("url", selURL);
                    NewMeeting.putExtra("location", "");
                    if (!mGlobalData.userRole.equals("Recruiter")) {
                        NewMeeting.putExtra("formattedName", mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("profileUrl", mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("recruiterEmail", email);
                    } else {
                        NewMeeting.putExtra("formattedName", "" + mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("profileUrl", "" + mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("recruiterEmail", email);
                    }
                    mGlobalData.inviteContact.clear();
                    mGlobalData.invitedName.clear();
                    mGlobalData.inviteCount = 0;
                    if (!email.equals("")) {
                        mGlobalData.inviteContact.add(email);
                        mGlobalData.invitedName.add(email);
                        mGlobalData.inviteCount += 1;
                    }


                    if (openFrom.equals("joblist")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("searchagent")) {
                        NewMeeting.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
                        NewMeeting.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("UserProfile")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    }

                } else {

                    // For a jobseeker, profileUrl_jobseeker and formattedName_jobseeker take the
                    // recruiterpost_url and recruiterpost_jobtitle slots of the recruiter prompt.
                    if (!mGlobalData.userRole.equals("Recruiter")) {

                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 1, openFrom,
                                mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));

                    } else {
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 1, openFrom
                                , mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                    }
                }
                dialog.dismiss();
            }
        });
        b2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (!source.toLowerCase().equals("ijobs".toLowerCase())) {

                    if (mGlobalData.userRole.equals("Recruiter")) {
                        // Code 2 is Send_Email in the recruiter prompt, whose mail has a blank
                        // recipient.
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 2, openFrom,
                                mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                    } else {
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 2, openFrom,
                                mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
                    }

                } else {

                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + email, null));
                    String mailBody = "";
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        mailBody = createMailBodyR(context, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)),
                                mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)),
                                selURL, seljob_title);
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    } else {
                        mailBody = createMailBody(context, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)),
                                mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
                                selURL, seljob_title);
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                    Intent mailer = Intent.createChooser(intent, null);
                    context.startActivity(mailer);
                }
            }

        });
        // b3 is hidden, so this listener does not fire while its visibility stays GONE.
        b3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 2, openFrom,
                                mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                    } else {
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 2, openFrom,
                                mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
                    }
                } else {
                    Intent ApplyAction = new Intent(context, ApplyAction.class);
                    ApplyAction.putExtra("url", "" + selURL);
                    ApplyAction.putExtra("openFrom", "sendResume");
                    ApplyAction.putExtra("jobtitle", "" + seljob_title);
                    ApplyAction.putExtra("RecuiterEmail", "" + email);
                    context.startActivity(ApplyAction);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Shows a notice with the youneedtoregisterfirst message and one button labelled yes that only
     * dismisses it. setCancelable(false) stops the back key and outside touches from closing it,
     * so that button is the way out.
     */
    public static void needToRegisterDialog(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.ijobs));
        alertDialogBuilder.setMessage(context.getString(R.string.youneedtoregisterfirst))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).
                setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }

}
