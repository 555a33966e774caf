/*
 * Lets the user pick a meeting date, a start time and an end time, then checks and stores them as
 * one proposed slot. Tapping a row opens a date or time dialog, and the dialog callbacks store
 * zero-padded strings and show them on screen. The shared statusTime field records which time row
 * opened the dialog, so the one time callback knows which value to set. Done requires all three
 * values, checks that the date is today or later and that the start time is before the end time,
 * and then appends the slot to GlobalData lists. It then refreshes the calendar screen's meeting
 * list and goes back through the group chosen by openFrom.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.alsavia.vetch.ancal.CalenderActivity;

public class StartDatesEndDatesActivity extends Activity implements View.OnClickListener ,TimePickerDialog.OnTimeSetListener,DatePickerDialog.OnDateSetListener  {
    Button btnBack_starts_and_ends_newMeeting,btnDone_starts_ends_newMeeting;
    Intent intent;
    /**
     * All start empty, and Done refuses to continue while any is empty. Times are stored as
     * "HH:mm" on a 24-hour clock and the date as "MM/dd/yyyy".
     */
    String startTime="",endTime="",statusTime="",meetingDate="";
    DatePickerDialog datePickerObj;
    TimePickerDialog startTimePickerObj,endTimePickerObj;
    /**
     * Set once in onCreate and only read afterwards, so every picker opens at the date and time
     * the screen was created.
     */
    Calendar calendar;
    private int year;
    private int monthOfYear, dayOfMonth;
    private int hour = 0;
    private int minute = 0;
    GlobalData mGlobalData;
    RelativeLayout view_dates_newMeeting,view_start_time_newMeeting,view_ends_time_newMeeting;
    TextView txtDates_Calender_newMeeting ,txtStartTime_Calender_newMeeting,txtEndTime_Calender_newMeeting;
    /**
     * Chooses which navigation group Back and Done return through: "dashboard", "search",
     * "searchagent" or "profiles". Any other value uses the activities group.
     */
    String openFrom;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starts_and_ends_new_meeting);
        calendar = Calendar.getInstance();
        intent = new Intent();
        openFrom = getIntent().getExtras().getString("openFrom");
        Log.e("Start Date Open From",openFrom);
        mGlobalData = ((GlobalData) this.getApplication());
        btnBack_starts_and_ends_newMeeting = (Button) findViewById(R.id.btnBack_starts_and_ends_newMeeting);
        btnDone_starts_ends_newMeeting = (Button) findViewById(R.id.btnDone_starts_ends_newMeeting);
        view_dates_newMeeting = (RelativeLayout)findViewById(R.id.view_dates_newMeeting);
        view_start_time_newMeeting = (RelativeLayout)findViewById(R.id.view_start_time_newMeeting);
        view_ends_time_newMeeting = (RelativeLayout)findViewById(R.id.view_ends_time_newMeeting);
        txtDates_Calender_newMeeting = (TextView) findViewById(R.id.txtDates_Calender_newMeeting);

        txtStartTime_Calender_newMeeting = (TextView) findViewById(R.id.txtStartTime_Calender_newMeeting);
        txtEndTime_Calender_newMeeting = (TextView) findViewById(R.id.txtEndTime_Calender_newMeeting);

        btnBack_starts_and_ends_newMeeting.setOnClickListener(this);
        btnDone_starts_ends_newMeeting.setOnClickListener(this);
        view_dates_newMeeting.setOnClickListener(this);
        view_start_time_newMeeting.setOnClickListener(this);
        view_ends_time_newMeeting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btnBack_starts_and_ends_newMeeting:
                // Back and Done route to the same groups.
                // Back sends "profiles" to ProfilesGroup.
                if (openFrom.equals("dashboard")) {
                    DashboardGroup.group.back();
                }
                else if(openFrom.equals("search")){
                    SearchGroup.group.back();
                }
                else if (openFrom.equals("searchagent")){
                    SearchAgentGroup.group.back();
                }
                else if (openFrom.equals("profiles")){
                    ProfilesGroup.group.back();
                }
                else {
                    ActivitiesGroup.group.back();
                }
                break;
            case R.id.btnDone_starts_ends_newMeeting:
                // An unset field is still "", so this blocks Done until a date and both times have
                // been picked.
                if(!startTime.equals("") && !endTime.equals("") && !meetingDate.equals(""))
                {
                    // validateTime appends to the GlobalData lists as a side effect, so each
                    // successful Done press adds exactly one slot.
                    if(validateTime())
                    {

                        // Refreshes the calendar screen's meeting list through its static context
                        // before navigating back, so the new slot is shown there.
                        CalenderActivity.context.viewForMeetingList();

                        if (openFrom.equals("dashboard")) {
                            DashboardGroup.group.back();
                        }
                        else if(openFrom.equals("search")){
                            SearchGroup.group.back();
                        }
                        else if (openFrom.equals("searchagent")){
                            SearchAgentGroup.group.back();
                        }
                        else if (openFrom.equals("profiles")){
                            ProfilesGroup.group.back();
                        }
                        else {
                            ActivitiesGroup.group.back();
                        }
                    }
                    else
                    {
                        showAlertBox(getString(R.string.selectproperdatetime));
                    }
                }
                else
                {
                    showAlertBox(getString(R.string.selectdatetime));
                    Log.e("validateTime???",mGlobalData.dateNewCount + "");
                }
                break;
            case R.id.view_dates_newMeeting:
                showDatePicker();
                break;
            case R.id.view_start_time_newMeeting:
                showTimePicker('s');
                break;
            case R.id.view_ends_time_newMeeting:
                showTimePicker('e');
                break;
        }
    }

    /**
     * Compares the hours first, then the minutes when the hours are equal. For example, 09:30 to
     * 10:15 passes because 9 < 10, while 10:15 to 10:05 fails because 15 < 5 is false. Equal times
     * fail, and so does a range that crosses midnight, such as 23:00 to 01:00. On success, it
     * increments dateNewCount and appends the date and the "start-end" text in matching positions.
     */
    private boolean validateTime() {

        boolean chk = false;

        if(checkDate())
        {
            if(Integer.parseInt(startTime.split(":")[0]) < Integer.parseInt(endTime.split(":")[0]))
            {
                chk = true;
                mGlobalData.dateNewCount++;
                mGlobalData.txtDate_calender.add(meetingDate);
                mGlobalData.txtTime_calender.add(startTime + "-" + endTime);
            }
            else if (Integer.parseInt(startTime.split(":")[0]) == Integer.parseInt(endTime.split(":")[0])) {
                if (Integer.parseInt(startTime.split(":")[1]) < Integer.parseInt(endTime.split(":")[1])) {
                    chk = true;
                    mGlobalData.dateNewCount++;
                    mGlobalData.txtDate_calender.add(meetingDate);
                    mGlobalData.txtTime_calender.add(startTime + "-" + endTime);
                }
            }

        }
        if (!chk)
            Log.e("validateTime",mGlobalData.dateNewCount + "");
        return chk;
    }

    /**
     * Parses meetingDate with the Date(String) constructor and compares year, then month, then day
     * of month against now, ignoring the time of day. A date equal to today therefore passes.
     * getYear's offset from 1900 applies to both sides, so the comparison is unaffected.
     */
    private boolean checkDate() {

        Date dd = new Date(meetingDate);
        Date cdd = new Date();

        if (dd.getYear() > cdd.getYear()) {
            return true;
        } else if (dd.getYear() == cdd.getYear()) {
            if (dd.getMonth() > cdd.getMonth()) {
                return true;
            } else if (dd.getMonth() == cdd.getMonth()) {
                if (dd.getDate() >= cdd.getDate())
                    return true;
            }
        }
        return false;
    }


    /**
     * 's' selects the start time, and any other character selects the end time. statusTime is set
     * before the dialog shows, because onTimeSet reads it to know which field to fill.
     */
    private void showTimePicker(char status) {
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        if(status =='s') {
            statusTime = "s";
            // The dialog is built on getParent(), the activity hosting this one.
            startTimePickerObj = new TimePickerDialog(getParent(),this, hour, minute,false);
            startTimePickerObj.show();
        }
        else
        {
            statusTime = "e";
            endTimePickerObj = new TimePickerDialog(getParent(), this, hour, minute,false);
            endTimePickerObj.show();
        }
    }


    private void showDatePicker() {

        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // The date dialog also uses the parent activity as its context and reports back through
        // onDateSet.
        datePickerObj = new DatePickerDialog(getParent(), this, year, monthOfYear, dayOfMonth);
        datePickerObj.show();
    }


    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Pads the hour and minute to two digits. For example, hour 9 and minute 5 give "09:05".
        // hourOfDay is 0 to 23 even though the dialog shows a 12-hour clock, so validateTime
        // compares 24-hour values.
        String hour ="",min="";


        if (hourOfDay < 10) {
            hour = "0" + hourOfDay;
        } else {
            hour = hourOfDay + "";
        }
        if (minute < 10) {
            min = "0" + minute;
        } else {
            min = minute + "";
        }


        if(statusTime.equals("s"))
        {
            txtStartTime_Calender_newMeeting.setText(hour + ":" + min);
            startTime = hour+":"+min;
            statusTime = "";
        }
        // When the start block above has just run, it has already cleared statusTime, so this
        // block is skipped. Only one of the two values is set per callback.
        if(statusTime.equals("e"))
        {
            txtEndTime_Calender_newMeeting.setText(hour + ":" + min);
            endTime = hour+":"+min;
            statusTime = "";
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as Calendar.set expects, and the MM pattern prints it
        // one-based. For example, month index 0 is shown as "01".
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MM/dd/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth);
        meetingDate = dateFormat.format(cal.getTime());
        txtDates_Calender_newMeeting.setText(dateFormat.format(cal.getTime()));
    }




    /**
     * Shows a non-cancelable dialog whose single button only closes it. The dialog uses the parent
     * activity as its context, like the pickers.
     */
    private void showAlertBox(String msg)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());

        // set title
        alertDialogBuilder.setTitle(getString(R.string.ijobs));

        // set dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                    }
                }).setCancelable(false);

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
