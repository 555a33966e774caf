/*
 * Shows the meetings hub screen, with counts of unconfirmed meetings, confirmed meetings and
 * bookmarks, and routes taps to the meeting screens. On creation it either takes the two meeting
 * counts from intent extras or starts a background task. That task may call
 * getSelectAllMeetingById, which fetches the user's meetings from a SOAP service and rebuilds the
 * local Meeting_Details table. It then calls ReadUnReadCount on the UI thread, which counts from
 * that table and fills the badges. The per-user entry in mGlobalData.isMeetingDataGet, keyed by
 * dnsUser, records that a fetch has run, so later openings can skip the network call. onClick
 * sends navigation through DashboardGroup or ActivitiesGroup depending on openFrom.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.HelpDialog;
import com.zalvarex.ijobs.HomeActivity;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.UserProfileActivityJobSeeker;
import com.melvazo.ijobs.dashboard.UserProfileActivityRecruiter;
import com.melvazo.ijobs.database.DatabaseHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pl.alsavia.vetch.ancal.CalenderActivity;
import pl.alsavia.vetch.ancal.activities.ActivityAppointment;

public class Activities extends Activity implements OnClickListener
{

	/**
	 * Both are static and set in onCreate, so they point at the most recently created instance and
	 * outlive the screen itself.
	 */
	public static Context context;
	public static Activities currContext;
	/**
	 * Endpoint settings for getSelectAllMeetingById; SOAP_ACTION is NAMESPACE followed by
	 * METHOD_NAME.
	 */
	private static String SOAP_ACTION = "http://tempuri.org/SelectMeetingByID";
	private static String NAMESPACE = "http://tempuri.org/";
	private static String METHOD_NAME = "SelectMeetingByID";
	private static String URL = "http://search.meetings-host.example/ijobsactsrv/service.asmx?op";

	
    /**
     * Badge views that ReadUnReadCount fills, or that onCreate fills from the intent extras.
     */
    TextView txt_un_confirmed_meetings_count;	
	TextView confirmed_meetings_count;
	TextView ijobs_connect_count;
	Button btnBack_Activities;
	ImageView imgBtnHome_Activities;
	TextView refreshBtn_activities;
	Button btnHelp;
	GlobalData mGlobalData;
	/**
	 * Read from the "openFrom" extra, or "" when the intent has no extras; onClick uses it to
	 * choose the navigation group for each target.
	 */
	String openFrom;
	String meetingReadStatus;
	String meetingStatus;
	/**
	 * onDestroy cancels only selectAllMeetings; refreshAllMeetings is started from the refresh
	 * button.
	 */
	SelectAllMeetingByIdAsyncTask selectAllMeetings;
	RefreshAllMeetingByIdAsyncTask refreshAllMeetings;
	/**
	 * Shown before a task starts and dismissed in that task's onProgressUpdate, on the parent
	 * activity because this screen runs embedded in an activity group.
	 */
	ProgressDialog progressDialog;
	LayoutInflater inflater;
	DatabaseHelper meetingDatabase;
	public String sMeetingId = "";
	/**
	 * Reset at the start of each meeting in getSelectAllMeetingById; number_of_dates ends up
	 * holding the date count of the last invitee processed for that meeting.
	 */
	private int number_of_comments = 0;
	private int number_of_dates = 0;
	SQLiteDatabase database;
	/**
	 * Badge totals: reset in each task's doInBackground and rebuilt by ReadUnReadCount, or parsed
	 * from intent extras in onCreate.
	 */
	int unConfCnt = 0;
	int confCnt = 0;
	public boolean newMeeting=true;
	/**
	 * Entries have the form "meetingId/unconfStatus/confStatus"; they are filled before
	 * Meeting_Details is cleared and applied again after it is rebuilt.
	 */
	ArrayList<String> dbBackup = new ArrayList<String>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities);
		currContext = this;
		mGlobalData = ((GlobalData) getApplication());
		meetingDatabase = new DatabaseHelper(this);
		// One writable handle is kept for the screen's lifetime and used both by the background
		// fetch and by the UI-thread count.
		database = meetingDatabase.getWritableDatabase();
		
		context = this;
		// Used only by the branch choice below; it is "" when the intent carries no extras.
		String openFrom2 = null;
		if (getIntent().getExtras() != null)
		{
			openFrom = getIntent().getExtras().getString("openFrom");
			openFrom2 = getIntent().getExtras().getString("openFrom2");
		}
		else
		{
			openFrom = "";
			openFrom2 = "";
		}
		
		RelativeLayout btn_new_meeting_arrow = (RelativeLayout) findViewById(R.id.new_meeting_arrow);
		RelativeLayout btn_confirmed_meetings_arrow = (RelativeLayout) findViewById(R.id.confirmed_meetings_arrow);
		RelativeLayout btn_un_confirmed_meetings_arrow = (RelativeLayout) findViewById(R.id.un_confirmed_meetings_arrow);
		RelativeLayout btn_meeting_details_arrow = (RelativeLayout) findViewById(R.id.meeting_details_arrow);
		txt_un_confirmed_meetings_count=(TextView)findViewById(R.id.un_confirmed_meetings_count); 
		confirmed_meetings_count=(TextView)findViewById(R.id.confirmed_meetings_count);
		ijobs_connect_count = (TextView)findViewById(R.id.ijobs_connect_count);
		TextView btn_ijobs_connect_arrow = (TextView) findViewById(R.id.ijobs_connect_arrow);
		btnBack_Activities = (Button) findViewById(R.id.btnBack_Activities);
		refreshBtn_activities=(TextView)findViewById(R.id.refreshBtn_activities);
		imgBtnHome_Activities = (ImageView) findViewById(R.id.imgBtnHome_Activities);
		btnHelp = (Button)findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// The parent activity is used as the dialog context because this screen is hosted
				// inside a group activity.
				HelpDialog helpDialog = new HelpDialog(Activities.this.getParent(), getString(R.string.helptextactivities));
				// requestFeature has to run before show(), which builds the dialog's content;
				// calling it afterwards throws.
				helpDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				helpDialog.show();
			}
		});
		
		btn_new_meeting_arrow.setOnClickListener(this);
		btn_confirmed_meetings_arrow.setOnClickListener(this);
		btn_un_confirmed_meetings_arrow.setOnClickListener(this);
		btn_meeting_details_arrow.setOnClickListener(this);
		btn_ijobs_connect_arrow.setOnClickListener(this);
		btnBack_Activities.setOnClickListener(this);
		imgBtnHome_Activities.setOnClickListener(this);
		refreshBtn_activities.setOnClickListener(this);
		
		// Three of the four branches start the fetch task. Only when the per-user flag is already
		// true and openFrom2 is "jobseeker" are the counts taken from the "confCnt" and
		// "unConfCnt" extras, which must then be numeric strings. For example, "3" and "1" show 3
		// and 1 with no loading dialog.
		if (mGlobalData.isMeetingDataGet.get(mGlobalData.dnsUser + "") == null)
		{
			progressDialog = ProgressDialog.show(getParent(), getString(R.string.ijobs),
					getString(R.string.loading));
			progressDialog.show();
			selectAllMeetings = new SelectAllMeetingByIdAsyncTask();
			selectAllMeetings.execute();
		}
		else if(mGlobalData.isMeetingDataGet.get(mGlobalData.dnsUser + "") != true)
		{
			progressDialog = ProgressDialog.show(getParent(), getString(R.string.ijobs),
					getString(R.string.loading));
			progressDialog.show();
			selectAllMeetings = new SelectAllMeetingByIdAsyncTask();
			selectAllMeetings.execute();
		}
		else if (openFrom2.equals("jobseeker"))
		{
			confCnt = Integer.parseInt(getIntent().getExtras().getString("confCnt"));
			unConfCnt = Integer.parseInt(getIntent().getExtras().getString("unConfCnt"));
			confirmed_meetings_count.setText(confCnt+"");
			txt_un_confirmed_meetings_count.setText(unConfCnt+"");
		}
		else
		{
			// Here the flag is already true, so the task's doInBackground skips the network call
			// and only a recount from the local table happens.
			progressDialog = ProgressDialog.show(getParent(), getString(R.string.ijobs),
					getString(R.string.loading));
			progressDialog.show();
			selectAllMeetings = new SelectAllMeetingByIdAsyncTask();
			selectAllMeetings.execute();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the initial task when the screen is destroyed.
		if(selectAllMeetings != null)
			selectAllMeetings.cancel(true);
	}
	
	/**
	 * Runs on the worker thread. It calls the SOAP method with the user's ID and a 60-second
	 * timeout, then replaces every Meeting_Details row and every AnCal appointment with the
	 * fetched meetings and adds calendar events for them. Any exception is printed, and an open
	 * transaction is ended without success so the table changes roll back.
	 */
	public void getSelectAllMeetingById() {
		
		Log.e("", "mGlobalData.userID : " + mGlobalData.userID);	
		
		try
		{
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);		
			 // mGlobalData.userID must parse as an integer; otherwise the NumberFormatException is
			 // caught by the outer catch and nothing is changed.
			 request.addProperty("UserID", Integer.valueOf(mGlobalData.userID));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);		    		    
		    // The dotNet flag makes ksoap2 serialise the request the way .NET ASMX services
		    // expect.
		    envelope.dotNet = true;		    
		    envelope.setOutputSoapObject(request);
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);			
		    androidHttpTransport.call(SOAP_ACTION, envelope);		    
		    SoapObject result = (SoapObject)envelope.bodyIn;		    
		    
		    // The first property holds the JSON text wrapped in marker sequences; both are
		    // stripped, and what remains must parse as a JSON array.
		    String jsonResult = result.getProperty(0).toString();
		    jsonResult=jsonResult.replaceAll("#@!","");
		    jsonResult=jsonResult.replaceAll("!@#","");
	        JSONArray jArrMain = new JSONArray(jsonResult);	            	            

	        Log.e("getSelectAllMeetingById JasonArry",""+jArrMain.length()+"Data "+jArrMain);
	        String meetingId = null;
	        String unconfReadStatus, confReadStatus;
	        
	        // Keep the local read states so they can be restored after the table is rebuilt
	        Cursor curdb = database.query("Meeting_Details", null, null, null, null, null, null);
	        dbBackup = null;
	        dbBackup = new ArrayList<String>();
	        while(curdb.moveToNext())
	        {
	        	meetingId = curdb.getString(curdb.getColumnIndex("zmeeting_id")).toString();
	        	unconfReadStatus = curdb.getString(curdb.getColumnIndex("unconflocalReadStatus")).toString();
	        	confReadStatus = curdb.getString(curdb.getColumnIndex("conflocalReadStatus")).toString();
	        	if (unconfReadStatus == null)
	        		unconfReadStatus = "0";
	        	if (confReadStatus == null)
	        		confReadStatus = "0";
	        	// "/" separates the three parts; the restore loop below splits on it and reads
	        	// index 0 as the meeting ID.
	        	dbBackup.add(meetingId + "/" + unconfReadStatus + "/" + confReadStatus);
	        	// For each stored meeting, calendar events whose DESCRIPTION equals its meeting ID
	        	// are deleted, which matches the DESCRIPTION written when events are inserted
	        	// below. The query only checks that any events exist at all.
	        	Uri CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
				ContentResolver crr = getContentResolver();
				Cursor cc = crr.query(CALENDAR_URI, null, null, null, null);
				if (cc != null && cc.getCount() > 0)
				{
					 Log.e("Calendar Events",""+cc.getCount() );
			         crr.delete(CALENDAR_URI, "DESCRIPTION = ?", new String[]{""+curdb.getString(curdb.getColumnIndex("zmeeting_id")).toString()});
			        
			         crr.notifyChange(CALENDAR_URI, null);
				}
				if (cc != null)
					cc.close();
	        }
	        curdb.close();
        
         Log.e("localCur count",""+curdb.getCount() );
	        
	        // One transaction covers clearing, inserting and restoring the read flags, so a
	        // failure part way leaves the previous rows in place.
	        database.beginTransaction();
	        database.delete("Meeting_Details", null, null);
	        try
		 	{
	        	// The separate AnCal database is cleared outside the transaction; any failure
	        	// there is ignored so the rebuild still goes ahead.
	        	SQLiteDatabase db = openOrCreateDatabase("AnCalDatabase.db", android.content.Context.MODE_PRIVATE, null);
		        db.delete("Appointments", null, null);  
		        db.close();
		 	}
	        catch (Exception e) {
			}
	        
	        mGlobalData.jArrUserRetrival = jArrMain;  
	        for(int i=0;i<jArrMain.length();i++)  
	        {
	        	// Per-meeting accumulators. Values within one invitee are joined with ",", and
	        	// invitees are separated by "/".
	        	String statusDateRetrival="", StartDateTime = "", EndDateTime = "", MeetingDate = "", UserInvited = "", CommentsByUser = "", ReadUnreadFlag = "", MeetingUserMapID = "", RespondedStatus = "", RespondedReadStatus = "", StartDateTimeInMillis="";
	        	number_of_comments = 0;
	        	number_of_dates = 0;
		        JSONObject jObjMain  = jArrMain.getJSONObject(i);
		        	        
		        String ztitle = jObjMain.optString("Title"); 
		        String created_by = jObjMain.optString("CreatedBy");
		        String zdetails_to_know = jObjMain.optString("DetailsToKnow"); 
		        String zstatus = jObjMain.optString("Status").toString();
		        // Dates arrive as "/Date(ms)/". Removing "/", "Date" and the brackets leaves the
		        // millisecond count, for example "/Date(1400000000000)/" becomes "1400000000000".
		        String zcreated_date = jObjMain.optString("CreatedDate").replace("/","").replace("Date", "").replace("(", "").replace(")", "");		        
		        String zwhere_to_meet = jObjMain.optString("WhereToMeet"); 
		        int zmeeting_id = jObjMain.optInt("MeetingID");
		        JSONArray jArrUserRetrival = jObjMain.getJSONArray("UserRetrival");
		        String znumber_of_invites=""+jArrUserRetrival.length();		       
		        int responded_count1 = 0;
		        int respondedDateCount = 0;
		        String allRespondedCount = "";
		        String allDateResponededCount = "";
		        // Loops once per invitee. For example, two invitees with Status 0 and 2 give
		        // RespondedStatus "0/2/", responded_count1 1 and allRespondedCount "1,".
		        for(int j=0;j<jArrUserRetrival.length();j++)  
	            {  
		        	JSONObject jObjUserRetrival = jArrUserRetrival.getJSONObject(j);		        	
			        ReadUnreadFlag +=jObjUserRetrival.optString("ReadUnreadFlag")+",";
			        MeetingUserMapID +=jObjUserRetrival.optString("MeetingUserMapID")+",";
			        UserInvited +=jObjUserRetrival.optString("EmailID")+"/";
			        RespondedStatus +=jObjUserRetrival.optString("Status")+"/";
		        	RespondedReadStatus +=jObjUserRetrival.optString("ReadUnreadFlag")+"/";
		        	
		        	// Status must be an integer string; an empty or non-numeric value throws and
		        	// the whole fetch rolls back.
		        	if(Integer.parseInt(jObjUserRetrival.optString("Status")) != 0){
	        			responded_count1++;
	        			// The running count is appended, so three responders give "1,2,3,".
	        			allRespondedCount += responded_count1+",";
	        		}
		        	
			        JSONArray jArrDateRetrival = jObjUserRetrival.getJSONArray("DateRetrival");
			        number_of_dates = jArrDateRetrival.length();		
			        
			        for(int k=0;k<jArrDateRetrival.length();k++) 
		            {
			        	JSONObject jObjDateRetrival = jArrDateRetrival.getJSONObject(k);
			        	// statusDateRetrival runs across all invitees with only "/" between dates,
			        	// so it carries no invitee boundaries.
			        	statusDateRetrival += jObjDateRetrival.getString("Status")+"/";
			        	// A positive date status is kept as is, and anything else is recorded as
			        	// "0". With the "/" added after each invitee, invitee A with dates 1,0 and
			        	// invitee B with date 2 give "1,0,/2,/".
			        	if (Integer.parseInt(jObjDateRetrival.getString("Status"))>0) 
			        	{
							respondedDateCount++;
							
							allDateResponededCount += jObjDateRetrival.getString("Status")+",";
						}
			        	else
			        	{
			        		allDateResponededCount +="0,";	
			        	}
			        	if (jObjDateRetrival.getString("Comments").length()>0) 
			        	{
							number_of_comments++;
						}
			        	CommentsByUser += jObjDateRetrival.optString("Comments")+",";		        	
		            }	
			        // Closes this invitee's group of comments, so the groups line up with the
			        // invitee order in the other "/" lists.
			        CommentsByUser +="/"; 	
			        allDateResponededCount +="/"; 	
			        
			        
			        Log.e("getSelectAllMeetingById MeetingFinalReadStatus :", jObjUserRetrival.optString("Status"));
		        	Log.e("getSelectAllMeetingById RespondedStatus :", RespondedStatus.toString());
		        	Log.e("getSelectAllMeetingById allDateResponededCount :", allDateResponededCount + "");
		        	Log.e("getSelectAllMeetingById allRespondedCount :", allRespondedCount + "");
	            } 
		        Log.e("Response Count", ""+responded_count1);
		        Log.e("Responded Date Count", ""+respondedDateCount);
		        // Runs only when the table was empty before this fetch; otherwise the backup loop
		        // above has already removed events by meeting ID.
		        if (dbBackup.size() == 0) 
		        {
		        	Uri CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
					ContentResolver crr = getContentResolver();
					Cursor cc = crr.query(CALENDAR_URI, null, null, null, null);
					if (cc != null && cc.getCount() > 0)
					{
						 Log.e("Delete Events",""+cc.getCount() );
				         crr.delete(CALENDAR_URI, "DESCRIPTION = ?", new String[]{""+zmeeting_id});
				        
				         crr.notifyChange(CALENDAR_URI, null);
					}
					if (cc != null)
						cc.close();
				}
		        JSONArray jArrMeetingDatesRetrival = jObjMain.getJSONArray("MeetingDatesRetrival");	
		        
		        Date sChktime1 = null;
		        
		        // One Calendar is reused for every date of the meeting; its time is moved to the
		        // start and then to the end inside each iteration.
		        Calendar calendar = Calendar.getInstance(); 
		        for(int l=0;l<jArrMeetingDatesRetrival.length();l++)
	            { 
		        	JSONObject jObjMeetingDatesRetrival = jArrMeetingDatesRetrival.getJSONObject(l);		        		
		          	String stime = jObjMeetingDatesRetrival.optString("StartDateTime").replace("/","").replace("Date", "").replace("(", "").replace(")", "");		        		
			        String etime = jObjMeetingDatesRetrival.optString("EndDateTime").replace("/","").replace("Date", "").replace("(", "").replace(")", "");
			        String mdate = jObjMeetingDatesRetrival.optString("MeetingDate").replace("/","").replace("Date", "").replace("(", "").replace(")", "");		        		
			        												
					TimeZone timeZone = calendar.getTimeZone();					
					// stime1 and etime1 are shifted back by the raw zone offset, without daylight
					// saving, and feed the stored text fields. stime2 and etime2 keep the server
					// instant for the calendar provider. With a +2h offset (7200000 ms),
					// 1400000000000 becomes 1399992800000.
					Date stime1 = new Date(Long.parseLong(stime) - timeZone.getRawOffset());						
			     	Date etime1 = new Date( Long.parseLong(etime) - timeZone.getRawOffset());
								     	
			     	calendar.setTimeZone(timeZone);	
					Date stime2 = new Date(Long.parseLong(stime));						
			     	Date etime2 = new Date( Long.parseLong(etime));
							        		        						
					DateFormat formatter1 = new SimpleDateFormat("HH:mm");
			
					calendar.setTimeInMillis(stime1.getTime()); 				
					StartDateTime += formatter1.format(calendar.getTime())+",";					
					
					// Unconfirmed meetings get a calendar entry for their first date only
					if (sChktime1 == null) 
					{
						// Setting sChktime1 on the first date makes this block run once per
						// meeting.
						sChktime1 = stime1;
						ContentResolver cr = getContentResolver();
				    	ContentValues values = new ContentValues();
				    	
				    	// Only status "0" meetings get this first-date event.
				    	if (zstatus.equals("0"))
				    	{
				    		Activity curr = getParent();
							// The AnCal appointment gets the Calendar set to the shifted start
							// time.
							ActivityAppointment.createMeeting(curr,ztitle,calendar);					
				    		values.put(Events.DTSTART, stime2.getTime());
				    		values.put(Events.DTEND, etime2.getTime());
				    		values.put(Events.TITLE, ztitle);
				    		values.put(Events.DESCRIPTION, ""+zmeeting_id);
				    		// Events go to calendar ID 1, and DESCRIPTION carries the meeting ID
				    		// so the delete calls above can find them again.
				    		values.put(Events.CALENDAR_ID, 1);
				    		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
				    		cr.insert(Uri.parse("content://com.android.calendar/events"), values);
				    	}
					}
				
					// Confirmed meetings get an event for every date whose own Status is positive;
					// an empty or non-numeric Status throws and rolls back the fetch.
					if (zstatus.equals("1") && Integer.parseInt(jObjMeetingDatesRetrival.optString("Status")) > 0)
					{
						ContentResolver cr = getContentResolver();
				    	ContentValues values = new ContentValues();
				    	Activity curr = getParent();
						ActivityAppointment.createMeeting(curr,ztitle,calendar);					
			    		values.put(Events.DTSTART, stime2.getTime());
			    		values.put(Events.DTEND, etime2.getTime());
			    		values.put(Events.TITLE, ztitle);
			    		values.put(Events.DESCRIPTION, ""+zmeeting_id);
			    		values.put(Events.CALENDAR_ID, 1);
			    		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			    		cr.insert(Uri.parse("content://com.android.calendar/events"), values);
					}
					
					
					// The calendar still holds the shifted start here, so this records stime1 in
					// milliseconds.
					StartDateTimeInMillis+=calendar.getTimeInMillis()+"/";
					
					// The calendar now moves to the end time, so MeetingDate below is the date of
					// the shifted end, not of the start.
					calendar.setTimeInMillis(etime1.getTime()); 			
					EndDateTime += formatter1.format(calendar.getTime())+",";	
		         
					// Both lines log the end time, because the calendar has already moved to it.
					Log.e("getSelectAllMeetingById stime : ", formatter1.format(calendar.getTime()) + ""); 	
			        Log.e("getSelectAllMeetingById etime : ", formatter1.format(calendar.getTime()) + ""); 
			        Log.e("getSelectAllMeetingById mdate : ", mdate + ""); 			         
			                       
			        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");			        
					MeetingDate += formatter.format(calendar.getTime())+",";	
				
	            }
		        
		        // Overwritten for each meeting; after the loop it holds the value from the last
		        // meeting.
		        mGlobalData.dateCount = number_of_dates; 
		        String znumber_of_comments=""+number_of_comments;		      
		        String znumber_of_dates=""+number_of_dates;
		        
		        ContentValues contentValues = new ContentValues();
		        contentValues.put("User", mGlobalData.dnsUser);
		    	contentValues.put("created_by",created_by);
		        contentValues.put("ztitle",ztitle);
		        contentValues.put("zdetails_to_know",zdetails_to_know);
		        contentValues.put("zstatus",zstatus);
		        contentValues.put("zcreated_date",zcreated_date);
		        contentValues.put("zwhere_to_meet",zwhere_to_meet);
		        contentValues.put("zmeeting_id",zmeeting_id);
		        contentValues.put("znumber_of_comments",znumber_of_comments);
		        contentValues.put("znumber_of_dates",znumber_of_dates);
		        contentValues.put("znumber_of_invites",znumber_of_invites);
		        // trimLast drops the trailing separator, for example "09:00,10:00," becomes
		        // "09:00,10:00".
		        contentValues.put("StartDateTime",trimLast(StartDateTime));
		        contentValues.put("StartDateTimeInMillis",trimLast(StartDateTimeInMillis));
		        contentValues.put("EndDateTime",trimLast(EndDateTime));
		        contentValues.put("MeetingDate",trimLast(MeetingDate));
		        contentValues.put("CommentsByUser",trimLast(CommentsByUser));
		        contentValues.put("UserInvited",trimLast(UserInvited));
		        // MeetingUserMapID and statusDateRetrival are stored untrimmed, keeping their
		        // trailing separator.
		        contentValues.put("MeetingUserMapID",MeetingUserMapID); 
		        // A meeting with no invitees leaves the string empty; substituting "0," makes the
		        // substring below give "0" instead of throwing on length -1.
		        if(RespondedStatus.length() == 0){
	        		RespondedStatus = "0,";
	        	}
	        	contentValues.put("RespondedStatus",RespondedStatus.substring(0,RespondedStatus.length() - 1));
		        if(allRespondedCount.length() == 0){
	        		allRespondedCount = "0,";
	        	}
		        contentValues.put("responded_count",allRespondedCount.substring(0, allRespondedCount.length()-1));
		        contentValues.put("ReadUnreadFlag",trimLast(ReadUnreadFlag));
		        contentValues.put("RespondedReadStatus",RespondedReadStatus.length() == 0 ? "0" : RespondedReadStatus.substring(0,RespondedReadStatus.length() - 1));
		        // Every fetched row is stored with "0" here.
		        contentValues.put("InvitedOrHosted","0");
		        contentValues.put("statusDateRetrival",statusDateRetrival);
		        // Both local read flags start at "0" and are then overwritten from dbBackup for
		        // meetings that existed before.
		        contentValues.put("unconflocalReadStatus","0");
		        contentValues.put("conflocalReadStatus","0");
		        if(allDateResponededCount.length() == 0){
		        	allDateResponededCount = "0,";
		        }
		        // Dropping the last character turns "1,0,/2,/" into "1,0,/2,", so a split on "/"
		        // gives one part per invitee.
		        contentValues.put("RespondedDateCount", allDateResponededCount.substring(0, allDateResponededCount.length()-1));
		        database.insert("Meeting_Details", null, contentValues);
	            
	        } 

	       // Restore the saved local read states onto the rebuilt rows
	       Cursor curdb1 = database.query("Meeting_Details", null, null, null, null, null, null);
	       int y = 0;
	       while(curdb1.moveToNext())
		    {
	    	   // Each row is compared against every backup entry and updated by meeting ID. Backup
	    	   // entries for meetings missing from the new reply match no row and are dropped.
	    	   for (y = 0; y < dbBackup.size(); y++)
	    	   {
	    		   String[] dbbk = dbBackup.get(y).split("/");
		    	   if (Integer.parseInt(dbbk[0]) == Integer.parseInt(curdb1.getString(curdb1.getColumnIndex("zmeeting_id")).toString())) 
		    	   {
		    		   ContentValues locContentValues = new ContentValues();
		    		   locContentValues.put("unconflocalReadStatus", dbbk[1]);
		    		   locContentValues.put("conflocalReadStatus", dbbk[2]);
		    		   database.update("Meeting_Details", locContentValues, "zmeeting_id = ?",new String[] { dbbk[0] });
		    	   }
	    	   }
		    }
	       curdb1.close();
	       // Reached only when every step above succeeded, so only then are the changes committed.
	       database.setTransactionSuccessful();
	       database.endTransaction();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Ending without setTransactionSuccessful rolls the table back. Changes already made
			// to the calendar provider and to the AnCal database stay.
			if (database.inTransaction())
				database.endTransaction();
		} 
	   
	}
	

	
	/**
	 * Runs on the UI thread and counts the current user's meetings with zstatus "0" and "1". Each
	 * meeting whose local read flag is 0 adds one. Then, for every invitee whose read flag is 1,
	 * each date with a nonzero response adds one, whether the local flag is 0 or 1. Example: local
	 * flag 0, RespondedReadStatus "1/0" and RespondedDateCount "2,0/1" give 1 + 1 = 2; the second
	 * invitee is skipped because its flag is 0.
	 */
	public void ReadUnReadCount() 
	{
		unConfCnt = 0;
		confCnt = 0;
		int numberOfUnConfMeetings;
		int numberOfConfMeetings;
		// Only the row count of this cursor is used, for the bookmarks badge.
		Cursor bookMarkCurr = database.query("Job_Bookmarks_Details",null, null, null, null, null, null);
		Cursor cur = database.query("Meeting_Details",null, "User = ? and zstatus = ?", new String[] { mGlobalData.dnsUser,"0" }, null,null, null);
		
		numberOfUnConfMeetings = cur.getCount();
		
		for(int i=0;i<numberOfUnConfMeetings; i++)
		{
			cur.moveToPosition(i);
			
			int localReadStatusChk = 0;
			String respondedReadString = cur.getString(cur.getColumnIndex("RespondedReadStatus"));
			
			// Holds one "/"-separated read flag per invitee, or "0" when the meeting had no
			// invitees.
			String responseReadByUser[] = respondedReadString.split("/");
			
			// A null local flag is treated as 0, so the meeting counts as unread.
			if(cur.getString(cur.getColumnIndex("unconflocalReadStatus"))!= null)
				localReadStatusChk = Integer.parseInt(cur.getString(cur.getColumnIndex("unconflocalReadStatus")));
			
    		String dr = cur.getString(cur.getColumnIndex("RespondedDateCount"));
    		if (dr == null)
    		{
    			dr = "0";
    		}
    		// Because the trailing "/" was trimmed at insert, index j here lines up with invitee j
    		// in responseReadByUser.
    		String[] alldateRespondedByUser = dr.split("/");
    		
    		if(localReadStatusChk == 0)
    		{
    			unConfCnt = unConfCnt + 1;
    		}
			
			for(int j=0;j<responseReadByUser.length;j++)
			{
				// Each entry must be an integer string; a parse failure here is not caught and is
				// thrown on the UI thread.
				if(Integer.parseInt(responseReadByUser[j]) == 1)
				{
					String dateRespondedByUser[] = alldateRespondedByUser[j].split(",");
					
					for(int x=0 ; x < dateRespondedByUser.length; x++)
					{
						int dateResponded = 0;							
						
						if(Integer.parseInt(dateRespondedByUser[x]) !=  0)
						{
							dateResponded++;
						}
						if(localReadStatusChk == 0)
						{
							// Both branches add the same amount, so any local flag other than 0 or
							// 1 adds nothing for dates.
							unConfCnt = unConfCnt + dateResponded;
						}
						else if(localReadStatusChk == 1)
						{
							unConfCnt = unConfCnt + dateResponded;
						}
					}
					
				}
			}
		}
		cur.close();
		
		// Confirmed meetings use the same counting with conflocalReadStatus in place of
		// unconflocalReadStatus.
		Cursor cur1 = database.query("Meeting_Details",null, "User = ? and zstatus = ?", new String[] { mGlobalData.dnsUser,"1" }, null,null, null);
		
		numberOfConfMeetings = cur1.getCount();
		
		for(int i=0;i<numberOfConfMeetings; i++)
		{
			cur1.moveToPosition(i);
			
			int localReadStatusChk = 0;
			String respondedReadString = cur1.getString(cur1.getColumnIndex("RespondedReadStatus"));
			
			String responseReadByUser[] = respondedReadString.split("/");
			
			if(cur1.getString(cur1.getColumnIndex("conflocalReadStatus")) != null)
				localReadStatusChk = Integer.parseInt(cur1.getString(cur1.getColumnIndex("conflocalReadStatus")));
			
    		String dr = cur1.getString(cur1.getColumnIndex("RespondedDateCount"));
    		if (dr == null)
    		{
    			dr = "0";
    		}
    		String[] alldateRespondedByUser = dr.split("/");
			
			if(localReadStatusChk == 0)
			{
				confCnt = confCnt + 1;
			}
			
			for(int j=0;j<responseReadByUser.length;j++)
			{
				if(Integer.parseInt(responseReadByUser[j]) == 1)
				{
					String dateRespondedByUser[] = alldateRespondedByUser[j].split(",");
					
					for(int x=0 ; x < dateRespondedByUser.length; x++)
					{
						int dateResponded = 0;							
						
						if(Integer.parseInt(dateRespondedByUser[x]) !=  0)
						{
							dateResponded++;
						}
						if(localReadStatusChk == 0)
						{
							confCnt = confCnt + dateResponded;
						}
						else if(localReadStatusChk == 1)
						{
							confCnt = confCnt + dateResponded;
						}
					}
					
				}
			}
		}
		cur1.close();
		// A zero count hides the badge with INVISIBLE, which keeps its space in the layout.
		if(confCnt == 0){
			confirmed_meetings_count.setVisibility(View.INVISIBLE);
		}else{
			confirmed_meetings_count.setVisibility(View.VISIBLE);
		}
		if(unConfCnt == 0){
			txt_un_confirmed_meetings_count.setVisibility(View.INVISIBLE);
		}else{
			txt_un_confirmed_meetings_count.setVisibility(View.VISIBLE);
		}
		confirmed_meetings_count.setText(""+confCnt);
		txt_un_confirmed_meetings_count.setText(""+unConfCnt);
		// Counts every row in Job_Bookmarks_Details, with no filter on the user.
		ijobs_connect_count.setText(""+bookMarkCurr.getCount());
		Log.e("confCnt  "+confCnt,"unConfCnt "+unConfCnt);
		bookMarkCurr.close();
		
	}
	
	/**
	 * Drops the last character when there is one: "a,b," becomes "a,b", and "" is returned
	 * unchanged.
	 */
	private String trimLast(String s)
	{
		return s.length() > 0 ? s.substring(0, s.length() - 1) : s;
	}

	/**
	 * Does work only when openFrom is "confMeeting". For each entry whose Status is 1, it walks
	 * the nested UserRetrival and DateRetrival arrays and parses each date Status. Exceptions
	 * inside one invitee are swallowed, and a JSONException on an outer entry is printed and that
	 * entry skipped.
	 */
	private ArrayList<String> getConfirmUserMapId(JSONArray jArrUserRetrival)
	{  
		String status = "";
		ArrayList<String> UserMapID = new ArrayList<String>();
		for(int l=0;l<jArrUserRetrival.length();l++)
        { 
			JSONObject jObjMain;
			try {
				jObjMain = jArrUserRetrival.getJSONObject(l);
			
				status = jObjMain.optString("Status");
		
				if (openFrom.trim().equals("confMeeting")) 
				{
					if (Integer.parseInt(status) == 1)
					{
						JSONArray jArrUserRetrival1 = jObjMain.getJSONArray("UserRetrival");
			
						for (int j = 0; j < jArrUserRetrival1.length(); j++) 
						{
							try 
							{
								JSONObject jObjUserRetrival = jArrUserRetrival1.getJSONObject(j);
							
								JSONArray jArrDateRetrival = jObjUserRetrival.getJSONArray("DateRetrival");
							
								for (int i = 0; i < jArrDateRetrival.length(); i++)
								{
						
									JSONObject jObjDateRetrival = jArrDateRetrival.getJSONObject(i);
							
									Integer.parseInt(jObjDateRetrival.getString("Status"));
								}
							} catch (Exception e) {
							}
						
						}
					
					}
				
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		 
         
        } 
		
		return UserMapID;
	}
	
	public void onClick(View view)
	{
		
		switch (view.getId()) 
		{
			case R.id.btnBack_Activities:
				// Going back to the dashboard first refreshes the matching profile screen's
				// activity count, then pops the dashboard group.
				if (openFrom.equals("dashboard"))
				{
					// The "openFrom2" extra must be present here, and the static profile instance
					// for that role must already be set.
					if (getIntent().getStringExtra("openFrom2").equals("jobseeker")) {
						UserProfileActivityJobSeeker.curContext.setActivitiesCount();
					}else
						UserProfileActivityRecruiter.curContext.setActivitiesCount();
					DashboardGroup.group.back();
					
				}
				else if (openFrom.equals("dashboardMeetingDetails"))
				{
					DashboardGroup.group.back();
				}
				else 
				{
					// When the screen was not opened from the dashboard, it starts the home screen
					// and closes this one.
					Intent backHomeIntent = new Intent(Activities.this, HomeActivity.class);
					startActivity(backHomeIntent);
					finish();
				}
			 
				break;
	 
			case R.id.imgBtnHome_Activities:
				Intent homeIntent = new Intent(Activities.this, HomeActivity.class);
				startActivity(homeIntent);
				finish();
	 
				break;
				
			case R.id.refreshBtn_activities:
				// The refresh task always calls the service, unlike the initial task, which checks
				// the per-user flag first.
				mGlobalData.meetingGet = false;
				progressDialog = ProgressDialog.show(getParent(), "ijobs","Loading...");
				progressDialog.show();
				refreshAllMeetings = new RefreshAllMeetingByIdAsyncTask();
				refreshAllMeetings.execute();
	 
				break;
				
			case R.id.ijobs_connect_arrow:
				Intent ijobconnectIntent = new Intent();
				ijobconnectIntent.setClass(Activities.this,Bookmarks.class);
				// From the dashboard, bookmarks, new meeting, confirmed and unconfirmed all reuse
				// the id "newMeetingIntent" in DashboardGroup.
				if (openFrom.equals("dashboard")) 
				{
					ijobconnectIntent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("newMeetingIntent",ijobconnectIntent);
				}
				else 
				{
					ijobconnectIntent.putExtra("openFrom", "activities");
					ActivitiesGroup.group.replaceContentView("iJobConnect",ijobconnectIntent);
				}
	 
				break;
	 
			case R.id.new_meeting_arrow:
				// Resets the shared invite and date counters before the new-meeting form opens.
				mGlobalData.inviteCount = 0;
				mGlobalData.dateCount = 0;
				Intent newMeetingIntent = new Intent(Activities.this,NewMeeting.class);
				// Copies all extras of this screen's intent, then overrides "openFrom".
				newMeetingIntent.putExtras(this.getIntent());
				if (openFrom.equals("dashboard")) 
				{
					newMeetingIntent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("newMeetingIntent",newMeetingIntent);
				} 
				else 
				{
					newMeetingIntent.putExtra("openFrom", "");
					ActivitiesGroup.group.replaceContentView("newMeetingIntent",newMeetingIntent);
				}
	 
				break;
	 
			case R.id.confirmed_meetings_arrow:
				Intent confirmedMeetingIntent = new Intent(Activities.this,ConfirmedMeetings.class);
				confirmedMeetingIntent.putExtras(this.getIntent());
				if (openFrom.equals("dashboard")) {
					confirmedMeetingIntent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("newMeetingIntent",confirmedMeetingIntent);
				} else {
					confirmedMeetingIntent.putExtra("openFrom", "");
					ActivitiesGroup.group.replaceContentView("confirmedMeetingIntent",confirmedMeetingIntent);
				}
	 
				break;
	 
			case R.id.un_confirmed_meetings_arrow:
				Intent unConfirmedMeetingIntent = new Intent(Activities.this,UnConfirmedMeetings.class);
				unConfirmedMeetingIntent.putExtras(this.getIntent());
				if (openFrom.equals("dashboard")) {
					unConfirmedMeetingIntent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("newMeetingIntent",unConfirmedMeetingIntent);
				} else {
					unConfirmedMeetingIntent.putExtra("openFrom", "");
					ActivitiesGroup.group.replaceContentView("unConfirmedMeetingIntent",unConfirmedMeetingIntent);
				}
	 
				break;
	 
			case R.id.meeting_details_arrow:
				// Only openFrom "dashboard" or "" starts the calendar screen; any other value
				// makes this tap do nothing.
				Intent meetingDetailsIntent = new Intent(this.getParent(),CalenderActivity.class);
				if (openFrom.equals("dashboard")) {
					meetingDetailsIntent.putExtra("openFrom", "dashboard");
					meetingDetailsIntent.putExtra("openFrom2", "confMeeting");
					DashboardGroup.group.replaceContentView("meetingDetailsIntent",meetingDetailsIntent);
				} else if (openFrom.equals("")) {
					meetingDetailsIntent.putExtra("openFrom", "");
					ActivitiesGroup.group.replaceContentView("meetingDetailsIntent",meetingDetailsIntent);
				}
	 
				break;
	 
			default:
				break;
		}
	 
	}
	/**
	 * Its doInBackground repeats onCreate's flag check, so the network fetch runs only when the
	 * per-user flag is missing or false. publishProgress hands the recount to onProgressUpdate
	 * because ReadUnReadCount updates views and must run on the UI thread.
	 */
	class SelectAllMeetingByIdAsyncTask extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... params)
		{
			confCnt = 0;
			unConfCnt = 0;
				if(mGlobalData.isMeetingDataGet.get(mGlobalData.dnsUser + "") == null){
					getSelectAllMeetingById();
					// The flag is set even when getSelectAllMeetingById caught an exception,
					// because that method does not report failure.
					mGlobalData.isMeetingDataGet.put(mGlobalData.dnsUser + "", true);
				}
				else if(mGlobalData.isMeetingDataGet.get(mGlobalData.dnsUser + "") != true)
				{
					getSelectAllMeetingById();
					mGlobalData.isMeetingDataGet.put(mGlobalData.dnsUser + "", true);
				}
				
			publishProgress();
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Object... values)
		{
			
			super.onProgressUpdate(values);
			
				ReadUnReadCount();
				mGlobalData.isMeetingDataGet.put(mGlobalData.dnsUser + "", true);
				// Dismisses the dialog opened in onCreate before the task started.
				progressDialog.dismiss();
		}
	}

	/**
	 * Used by the refresh button: it always fetches, then recounts and marks the user's data as
	 * fetched, just as the initial task does.
	 */
	class RefreshAllMeetingByIdAsyncTask extends AsyncTask<Object, Object, Object>
	{
		
		@Override
		protected Object doInBackground(Object... params)
		{
			confCnt = 0;
			unConfCnt = 0;
			getSelectAllMeetingById();
			
			publishProgress();
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Object... values)
		{
			
			super.onProgressUpdate(values);
			ReadUnReadCount();
			mGlobalData.isMeetingDataGet.put(mGlobalData.dnsUser + "", true);
			// Dismisses the dialog opened by the refresh click.
			progressDialog.dismiss();
		}
	}
}
