/*
 * Checks that, with the SDK never initialised, backing out of a bare JYSASDK activity sends the
 * user to the home screen and kills the process, and that the singleton's onGameExit does the
 * same.
 */
package com.branovex.unipaytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

// Runs in its own JVM (surefire does not reuse forks), so the SDK here was never initialised.
@RunWith(RobolectricTestRunner.class)
public class JYSASDKExitFallbackTest {

    @Test
    public void exitBeforeInitGoesHomeAndEndsTheProcess() {
        JYSASDK activity = Robolectric.buildActivity(JYSASDK.class).setup().get();
        // The singleton is a different object from this activity, and registering the activity
        // gives onGameExit something to start the home intent from, which the last assertion
        // reads.
        JYSASDK.getInstance().setMainActivity(activity);

        activity.onBackPressed();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The game exits through the singleton, which is never attached to a context.
        JYSASDK.getInstance().onGameExit();

        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
