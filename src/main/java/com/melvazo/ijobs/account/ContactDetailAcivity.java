/*
 * Collects friends to invite as two parallel lists of names and email addresses, shown through
 * ContactDetailAdapter. Entries come from phone contacts via DialogContactList or from a typed
 * address checked against a regex. Send opens an email chooser on the parent activity for a
 * result, with a request code chosen by the invites already sent. Invites left are seven minus the
 * per-user total stored in GlobalData, floored at zero. setRemainingCount adds the current
 * selection to that stored total.
 */
package com.melvazo.ijobs.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.extra.IndexableListView;
import com.melvazo.myadapters.ContactDetailAdapter;

import java.util.ArrayList;

public class ContactDetailAcivity extends Activity implements View.OnClickListener,DialogInterface.OnDismissListener {
	ListView listViewContactDetail,listViewContactList;
	Button btnPhoneContact_whosComing, btnEnterEmail_whosComing,btnCancelEnterMail_dialogContactSource,btnOkEnterMail_dialogContactSource,btnBack,btnSend;
	ImageView imgBtnAdd;
	DialogContactList mDialogContactList;
	EditText emailTxtEnterMail_dialogContactSource;
	/**
	 * Set to the newest instance in onCreate, so the add-email handler and other classes can reach
	 * this instance's lists and adapter.
	 */
	public static ContactDetailAcivity curContext = null;
	GlobalData mGlobalData;
	ContactDetailAdapter adapter_contactdetail,adapter_contactlist;
	LayoutInflater inflater;
	RelativeLayout layoutContactList;
	/**
	 * names_selected and emails_selected are kept index-aligned. A typed address is added to both,
	 * so its display name is the address itself.
	 */
	public ArrayList<String> names_selected = new ArrayList<String>();
	public ArrayList<String> emails_selected = new ArrayList<String>();
 	final int PICK_CONTACT = 1;

	/**
	 * Request codes passed to the parent's startActivityForResult: SEND_EMAIL once the stored
	 * total has reached seven, SEND_SOME before that.
	 */
	public static final int SEND_EMAIL=3;
	public static final int SEND_SOME=4;
	TextView remainingFriendRequest;
	
	/**
	 * remainingRequestCount starts at the full quota of seven and is reduced in onCreate by the
	 * stored total.
	 */
	int prevsentmailcount=0,remainingRequestCount=7;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		curContext=this;
		setContentView(R.layout.activity_add_contactdetail);
		names_selected.clear();;
		emails_selected.clear();
		mGlobalData=(GlobalData)getApplication();
		
