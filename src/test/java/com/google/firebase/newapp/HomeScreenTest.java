/*
 * Drives MainActivity under Robolectric: the built-in picture list, picking one's own picture
 * through the system chooser, shrinking a large pick, and which puzzle screen a tap opens. pick
 * writes a real PNG of the wanted size into a temporary folder and feeds its URI back as the
 * chooser's answer. PictureFiles, named in @Config, makes MediaStore decode that file, so the
 * shown bitmap has the file's true size. Assertions read the activity's fields and Robolectric's
 * records of started activities, toasts, sounds and animations.
 */
package com.google.firebase.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureFiles.class)
public class HomeScreenTest {
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    private MainActivity home;

    @Before
    public void start() {
        // Gives every media source a default MediaInfo, so the activity's MediaPlayer accepts
        // whatever resource it is handed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks that start-up posted, so the welcome sound has completed and the logo
        // animation is recorded before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a picture of the given size through "Your image" and the chooser's answer. */
    private Uri pick(int width, int height) throws Exception {
        // TemporaryFolder.newFile fails on a name that already exists, so one test can pick each
        // size only once.
        File file = files.newFile(width + "x" + height + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        home.findViewById(R.id.your_img_but).performClick();
        // Takes the chooser request that the click started, so the result below answers that very
        // request.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return Uri.fromFile(file);
    }

    private Bitmap shownPicture() {
        return ((BitmapDrawable) ((ImageView) home.findViewById(R.id.imageDisp)).getDrawable()).getBitmap();
    }

    private Intent tapBuiltIn(int position) {
        RecyclerView list = home.findViewById(R.id.recycleview);
        // Makes and binds a holder for the position directly, so any of the 16 items can be tapped
        // whether or not the list has laid it out.
        MyAdapter.MyViewHolder card = (MyAdapter.MyViewHolder) list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(card, position);
        card.iv.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startShowsTheSixteenBuiltInPicturesWithTheirNames() {
        RecyclerView list = home.findViewById(R.id.recycleview);
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals("Motivational", ((TextView) list.getChildAt(0).findViewById(R.id.image_name)).getText());
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.images_play)).getDrawable());
        // Before any pick, the picture view is not in the layout, so a lookup by id finds nothing.
        assertNull(home.findViewById(R.id.imageDisp));
        assertEquals(1, shadowOf(home.logoView).getAnimations().size());
        assertEquals(R.raw.welcome, shadowOf(home.mp).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(home.mp).getState());
        assertTrue(shadowOf(home.soundPool).wasResourcePlayed(R.raw.welcome));
    }

    @Test
    public void ourImagesBringsTheListBackAfterAPicturePick() throws Exception {
        pick(600, 400);
        home.findViewById(R.id.our_img_but).performClick();
        // The list takes the picture's place under linHomePage, and the picture view is detached.
        assertSame(home.linHomePage, home.recyclerView.getParent());
        assertNull(home.imageDisp.getParent());
        assertEquals("Tap any Image To Play", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingABuiltInPictureOpensTheScreenForItsShape() {
        Intent tall = tapBuiltIn(0);
        assertEquals(SplitImageDisplay.class.getName(), tall.getComponent().getClassName());
        assertEquals(0, tall.getIntExtra("position", -1));
        // Positions 0 and 1 open SplitImageDisplay and 2 opens Landscape, each passing its
        // position as an int extra.
        assertEquals(SplitImageDisplay.class.getName(), tapBuiltIn(1).getComponent().getClassName());
        Intent wide = tapBuiltIn(2);
        assertEquals(Landscape.class.getName(), wide.getComponent().getClassName());
        assertEquals(2, wide.getIntExtra("position", -1));
    }

    @Test
    public void yourImageOpensTheChooserAndShowsThePickedPicture() throws Exception {
        home.findViewById(R.id.your_img_but).performClick();
        Intent chooser = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The list leaves the layout as soon as the chooser opens, before any answer arrives.
        assertNull(home.recyclerView.getParent());

        pick(600, 400);
        assertEquals(600, shownPicture().getWidth());
        assertSame(home.linHomePage, home.imageDisp.getParent());
        assertEquals("Tap Image To Play", ShadowToast.getTextOfLatestToast());

        Uri picked = home.imageUri;
        // A cancelled answer to the same chooser leaves the picked URI and the shown bitmap as
        // they were.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(picked, home.imageUri);
        assertEquals(600, shownPicture().getWidth());
    }

    @Test
    public void aPictureOverTwoMebibytesIsHalvedOnce() throws Exception {
        // 1000x800 decodes to 800,000 pixels, 3,200,000 bytes at four bytes each, which is over 2
        // MiB (2,097,152), and it is shown at 500x400. A 600x400 pick is 960,000 bytes and keeps
        // its width.
        pick(1000, 800);
        assertEquals(500, shownPicture().getWidth());
        assertEquals(400, shownPicture().getHeight());
    }

    @Test
    public void tappingThePickedPictureOpensLandscapeAboveOnePointThreeThree() throws Exception {
        home.imageDisp.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // 1600/1200 is about 1.333, so this pick opens Landscape and passes the URI string as the
        // image extra.
        Uri picked = pick(1600, 1200);
        home.imageDisp.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Landscape.class.getName(), opened.getComponent().getClassName());
        assertEquals(picked.toString(), opened.getStringExtra("image"));

        // Once the picked file is gone, the same tap opens nothing; the queue is cleared first so
        // that only a launch from that tap could show up.
        new File(picked.getPath()).delete();
        shadowOf(home).clearNextStartedActivities();
        home.imageDisp.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void widePicturesAtOrBelowOnePointThreeThreeAndTallOnesOpenSplitImageDisplay() throws Exception {
        // 1280/1000 is 1.28 and 600/900 is about 0.67, so each opens SplitImageDisplay.
        for (int[] size : new int[][] {{1280, 1000}, {600, 900}}) {
            pick(size[0], size[1]);
            home.imageDisp.performClick();
            assertEquals(SplitImageDisplay.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
