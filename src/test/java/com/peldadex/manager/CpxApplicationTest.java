/*
 * Checks under Robolectric that the application built from the manifest is a CpxApplication and
 * that CpxApplication.getInstance returns that same object.
 */
package com.peldadex.manager;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CpxApplicationTest {

	@Test
	public void manifestApplicationStarts() {
		Application application = RuntimeEnvironment.getApplication();
		assertTrue(application instanceof CpxApplication);
		// assertSame compares identity, not equality.
		assertSame(application, CpxApplication.getInstance());
	}
}
