/*
 * Backs a list of unconfirmed meetings read from the local Meeting_Details table through one
 * shared Cursor, building each row's view from that row's columns and wiring a row tap plus three
 * buttons. A row tap marks the meeting read locally and swaps the current tab's content to a
 * details screen, and the confirm button swaps in a calendar screen. Resend and cancel show a
 * progress dialog and run AsyncTasks that post SOAP requests to a web service, then reload the
 * cursor and call notifyDataSetChanged on the UI thread. The field c is shared: each listener
 * moves it back to its own row before reading, and the refresh paths close it and replace it with
 * a fresh query. openFrom picks whether navigation goes through DashboardGroup or ActivitiesGroup.
 */
package com.melvazo.myadapters;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.Activities;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.activities.MeetingDetails;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pl.alsavia.vetch.ancal.CalenderActivity;

public class UnconfirmMeetingAdapter extends BaseAdapter {
	Context context;
	/**
	 * Replaced on every refresh after the old cursor is closed, so any code holding an earlier
	 * reference to it sees a closed cursor.
	 */
	public Cursor c;
	GlobalData mGlobalData;
	/**
	 * Helper built once in the constructor and reused by the cancel task; the other paths create
	 * their own DatabaseHelper per call.
	 */
	DatabaseHelper meetingDatabase;
	/**
	 * Set only inside the cancel task, which opens and closes it in both doInBackground and
	 * onProgressUpdate.
	 */
	SQLiteDatabase databaseG;
	String CANCEL_SOAP_ACTION = "http://tempuri.org/ChangeMeetingStatus";
	String URL = "http://meetings.example/actsrv/service.asmx?op";
	String NAMESPACE = "http://tempuri.org/";
	String METHOD = "ChangeMeetingStatus";
	ProgressDialog progressDialog;
	String UPDATE_SOAP_ACTION = "http://tempuri.org/UpdateMeeting";
	String openFrom;
	/**
	 * Static handle to the most recently constructed adapter, overwritten by each new instance.
	 */
	public static UnconfirmMeetingAdapter contextAdptr;

	/**
	 * The database argument is not kept; database access goes through the DatabaseHelper created
	 * here or through helpers created in the listeners.
	 */
	public UnconfirmMeetingAdapter(Context context,Cursor c,GlobalData mGlobalData,SQLiteDatabase database,String openFrom) {
		this.context=context;
		this.c=c;
		this.mGlobalData=mGlobalData;
		meetingDatabase=new DatabaseHelper(context);
		this.openFrom=openFrom;
		contextAdptr=this;
	}
	
	@Override
	public int getCount() {
		// Follows whatever cursor c currently holds, so after a refresh the list length matches
		// the new query.
		return c.getCount();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// Each call inflates a new row from scratch through setData; the recycled view argument is
		// not reused.
		return setData(position);
	}

