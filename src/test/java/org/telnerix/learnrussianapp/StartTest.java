/*
 * Drives the launch flow under Robolectric: it builds Splash, advances the main looper's clock,
 * takes the intent Splash started, then builds Main2 from that same intent and checks the size of
 * its category list.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start job, from the launcher: Splash waits 1000 ms, opens Main2 and finishes; Main2 shows
 * the 70 categories.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWithItsCategories() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // Runs tasks posted on the main looper that fall due within 1000 ms; without this no
        // activity is started yet, getNextStartedActivity gives null and the next lines fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Main2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Reusing the captured intent gives Main2 whatever extras Splash put on it.
        Main2 main = Robolectric.buildActivity(Main2.class, next).setup().get();
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.category_recycler_view);
        assertEquals(70, categories.getAdapter().getItemCount());
        // Indices 0 and 69 rely on the count of 70 checked just above.
        System.out.println("Main2 opened from Splash with " + categories.getAdapter().getItemCount()
                + " categories, the first \"" + main.cat_name[0] + "\" and the last \"" + main.cat_name[69] + "\"");
    }
}
