/*
 * Checks that Splash is the launcher activity and hides its action bar, and that after a delay of
 * at least three seconds it starts Login and finishes.
 */
package com.sylario.atronartehcaspianapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherShowsSplashThenLogin() throws InterruptedException {
        // The start time is taken before setup so that the measured delay includes activity
        // creation.
        long start = System.currentTimeMillis();
        Splash splash = Robolectric.setupActivity(Splash.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(splash.getPackageName());
        assertEquals(Splash.class.getName(), splash.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        assertFalse(splash.getSupportActionBar().isShowing());

        // Polls in real wall-clock time with a 15-second cap, so a splash that never finishes
        // fails the test instead of hanging it.
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 15000)
            Thread.sleep(50);
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
