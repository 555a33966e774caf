/*
 * Builds the account screen, which runs as a child content view inside AccountGroup.group rather
 * than as its own window. It reads per-user subscription, payment and free-promotion state from
 * the application-wide GlobalData maps, each keyed by the string form of dnsUser. All buttons
 * route through one onClick switch. That switch either starts a new top-level activity or swaps
 * the group's content to another screen. Dialogs are built on getParent(), the hosting activity,
 * because this activity's own window is embedded in it.
 */
package com.melvazo.ijobs.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.HelpDialog;
import com.zalvarex.ijobs.HomeActivity;
import com.zalvarex.ijobs.LoginActivity;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.buycontact.BuyContactGroup;

public class AccountActivity extends Activity implements View.OnClickListener {

	Button btnModifyPlan, btnLogout,btnBuyContact;
	TextView btnAddUpgradePlan,btnFreePromotion,btnNewAssociations,btnEmail,btnAboutUS;
	GlobalData mGlobalData;
	
	ImageView imgBtnHome;

	TextView subsType, paymentTerms;
	Button btnHelp;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		mGlobalData = (GlobalData) getApplication();

		btnModifyPlan = (Button) findViewById(R.id.btnModifyPlan);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		btnBuyContact=(Button)findViewById(R.id.btnBuyContact);
		btnAddUpgradePlan=(TextView)findViewById(R.id.btnAddUpgradePlan);
		btnFreePromotion=(TextView)findViewById(R.id.btnFreePromotion);
		btnNewAssociations=(TextView)findViewById(R.id.btnNewAssociations);
		btnEmail=(TextView)findViewById(R.id.btnEmail);
		btnAboutUS=(TextView)findViewById(R.id.btnAboutUS);
		subsType = (TextView) findViewById(R.id.subsType);
		paymentTerms = (TextView) findViewById(R.id.paymentTerms);
		imgBtnHome=(ImageView)findViewById(R.id.imgBtnHome);

		btnHelp=(Button)findViewById(R.id.btnHelp);
		
		btnHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The help dialog is attached to the parent activity. The no-title feature is
				// requested before show(), since window features must be set before the content is
				// created.
				HelpDialog alert = new HelpDialog(getParent(), getString(R.string.helptextaccount));
				alert.getWindow().requestFeature(
						Window.FEATURE_NO_TITLE);
				alert.show();
				
			}
		});
		
		// The free-trial text is the default. It stays unless the stored period contains one of
		// the three period words checked below.
		subsType.setText(String.format(getString(R.string.free_trial)));
		paymentTerms.setText(String.format(getString(R.string.payment_terms))+ " "+String.format(getString(R.string.free_trial)));
		// The period is matched by substring. For example, a period of "Monthly plan" sets
		// subsType to the stored subscription type and paymentTerms to the payment-terms label, a
		// space, and "$" plus the stored payment value. All three branches produce the same text;
		// only the match differs.
		if (mGlobalData.subscriptionPeriod.get("" + mGlobalData.dnsUser).contains("Weekly")) {
			subsType.setText(""+mGlobalData.subscriptionType.get("" + mGlobalData.dnsUser));
			paymentTerms.setText(String.format(getString(R.string.payment_terms)) + " " + "$"+mGlobalData.paymentType.get("" + mGlobalData.dnsUser));
		} else if (mGlobalData.subscriptionPeriod.get("" + mGlobalData.dnsUser).contains("Monthly")) {
			subsType.setText(""+mGlobalData.subscriptionType.get("" + mGlobalData.dnsUser));
			paymentTerms.setText(String.format(getString(R.string.payment_terms)) + " " +"$"+mGlobalData.paymentType.get("" + mGlobalData.dnsUser));
		} else if (mGlobalData.subscriptionPeriod.get("" + mGlobalData.dnsUser).contains("Quarterly")) {
			subsType.setText(""+mGlobalData.subscriptionType.get("" + mGlobalData.dnsUser));
			paymentTerms.setText(String.format(getString(R.string.payment_terms)) + " " + "$"+mGlobalData.paymentType.get("" + mGlobalData.dnsUser));
		}
		
		btnModifyPlan.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		btnAddUpgradePlan.setOnClickListener(this);
		btnFreePromotion.setOnClickListener(this);
		btnNewAssociations.setOnClickListener(this);
		btnEmail.setOnClickListener(this);
		btnAboutUS.setOnClickListener(this);
		imgBtnHome.setOnClickListener(this);
		btnBuyContact.setOnClickListener(this);
		
		// Missing map entries count as zero invites sent and no promotion received. For example, 3
		// sent and not yet received shows the prompt, while 7 sent hides it.
		int freePromoEmailCount=mGlobalData.freePromoEmailSents.get(""+mGlobalData.dnsUser)==null ? 0 : mGlobalData.freePromoEmailSents.get(""+mGlobalData.dnsUser);
		Boolean isFreePromoGet=mGlobalData.freePromoGet.get(""+mGlobalData.dnsUser)==null ? false : mGlobalData.freePromoGet.get(""+mGlobalData.dnsUser);
		// Suggest sharing with friends until seven invites have been sent
		if(freePromoEmailCount<7 && !isFreePromoGet)
		{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
		alertDialogBuilder.setTitle(getString(R.string.ijobs));
		alertDialogBuilder.setMessage(getString(R.string.sharewithfriends)).setCancelable(false).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
		  @Override
		  public void onClick(DialogInterface dialog,int id) {
		    dialog.dismiss();
		  }
		}).setPositiveButton(getString(R.string.yes),
			new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int id) {
					// Choosing yes swaps the group's content to the invite screen. Unlike the
					// free-promotion button, it passes no "openFrom" extra.
					Intent m = new Intent(getApplicationContext(),ContactDetailAcivity.class);
					AccountGroup.group.replaceContentView("", m);
			    }
			}).setCancelable(false);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		}
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnLogout:
			
			// Logout and home both carry this activity's incoming extras into the new top-level
			// activity. They then finish this one so it is not left behind in the back stack.
			Intent m = (new Intent(getApplicationContext(), LoginActivity.class));
			m.putExtras(getIntent());
			startActivity(m);
			finish();
			break;
			
		case R.id.imgBtnHome:
			Intent newAct = (new Intent(getApplicationContext(), HomeActivity.class));
			newAct.putExtras(getIntent());
			startActivity(newAct);
			finish();
			break;
			
		case R.id.btnModifyPlan:
			Intent mm = (new Intent(getApplicationContext(), ModifyPlanActivity.class));
			// Modify plan and add/upgrade both open ModifyPlanActivity inside the group, under the
			// same id string that About also uses.
			AccountGroup.group.replaceContentView("AboutActivity", mm);
			break;
			
		case R.id.btnAddUpgradePlan:
			Intent m3 = (new Intent(getApplicationContext(), ModifyPlanActivity.class));
			AccountGroup.group.replaceContentView("AboutActivity", m3);
			break;
			
		case R.id.btnFreePromotion:
			Intent m32 = (new Intent(getApplicationContext(), ContactDetailAcivity.class));
			m32.putExtra("openFrom", "account");
			AccountGroup.group.replaceContentView("", m32);
			break;
			
		case R.id.btnNewAssociations:
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
			alertDialogBuilder.setTitle(getString(R.string.ijobs));
			alertDialogBuilder.setMessage(getString(R.string.comingsoon)).setCancelable(false).setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog,int id) {
			    dialog.dismiss();
			  }
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			break;
			
		case R.id.btnEmail:
			// A mailto URI with an empty address limits the chooser to email apps. The real
			// recipients travel in the EXTRA_EMAIL and EXTRA_BCC arrays.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","", null));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.androidemail)});
			emailIntent.putExtra(android.content.Intent.EXTRA_BCC,new String[] {"promo@company.example"});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			startActivity(Intent.createChooser(emailIntent, getString(R.string.sendemail)));

			break;
			
		case R.id.btnAboutUS:
			Intent mm2 = (new Intent(getApplicationContext(), AboutActivity.class));
			AccountGroup.group.replaceContentView("AboutActivity", mm2);
			break;
			
		case R.id.btnBuyContact:
			Intent mm3 = (new Intent(getApplicationContext(), BuyContactGroup.class));
			mm3.putExtra("openFrom", "account");
			AccountGroup.group.replaceContentView("", mm3);
			break;
			
		default:
			break;
		}

	}
	/**
	 * Only shows the dialog it is given, so callers can display a prepared dialog through this
	 * activity.
	 */
	public void showDialogView(Dialog mDialog) {
		mDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the shared dialog_contact_detail flag in GlobalData each time this screen is
		// destroyed. The flag therefore outlives this activity in the application object.
		mGlobalData.dialog_contact_detail = true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates to the base class; results get no handling here.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
