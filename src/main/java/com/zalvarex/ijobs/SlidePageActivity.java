/*
 * Shows the welcome slider with login and register buttons and a row of indicator circles kept in
 * step with the current page. onCreate also starts a location lookup through UserCurrentLocation,
 * and passes the stored install time to SlidesPageAdapter along with the slide images. On the
 * first run it records a start-of-day timestamp and schedules two repeating notification alarms. A
 * flag in the InstallTimeData preferences guards that block, so the timestamp and alarms are
 * written only while the flag is unset.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvazo.myadapters.SlidesPageAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SlidePageActivity extends Activity implements View.OnClickListener,ViewPager.OnPageChangeListener {
	Button btnLogin, btnRegister;
	/**
	 * Each drawable is one slide. onCreate makes one indicator circle per entry, and
	 * onPageSelected relies on the two lists having the same length.
	 */
	int[] viewsToSlides = {R.drawable.home,R.drawable.slide_img_1,R.drawable.slide_img,R.drawable.recruiter,R.drawable.buycontact}; 
	ViewPager slidePager;

	UserCurrentLocation mUserCurrentZipCode;

	SlidesPageAdapter mSlidesPageAdapter;

	final int SEND_EMAIL = 1;

	ArrayList<ImageView> scrollCircles;
	LinearLayout scrollCircleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slidepages);


		mUserCurrentZipCode = new UserCurrentLocation(SlidePageActivity.this);
		mUserCurrentZipCode.findCurrentLocation();

		   
		   Calendar calendar = Calendar.getInstance();
		   Log.e("", " calendar.getTimeInMillis() : "+calendar.getTimeInMillis());
		   // Moves the time to 00:01 today, so the saved install time marks the day rather than
		   // the exact moment.
		   calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 1);
		   Log.e("", " calendar.getTimeInMillis() : "+calendar.getTimeInMillis());
		   long currentTime = calendar.getTimeInMillis();
		   
		   SharedPreferences pref = getSharedPreferences("InstallTimeData", Context.MODE_PRIVATE);
		   boolean isInstallTimeSaved = pref.getBoolean("isInstallTimeSaved", false);
		   
		   if(!isInstallTimeSaved){
			   SharedPreferences.Editor editor = pref.edit();
			   editor.putLong("InstallTime", currentTime);
			   editor.putBoolean("isInstallTimeSaved", true);
			   editor.commit();
				Intent intentAlarm = new Intent(SlidePageActivity.this, NotificationReceiver.class);
				// Request code 0 is shared with the second alarm, but the two intents target
				// different receiver classes, so the two PendingIntents stay distinct.
				PendingIntent pi = PendingIntent.getBroadcast(SlidePageActivity.this, 0, intentAlarm, 0);
				AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				
				Calendar calendar2 = Calendar.getInstance();
				calendar.getTimeInMillis();
				// The hour of day at install, reused below as the hour for the five-day alarm.
				int appInstallTime = calendar2.getTime().getHours();
				
				 // daily reminder at 17:00, starting tomorrow if that time has already passed
				 Log.e("", "calendar.get(Calendar.HOUR_OF_DAY) : "+calendar2.get(Calendar.HOUR_OF_DAY));
				 // Example: at 18:30 the first alarm is set for 17:00 tomorrow; at 09:00 it fires
				 // at 17:00 today and then every day.
				 if(calendar2.get(Calendar.HOUR_OF_DAY) >= 17){
					 calendar2.add(Calendar.DAY_OF_MONTH, 1);
				 }
				 Log.e("", "calendar.get(Calendar.DAY_OF_MONTH) : "+calendar2.get(Calendar.DAY_OF_MONTH));
				 calendar2.set(Calendar.HOUR_OF_DAY, 17);
				 calendar2.set(Calendar.MINUTE,0);
				 calendar2.set(Calendar.SECOND, 0);
				 
				  alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
				  
				  
				  
					Intent intentAlarm5 = new Intent(SlidePageActivity.this, FiftDayNotificationReceiver.class);
					PendingIntent pi5 = PendingIntent.getBroadcast(SlidePageActivity.this, 0, intentAlarm5, 0);
					AlarmManager alarmManager5 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					 Log.e("", "calendar.get(Calendar.HOUR_OF_DAY) : "+calendar2.get(Calendar.HOUR_OF_DAY));
					 // At this point calendar2 holds 17:00 on the daily alarm's first day.
					 // Example: installed at 10:xx, 17 > 10 adds a day and the hour becomes 10:00,
					 // then five more days put the first alert six days after install at 10:00.
					 // Installed at 18:30, the date stays tomorrow, which gives 18:00 six days
					 // after install.
					 if(calendar2.get(Calendar.HOUR_OF_DAY) > appInstallTime){
						 calendar2.add(Calendar.DAY_OF_MONTH, 1);
					 }
					 Log.e("", "calendar.get(Calendar.DAY_OF_MONTH) : "+calendar2.get(Calendar.DAY_OF_MONTH));
					 calendar2.set(Calendar.HOUR_OF_DAY, appInstallTime);
					 calendar2.set(Calendar.MINUTE,0);
					 calendar2.set(Calendar.SECOND, 0);
					 calendar2.add(Calendar.DAY_OF_MONTH, 5);
				    alarmManager5.setRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), (AlarmManager.INTERVAL_DAY*5), pi5);
			   
		   }
		   
		   // Read back from preferences so that later launches pass the first-run value rather
		   // than today's.
		   long InstallTime = pref.getLong("InstallTime", 0);
		   

		slidePager = (ViewPager)findViewById(R.id.slidePager);

		mSlidesPageAdapter = new SlidesPageAdapter(SlidePageActivity.this,viewsToSlides, InstallTime); 
		slidePager.setAdapter(mSlidesPageAdapter);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnRegister = (Button) findViewById(R.id.btnRegister);

		scrollCircleLayout = (LinearLayout) findViewById(R.id.scrollCircleLayout);
		scrollCircles = new ArrayList<ImageView>();
		for(int i = 0; i < viewsToSlides.length; i++){
			ImageView scroll = new ImageView(SlidePageActivity.this);
			scroll.setImageResource(R.drawable.circleunselected);
			scrollCircleLayout.addView(scroll);
			scrollCircles.add(scroll);		
		}
		// The first circle is selected at start, matching the ViewPager's initial page.
		scrollCircles.get(0).setImageResource(R.drawable.circleselected);

		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		slidePager.setOnPageChangeListener(this);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnLogin:
			Intent intent = new Intent(SlidePageActivity.this,LoginActivity.class );
			startActivity(intent);
			finish();
			break;
		case R.id.btnRegister:

			Intent intent2 = new Intent(SlidePageActivity.this, RegisterJobActivity.class);
			startActivity(intent2);
			finish();
			break;

		}
	}

	/**
	 * Returns null on any failure. This includes a body that Drawable.createFromStream cannot
	 * decode, because the null drawable then throws inside the try.
	 */
	public Drawable fetchDrawable(String urlString) {  
		Drawable drawable = null;  
		
		try {  
			drawable = Drawable.createFromStream(fetch(urlString), "src");  
			drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0+drawable.getIntrinsicHeight());  
		} catch (Exception e) {  
			return null;  
		}  
		return drawable;  
	}  

	/**
	 * Reads the whole response body into memory before the finally block shuts the client down, so
	 * the returned stream stays readable afterwards.
	 */
	private InputStream fetch(String urlString) throws MalformedURLException, IOException{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(urlString);
			HttpResponse response = httpClient.execute(request);
			return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {


	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Marks only the circle at pos as selected and resets every other one.
	 */
	@Override
	public void onPageSelected(int pos) {
		for(int i = 0; i < viewsToSlides.length; i++){
			if(i == pos){
				scrollCircles.get(i).setImageResource(R.drawable.circleselected);
			}else{
				scrollCircles.get(i).setImageResource(R.drawable.circleunselected);
			}		
		}

	}

}