	/**
	 * Fills one row from the cursor row at position and captures that row's values in final locals
	 * for the listeners. Any exception, such as a missing column, a null column value or a
	 * non-numeric count, is logged, and the partly filled row is still returned.
	 */
	private RelativeLayout setData(int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		RelativeLayout lLayout = (RelativeLayout)inflater.inflate(R.layout.item_un_confirmed_meetings, null);
		TextView txtMeetingName,txtDescription,txtInvitedValue,txtRespondedValue,txtDatesValues;
		try {
			c.moveToPosition(position);
			Button btnConfirmMeeting_un_confirmed_meeting,btnResendInvitation_un_confirmed_meeting,btnCancelMeeting_un_confirmed_meeting;
			final ArrayList<String> StartDateTime=new ArrayList<String>();
			final ArrayList<String> EndDateTime=new ArrayList<String>();
			final ArrayList<String> MeetingDate=new ArrayList<String>();
			final ArrayList<String> CommentsByUser=new ArrayList<String>();
			final ArrayList<String> UserInvited=new ArrayList<String>();
			final int pos;
			Log.e("UN",openFrom);
			txtMeetingName=(TextView)lLayout.findViewById(R.id.txtMeetingName_un_confirmed_meeting);
			txtDescription=(TextView)lLayout.findViewById(R.id.txtDescription_un_confirmed_meeting);
			txtInvitedValue=(TextView)lLayout.findViewById(R.id.txtInvitedValue_un_confirmed_meeting);
			txtRespondedValue=(TextView)lLayout.findViewById(R.id.txtRespondedValue_un_confirmed_meeting);
			txtDatesValues=(TextView)lLayout.findViewById(R.id.txtDatesValues_un_confirmed_meeting);
			btnConfirmMeeting_un_confirmed_meeting=(Button)lLayout.findViewById(R.id.btnConfirmMeeting_un_confirmed_meeting);
			btnResendInvitation_un_confirmed_meeting=(Button)lLayout.findViewById(R.id.btnResendInvitation_un_confirmed_meeting);
			btnCancelMeeting_un_confirmed_meeting=(Button)lLayout.findViewById(R.id.btnCancelMeeting_un_confirmed_meeting);
			// Saved because c is shared and moved by other rows and listeners; every listener
			// below moves back to pos before reading columns.
			pos=c.getPosition();
			
			txtMeetingName.setText(c.getString(c.getColumnIndex("ztitle")).toString());
			txtDescription.setText(c.getString(c.getColumnIndex("zdetails_to_know")).toString());
			txtInvitedValue.setText(c.getString(c.getColumnIndex("znumber_of_invites")).toString());
			
			String dr=c.getString(c.getColumnIndex("RespondedDateCount")).toString();
			// drop the trailing separator
			if(!dr.equals("0"))
				dr=dr.substring(0,dr.length()-1);
			// Groups are separated by "/" and counts inside a group by ",". For example "1,0/2,0/"
			// loses its last character to become "1,0/2,0", giving groups "1,0" and "2,0" and
			// values 1, 0, 2, 0, so two values are positive and the count is 2.
			String[] alldateRespondedByUser=dr.split("/");
			int cnt=0;
			for(int i=0;i<alldateRespondedByUser.length;i++) {
				String[] resDateCount = alldateRespondedByUser[i].split(",");
				for(int j=0;j<resDateCount.length;j++) {					
					// The text is set only when some value is positive, so with "0" or all zeros
					// the responded field keeps the layout's own text.
					if(Integer.parseInt(resDateCount[j])>0) { //Responded By User
						cnt++;
						txtRespondedValue.setText(""+cnt);
					}
				}
			}
			txtDatesValues.setText(c.getString(c.getColumnIndex("znumber_of_dates")).toString());
			String sdate=c.getString(c.getColumnIndex("StartDateTime"));
			String edate=c.getString(c.getColumnIndex("EndDateTime"));
			String mdate=c.getString(c.getColumnIndex("MeetingDate"));
			String com1=c.getString(c.getColumnIndex("CommentsByUser"));
			String uinvited=c.getString(c.getColumnIndex("UserInvited"));
			// Start times, end times and dates are comma-separated and index-aligned, and
			// sendInvitation pairs them by index. String.split drops trailing empty entries, so
			// "a,b," yields two items.
			for(int k=0;k<sdate.split(",").length;k++)
				StartDateTime.add(sdate.split(",")[k]);
			for(int l=0;l<edate.split(",").length;l++)
				EndDateTime.add(edate.split(",")[l]);
			for(int m=0;m<mdate.split(",").length;m++)
				MeetingDate.add(mdate.split(",")[m]);
			// Comments and invitees use "/" as their separator, not ",".
			for(int n=0;n<com1.split("/").length;n++)
				CommentsByUser.add(com1.split("/")[n]);
			for(int p=0;p<uinvited.split("/").length;p++)
				UserInvited.add(uinvited.split("/")[p]);

			// Copied into finals so each row's listeners keep this row's id, title and response
			// string even after c moves elsewhere.
			final String zmeeting_id=c.getString(c.getColumnIndex("zmeeting_id")).toString();
			final String Title=c.getString(c.getColumnIndex("ztitle")).toString();
			final String respondedString=c.getString(c.getColumnIndex("RespondedStatus"));

			// Row tap: builds the details intent from the current column values, marks the meeting
			// read, then swaps the content view.
			lLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent meetingDetailsIntent=new Intent();
					meetingDetailsIntent.setClass(context, MeetingDetails.class);
					c.moveToPosition(pos);
					Log.e("ReadUnread",c.getString(c.getColumnIndex("ReadUnreadFlag")).toString());
					Log.e("UN",openFrom);
					meetingDetailsIntent.putExtra("Title",Title);
					meetingDetailsIntent.putExtra("Desc",c.getString(c.getColumnIndex("zdetails_to_know")).toString());
					meetingDetailsIntent.putExtra("Invited",c.getString(c.getColumnIndex("znumber_of_invites")).toString());
					meetingDetailsIntent.putExtra("Dates",c.getString(c.getColumnIndex("znumber_of_dates")).toString());
					meetingDetailsIntent.putExtra("whereToMeet",c.getString(c.getColumnIndex("zwhere_to_meet")).toString());
					meetingDetailsIntent.putExtra("meetingstatus",c.getString(c.getColumnIndex("zstatus")).toString());
					meetingDetailsIntent.putExtra("meetingID", zmeeting_id);
					meetingDetailsIntent.putExtra("StartDateTime", StartDateTime);
					meetingDetailsIntent.putExtra("EndDateTime", EndDateTime);
					meetingDetailsIntent.putExtra("MeetingDate", MeetingDate);
					meetingDetailsIntent.putExtra("CommentsByUser", CommentsByUser);
					meetingDetailsIntent.putExtra("UserInvited", UserInvited);
					meetingDetailsIntent.putExtra("respondedString", respondedString);
					meetingDetailsIntent.putExtra("btnConfirm","btnConfirm");
					meetingDetailsIntent.putExtra("openFrom", "unConfMeetingDetails");
					meetingDetailsIntent.putExtra("DatesConfirm", "");
					meetingDetailsIntent.putExtra("Calender", "forConfirmMeeting");
					meetingDetailsIntent.putExtra("pos", ""+pos);
					meetingDetailsIntent.putExtra("InvitedOrHosted", ""+c.getString(c.getColumnIndex("InvitedOrHosted")));
					// Sets unconflocalReadStatus to "1" for this user and meeting before
					// navigating, and then ReadUnReadCount is asked to recount.
					ContentValues contentValues = new ContentValues();
					contentValues.put("unconflocalReadStatus","1");
					DatabaseHelper meetingDatabase=new DatabaseHelper(context);
					SQLiteDatabase database=meetingDatabase.getWritableDatabase();
					database.update("Meeting_Details", contentValues, "User = ? and zmeeting_id = ?", new String[]{mGlobalData.dnsUser,zmeeting_id});
					Activities.currContext.ReadUnReadCount();
					// A second putExtra with the same key replaces the earlier "openFrom" value
					// set above.
					if(openFrom.equals("dashboard")){
						database.close();
						meetingDetailsIntent.putExtra("openFrom", "dashboard");
						meetingDetailsIntent.putExtra("openFrom2", "unConfMeeting");
						DashboardGroup.group.replaceContentView("unConfMeetingDetailsIntent", meetingDetailsIntent);
					}
					else{
						database.close();
						meetingDetailsIntent.putExtra("openFrom", "unConfMeeting");
						ActivitiesGroup.group.replaceContentView("unConfMeetingDetailsIntent", meetingDetailsIntent);
					}
				}
			});

			// Confirm button: makes no server call here; it passes this row's data to
			// CalenderActivity, then reloads the list's cursor.
			btnConfirmMeeting_un_confirmed_meeting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.moveToPosition(pos);
					Intent meetingDetails=new Intent(context,CalenderActivity.class);
					meetingDetails.putExtra("Desc",c.getString(c.getColumnIndex("zdetails_to_know")).toString());
					meetingDetails.putExtra("Invited",c.getString(c.getColumnIndex("znumber_of_invites")).toString());
					meetingDetails.putExtra("Dates",c.getString(c.getColumnIndex("znumber_of_dates")).toString());
					meetingDetails.putExtra("whereToMeet",c.getString(c.getColumnIndex("zwhere_to_meet")).toString());
					meetingDetails.putExtra("meetingstatus",c.getString(c.getColumnIndex("zstatus")).toString());
					meetingDetails.putExtra("StartDateTime", StartDateTime);
					meetingDetails.putExtra("EndDateTime", EndDateTime);
					meetingDetails.putExtra("MeetingDate", MeetingDate);
					meetingDetails.putExtra("CommentsByUser", CommentsByUser);
					meetingDetails.putExtra("UserInvited", UserInvited);
					meetingDetails.putExtra("Title",Title);
					meetingDetails.putExtra("meetingID", zmeeting_id);
					meetingDetails.putExtra("respondedString", respondedString);
					meetingDetails.putExtra("MeetingsView", "checkMeeting");
					meetingDetails.putExtra("btnConfirm","btnConfirm");
					meetingDetails.putExtra("openFrom", "unConfMeetingDetails");
					meetingDetails.putExtra("DatesConfirm", "");
					meetingDetails.putExtra("Calender", "forConfirmMeeting");
					meetingDetails.putExtra("pos", ""+pos);
					meetingDetails.putExtra("InvitedOrHosted", ""+c.getString(c.getColumnIndex("InvitedOrHosted")));
					meetingDetails.putExtra("pos", ""+pos);
					meetingDetails.putExtra("InvitedOrHosted", ""+c.getString(c.getColumnIndex("InvitedOrHosted")));
					// The value is trimmed before this comparison, but the dashboard check below
					// compares it untrimmed.
					if(openFrom.trim().equals("confMeetingDetails")) {
						meetingDetails.putExtra("Meetings","confMeeting");
					}
					else{
						meetingDetails.putExtra("Meetings","unConfMeeting");
					}
					// Replaces the "openFrom" extra again, with "dashboard" or an empty string
					// depending on where the list was opened from.
					if(openFrom.equals("dashboard")){
						meetingDetails.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView("whosComingIntent", meetingDetails);
					}
					else{
						meetingDetails.putExtra("openFrom", "");
						ActivitiesGroup.group.replaceContentView("whosComingIntent", meetingDetails);
					}
					DatabaseHelper meetingDatabase=new DatabaseHelper(context);
					SQLiteDatabase database=meetingDatabase.getWritableDatabase();
					Log.e("", "Meeting Confrimed");
					c.close();
					// Same selection every refresh path uses: zstatus "0", the current user from
					// GlobalData, and InvitedOrHosted "0".
					c=database.query("Meeting_Details", null, "zstatus = ? and User = ? and InvitedOrHosted = ?",new String[]{"0",mGlobalData.dnsUser,"0"},null,null,null);
					notifyDataSetChanged();
					// The list is not on screen now: its rows are read in before the database closes below.
					c.getCount();
					database.close();
				}
			});
			// Resend button: reads the text fields of this row and hands them, with the captured
			// date and invitee lists, to a background task.
			btnResendInvitation_un_confirmed_meeting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.moveToPosition(pos);
					final String Title=c.getString(c.getColumnIndex("ztitle"));	
					final String details_to_know=c.getString(c.getColumnIndex("zdetails_to_know"));
					final String whereToMeet=c.getString(c.getColumnIndex("zwhere_to_meet"));
					// ProgressDialog.show already displays the dialog; it is kept in the shared
					// field so the task's onProgressUpdate can dismiss it.
					progressDialog=ProgressDialog.show(context, context.getString(R.string.ijobs),context.getString(R.string.sending));
					progressDialog.show();
					reSendInvitationAsyncTask resendAsyncTask=new reSendInvitationAsyncTask(StartDateTime,EndDateTime,MeetingDate,CommentsByUser,UserInvited,Title,details_to_know,whereToMeet,zmeeting_id);
					resendAsyncTask.execute();
				}
			});

			btnCancelMeeting_un_confirmed_meeting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.moveToPosition(pos);
					final String meetingId=c.getString(c.getColumnIndex("zmeeting_id"));
					progressDialog=ProgressDialog.show(context, context.getString(R.string.ijobs),context.getString(R.string.sending));
					progressDialog.show();
					// The position is passed in, but the task keeps only the meeting id.
					cancelInvitationAsyncTask cancelAsyncTask=new cancelInvitationAsyncTask(pos,meetingId);
					cancelAsyncTask.execute();
				}
			});
		}
		catch (Exception e) {
			// Logging is the only handling, so the row is returned with whatever fields were set
			// before the failure.
			Log.e("Error on Meeting Call By Id",e.getMessage());
		}
		return lLayout;
	}

	/**
	 * Posts a ready-made SOAP envelope string with the given SOAPAction header and returns the
	 * response body as text. It blocks, so it is called from doInBackground. It returns an empty
	 * string when building or executing the request throws.
	 */
	public String CallWebService(String url, String soapAction, String envelope) {
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams();
		HttpPost httppost = new HttpPost(url);
		httppost.setHeader("SOAPAction", soapAction);
		httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
		// This placeholder is replaced by the response, or by an empty string when the request
		// throws.
		String responseString="Nothingggg";
		try {
			HttpEntity entity = new StringEntity(envelope, "UTF-8");
			httppost.setEntity(entity);
			ResponseHandler<String> rh = new ResponseHandler<String>() {
				@Override
				public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
					HttpEntity entity = response.getEntity();
					StringBuffer out = new StringBuffer();
					byte[] b = EntityUtils.toByteArray(entity);
					// Bytes are decoded with the platform default charset, not with the charset of
					// the response.
					out.append(new String(b, 0, b.length));
					return out.toString();
				}
			};
			// The custom handler does not check the status code, so an HTTP error response body is
			// returned like any other body.
			responseString = httpClient.execute(httppost, rh);
		} catch (Exception e) {
			responseString="";
			e.printStackTrace();
			Log.e("me", "Exc : " + e.toString());
		}
		// Each call builds and shuts down its own client, so no connection is shared between
		// calls.
		httpClient.getConnectionManager().shutdown();
		return responseString;
	}

	/**
	 * Sends status "1" for a meeting through ChangeMeetingStatus with a 60000 ms timeout, deletes
	 * the meeting's local rows, then reloads the list. Of its stored fields, doInBackground reads
	 * only meetingID.
	 */
	class confirmInvitationAsyncTask extends AsyncTask<Object, Object, Object> {
		ArrayList<String> StartDateTime;
		ArrayList<String> EndDateTime;
		ArrayList<String> MeetingDate ;
		ArrayList<String> CommentsByUser;
		ArrayList<String> UserInvited;
		int pos;
		String meetingID,Title;
		public confirmInvitationAsyncTask(ArrayList<String> StartDateTime,ArrayList<String> EndDateTime,ArrayList<String> MeetingDate,ArrayList<String> CommentsByUser,ArrayList<String> UserInvited,int pos,String meetingID,String Title) {
			this.StartDateTime=StartDateTime;
			this.EndDateTime=EndDateTime;
			this.MeetingDate=MeetingDate;
			this.CommentsByUser=CommentsByUser;
			this.UserInvited=UserInvited;
			this.pos=pos;
			this.meetingID=meetingID;
			this.Title=Title;
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			try {
				SoapObject request2 = new SoapObject(NAMESPACE, METHOD);
				request2.addProperty("MeetingID", ""+meetingID);
				// Status "1" here; the cancel task sends "2" to the same method and action.
				request2.addProperty("Status", "1");
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope2.dotNet = true;
				envelope2.setOutputSoapObject(request2);
				HttpTransportSE androidHttpTransport2 = new HttpTransportSE(URL,60000);
				androidHttpTransport2.call(CANCEL_SOAP_ACTION, envelope2);
				DatabaseHelper meetingDatabase=new DatabaseHelper(context);
				SQLiteDatabase database=meetingDatabase.getWritableDatabase();
				// Reached only when the SOAP call did not throw, so a failed call keeps the local
				// row.
				database.delete("Meeting_Details", "zmeeting_id = ? ", new String[]{""+meetingID});
				database.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// Called whether or not the request failed, so the dialog is always dismissed and the
			// list always reloaded on the UI thread.
			publishProgress();
			return null;
		}
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			progressDialog.dismiss();
			DatabaseHelper meetingDatabase=new DatabaseHelper(context);
			SQLiteDatabase database=meetingDatabase.getWritableDatabase();
			c.close();
			c=database.query("Meeting_Details", null, "zstatus = ? and User = ? and InvitedOrHosted = ?",new String[]{"0",mGlobalData.dnsUser,"0"},null,null,null);
			database.close();
			notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds a CreateMeeting SOAP body from the row's title, place, details, dates and invitees,
	 * and posts it under the UpdateMeeting action through CallWebService. Any non-empty response
	 * counts as success and navigates back.
	 */
	public class reSendInvitationAsyncTask extends AsyncTask<Object, Object, Object> {
		ArrayList<String> startDateTime;
		ArrayList<String> endDateTime;
		ArrayList<String> meetingDate;
		ArrayList<String> commentsByUser;
		ArrayList<String> userInvited;
		String title;
		String details_to_know;
		String whereToMeet;
		String meetingID;
		public reSendInvitationAsyncTask(ArrayList<String> StartDateTime,ArrayList<String> EndDateTime,ArrayList<String> MeetingDate,ArrayList<String> CommentsByUser,ArrayList<String> UserInvited,String Title,String details_to_know,String whereToMeet,String meetingID) {
			this.startDateTime=StartDateTime;
			this.endDateTime=EndDateTime;
			this.meetingDate=MeetingDate;
			this.commentsByUser=CommentsByUser;
			this.userInvited=UserInvited;
			this.title=Title;
			this.details_to_know=details_to_know;
			this.whereToMeet=whereToMeet;
			this.meetingID=meetingID;
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			// CallWebService returns an empty string only on an exception, so any response body,
			// including an error body, publishes 1.
			if(sendInvitation().length()>0){
				publishProgress(1);
			}
			else{
				publishProgress(0);
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			progressDialog.dismiss();
			// values[0] is the Integer 1 or 0 published from doInBackground; 1 pops the current
			// group screen.
			switch(Integer.parseInt(values[0].toString())){
			case 1:
				if(openFrom.equals("dashboard")){
					DashboardGroup.group.back();
				}
				else{
					ActivitiesGroup.group.back();
				}
				break;

			default:
				// On failure the dialog is dismissed again and the user stays on the current
				// screen.
				progressDialog.dismiss();
				break;
			}
		}
		// escapes XML special characters; null stays null
		private String escapeXml(String value) {
			if(value==null)
				return null;
			return TextUtils.htmlEncode(value);
		}
		private String sendInvitation() {
			int inviteCount=mGlobalData.inviteCount;
			String strDate = "";
			// Builds one Dates element per meeting date and reads index i of the start and end
			// lists, so those lists must be at least as long as meetingDate. Only the text before
			// the first "-" is sent, so "a-b" becomes "a".
			for (int i = 0; i < meetingDate.size(); i++) 
				strDate+="<Dates>"+"<Date>"+meetingDate.get(i).toString()+"</Date>"+"<StartDateTime>"+startDateTime.get(i).toString().split("-")[0]+"</StartDateTime>"+"<EndDateTime>"+endDateTime.get(i).toString().split("-")[0]+"</EndDateTime>"+"</Dates>";
			String strEmail="";
			// The loop runs over every entry of userInvited, this meeting's invitee list.
			for(int i=0;i<userInvited.size();i++)
				strEmail+="<PersonsInvited>"+"<EmailID>"+escapeXml(userInvited.get(i).toString())+"</EmailID>"+"</PersonsInvited>";

			// Title, place and details pass through escapeXml; the dates, email entries and
			// GlobalData values are concatenated in as built above.
			String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><CreateMeeting xmlns=\"http://tempuri.org/\"><Title>"+escapeXml(title)+"</Title><WhereToMeet>"+escapeXml(whereToMeet)+"</WhereToMeet><DetailsToKnow>"+escapeXml(details_to_know)+"</DetailsToKnow><CreatedBy>"+mGlobalData.userID+"</CreatedBy><MeetingDates>"+strDate+"</MeetingDates><PersonsInvited>"+strEmail+"</PersonsInvited><strSenderEmailID>"+mGlobalData.dnsUser+"</strSenderEmailID></CreateMeeting></soap:Body></soap:Envelope>";
			// The request is sent before either string is logged, so the log shows the request and
			// response only after the call returns.
			String res = CallWebService(URL, UPDATE_SOAP_ACTION, envelope);
			Log.e("req",""+envelope);
			Log.e("res",""+res);
			return res;
		}
	}

	/**
	 * Sends status "2" for the meeting, removes its calendar events and local rows, then reloads
	 * the list.
	 */
	class cancelInvitationAsyncTask extends AsyncTask<Object, Object, Object> {
		String meetingID;
		public cancelInvitationAsyncTask(int pos,String meetingID) {
			this.meetingID=meetingID;
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			try {
				SoapObject request2 = new SoapObject(NAMESPACE, METHOD);
				request2.addProperty("MeetingID", ""+meetingID);
				request2.addProperty("Status", "2");
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope2.dotNet = true;
				envelope2.setOutputSoapObject(request2);
				// The 2000 ms passed here is the transport timeout, much shorter than the confirm
				// task's 60000 ms.
				HttpTransportSE androidHttpTransport2 = new HttpTransportSE(URL,2000);
				// The server call runs first. A failed or timed-out call (2000 ms here) skips the
				// local deletes below, and the list is still refreshed in onProgressUpdate.
				androidHttpTransport2.call(CANCEL_SOAP_ACTION, envelope2);
				// The calendar provider query only checks that events exist; the delete then
				// matches events whose DESCRIPTION equals the meeting id.
				Uri CALENDAR_URI =  Uri.parse("content://com.android.calendar/events");
				ContentResolver crr = context.getContentResolver();
				Cursor cc = crr.query(CALENDAR_URI, null, null, null, null);
				if (cc != null && cc.getCount()>0){
					Log.e("Calendar Events",""+cc.getCount());
					crr.delete(CALENDAR_URI, "DESCRIPTION = ?",new String[]{meetingID});
					crr.notifyChange(CALENDAR_URI, null); 
				}
				// Closed on both paths, whether or not any events were deleted.
				if (cc != null)
					cc.close();
				// Uses the shared helper and the databaseG field, which onProgressUpdate opens
				// again afterwards.
				databaseG=meetingDatabase.getWritableDatabase();
				databaseG.delete("Meeting_Details", "zmeeting_id = ? ", new String[]{""+meetingID});
				databaseG.close();

				// Asks the current Activities screen to reload its meetings while still off the UI
				// thread.
				Activities.currContext.getSelectAllMeetingById();
				Log.e("", "Meeting Deleted");
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.e("", "Meeting Deleted ERROR");
			}
			// Runs after success and after a caught failure alike, so the dialog is always
			// dismissed.
			publishProgress();
			return null;
		}
		@Override 
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			progressDialog.dismiss();
			// Reopens the database, swaps in a fresh cursor and notifies the list before closing
			// the database.
			databaseG=meetingDatabase.getWritableDatabase();
			c.close();
			c=databaseG.query("Meeting_Details", null, "zstatus = ? and User = ? and InvitedOrHosted = ?",new String[]{"0",mGlobalData.dnsUser,"0"},null,null,null);
			notifyDataSetChanged();
			databaseG.close();
		}
	}
}
