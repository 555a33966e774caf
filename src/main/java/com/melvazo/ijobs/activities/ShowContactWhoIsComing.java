/*
 * Shows, for one meeting and one meeting participant, a row per proposed date with the date, the
 * time range and a coloured Yes, Maybe or No cell for that participant's answer. The meetings come
 * from the shared application object (GlobalData), and the intent extras decide which meetings
 * count: confirmed ones (Status not 0), unconfirmed ones (Status 0), or those whose Status equals
 * a passed status. Within those, the code picks the meeting whose MeetingID matches
 * currentMeetingId and the participant whose MeetingUserMapID matches the extra of that name. Each
 * row takes its date and times from the GlobalData lists at the same index as the answer. The back
 * button returns through the dashboard group or the activities group, depending on openFrom.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowContactWhoIsComing extends Activity{
    /**
     * Application object cast to GlobalData. It supplies the meeting JSON array and the date and
     * start and end time lists that every row reads.
     */
    GlobalData mGlobalData ;
    Button btnBack_ShowContactWhoIsComing;
    /**
     * Reassigned to the views of each newly inflated row, so after onCreate these point at the
     * last row added.
     */
    TextView txtMeetingDate,txtMeetingTime,txtYes,txtMayBe,txtNo;
    String openFrom,Meetings;
    String resstatus = "";
    String pos,currentMeetingId = "";
    /**
     * Filled from the intent's string-list extras in onCreate. getStringArrayListExtra returns
     * null when an extra is absent.
     */
    ArrayList<String> StartDateTime,EndDateTime,MeetingDate;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_contact_whi_si_coming);

        mGlobalData = ((GlobalData)this.getApplication());
        // getExtras() must be non-null here, so the launching intent has to carry at least one
        // extra or onCreate fails at this line.
        openFrom = getIntent().getExtras().getString("openFrom");
        Meetings = getIntent().getExtras().getString("Meetings");
        // A missing value is replaced by an empty string, independently of the other.
        if (openFrom == null)
        {
            openFrom = "";
        }
        if (Meetings == null)
        {
            Meetings = "";
        }
        pos = getIntent().getExtras().getString("pos");
        resstatus = getIntent().getExtras().getString("resstatus");

        StartDateTime = getIntent().getStringArrayListExtra("StartDateTime");
        EndDateTime = getIntent().getStringArrayListExtra("EndDateTime");
        MeetingDate = getIntent().getStringArrayListExtra("MeetingDate");


        LinearLayout dateViewList = (LinearLayout)findViewById(R.id.dateViewList);

        RelativeLayout layout;
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        Log.e("SDDD", "date " + mGlobalData.jArrUserRetrival .length());


        // Each element is one meeting object with Status, MeetingID and a UserRetrival array. Each
        // user entry has a MeetingUserMapID and a DateRetrival array holding a Status per proposed
        // date.
        JSONArray jArrMeeting = mGlobalData.jArrUserRetrival ;

        // The confirmed branch is tested first, so if Meetings is "confMeeting" and openFrom is
        // "unConfMeeting", the confirmed filter wins. A match on either extra is enough to select
        // a branch.
        if (Meetings.trim().equals("confMeeting") || openFrom.trim().equals("confMeeting")) {
            for (int x = 0; x < jArrMeeting.length(); x++) {
                // The counters are created fresh for each meeting and reset after each row is
                // coloured, so one row's answer does not carry over to the next.
                int yesCnt=0,maybeCnt=0,noCnt=0;
                try {
                    JSONObject jObjMain = jArrMeeting.getJSONObject(x);
                    String statusMeeting = jObjMain.optString("Status");
                    JSONArray jArrUserRetrival = jObjMain.getJSONArray("UserRetrival");
                    jObjMain.getJSONArray("MeetingDatesRetrival");
                    // Only the meeting whose MeetingID equals the currentMeetingId extra is
                    // rendered. optString gives "" for a missing MeetingID, so such a meeting
                    // never matches a non-empty id.
                    if (getIntent().getExtras().getString("currentMeetingId").equals(jObjMain.optString("MeetingID"))) {
                        for (int y = 0; y < jArrUserRetrival.length(); y++) {
                            // This test depends only on the meeting, not on y. For a meeting with
                            // Status 0, every user is skipped here. A non-numeric meeting Status
                            // throws NumberFormatException, which the outer catch, limited to
                            // JSONException, does not handle.
                            if (Integer.parseInt(statusMeeting) != 0) {
                                try {
                                    JSONObject jObjUserRetrival = jArrUserRetrival.getJSONObject(y);

                                    // Limits the rows to the single participant named by the
                                    // MeetingUserMapID extra. The other users of the meeting
                                    // produce nothing.
                                    if (getIntent().getExtras().getString("MeetingUserMapID").equals(jObjUserRetrival.optString("MeetingUserMapID"))) {

                                        JSONArray jArrDateRetrival = jObjUserRetrival.getJSONArray("DateRetrival");
                                        for (int z = 0; z < jArrDateRetrival.length(); z++) {
                                            JSONObject jObjDateRetrival = jArrDateRetrival.getJSONObject(z);

                                            // 1 is yes, 2 is no and 3 is maybe. Any other number
                                            // leaves the row uncoloured, and a non-numeric value
                                            // is caught and logged by the catch below.
                                            switch (Integer.parseInt(jObjDateRetrival.optString("Status"))) {
                                                case 1:
                                                    yesCnt++;
                                                    break;
                                                case 2:
                                                    noCnt++;
                                                    break;
                                                case 3:
                                                    maybeCnt = noCnt + 1;
                                                    break;
                                                default:
                                                    break;
                                            }

                                            // A new row is inflated for every date entry. With a
                                            // null root, the layout attributes of the row's root
                                            // are not applied, and addView gives it the list's
                                            // default layout params.
                                            layout = (RelativeLayout) inflater.inflate(R.layout.item_date_view, null);
                                            txtMeetingDate = (TextView) layout.findViewById(R.id.txtMeetingDate);
                                            txtMeetingTime = (TextView) layout.findViewById(R.id.txtMeetingTime);
                                            txtYes = (TextView) layout.findViewById(R.id.txtYes);
                                            txtMayBe = (TextView) layout.findViewById(R.id.txtMayBe);
                                            txtNo = (TextView) layout.findViewById(R.id.txtNo);

                                            // The chain colours at most one cell, with yes checked
                                            // before no and no before maybe. For example, status 2
                                            // makes noCnt 1, so the No cell turns red and noCnt
                                            // goes back to 0 before the next date.
                                            if(yesCnt != 0)
                                            {
                                                txtYes.setBackgroundColor(Color.parseColor("#00FF00"));
                                                yesCnt=0;
                                            }
                                            else if (noCnt != 0)
                                            {
                                                txtNo.setBackgroundColor(Color.parseColor("#FF0000"));
                                                noCnt=0;
                                            }
                                            else if (maybeCnt != 0)
                                            {
                                                txtMayBe.setBackgroundColor(Color.parseColor("#FFA500"));
                                                maybeCnt=0;
                                            }

                                            // Index z of the participant's DateRetrival array is
                                            // also used as the index into the GlobalData date and
                                            // time lists. Those lists therefore need at least as
                                            // many entries as the array, or get throws
                                            // IndexOutOfBoundsException.
                                            txtMeetingDate.setText(mGlobalData.MeetingDate.get(z) + "");
                                            txtMeetingTime.setText(mGlobalData.MeetingStartTime.get(z) + " - " + mGlobalData.MeetingEndTime.get(z));

                                            // Rows are appended in DateRetrival order below any
                                            // rows added for earlier matches.
                                            dateViewList.addView(layout);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure in this participant's dates ends that
                                    // participant's loop, including JSON errors, a non-numeric
                                    // date Status or an index out of range. Rows already added
                                    // stay on screen, and the loop moves on to the next user.
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A meeting that is not an object or has no UserRetrival array is skipped, and
                    // the loop continues with the next meeting.
                    e.printStackTrace();
                }
            }
        }
        else if (Meetings.trim().equals("unConfMeeting") || openFrom.trim().equals("unConfMeeting") ) {
            // Same rendering as the confirmed branch. Only the meeting filter differs.
            for (int x = 0; x < jArrMeeting.length(); x++) {
                int yesCnt=0,maybeCnt=0,noCnt=0;
                try {
                    JSONObject jObjMain = jArrMeeting.getJSONObject(x);
                    String statusMeeting = jObjMain.optString("Status");
                    JSONArray jArrUserRetrival = jObjMain.getJSONArray("UserRetrival");
                    if (getIntent().getExtras().getString("currentMeetingId").equals(jObjMain.optString("MeetingID"))) {
                        for (int y = 0; y < jArrUserRetrival.length(); y++) {
                            // Unconfirmed meetings only: the meeting Status must parse to exactly
                            // 0.
                            if (Integer.parseInt(statusMeeting) == 0) {
                                try {
                                    JSONObject jObjUserRetrival = jArrUserRetrival.getJSONObject(y);

                                    if (getIntent().getExtras().getString("MeetingUserMapID").equals(jObjUserRetrival.optString("MeetingUserMapID"))) {

                                        JSONArray jArrDateRetrival = jObjUserRetrival.getJSONArray("DateRetrival");
                                        for (int z = 0; z < jArrDateRetrival.length(); z++) {
                                            JSONObject jObjDateRetrival = jArrDateRetrival.getJSONObject(z);

                                            // Same status mapping as the confirmed branch: 1 is
                                            // yes, 2 is no and 3 is maybe.
                                            switch (Integer.parseInt(jObjDateRetrival.optString("Status"))) {
                                                case 1:
                                                    yesCnt++;
                                                    break;
                                                case 2:
                                                    noCnt++;
                                                    break;
                                                case 3:
                                                    maybeCnt = noCnt + 1;
                                                    break;
                                                default:
                                                    break;
                                            }

                                            layout = (RelativeLayout) inflater.inflate(R.layout.item_date_view, null);
                                            txtMeetingDate = (TextView) layout.findViewById(R.id.txtMeetingDate);
                                            txtMeetingTime = (TextView) layout.findViewById(R.id.txtMeetingTime);
                                            txtYes = (TextView) layout.findViewById(R.id.txtYes);
                                            txtMayBe = (TextView) layout.findViewById(R.id.txtMayBe);
                                            txtNo = (TextView) layout.findViewById(R.id.txtNo);

                                            // Colours one cell per row and resets its counter,
                                            // exactly as in the confirmed branch.
                                            if(yesCnt != 0)
                                            {
                                                txtYes.setBackgroundColor(Color.parseColor("#00FF00"));
                                                yesCnt=0;
                                            }
                                            else if (noCnt != 0)
                                            {
                                                txtNo.setBackgroundColor(Color.parseColor("#FF0000"));
                                                noCnt=0;
                                            }
                                            else if (maybeCnt != 0)
                                            {
                                                txtMayBe.setBackgroundColor(Color.parseColor("#FFA500"));
                                                maybeCnt=0;
                                            }

                                            // Indexes the GlobalData lists in step with the
                                            // DateRetrival position, as above.
                                            txtMeetingDate.setText(mGlobalData.MeetingDate.get(z) + "");
                                            txtMeetingTime.setText(mGlobalData.MeetingStartTime.get(z) + " - " + mGlobalData.MeetingEndTime.get(z));

                                            dateViewList.addView(layout);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (openFrom.trim().equals("allMeetingDetails") || openFrom.equals("dashboardMeetingDetails")) {
            // Read once before the loop. This branch keeps meetings whose Status equals this
            // value.
            String zstatus = getIntent().getExtras().getString("zstatus");
            for (int x = 0; x < jArrMeeting.length(); x++) {
                int yesCnt=0,maybeCnt=0,noCnt=0;
                try {
                    JSONObject jObjMain = jArrMeeting.getJSONObject(x);
                    String statusMeeting = jObjMain.optString("Status");
                    JSONArray jArrUserRetrival = jObjMain.getJSONArray("UserRetrival");
                    if (getIntent().getExtras().getString("currentMeetingId").equals(jObjMain.optString("MeetingID"))) {
                        for (int y = 0; y < jArrUserRetrival.length(); y++) {
                            // The comparison is numeric, so a meeting Status "02" matches a
                            // zstatus of "2".
                            if (Integer.parseInt(statusMeeting) == Integer.parseInt(zstatus)) {
                                try {
                                    JSONObject jObjUserRetrival = jArrUserRetrival.getJSONObject(y);

                                    if (getIntent().getExtras().getString("MeetingUserMapID").equals(jObjUserRetrival.optString("MeetingUserMapID"))) {

                                        JSONArray jArrDateRetrival = jObjUserRetrival.getJSONArray("DateRetrival");
                                        for (int z = 0; z < jArrDateRetrival.length(); z++) {
                                            JSONObject jObjDateRetrival = jArrDateRetrival.getJSONObject(z);

                                            // Same status mapping as in the other two branches.
                                            switch (Integer.parseInt(jObjDateRetrival.optString("Status"))) {
                                                case 1:
                                                    yesCnt++;
                                                    break;
                                                case 2:
                                                    noCnt++;
                                                    break;
                                                case 3:
                                                    maybeCnt = noCnt + 1;
                                                    break;
                                                default:
                                                    break;
                                            }

                                            layout = (RelativeLayout) inflater.inflate(R.layout.item_date_view, null);
                                            txtMeetingDate = (TextView) layout.findViewById(R.id.txtMeetingDate);
                                            txtMeetingTime = (TextView) layout.findViewById(R.id.txtMeetingTime);
                                            txtYes = (TextView) layout.findViewById(R.id.txtYes);
                                            txtMayBe = (TextView) layout.findViewById(R.id.txtMayBe);
                                            txtNo = (TextView) layout.findViewById(R.id.txtNo);

                                            // One cell per row, with yes checked first, then no,
                                            // then maybe.
                                            if(yesCnt != 0)
                                            {
                                                txtYes.setBackgroundColor(Color.parseColor("#00FF00"));
                                                yesCnt=0;
                                            }
                                            else if (noCnt != 0)
                                            {
                                                txtNo.setBackgroundColor(Color.parseColor("#FF0000"));
                                                noCnt=0;
                                            }
                                            else if (maybeCnt != 0)
                                            {
                                                txtMayBe.setBackgroundColor(Color.parseColor("#FFA500"));
                                                maybeCnt=0;
                                            }

                                            // Parallel indexing into the GlobalData lists, as in
                                            // the other branches.
                                            txtMeetingDate.setText(mGlobalData.MeetingDate.get(z) + "");
                                            txtMeetingTime.setText(mGlobalData.MeetingStartTime.get(z) + " - " + mGlobalData.MeetingEndTime.get(z));

                                            dateViewList.addView(layout);
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure stops only the current participant's rows. Earlier
                                    // rows remain.
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }



        // The back button runs even when no branch matched and the list is empty.
        btnBack_ShowContactWhoIsComing = (Button)findViewById(R.id.btnBack_ShowContactWhoIsComing);
        btnBack_ShowContactWhoIsComing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Only "dashboard" and "dashboardMeetingDetails" go back through the dashboard
              // group. Every other openFrom value, including "" for a missing extra, goes back
              // through the activities group.
              if(openFrom.equals("dashboard") || openFrom.equals("dashboardMeetingDetails")){
                   DashboardGroup.group.back();
              }else {
                  ActivitiesGroup.group.back();
              }
            }
        });
    }
    }
