/*
 * Checks that SplashActivity hands over to HomeActivity after exactly 1500 ms of main-looper time.
 * At 1499 ms nothing has started and the splash is not finishing; one more millisecond both starts
 * HomeActivity and finishes the splash.
 */
package lorriro.com.allringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void opensHomeAndFinishesAfter1500Ms() {
        // create() alone, so that no frame moves the clock before the 1500 ms are counted.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Together with the 1499 ms check, this single millisecond pins the delay to 1500 ms,
        // neither shorter nor longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
