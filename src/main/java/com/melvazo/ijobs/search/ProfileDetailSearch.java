/*
 * Shows one person's profile from a search result and sends the screen's buttons on to other
 * screens. onCreate reads every value from the launching intent's extras into fields, fills the
 * labels and picks a source icon; onClick and openWhoDoIKnow later read those same fields. The
 * openFrom extra names the tab group that hosts this screen. Each action uses it to choose which
 * group's static instance pops back or swaps in the next embedded activity. A 'sliderPage' origin
 * gets a registration prompt instead of the connect, to-do and who-do-I-know actions.
 */
package com.melvazo.ijobs.search;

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
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.buycontact.BuyContactGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class ProfileDetailSearch extends Activity implements View.OnClickListener{
	TextView txt_who_do_i_know_ProfileDetail,txt_JobTitle_ProfileDetail
	,txt_Within_ProfileDetail ,txt_Source_ProfileDetail ,txtSeeWebPosting, 
	txtSummary, txtJobTitle, txt_JobDescription_ProfileDetail,txt_Location_ProfileDetail,
	txt_Company_ProfileDetail, txt_JobTitle2_ProfileDetail;
	
	Button txt_ijobs_connect,btnBack,txt_to_dos;
	String openFrom = "";
	String selpositions,selcompany ,sellocation ,selsource ,selsummary, selLastName, 
			selFirstName, selPictureUrl, selPublicProfileUrl,queryFirstName,
			queryLastName,queryRadius,queryZip,queryJobTitle;
	
	String recruiterpost_jobtitle,recruiterpost_url,jobseekerEmail;
	ImageView imgSource;
	String showFrom = "";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profiledetail_search);
		// getExtras must return a bundle, since every read below goes through it; a key that is
		// missing simply yields null.
		openFrom = getIntent().getExtras().getString("openFrom");
		showFrom = getIntent().getExtras().getString("showFrom");
		
		Log.e("Data From Parent", getIntent().getExtras().toString());
		
		// showFrom is the only extra defaulted to empty, so the equals checks on it in onClick can
		// be called on it directly.
		if(showFrom == null)
			showFrom="";
		else
			Log.e("ProfileDetailSearch...", showFrom);
		
		selpositions = getIntent().getExtras().getString("selpositions");
		selcompany = getIntent().getExtras().getString("selcompany");
		sellocation = getIntent().getExtras().getString("sellocation");
		selsource = getIntent().getExtras().getString("selsource");
		selsummary = getIntent().getExtras().getString("selsummary");
		selLastName = getIntent().getExtras().getString("selLastName");
		selFirstName = getIntent().getExtras().getString("selFirstName");
		selPictureUrl = getIntent().getExtras().getString("selPictureUrl");
		selPublicProfileUrl = getIntent().getExtras().getString("selPublicProfileUrl");		
		
		if(!selPublicProfileUrl.contains("http"))
			selPublicProfileUrl = "http://" + selPublicProfileUrl;
		
		recruiterpost_jobtitle = getIntent().getExtras().getString("recruiterpost_jobtitle");
		recruiterpost_url = getIntent().getExtras().getString("recruiterpost_url");
		jobseekerEmail = getIntent().getExtras().getString("jobseekerEmail");
		queryFirstName = getIntent().getExtras().getString("queryFirstName");
		queryLastName = getIntent().getExtras().getString("queryLastName");
		queryRadius = getIntent().getExtras().getString("queryRadius");
		queryZip = getIntent().getExtras().getString("queryZip");
		queryJobTitle = getIntent().getExtras().getString("queryJobTitle");
		
		txt_JobTitle_ProfileDetail = (TextView)findViewById(R.id.txt_JobTitle_ProfileDetail);
		txt_Within_ProfileDetail = (TextView)findViewById(R.id.txt_Within_ProfileDetail);
		txt_Source_ProfileDetail = (TextView)findViewById(R.id.txt_Source_ProfileDetail);
		txt_who_do_i_know_ProfileDetail = (TextView)findViewById(R.id.txt_who_do_i_know_ProfileDetail);
		txt_ijobs_connect = (Button)findViewById(R.id.txt_ijobs_connect);
		txt_to_dos = (Button)findViewById(R.id.txt_to_dos);
		imgSource = (ImageView)findViewById(R.id.imgSource);
		txtSeeWebPosting = (TextView)findViewById(R.id.txtSeeWebPosting);
		
		txt_JobTitle2_ProfileDetail = (TextView)findViewById(R.id.txt_JobTitle2_ProfileDetail);
		txtSummary = (TextView)findViewById(R.id.txtSummary);
		txtJobTitle = (TextView)findViewById(R.id.txtJobTitle);
		txt_Company_ProfileDetail = (TextView)findViewById(R.id.txt_Company_ProfileDetail);
		txt_Location_ProfileDetail = (TextView)findViewById(R.id.txt_Location_ProfileDetail);		
		txt_JobDescription_ProfileDetail = (TextView)findViewById(R.id.txt_JobDescription_ProfileDetail);		
		
		// The header for an open that came from a search: the query's job title, then its first
		// and last name.
		txt_JobTitle_ProfileDetail.setText(queryJobTitle + " "+
				queryFirstName + " "+
				queryLastName);
		// append adds to whatever text the layout already gives this view rather than replacing
		// it; the milesof format receives the radius, then the zip.
		txt_Within_ProfileDetail.append(String.format(getString(R.string.milesof), queryRadius, queryZip));
		txt_Source_ProfileDetail.setText(String.format(getString(R.string.filtersource),selsource));
		
		// When none of the four query extras were supplied, the header shows the person instead
		// (full name, company and source), replacing what was set above.
		if(queryFirstName == null && queryLastName == null && queryRadius == null 
				&& queryZip == null)
		{
			txt_JobTitle_ProfileDetail.setText(selFirstName + " "+
					selLastName);
			txt_Within_ProfileDetail.setText(String.format(getString(R.string.company), selcompany));
			txt_Source_ProfileDetail.setText(String.format(getString(R.string.filtersource),selsource));
		}
		
		// The detail labels always come from the selected person's extras, whatever the header
		// ended up showing.
		txt_JobTitle2_ProfileDetail.setText(String.format(getString(R.string.name_)) + " " +  
				selFirstName + " "+
				selLastName);
		txtJobTitle.setText(String.format(getString(R.string.title)) + ": " + selpositions);
		txt_Company_ProfileDetail.setText(String.format(getString(R.string.company), selcompany));
		txt_Location_ProfileDetail.setText(String.format(getString(R.string.location), sellocation));
		// The description is built but then hidden, as is the summary, so neither appears on this
		// screen.
		txt_JobDescription_ProfileDetail.setText(String.format(getString(R.string.description_txt)) + " " +  selpositions
				+ ", " + "\n" + selcompany + "\n" + selsummary);		
		txt_JobDescription_ProfileDetail.setVisibility(View.GONE);		
		txtSummary.setVisibility(View.GONE);
		
		btnBack = (Button)findViewById(R.id.btnBack);
		
		// This mapping runs after the source label was already formatted. The label keeps 'JS',
		// while the icon, the web-posting check and every extra passed on later use 'Data.com'.
		if(selsource.equals("JS"))
			selsource = "Data.com"; 
		
		
		// Only the LinkedIn match ignores case; the other sources must match exactly. Anything
		// unmatched, like 'iJobs', gets the app icon.
		if(selsource.toLowerCase().equals("Linkedin".toLowerCase())){
			imgSource.setImageResource(R.drawable.linkedin);
		}else if(selsource.equals("Facebook")){
			imgSource.setImageResource(R.drawable.facebook);
		}else if(selsource.equals("Data.com")){
			imgSource.setImageResource(R.drawable.datacom);
		}else if(selsource.equals("iJobs")){
			imgSource.setImageResource(R.drawable.icon);
		}else{
			imgSource.setImageResource(R.drawable.icon);
		}
		
		// All five clickable views share this activity as their listener and are told apart by id
		// in onClick.
		txt_who_do_i_know_ProfileDetail.setOnClickListener(this);
		
		btnBack.setOnClickListener(this);
		txt_ijobs_connect.setOnClickListener(this);
		txt_to_dos.setOnClickListener(this);
		txtSeeWebPosting.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {			
		
		switch(v.getId()){
		
		case R.id.btnBack: 			
				
				// Pops the view stack of the group hosting this screen. 'sliderPage', 'search' and
				// 'contactbook' all go to SearchGroup, and any value not listed falls back to
				// BookmarksGroup.
				if(openFrom.equals("searchagent")){
					SearchAgentGroup.group.back();					
				}else if(openFrom.equals("search") || openFrom.equals("contactbook")){
					SearchGroup.group.back();
				}else if(openFrom.equals("sliderPage")){
					SearchGroup.group.back();
				}else if(openFrom.equals("bookmark")){
					BookmarksGroup.group.back();
				}else if(openFrom.equals("dashboard")){
					DashboardGroup.group.back();
				}else if(openFrom.equals("activities")){
					ActivitiesGroup.group.back();
				}else if(openFrom.equals("profiles")){
					ProfilesGroup.group.back();
				}else{
					BookmarksGroup.group.back();
				}
				
			break;
			
		case R.id.txt_ijobs_connect:
			Log.e("ProfileDetailSearch", openFrom);
			
			String name=selFirstName+ " " + selLastName;
			// A 'sliderPage' open only prompts registration. Bookmark opens, or a showFrom of
			// 'profile', pass blanks for the profile URL, positions and recruiter job title. Every
			// other origin passes all three.
			if(openFrom.equals("sliderPage")){
				CustomDialogs.needToRegisterDialog(this.getParent());
			}else if(openFrom.equals("bookmark") || showFrom.equals("profile")){
				CustomDialogs.showiJobsConnectProfile(this.getParent(),  "", "", selcompany,selsource,sellocation,"","searchProfile",name,jobseekerEmail,recruiterpost_url,"",openFrom);
			}else{
				CustomDialogs.showiJobsConnectProfile(this.getParent(),  selPublicProfileUrl, selpositions, selcompany,selsource,sellocation,"","searchProfile", name,jobseekerEmail,recruiterpost_url,recruiterpost_jobtitle,openFrom);
			}
			
			break;
			
		case R.id.txt_to_dos:
			 /*
			  *Methods declared in CustomDialogs class;
			   	showTODosButtonProfileDeatail()
			   */
			
			String Name=selFirstName+ " " + selLastName;
			
			Log.e("ProfileDetailSearch", openFrom);
			// Same routing as the connect button, except that 'contactbook' also takes the reduced
			// call. Here that call keeps the profile URL and blanks only the positions and the
			// recruiter job title.
			if(openFrom.equals("sliderPage"))
			{
				CustomDialogs.needToRegisterDialog(this.getParent());
			}else if(showFrom.equals("profile") || openFrom.equals("bookmark") || openFrom.equals("contactbook")){
				CustomDialogs.showTODosButtonProfileDeatail(this.getParent(), selPublicProfileUrl, "", openFrom,Name,selcompany, sellocation,selsource,recruiterpost_url,"",jobseekerEmail);
			}else{
				CustomDialogs.showTODosButtonProfileDeatail(this.getParent(), selPublicProfileUrl, selpositions, openFrom,Name,selcompany, sellocation,selsource,recruiterpost_url,recruiterpost_jobtitle,jobseekerEmail);
			}
			
			break;
			
		case R.id.txt_who_do_i_know_ProfileDetail:			
			openWhoDoIKnow();
			break;
			
		case R.id.txtSeeWebPosting:
			// A source equal to 'ijobs' in any case opens the stored profile URL in a browser, and
			// trim drops stray whitespace before parsing. Any other source, including a 'Data.com'
			// that was mapped from 'JS', goes to the contact-purchase screen.
			if (selsource.toLowerCase().equals("ijobs")) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(selPublicProfileUrl.trim()));
				startActivity(browserIntent);
			} else {
				Intent intent = new Intent(this.getParent(),
						BuyContactGroup.class);

				// Each branch below replaces this value with the openFrom the next screen should
				// report; for example, 'contactbook' and 'searchProfile' both become 'search'.
				intent.putExtra("openFrom", openFrom);
				intent.putExtra("Name", selFirstName + " " + selLastName);
				intent.putExtra("JobCompany", selcompany);

				// This chain picks which group embeds BuyContactGroup; an origin not listed goes
				// to BookmarksGroup with an empty openFrom.
				if (openFrom.equals("searchagent")) {
					intent.putExtra("openFrom", "searchagent");

					SearchAgentGroup.group.replaceContentView(
							"ProfileDetailSearch", intent);
				} else if (openFrom.equals("search")
						|| openFrom.equals("contactbook")
						|| openFrom.equals("searchProfile")) {
					intent.putExtra("openFrom", "search");

					SearchGroup.group.replaceContentView("ProfileDetailSearch",
							intent);
				} else if (openFrom.equals("sliderPage")) {
					intent.putExtra("openFrom", "sliderPage");

					SearchGroup.group.replaceContentView("ProfileDetailSearch",
							intent);
				} else if (openFrom.equals("bookmark")) {
					intent.putExtra("openFrom", "bookmark");

					BookmarksGroup.group.replaceContentView("ProfileDetailSearch",
							intent);
				} else if (openFrom.equals("dashboard")) {
					intent.putExtra("openFrom", "dashboard");

					DashboardGroup.group.replaceContentView(
							"ProfileDetailSearch", intent);
				} else if (openFrom.equals("profiles")) {
					intent.putExtra("openFrom", "profiles");

					ProfilesGroup.group.replaceContentView("ProfileDetailSearch",
							intent);
				} else {
					intent.putExtra("openFrom", "");

					BookmarksGroup.group.replaceContentView("ProfileDetailSearch",
							intent);
				}
			}
			break;			
		default:
			break;
		}
	}
	public void openWhoDoIKnow()
	{
		// Fields that a profile does not carry are sent as empty strings, so the receiving screen
		// finds every key present.
		Intent intenttemp = new Intent(this.getParent(), WhoDoIKnowActivity.class);	
		intenttemp.putExtra("JobTitle", selpositions);				
		intenttemp.putExtra("JobLocation", sellocation);
		intenttemp.putExtra("JobCountry", "");			
		intenttemp.putExtra("JobSource", selsource);
		intenttemp.putExtra("JobCompany", selcompany);
		intenttemp.putExtra("JobURL", "");			
		intenttemp.putExtra("JobDesc", "");
		intenttemp.putExtra("JobEntryDate", "");
		intenttemp.putExtra("Name", selFirstName + " " + selLastName);

		// The first argument to replaceContentView is the id of the embedded activity in that
		// group: profiles and activities use 'JobDetailSearch', while the others use
		// 'WhoDoIKnowIntent'. An origin not listed, such as 'bookmark' or 'contactbook', lands in
		// DashboardGroup tagged 'joblist'.
		if(openFrom.equals("search")){			
			intenttemp.putExtra("openFrom", "search");
			SearchGroup.group.replaceContentView("WhoDoIKnowIntent", intenttemp);
		}else if(openFrom.equals("sliderPage")){
			CustomDialogs.needToRegisterDialog(this.getParent());					
		}else if(openFrom.equals("profiles")){
			intenttemp.putExtra("openFrom", "profiles");
			ProfilesGroup.group.replaceContentView("JobDetailSearch", intenttemp);
		}else if(openFrom.equals("searchagent")){
			intenttemp.putExtra("openFrom", "searchagent");
			SearchAgentGroup.group.replaceContentView("WhoDoIKnowIntent", intenttemp);
		}else if(openFrom.equals("activities")){
			intenttemp.putExtra("openFrom", "activities");
			ActivitiesGroup.group.replaceContentView("JobDetailSearch", intenttemp);
		}else
		{
			intenttemp.putExtra("openFrom", "joblist");
			DashboardGroup.group.replaceContentView("WhoDoIKnowIntent",intenttemp);
		}	
	}
}
