/*
 * Checks the two screens the main screen starts for result at launch, the splash and the ads
 * screen, by building each from the intent it was started with. It also checks that the splash
 * closes itself after a delay and that the ads result reaches the main screen.
 */
package de.melvono.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /** The intent that the main screen started for result with the given activity. */
    static Intent startedForResult(Remotecontrol main, Class<?> activity) {
        // Takes the queued for-result starts in order and drops those before the match, so a
        // second call for the same class fails.
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent().getClassName().equals(activity.getName())) {
                return started.intent;
            }
        }
        throw new AssertionError(activity.getName() + " not started");
    }

    @Test
    public void splashLinksToWebsiteIgnoresBackAndExits() {
        Remotecontrol main = MainScreenTest.launch();
        Intent intent = startedForResult(main, StartAnimActivity.class);
        StartAnimActivity splash = Robolectric.buildActivity(StartAnimActivity.class, intent).setup().get();
        shadowOf(splash).clearNextStartedActivities();
        // The website button and the logo open the same link.
        splash.findViewById(R.id.button_website).performClick();
        assertEquals("http://www.vendor.example", shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.crazylogo).performClick();
        assertEquals("http://www.vendor.example", shadowOf(splash).getNextStartedActivity().getDataString());
        // Back does not close the splash; only the exit item does.
        MainScreenTest.pressBack(splash);
        assertFalse(splash.isFinishing());
        shadowOf(splash).clickMenuItem(R.id.menu_exit);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosesItselfAfterFiveSeconds() throws Exception {
        StartAnimActivity splash = Robolectric.buildActivity(StartAnimActivity.class).setup().get();
        // Real time: join waits up to 10 s for sthread, and the splash must take over 4 s before
        // it is finishing.
        long start = System.currentTimeMillis();
        splash.sthread.join(10000);
        assertTrue(System.currentTimeMillis() - start > 4000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adsScreenShownAtNormalLaunchAnswersOne() {
        Remotecontrol main = MainScreenTest.launch();
        Intent intent = startedForResult(main, Remotecontrolads.class);
        Remotecontrolads ads = Robolectric.buildActivity(Remotecontrolads.class, intent).setup().get();
        // The field holds the banner view from the layout, and a request was built for it.
        assertEquals(ads.adView, ads.findViewById(R.id.adView));
        assertTrue(ads.adRequest != null);
        ads.onBackPressed();
        assertTrue(ads.isFinishing());
        // Back finishes with code 1, RESULT_FIRST_USER, set in onCreate; passed back to the main
        // screen, it makes that screen stop the service its adintent names.
        assertEquals(1, shadowOf(ads).getResultCode());
        shadowOf(main).receiveResult(intent, shadowOf(ads).getResultCode(), null);
        assertEquals(main.adintent, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

        shadowOf(main).clearNextStartedActivities();
        MainScreenTest.launch(new Intent().putExtra("ads", false).putExtra("anim", false));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
