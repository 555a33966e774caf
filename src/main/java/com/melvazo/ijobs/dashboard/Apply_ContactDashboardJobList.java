/*
 * Shows one job's details, taken entirely from the launching intent's extras, and offers four
 * actions on them. The string extra openFrom is read once in onCreate and then picks which
 * navigation group (Dashboard, Search or SearchAgent) handles the back button and hosts the next
 * screen, whether the BuyContact screen or the who-do-I-know screen. The job fields are kept in
 * instance strings so onClick and openWhoDoIKnow can forward them. A static reference to the
 * current instance lives from onCreate until onDestroy.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class Apply_ContactDashboardJobList extends Activity implements View.OnClickListener {
	TextView txt_JobTitle_JobDetail,txt_Within_JobDetail,txt_Country_JobDetail,txt_Source_JobDetail,txt_JobTitle2_JobDetail,
	txt_Company_JobDetail,txt_Location_JobDetail,txt_EntryDate_JobDetail,txt_JobDescription_JobDetail,txt_see_web_posting;
	Button btnBack,txt_ijobs_connect,txt_to_dos;
	/**
	 * Holds the most recently created instance until it is destroyed. It is used below as the
	 * Context for the BuyContact intent.
	 */
	public static Apply_ContactDashboardJobList context;
	/**
	 * Job fields copied from the extras in onCreate; they are shown on screen and forwarded
	 * unchanged to the next screens.
	 */
	String seljob_title;
	String selcountry;
	String selcompany;
	String sellocation;
	String selsource;
	String seljob_desc;
	String selentry_date;
	String selURL;
	ImageView imgSource;
	// screen this view was opened from; decides which group handles navigation
	String openFrom="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applycontact);  
		
		context=this;
	//	Extra data from Directories, search, joblist, and search agent
		openFrom= getIntent().getExtras().getString("openFrom");
		
		Log.e("JobDetailSearch", openFrom);
	
		seljob_title= getIntent().getExtras().getString("seljob_title");
		selcountry= getIntent().getExtras().getString("selcountry");
		selcompany= getIntent().getExtras().getString("selcompany");
		sellocation= getIntent().getExtras().getString("sellocation");
		selsource= getIntent().getExtras().getString("selsource");
		seljob_desc= getIntent().getExtras().getString("seljob_desc");
		selentry_date= getIntent().getExtras().getString("selentry_date");
		selURL= getIntent().getExtras().getString("selURL");
		
		// These three values are never displayed here; they are only handed on to the
		// introduce-yourself dialog in onClick.
		formattedName= getIntent().getExtras().getString("formattedName");
		profileUrl= getIntent().getExtras().getString("profileUrl");
		RecruiterEmail= getIntent().getExtras().getString("RecruiterEmail");
		
		// UI elements
		
		txt_JobTitle_JobDetail=(TextView) findViewById(R.id.txt_JobTitle_JobDetail);
		txt_Within_JobDetail=(TextView) findViewById(R.id.txt_Within_JobDetail);
		txt_Country_JobDetail=(TextView) findViewById(R.id.txt_Country_JobDetail);
		txt_Source_JobDetail=(TextView) findViewById(R.id.txt_Source_JobDetail);
		txt_JobTitle2_JobDetail=(TextView) findViewById(R.id.txt_JobTitle2_JobDetail);
		txt_Company_JobDetail=(TextView) findViewById(R.id.txt_Company_JobDetail);
		txt_Location_JobDetail=(TextView) findViewById(R.id.txt_Location_JobDetail);
		txt_EntryDate_JobDetail=(TextView) findViewById(R.id.txt_EntryDate_JobDetail);
		txt_JobDescription_JobDetail=(TextView) findViewById(R.id.txt_JobDescription_JobDetail);
		txt_see_web_posting=(TextView) findViewById(R.id.txt_see_web_posting);
		txt_who_do_i_know=(TextView) findViewById(R.id.txt_who_do_i_know);
		imgSource = (ImageView) findViewById(R.id.imgSource);
		
		
		
		// Only two source values get their own logo drawable; every other value, including the
		// other two named ones, gets the app icon. selsource must be non-null, because equals is
		// called on it.
		if(selsource.equals("Indeed.com")){
			imgSource.setImageResource(R.drawable.indeed);
		}else if(selsource.equals("Oodle.com")){
			imgSource.setImageResource(R.drawable.oodle);
		}else if(selsource.equals("Linkup")){
			imgSource.setImageResource(R.drawable.icon);
		}else if(selsource.equals("iJobs")){
			imgSource.setImageResource(R.drawable.icon);
		}else{
        	imgSource.setImageResource(R.drawable.icon);
        }
		
		
		// Concatenating with an empty string turns a missing extra into the text null instead of
		// throwing.
		txt_JobTitle_JobDetail.setText(""+seljob_title);
		
		// The within field has no matching extra, so it is cleared and removed from the layout.
		txt_Within_JobDetail.setText("");
		txt_Within_JobDetail.setVisibility(View.GONE);
			
		txt_Country_JobDetail.setText(""+selcountry);
		// String.format inserts the value into a localized resource pattern, so the label text
		// comes from the string resources.
		txt_Source_JobDetail.setText(String.format(getString(R.string.filtersource),selsource));
		
		txt_JobTitle2_JobDetail.setText(""+seljob_title);
		txt_Company_JobDetail.setText(String.format(getString(R.string.company),selcompany));
		txt_Location_JobDetail.setText(String.format(getString(R.string.location),sellocation));
	
		txt_EntryDate_JobDetail.setText(String.format(getString(R.string.entrydate),selentry_date));
		txt_JobDescription_JobDetail.setText(""+seljob_desc);
		btnBack=(Button) findViewById(R.id.btnBack);
		txt_ijobs_connect=(Button) findViewById(R.id.txt_ijobs_connect);
		txt_to_dos=(Button) findViewById(R.id.txt_to_dos);
		
		btnBack.setOnClickListener(this);
		txt_ijobs_connect.setOnClickListener(this);
		txt_to_dos.setOnClickListener(this);
		
		txt_see_web_posting.setOnClickListener(this);
		txt_who_do_i_know.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View view) {
		
		// All five clickable views share this one listener and are told apart by their view id.
		switch(view.getId()){
		case R.id.txt_see_web_posting:{
			// Hands the posting URL to whichever app handles ACTION_VIEW for it; selURL must parse
			// to a URI.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(selURL));
			  startActivity(browserIntent);

		}break;
		case R.id.txt_who_do_i_know: {
			openWhoDoIKnow();
			}
		      break;

		case R.id.btnBack:
			// joblist and UserProfile both go back through DashboardGroup, and search and
			// sliderPage both go through SearchGroup. Any other openFrom value makes the button do
			// nothing.
			if(openFrom.equals("joblist")){
		    	DashboardGroup.group.back();
		    }
		    else if(openFrom.equals("searchagent")){
		    	SearchAgentGroup.group.back();
		    }
		    else if(openFrom.equals("search")|| openFrom.equals("sliderPage"))
		    {
		    	SearchGroup.group.back();
		    }
		    else if(openFrom.equals("UserProfile"))
		    {
		    	DashboardGroup.group.back();
		    }// if openfrom="UserProfile" ends			
		    
		break;
		case R.id.txt_ijobs_connect:
		
		  	// The contact-buying screen is shown inside the same group the user came from, under
		  	// the id BuyContactGroup. sliderPage is sent on as search, so BuyContact only ever
		  	// sees four openFrom values.
		  	Intent BuyContactIntent=new Intent(this, BuyContact.class);
		  	BuyContactIntent.putExtra("JobCompany", selcompany);
				
		  	if(openFrom.equals("joblist")){
		  		BuyContactIntent.putExtra("openFrom", "joblist");
		  		DashboardGroup.group.replaceContentView("BuyContactGroup", BuyContactIntent);
		 	}
		  	else if(openFrom.equals("searchagent")){
		  		BuyContactIntent.putExtra("openFrom", "searchagent");
		  		SearchAgentGroup.group.replaceContentView("BuyContactGroup", BuyContactIntent);
		  	}// else if openfrom="searchagent" ends
		  	else if(openFrom.equals("search")|| openFrom.equals("sliderPage"))
			  {
		  		BuyContactIntent.putExtra("openFrom", "search");
		  		SearchGroup.group.replaceContentView("BuyContactGroup", BuyContactIntent);
			  }
		  	else if(openFrom.equals("UserProfile")) {
		  		BuyContactIntent.putExtra("openFrom", "UserProfile");
		  		DashboardGroup.group.replaceContentView("BuyContactGroup", BuyContactIntent);
		  	}// if openfrom="UserProfile" ends
		  		
		  	break;
		
		
		case R.id.txt_to_dos:
			// getParent() is used as the dialog's context, which suits an activity hosted inside a
			// group rather than started on its own.
			CustomDialogs.showDialogIntroduceYourselfDashBoardJobList(getParent(),openFrom, seljob_title, selURL, selcompany,
					seljob_desc, sellocation, formattedName,profileUrl, RecruiterEmail,selsource);
			break;		
				
		}

	}
	
	
	TextView txt_who_do_i_know;
	/**
	 * The routing here differs from the back button: sliderPage shows a must-register dialog
	 * instead of opening the screen. Every value not matched above, including UserProfile, opens
	 * through DashboardGroup and is tagged joblist.
	 */
	public void openWhoDoIKnow(){
		Intent intent= new Intent(this.getParent(),WhoDoIKnowActivity.class);
	    intent.putExtra("JobTitle", seljob_title);
	    intent.putExtra("JobLocation", sellocation);
	    intent.putExtra("JobCountry", selcountry);
	    intent.putExtra("JobSource", selsource);
	    intent.putExtra("JobCompany", selcompany);
	    intent.putExtra("JobURL", selURL);
	    intent.putExtra("JobDesc", seljob_desc);
	    intent.putExtra("JobEntryDate", selentry_date);
	    
	    if(openFrom.equals("search")){
	    	intent.putExtra("openFrom", "search");
	    	SearchGroup.group.replaceContentView("WhoDoIKnowIntent", intent);
	    }
	    
	    else if(openFrom.equals("sliderPage")){
	  		CustomDialogs.needToRegisterDialog(getParent());
	  	}
	    
	    else if(openFrom.equals("searchagent")){
	    	intent.putExtra("openFrom", "searchagent");
	    	SearchAgentGroup.group.replaceContentView("WhoDoIKnowIntent", intent);
	    }
	    else {
	    	intent.putExtra("openFrom", "joblist");
	    	DashboardGroup.group.replaceContentView("WhoDoIKnowIntent", intent);
	    }
	    
	}//end of openwhodoiknow()
	
	
	String formattedName, profileUrl,RecruiterEmail;
	
	/**
	 * The static reference is cleared only if it still points to this instance, so a newer
	 * instance created before this one is destroyed keeps its reference.
	 */
	@Override
	protected void onDestroy() {
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}
	
} // end of Apply to contact
