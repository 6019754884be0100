/*
 * Under Robolectric, starts the manifest's launcher activity and checks that, within 20 seconds of
 * idling the main looper, it opens MainActivity.
 */
package com.syvano;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.syvano.itake.activityImpl.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherActivityOpensMainActivity() throws Exception {
		Activity splash = Start.launch();
		Activity next = Start.next(splash, 20000);
		assertEquals(MainActivity.class, next.getClass());
	}
}