		listViewContactDetail=(IndexableListView)findViewById(R.id.listViewContactDetail);
		btnBack=(Button)findViewById(R.id.btnBack);
		btnSend=(Button)findViewById(R.id.btnSend);
		remainingFriendRequest=(TextView)findViewById(R.id.remainingFriendRequest);
		imgBtnAdd=(ImageView)findViewById(R.id.imgBtnAdd);
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		imgBtnAdd.setOnClickListener(this);
		// The adapter holds the same list objects, so adding to them and calling
		// notifyDataSetChanged updates the list without building a new adapter.
		adapter_contactdetail=new ContactDetailAdapter(getParent(),names_selected,emails_selected);
		listViewContactDetail.setAdapter(adapter_contactdetail);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		layoutContactList=(RelativeLayout)findViewById(R.id.layoutContactList);
		// For example, a stored total of 3 leaves 4 invites. A total of 9 would give -2, which is
		// raised to 0.
		prevsentmailcount=mGlobalData.freePromoEmailSents.get(""+mGlobalData.dnsUser)==null ? 0 : mGlobalData.freePromoEmailSents.get(""+mGlobalData.dnsUser);
		remainingRequestCount=remainingRequestCount-prevsentmailcount;
		if(remainingRequestCount<=0)
			remainingRequestCount=0;
		remainingFriendRequest.setText(getString(R.string.remaininginvites)+remainingRequestCount);
	}
	public void setRemainingCount(){
		// Stores the previous total plus every address now selected. For example, 3 already sent
		// plus 2 selected stores 5 and shows 2 remaining.
		mGlobalData.freePromoEmailSents.put(mGlobalData.dnsUser+"", ((prevsentmailcount + emails_selected.size())));
		prevsentmailcount=mGlobalData.freePromoEmailSents.get(""+mGlobalData.dnsUser)==null ? 0 : mGlobalData.freePromoEmailSents.get(""+mGlobalData.dnsUser);
		// prevsentmailcount is the running total, so count down from the full seven invites
		remainingRequestCount=7-prevsentmailcount;
		if(remainingRequestCount<=0)
			remainingRequestCount=0;
		remainingFriendRequest.setText(getString(R.string.remaininginvites)+remainingRequestCount);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			AccountGroup.group.back();
			break;

		case R.id.btnSend:
			
			// With no addresses selected, pressing send does nothing.
			if (emails_selected.size() > 0) {

				// EXTRA_EMAIL takes a String array, so the list is copied into one.
				String[] arr = new String[emails_selected.size()];

				for (int i = 0; i < arr.length; i++)
					arr[i] = emails_selected.get(i);

				Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", "", null));
				emailIntent.putExtra(Intent.EXTRA_EMAIL, arr);
				emailIntent.putExtra(android.content.Intent.EXTRA_BCC,new String[] { "promo@company.example" });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.messagefromijobs));
				// The HTML body goes through Html.fromHtml, so the mail app receives styled text
				// rather than raw markup.
				emailIntent.putExtra(
						Intent.EXTRA_TEXT,Html.fromHtml("<html><div ><p ><img src=\"" + "http://static.company.example/logo.png\">" + "</p><p>Hi,</p><br><br>I downloaded iJobs from Android Play Store/ iTunes. If you try it, and share with 7 friends, we get a month free! <br>Link : https://itunes.apple.com/us/app/ijobs-better-way-to-search/id604396234?mt=8<br>https://play.google.com/store/apps/details?id=com.zalvarex.ijobs"+"</div></html>"));
				Intent.createChooser(emailIntent, null);
				
				// The chooser is started from the parent activity, so the result goes to the host.
				// The code depends only on the stored total, not on this selection: a total of 7
				// gives SEND_EMAIL (3), and a total of 2 gives SEND_SOME (4).
				if(prevsentmailcount>=7)
					getParent().startActivityForResult(Intent.createChooser(emailIntent, getString(R.string.sendemail)),SEND_EMAIL);
				else
					getParent().startActivityForResult(Intent.createChooser(emailIntent, getString(R.string.sendemail)),SEND_SOME);
				
			}

			break;
			
		case R.id.imgBtnAdd:

			// Offers the two entry sources in a small dialog on the parent activity.
			final Dialog dialog = new Dialog(getParent());

			LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) li.inflate(R.layout.dialog_contact_source_whos_coming, null);

			btnPhoneContact_whosComing = (Button) layout.findViewById(R.id.btnPhoneContact_whosComing);
			btnEnterEmail_whosComing = (Button) layout.findViewById(R.id.btnEnterEmail_whosComing);

			btnPhoneContact_whosComing.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// The contact dialog receives this activity so it can add picked entries. Its
					// title feature is removed before show(), and the source dialog is then
					// closed.
					mDialogContactList=new DialogContactList(getParent(),ContactDetailAcivity.this);
					mDialogContactList.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					mDialogContactList.show();
					dialog.dismiss();
				
				}
			});

			
			btnEnterEmail_whosComing.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					addEmailContact();
					dialog.dismiss();

				}
			});

			dialog.setContentView(layout);
			
			dialog.show();

			break;

		default:
			break;
		}

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// When a dialog this activity listens to is dismissed, the list is refreshed so that
		// entries added in the meantime appear.
		adapter_contactdetail.notifyDataSetChanged();
	}

	
	private void addEmailContact() {
		final Dialog dialog = new Dialog(getParent());

		LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.dialog_enter_email_contact_source, null);


		btnCancelEnterMail_dialogContactSource = (Button) layout.findViewById(R.id.btnCancelEnterMail_dialogContactSource);
		btnOkEnterMail_dialogContactSource = (Button) layout.findViewById(R.id.btnOkEnterMail_dialogContactSource);

		emailTxtEnterMail_dialogContactSource = (EditText) layout.findViewById(R.id.emailTxtEnterMail_dialogContactSource);

		btnCancelEnterMail_dialogContactSource.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		btnOkEnterMail_dialogContactSource.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				// A valid address is added to both lists and the list is refreshed. An invalid one
				// raises an alert. Either way the field is cleared and the dialog closes, so a
				// rejected address must be entered again from the imp button.
				if(validateEmailId())
				{
					curContext.names_selected.add(emailTxtEnterMail_dialogContactSource.getText().toString());
					curContext.emails_selected.add(emailTxtEnterMail_dialogContactSource.getText().toString());
					curContext.adapter_contactdetail.notifyDataSetChanged();
					emailTxtEnterMail_dialogContactSource.setText("");
				}
				else
				{
					showAlertBox(getString(R.string.entervalidemail));
					emailTxtEnterMail_dialogContactSource.setText("");
				}
				
				dialog.dismiss();

			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}
	
	private boolean validateEmailId() {
		
		// Also stores the typed text in GlobalData.emailEntered as a side effect of validating.
		mGlobalData.emailEntered=emailTxtEnterMail_dialogContactSource.getText().toString();
		
		String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
		if (!mGlobalData.emailEntered.matches(emailPattern) || mGlobalData.emailEntered.trim().length()<=0) {
			return false;
		} else
					return true;
				
	}

	private void showAlertBox(String msg)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
		alertDialogBuilder.setTitle(getString(R.string.ijobs));
		// The single button does nothing itself, and the AlertDialog closes when it is pressed.
		// Cancelling is off, so that button is the only way out.
		alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton(getString(R.string.yes),
			new DialogInterface.OnClickListener() {
	

			    @Override
			    public void onClick(DialogInterface dialog, int id) {
			     
			    }
			}).setCancelable(false);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
