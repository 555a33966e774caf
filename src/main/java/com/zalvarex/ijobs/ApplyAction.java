/*
 * Lets the user send an application or registration mail, optionally with a file picked from
 * Dropbox or a local file chooser. onCreate reads the launching intent's extras, sets the
 * on-screen message and recipient by the openFrom mode, and wires the buttons; tapping the
 * EditText opens a dialog offering Dropbox, local file, direct e-mail or cancel. File pickers
 * report back through onActivityResult, which stores the file in ATTACHMENT and reveals the send
 * button. Both the dialog's e-mail button and sendApplication build an ACTION_SEND intent whose
 * subject and body depend on openFrom, and the shared reqcode field decides whether returning from
 * the mail chooser shows a confirmation dialog.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dropbox.chooser.android.DbxChooser;

public class ApplyAction extends FragmentActivity implements OnClickListener {

	Button btnBack, btnLocalFile, sendApplication;
	TextView txtMessage, txtViewFileReadyToUpload;
	/**
	 * openFrom selects the mode: sendResume, createProfile, createPosition, registeruser, or any
	 * other value for sharing a job listing with a body built from GlobalData.
	 */
	String openFrom, url, jobtitle, RecuiterEmail;
	Uri ATTACHMENT;
	Button btnCancel, btnEmail;
	AlertDialog alertDialog;
	EditText edtOpenIn;
	GlobalData mGlobalData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Dropbox chooser is created here, before any click can reach showChooseFile, which
		// launches it.
		mChooser = new DbxChooser(APP_KEY);
		// Shared application state, read only in the default mail-body branch for the user's role
		// and profile lists.
		mGlobalData = (GlobalData) getApplication();
		
			
		setContentView(R.layout.activity_apply_action);
		// Placeholder until onActivityResult stores a chosen file. Both send paths attach it
		// only once a file has been picked.
		ATTACHMENT = Uri.parse("");

		openFrom = getIntent().getStringExtra("openFrom");
		url = getIntent().getStringExtra("url");
		jobtitle = getIntent().getStringExtra("jobtitle");
		RecuiterEmail = getIntent().getStringExtra("RecuiterEmail");
		// Missing extras become empty strings, so the equals checks below never throw and the
		// recipient array never holds null.
		if (openFrom == null)
			openFrom = "";
		if (RecuiterEmail == null)
			RecuiterEmail = "";
		if (url == null)
			url = "";
		if (jobtitle == null)
			jobtitle = "";

		txtMessage = (TextView) findViewById(R.id.txtMessage);
		txtViewFileReadyToUpload = (TextView) findViewById(R.id.txtViewFileReadyToUpload);
		edtOpenIn = (EditText) findViewById(R.id.edtOpenIn);
		edtOpenIn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showChooseFile();
			}
		});

		// These checks are independent. The three non-resume modes replace the recipient from the
		// intent with a fixed address, while sendResume keeps the RecuiterEmail extra.
		if (openFrom.equals("sendResume")) {
			txtMessage.setText(getString(R.string.please_send_your_resume));
		}

		if (openFrom.equals("createProfile")) {
			txtMessage.setText(getString(R.string.please_send_your_resume));
			RecuiterEmail = "resume@recruiting.example";
		}
		if (openFrom.equals("createPosition")) {
			txtMessage.setText(getString(R.string.please_send_your_resume));
			RecuiterEmail = "positions@recruiting.example";
		}
		if (openFrom.equals("registeruser")) {
			txtMessage.setText(getString(R.string.register_with_mail));
			RecuiterEmail = "resume@recruiting.example";
		}

		btnBack = (Button) findViewById(R.id.btnBack);
		sendApplication = (Button) findViewById(R.id.sendApplication);

		btnBack.setOnClickListener(this);
		sendApplication.setOnClickListener(this);
	}

	
	/**
	 * Builds a new dialog on each call, and every option dismisses it after acting. The Dropbox
	 * and local-file options finish in onActivityResult, while the e-mail option sends at once
	 * with whatever ATTACHMENT holds.
	 */
	public void showChooseFile(){
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialod_choosefile_drive_db);

		mChooserButton = (ImageButton) dialog.findViewById(R.id.btnDropbox);
		mChooserButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// FILE_CONTENT asks Dropbox for the file itself; the result comes back under
				// DBX_CHOOSER_REQUEST (5).
				mChooser.forResultType(DbxChooser.ResultType.FILE_CONTENT).launch(
						ApplyAction.this, DBX_CHOOSER_REQUEST);
				dialog.dismiss();
			}
		});
		

		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnEmail = (Button) dialog.findViewById(R.id.btnEmail);
		btnEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the same mail as the sendApplication case in onClick, except that the
				// sendResume branch here leaves reqcode as it is and the stream extra is added
				// only when ATTACHMENT is non-empty.
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				Log.e("Opening......", openFrom + "..." + RecuiterEmail.toString());

				if (openFrom.equals("registeruser")) {
					reqcode = 3;
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							getString(R.string.emailsubjectregisteruser));
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							getString(R.string.emailbodyregisteruser));

				} else if (openFrom.equals("createProfile")) {
					reqcode = 3;
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							getString(R.string.emailsubjectcreateprofile));
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							getString(R.string.emailbodycreateprofile));

				} else if (openFrom.equals("createPosition")) {

					reqcode = 3;

					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							getString(R.string.emailsubjectcreateposition));
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							getString(R.string.emailbodycreateposition));
				} else if (openFrom.equals("sendResume")) {
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							getString(R.string.ijobsbringyoulisting));
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, (Html
							.fromHtml(CustomDialogs.createMailBodySendResume(
									ApplyAction.this, url, jobtitle))));
				} else {
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"" + getString(R.string.ijobsbringyoulisting));
					String mailBody = "";

					// Default mode: recruiters get a body built from the posting keyed by
					// profile.get(0), and everyone else gets one from their own profile URL and
					// formatted name under that key, so profile needs at least one entry.
					if (mGlobalData.userRole.equals("Recruiter"))
						mailBody = CustomDialogs.createMailBodyR(
								ApplyAction.this, url, jobtitle,
								mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)),
								mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
					else
						mailBody = CustomDialogs.createMailBody(
								ApplyAction.this,
								mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)),
								mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
								url, jobtitle);

					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, (Html.fromHtml(mailBody)));
				}

				if (!"".equals(ATTACHMENT.toString()))
					emailIntent.putExtra(Intent.EXTRA_STREAM, ATTACHMENT);

				emailIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { RecuiterEmail });

				// A null title gives the system's default chooser title. reqcode is 3 after the
				// registration, profile or position branches, and onActivityResult uses that value
				// to show the confirmation.
				Intent mailer = Intent.createChooser(emailIntent, null);
				startActivityForResult(mailer, reqcode);

				dialog.dismiss();
			}
		});

		btnLocalFile = (Button) dialog.findViewById(R.id.btnLocalFile);
		btnLocalFile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chooser activity returns the chosen path in the FILE_PATH string extra,
				// which onActivityResult reads under LOCAL_FILE_SELECT (4).
				Intent intent = new Intent(ApplyAction.this, com.melvazo.filechooser.FileChooser.class);
				startActivityForResult(intent, LOCAL_FILE_SELECT);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private DbxChooser mChooser;

	private ImageButton mChooserButton;
	// 3 makes onActivityResult show a confirmation once the mail chooser returns
	int reqcode=2;
	/**
	 * Request codes 4 and 5 differ from reqcode's values 2 and 3, so onActivityResult can tell the
	 * three kinds of result apart.
	 */
	final int LOCAL_FILE_SELECT = 4;
	String APP_KEY = "YOUR_DROPBOX_APP_KEY";

	static final int DBX_CHOOSER_REQUEST = 5;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The file pickers on RESULT_OK replace ATTACHMENT and make the send button and the
		// ready-to-upload text visible. A cancelled or failed pick changes nothing.
		if (requestCode == DBX_CHOOSER_REQUEST) {
			// Handle the result
			if (resultCode == Activity.RESULT_OK) {
				DbxChooser.Result result = new DbxChooser.Result(data);
				// The link returned by Dropbox becomes the attachment URI that the send paths put
				// in EXTRA_STREAM.
				ATTACHMENT = result.getLink();
				sendApplication.setVisibility(View.VISIBLE);
				txtViewFileReadyToUpload.setVisibility(View.VISIBLE);

				Log.e("main", "Link to selected file: " + result.getLink());
			} else {
				// Failed or was cancelled by the user.
			}
		} else if (requestCode == LOCAL_FILE_SELECT) {
			if (resultCode == Activity.RESULT_OK) {
				String FILE_PATH = data.getStringExtra("FILE_PATH");
				// The raw path is parsed as a Uri directly, so a path such as /sdcard/cv.pdf
				// yields a Uri with no scheme.
				ATTACHMENT = Uri.parse(FILE_PATH);
				sendApplication.setVisibility(View.VISIBLE);
				txtViewFileReadyToUpload.setVisibility(View.VISIBLE);

			} else {

			}
		} else if (requestCode == 3) {
			// Shown for any result code coming back under 3. The message depends on openFrom, and
			// a mode not listed below leaves it empty.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle(getString(R.string.ijobs));
			String message = "";
			if (openFrom.equals("createProfile"))
				message = getString(R.string.profileinprocess);
			else if (openFrom.equals("createPosition"))
				message = getString(R.string.joborderinprocess);
			else if (openFrom.equals("registeruser"))
				message = getString(R.string.registrationinprocess);
			else if (openFrom.equals("sendResume"))
				message = "Your Message has been successfully sent";

			alertDialogBuilder
					.setMessage(message)
					.setCancelable(false)
					.setNegativeButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// alertDialog holds the instance created below, so this
									// dismisses the same dialog; with setCancelable(false) this
									// button is the only way to close it.
									alertDialog.dismiss();
								}
							});

			alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// btnBack ends the activity. sendApplication is made visible by onActivityResult once a
		// file has been picked.
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.sendApplication: {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
			if (openFrom.equals("registeruser")) {
				reqcode = 3;
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getString(R.string.emailsubjectregisteruser));
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						getString(R.string.emailbodyregisteruser));

			} else if (openFrom.equals("createProfile")) {
				reqcode = 3;
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getString(R.string.emailsubjectcreateprofile));
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						getString(R.string.emailbodycreateprofile));

			} else if (openFrom.equals("createPosition")) {

				reqcode = 3;

				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getString(R.string.emailsubjectcreateposition));
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						getString(R.string.emailbodycreateposition));
			} else if (openFrom.equals("sendResume")) {
				// Here sendResume also sets reqcode to 3, so a confirmation follows when the mail
				// chooser returns.
				reqcode = 3;
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getString(R.string.ijobsbringyoulisting));
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, (Html
						.fromHtml(CustomDialogs.createMailBodySendResume(
								ApplyAction.this, url, jobtitle))));
			} else {
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"" + getString(R.string.ijobsbringyoulisting));
				String mailBody = "";

				if (mGlobalData.userRole.equals("Recruiter"))
					mailBody = CustomDialogs
							.createMailBodyR(
									ApplyAction.this,
									url,
									jobtitle,
									mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)),
									mGlobalData.recruiterpost_jobtitle
											.get(mGlobalData.profile.get(0)));
				else
					mailBody = CustomDialogs.createMailBody(
							ApplyAction.this,
							mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile
									.get(0)),
							mGlobalData.formattedName_jobseeker
									.get(mGlobalData.profile.get(0)), url,
							jobtitle);

				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						(Html.fromHtml(mailBody)));
			}

			emailIntent.putExtra(Intent.EXTRA_STREAM, ATTACHMENT);
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { RecuiterEmail });

			Intent mailer = Intent.createChooser(emailIntent, null);
			startActivityForResult(mailer, reqcode);
		}

			break;
		}

	}
}
