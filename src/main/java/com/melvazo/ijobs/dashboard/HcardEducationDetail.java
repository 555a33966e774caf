/*
 * Lists education entries. onCreate reads the parallel "schoolName" and "degreeName" lists from
 * GlobalData.educationexpdeatail and inflates one row per school into the mainView container. It
 * then wires back navigation, choosing the target from the openFrom extra.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.profile.ProfilesGroup;

import java.util.ArrayList;

//Show Education details


public class HcardEducationDetail extends Activity {
	
	//global
	TextView txtSchoolName1Id,txtDegreeName1Id;
	Button btnBack;
	GlobalData mGlobalData;
	LinearLayout mainView;
	LayoutInflater inflater;
	//openFrom
	String openFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hacard_education_details);
		
		mGlobalData=((GlobalData)this.getApplication());
		mainView=(LinearLayout)findViewById(R.id.mainView);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 	
		
		openFrom=this.getIntent().getExtras().getString("openFrom");
			
		btnBack=(Button)findViewById(R.id.btnBack);
				
		// The two lists are read by a shared index, so degreeName must hold at least as many
		// entries as schoolName.
		ArrayList<String>schoolName=mGlobalData.educationexpdeatail.get("schoolName");
		ArrayList<String>degreeName=mGlobalData.educationexpdeatail.get("degreeName");
		

		
		Log.e("schoolName", ""+schoolName);
		
		// When there is no school list, the container stays empty but the back button is still
		// wired.
		if(schoolName!=null)
		{
		// An empty string leaves that TextView with its layout text, and the row is still added.
		// For example, a school with an empty degree shows only the school name.
		for(int i=0; i<schoolName.size(); i++)
		{
			//dynamic view for each entry
			View view=inflater.inflate(R.layout.item_education_detail,null);
			//school name
			txtSchoolName1Id=(TextView)view.findViewById(R.id.txtSchoolName1Id);
			
			//degree name
			txtDegreeName1Id=(TextView)view.findViewById(R.id.txtDegreeName1Id);
			
			//check for empty
			if(!schoolName.get(i).equals(""))
			txtSchoolName1Id.setText(""+schoolName.get(i));
			
			//check for empty
			if(!degreeName.get(i).equals(""))
			txtDegreeName1Id.setText(""+degreeName.get(i));
			
			
			//add view to layout
			mainView.addView(view);	
		}
		}

				
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only "profilehcard" and "dasboardhcard" navigate back.
				if(openFrom.equals("profilehcard")){
					ProfilesGroup.group.back();
				}else if(openFrom.equals("dasboardhcard")){
					DashboardGroup.group.back();
				}
				
			}
			
		});
		
		
	}
}
