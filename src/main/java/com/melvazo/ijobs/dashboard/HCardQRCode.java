/*
 * Shows a QR code image fetched from the QRCodeUrl extra. onCreate sizes the image view and starts
 * loadQRCode, which downloads and decodes the image off the UI thread. It hands the result to the
 * view through publishProgress and only then attaches the back button listener. onDestroy cancels
 * the task.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.profile.ProfilesGroup;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.InputStream;

/**
 * QR Code display activity for HCard, used with the
 * 'activity_hcard_qrcode.xml' layout
 * 
 */
public class HCardQRCode extends Activity implements View.OnClickListener {
	// URI/URL
	String QRCodeUrl;

	// global
	Button btnBack_Hcard;
	TextView txtTitle_staff_acc_Hcard;

	// local
	ImageView imgQRCode;
	
	// open from
	String openFrom;
	
	//async task
	loadQRCode mQrCodeAsyncTask;

	// on create
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hcard_qrcode);

		// get QRCodeUrl
		QRCodeUrl = getIntent().getExtras().getString("QRCodeUrl");
		openFrom = getIntent().getExtras().getString("openFrom");
		// global
		btnBack_Hcard = (Button) findViewById(R.id.btnBack_Hcard);
		txtTitle_staff_acc_Hcard = (TextView) findViewById(R.id.txtTitle_staff_acc_Hcard);

		// local
		// imgQRCode
		imgQRCode = (ImageView) findViewById(R.id.imgQRCode);
		// resize qr code image
		final int imgHW = ((getWindowManager().getDefaultDisplay().getWidth()) / 3);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgHW, imgHW);
		params.alignWithParent = true;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgQRCode.setLayoutParams(params);

		mQrCodeAsyncTask = new loadQRCode();
		mQrCodeAsyncTask.execute();

	}
	
	//on destroy
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the download and keeps onPostExecute from running after the
		// activity is gone.
		if(mQrCodeAsyncTask != null)
			mQrCodeAsyncTask.cancel(true);
	};
	
	// on click
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack_Hcard:
			// Only "profilehcard" and "dasboardhcard" navigate back; other values do nothing.
			if(openFrom.equals("profilehcard")){
				ProfilesGroup.group.back();
			}else if(openFrom.equals("dasboardhcard")){
				DashboardGroup.group.back();
			}
			break;
		}
	}

	// for loading the QR code as image in background thread
	class loadQRCode extends AsyncTask<Object, Object, Object> {
		/**
		 * Set on the background thread and read in onProgressUpdate on the UI thread.
		 */
		Drawable drawable;

		@Override
		protected Object doInBackground(Object... params) {
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpGet requestphoto = new HttpGet(QRCodeUrl);
				HttpResponse response = client.execute(requestphoto);
				InputStream content = response.getEntity().getContent();
				try {
					// The second argument is only the source name passed to the decoder.
					drawable = Drawable.createFromStream(content, "src");
				} finally {
					content.close();
				}

				// Any network or decode failure is logged, which leaves the image empty.
				publishProgress();

			} catch (Exception e) {
				Log.e("HCardQRCode", "Failed to load QR code image", e);
			} finally {
				// Releases the client's connections whether or not the download succeeded.
				client.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			imgQRCode.setImageDrawable(drawable);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The back button is wired only here, so taps before the task ends do nothing.
			// onPostExecute runs after both success and caught failures, but not after a cancel.
			btnBack_Hcard.setOnClickListener(HCardQRCode.this);
		}
	}

}
