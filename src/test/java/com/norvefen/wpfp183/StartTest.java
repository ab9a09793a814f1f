/*
 * Starts SplashScreen and ends its wait early with a touch. It then waits through Await until the
 * splash has started an activity, which must be MainActivity. MainActivity is built from that
 * intent, and the test collects its seven entries: the snaps button's text and the content
 * descriptions of six image entries, each of which must have a click listener. The title and
 * entries are printed to standard output. A second test checks that back on the splash finishes it
 * and that a later touch starts nothing.
 */
package com.norvefen.wpfp183;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the launcher SplashScreen opens MainActivity, whose title and seven entries
 * this prints (the README's start command runs it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainMenuWithItsSevenEntries() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A touch ends the splash wait early, as it does for a user.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The start is not read only once right after the touch; Await.until is given the lookup
        // to perform.
        Intent next = Await.until(() -> shadowOf(splash).getNextStartedActivity());
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> entries = new ArrayList<>();
        // The first entry is a Button read by its text; the other six are views read by their
        // content description.
        entries.add(((Button) main.findViewById(R.id.btn_your_snaps)).getText().toString());
        for (int id : new int[]{R.id.img_photos, R.id.img_quotes, R.id.img_manage_quotes,
                R.id.img_famous, R.id.img_grid, R.id.img_emojis}) {
            View entry = main.findViewById(id);
            assertTrue(entry.hasOnClickListeners());
            entries.add(entry.getContentDescription().toString());
        }
        System.out.println("Main screen: " + main.getTitle());
        for (String entry : entries) {
            System.out.println("  - " + entry);
        }
        assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
        // One button plus six image entries gives seven.
        assertEquals(7, entries.size());
    }

    @Test
    public void backOnTheSplashOpensNothing() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // The touch wakes the splash wait at once; it still must not open the main screen.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The sleep lets the woken wait run to its end. Idling the main looper then runs anything
        // it posted, so an activity start, if one happened, would be recorded before the null
        // check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
