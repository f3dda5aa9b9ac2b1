/*
 * Finds the activity that the package's launch intent names, builds it through its full start-up
 * with that intent, and prints the screen's buttons and the name of every item in its picture list
 * to standard output. Buttons come from a depth-first walk of the window's view tree. Picture
 * names come from binding a fresh view holder for each adapter position.
 */
package com.google.firebase.newapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app the way the device's launcher does, on Robolectric (the device here), and prints
 * what the home screen shows. Run it with: mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        // The device plays any sound it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Context device = RuntimeEnvironment.getApplication();
        // Robolectric's package manager answers from the manifest, so this names the activity
        // declared as the launcher entry.
        Intent launch = device.getPackageManager().getLaunchIntentForPackage(device.getPackageName());
        Class<? extends Activity> home =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(home, launch).setup().get();
        System.out.println("Started " + home.getSimpleName());
        printButtons(screen.getWindow().getDecorView());
        RecyclerView list = screen.findViewById(R.id.recycleview);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Every position is bound, not only the items the list has laid out, so every name is
        // printed.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder card = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(card, i);
            System.out.println("Picture: " + ((TextView) card.itemView.findViewById(R.id.image_name)).getText());
        }
    }

    /**
     * Prints Button texts in tree order; other ViewGroups are searched child by child, and any
     * other view is skipped.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
