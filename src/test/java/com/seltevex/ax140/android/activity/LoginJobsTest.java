package com.seltevex.ax140.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.seltevex.ax140.android.AppTestCase;
import com.seltevex.tracfone.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginJobsTest extends AppTestCase {
	@Test
	public void launcherStartShowsEmptyLoginFormAndSetsUpFirstRunDataOnce() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertFalse(login.isFinishing());
		assertEquals("", text(login, R.id.etUsername));
		assertEquals("", text(login, R.id.etPassword));
		assertEquals("", pref().getCallNumber(4));
		assertEquals("", pref().getSmsNumber(2));
		assertFalse(pref().isFirsttime());

		pref().setCallNumber(0, "5550000");
		Robolectric.buildActivity(LoginActivity.class, launch).setup();
		assertEquals("5550000", pref().getCallNumber(0));
	}
}
