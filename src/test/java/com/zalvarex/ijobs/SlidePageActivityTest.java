package com.zalvarex.ijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidePageActivityTest {

	@Test
	public void launcherShowsLoginAndRegister_andRegisterOpensRegistration() {
		SlidePageActivity slides = Robolectric.setupActivity(SlidePageActivity.class);
		Button login = (Button) slides.findViewById(R.id.btnLogin);
		Button register = (Button) slides.findViewById(R.id.btnRegister);
		assertEquals(View.VISIBLE, login.getVisibility());
		assertEquals(View.VISIBLE, register.getVisibility());
		assertTrue(login.getText().length() > 0);
		assertTrue(register.getText().length() > 0);

		register.performClick();
		Intent next = shadowOf(slides).getNextStartedActivity();
		assertEquals(RegisterJobActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(slides.isFinishing());
	}
}
