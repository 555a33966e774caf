/*
 * Activity whose whole content is a single empty View.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class TEMP extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(new View(TEMP.this));
	}
}
