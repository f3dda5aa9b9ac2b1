/*
 * Checks that Helper.starDisplay fills fewer of three fresh star ImageViews the more hints were
 * used, by counting the stars that end up with a drawable.
 */
package com.google.firebase.newapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    @Test
    public void fewerHintsEarnMoreStars() {
        // Each row is a hint count and the stars it should earn: 1 hint gives 3 stars, 3 give 2,
        // and 4 give 1.
        int[][] hintsAndStars = {{1, 3}, {3, 2}, {4, 1}};
        for (int[] row : hintsAndStars) {
            ImageView[] stars = new ImageView[3];
            for (int i = 0; i < 3; i++) {
                stars[i] = new ImageView(RuntimeEnvironment.getApplication());
            }
            new Helper(RuntimeEnvironment.getApplication()).starDisplay(stars[0], stars[1], stars[2], row[0],
                    new SoundPool.Builder().build(), 0);
            // Stars are counted only after 2250 ms of main-looper time, so drawables set by
            // delayed posts are included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2250));
            int shown = 0;
            for (ImageView star : stars) {
                shown += star.getDrawable() == null ? 0 : 1;
            }
            assertEquals("hints " + row[0], row[1], shown);
        }
    }
}
