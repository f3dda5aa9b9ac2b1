/*
 * Runs one set of puzzle-screen tests against both SplitImageDisplay and Landscape, each opened
 * with a picture position as an int extra. A game starts through the level dialog: pick a level,
 * optionally tick the timer, then press Start. Moves are made by tapping two pieces, and state is
 * read from each screen's private fields by reflection. A piece's ImageView carries the Drawable
 * it shows as its tag, and allImgOriginal holds the pieces in solved order, so a piece is in place
 * when both are the same object. Time moves on by idling the paused main looper, which also runs
 * the countdown and the delayed dialogs.
 */
package com.google.firebase.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Puzzle screen tests, run on both screens, since each holds its own copy of the code. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PuzzleScreenTest {
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Level 1 on SplitImageDisplay is 3 rows by 2 columns, 6 pieces, and Landscape turns it to
        // 2 by 3. The square picture takes level + 2 on each side, so level 3 is 5x5.
        return Arrays.asList(
                // screen, a picture of its own shape and the grid (rows, columns) of levels 1-4,
                // then a picture that takes the N x N grid
                new Object[] {"SplitImageDisplay", SplitImageDisplay.class, 0,
                        new int[][] {{3, 2}, {5, 3}, {6, 4}, {7, 5}}, 1},
                new Object[] {"Landscape", Landscape.class, 2,
                        new int[][] {{2, 3}, {3, 5}, {4, 6}, {5, 7}}, 6});
    }

    private final Class<? extends Activity> screenClass;
    private final int position;
    private final int[][] grids;
    private final int squarePosition;
    /**
     * Kept so tests can pause, resume, save, recreate and destroy the same activity; screen is
     * refreshed from it after a recreate.
     */
    private ActivityController<? extends Activity> controller;
    private Activity screen;

    public PuzzleScreenTest(String name, Class<? extends Activity> screenClass, int position,
                            int[][] grids, int squarePosition) {
        this.screenClass = screenClass;
        this.position = position;
        this.grids = grids;
        this.squarePosition = squarePosition;
    }

    private void open(int picture) {
        // setup runs the activity through create, start and resume; idle(0) then runs the tasks
        // posted with no delay before any dialog is read.
        controller = Robolectric.buildActivity(screenClass, new Intent().putExtra("position", picture)).setup();
        screen = controller.get();
        idle(0);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by the given time and runs every task due by then,
        // which drives the countdown and the delayed dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Dialog dialog() {
        // Tests tell a new dialog from an old one by comparing the identity of the latest one.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle(0);
    }

    private static final int[] LEVELS = {R.id.level_one_iv, R.id.level_two_iv, R.id.level_three_iv, R.id.level_four_iv};

    /**
     * Picks the level, ticks the timer if asked, then presses Start, all in the latest dialog,
     * which must be the level dialog.
     */
    private void play(int level, boolean timed) {
        Dialog levels = dialog();
        click(levels, LEVELS[level - 1]);
        if (timed) {
            click(levels, R.id.timerCheckBox);
        }
        click(levels, R.id.strtButStartDialog);
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        Field field = screenClass.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    private List<ImageView> pieces() throws Exception {
        return field("ivList");
    }

    private boolean inPlace(int i) throws Exception {
        // Uses identity, not equals: the piece's tag must be the very Drawable stored for slot i.
        return this.<List<Drawable>>field("allImgOriginal").get(i) == pieces().get(i).getTag();
    }

    /**
     * swap(i, i) taps the same piece twice, which still counts as a swap for the win check.
     */
    private void swap(int a, int b) throws Exception {
        pieces().get(a).performClick();
        pieces().get(b).performClick();
    }

    /** Puts piece i in place by one swap, if it is not. */
    private boolean place(int i) throws Exception {
        // When solve calls this in order, the slots before i already hold their pieces. The match
        // is therefore found further on, and one swap settles slot i without disturbing them.
        Drawable piece = this.<List<Drawable>>field("allImgOriginal").get(i);
        for (int j = 0; j < pieces().size(); j++) {
            if (j != i && pieces().get(j).getTag() == piece) {
                swap(i, j);
                return true;
            }
        }
        return false;
    }

    /** Solves the board by swaps; a board that the shuffle left whole takes one tap-twice swap. */
    private void solve() throws Exception {
        boolean swapped = false;
        for (int i = 0; i < pieces().size(); i++) {
            swapped |= place(i);
        }
        // If nothing was swapped, the shuffle left the board solved. A win is checked only after a
        // swap, so tapping piece 0 twice triggers the check.
        if (!swapped) {
            swap(0, 0);
        }
    }

    private int ticks(int i) throws Exception {
        // Each tick is an extra view added beside the piece in its parent, so a parent that holds
        // only the piece gives 0.
        return ((ViewGroup) pieces().get(i).getParent()).getChildCount() - 1;
    }

    private boolean played(int sound) throws Exception {
        // Reads the screen's own SoundPool, whose shadow records every resource played.
        return shadowOf(this.<android.media.SoundPool>field("soundPool")).wasResourcePlayed(sound);
    }

    @Test
    public void levelDialogWantsALevelBeforeStart() throws Exception {
        open(position);
        Dialog levels = dialog();
        click(levels, R.id.strtButStartDialog);
        // Start with no level picked only shows a toast, and the dialog stays open.
        assertEquals("Pls Select Level", ShadowToast.getTextOfLatestToast());
        assertTrue(levels.isShowing());

        click(levels, R.id.level_two_iv);
        assertTrue(played(R.raw.level_pick));
        assertEquals(R.drawable.level_select_back,
                shadowOf(levels.findViewById(R.id.level_two_iv).getBackground()).getCreatedFromResId());
        click(levels, R.id.timerCheckBox);
        assertTrue(played(R.raw.timer));
        click(levels, R.id.strtButStartDialog);
        assertFalse(levels.isShowing());
        // Level 2 gives 15 pieces on either screen: 5x3 on SplitImageDisplay and 3x5 on Landscape.
        assertEquals(15, pieces().size());
    }

    @Test
    @Config(shadows = PictureFiles.class)
    public void startSplitsThePictureIntoTheLevelsGridAndShufflesThePieces() throws Exception {
        open(position);
        play(1, false);
        LinearLayout board = screen.findViewById(R.id.second_lin);
        assertEquals(grids[0][0], board.getChildCount());
        // The board nests rows, then a cell for each piece, then the piece's ImageView, so piece 0
        // sits in row 0, cell 0.
        assertSame(pieces().get(0), ((ViewGroup) ((ViewGroup) board.getChildAt(0)).getChildAt(0)).getChildAt(0));
        // The shuffled tags form the same set as the originals, so shuffling only reorders the
        // pieces.
        assertEquals(new HashSet<Object>(field("allImgOriginal")), new HashSet<Object>(Arrays.asList(
                pieces().stream().map(View::getTag).toArray())));
        // Without the timer box ticked, there is no timer view.
        assertNull(screen.findViewById(R.id.timer));

        // A picked picture that can no longer be read gives way to the first built-in one.
        controller = Robolectric.buildActivity(screenClass, new Intent().putExtra("image", "file:///gone.png")).setup();
        screen = controller.get();
        play(1, false);
        assertFalse(pieces().isEmpty());
    }

    @Test
    public void levelsChooseTheGridForEachShapeAndTheTimeLimit() throws Exception {
        // Time limits per level are 30, 120, 180 and 240 seconds, which the timer still shows one
        // second after Start.
        String[] limits = {"0:30", "2:00", "3:00", "4:00"};
        for (int level = 1; level <= 4; level++) {
            for (int picture : new int[] {position, squarePosition}) {
                open(picture);
                play(level, true);
                LinearLayout board = screen.findViewById(R.id.second_lin);
                // Square pictures take level + 2 both ways; for example, level 4 gives 6x6, 36
                // pieces.
                int[] grid = picture == position ? grids[level - 1] : new int[] {level + 2, level + 2};
                assertEquals(grid[0], board.getChildCount());
                assertEquals(grid[1], ((ViewGroup) board.getChildAt(0)).getChildCount());
                assertEquals(grid[0] * grid[1], pieces().size());
                idle(1000);
                assertEquals(limits[level - 1], ((TextView) screen.findViewById(R.id.timer)).getText().toString());
            }
        }
    }

    @Test
    public void twoTapsSwapTwoPiecesAndCountOneMove() throws Exception {
        open(position);
        play(1, false);
        Object first = pieces().get(0).getTag();
        Object second = pieces().get(1).getTag();
        // Two taps exchange both the tags and the backgrounds, and count as one move.
        swap(0, 1);
        assertSame(second, pieces().get(0).getTag());
        assertSame(first, pieces().get(1).getTag());
        assertSame(first, pieces().get(1).getBackground());
        assertEquals("1", ((TextView) screen.findViewById(R.id.moves_counter)).getText().toString());
    }

    @Test
    public void placingEveryPieceWinsAndShowsThePlayAgainDialogAfterOneAndAHalfSeconds() throws Exception {
        open(position);
        play(1, true);
        // Five seconds pass first, so the time taken is above zero.
        idle(5000);
        Dialog levels = dialog();
        solve();
        assertTrue(played(R.raw.win));
        assertFalse(shadowOf((View) screen.findViewById(R.id.second_lin)).getAnimations().isEmpty());
        // Right after the win, the latest dialog is still the level dialog; the result dialog
        // comes only 1500 ms later.
        assertSame(levels, dialog());
        idle(1500);
        Dialog result = dialog();
        assertNotSame(levels, result);
        // Time taken is the 30-second limit minus the seconds left; for example, 25 seconds left
        // reads Time : 5 sec.
        int taken = 30 - (int) field("seconds");
        assertTrue(taken > 0);
        assertEquals("Time : " + taken + " sec", ((TextView) result.findViewById(R.id.timeTookText)).getText().toString());
        assertEquals("Hint : 0", ((TextView) result.findViewById(R.id.hintCountTextView)).getText().toString());
        // The stars appear over 2250 ms; with no hint used, the third star is filled.
        idle(2250);
        assertNotNull(((ImageView) result.findViewById(R.id.star_three)).getDrawable());
    }

    @Test
    public void timeTakenCountsMinutesFromSixtySeconds() throws Exception {
        open(position);
        play(2, true);
        // Level 2 allows 120 seconds, and after 66 s at least a minute is used; for example, 66 s
        // taken reads Time : 1 min 6 sec.
        idle(66000);
        solve();
        idle(1500);
        int taken = 120 - (int) field("seconds");
        assertTrue(taken >= 60);
        assertEquals("Time : 1 min " + (taken - 60) + " sec",
                ((TextView) dialog().findViewById(R.id.timeTookText)).getText().toString());
    }

    @Test
    public void theBoardIsCheckedForAWinOnlyAfterASwap() throws Exception {
        open(position);
        play(1, false);
        List<Drawable> original = field("allImgOriginal");
        for (int i = 0; i < original.size(); i++) {
            // Puts every piece in place by hand, with no swap.
            pieces().get(i).setTag(original.get(i));
        }
        Dialog levels = dialog();
        idle(2000);
        // Two seconds with a whole board bring no result dialog, because nothing checks the board
        // until a swap.
        assertSame(levels, dialog());
        swap(0, 0);
        idle(1500);
        // The result dialog with stars shows after the swap that triggers the check.
        assertNotNull(dialog().findViewById(R.id.starParent));
    }

    @Test
    public void timeUpLosesAndTicksThePiecesInPlace() throws Exception {
        open(position);
        play(1, true);
        boolean anyInPlace = false;
        for (int i = 0; i < pieces().size(); i++) {
            anyInPlace |= inPlace(i);
        }
        // Makes sure at least one piece is in place, so the ticks are checked both ways.
        if (!anyInPlace) {
            place(0);
        }
        // At 29 s into the 30-second limit the loss sound has not played; by 32 s it has, and the
        // pieces are disabled.
        idle(29000);
        assertFalse(played(R.raw.loose));
        idle(3000);
        assertTrue(played(R.raw.loose));
        assertFalse(pieces().get(0).isEnabled());
        idle(1000);
        Dialog result = dialog();
        assertEquals("Time Up ! you lost", ((TextView) result.findViewById(R.id.timeTookText)).getText().toString());
        // A loss shows no stars.
        assertNull(result.findViewById(R.id.starParent));
        for (int i = 0; i < pieces().size(); i++) {
            assertEquals(inPlace(i) ? 1 : 0, ticks(i));
        }
    }

    @Test
    public void checkTicksThePiecesInPlaceUntilTheNextPick() throws Exception {
        open(position);
        play(1, false);
        for (int i = 0; i < pieces().size(); i++) {
            if (inPlace(i)) {
                // Moves each in-place piece off its slot by swapping it with the next one, the
                // last one wrapping round to slot 0.
                swap(i, (i + 1) % pieces().size());
            }
        }
        click(R.id.green_tick_iv);
        assertEquals("All blocks are at wrong position", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ticks(0));

        place(0);
        ShadowToast.reset();
        // With piece 0 in place, Check ticks it and shows no toast.
        click(R.id.green_tick_iv);
        assertEquals(1, ticks(0));
        assertEquals(0, ShadowToast.shownToastCount());
        // Tapping another piece removes piece 0's tick.
        pieces().get(1).performClick();
        assertEquals(0, ticks(0));
    }

    @Test
    public void photoButtonShowsTheWholePictureAndCountsEachLook() throws Exception {
        open(position);
        play(1, false);
        click(R.id.viewPhoto);
        Dialog hint = dialog();
        // The photo dialog shows the very bitmap held in bitmap1.
        assertSame(field("bitmap1"),
                ((BitmapDrawable) ((ImageView) hint.findViewById(R.id.image_show_dialog)).getDrawable()).getBitmap());
        assertEquals("1", ((TextView) hint.findViewById(R.id.hintCountView)).getText().toString());
        click(hint, R.id.backToGameBut);
        assertFalse(hint.isShowing());
        click(R.id.viewPhoto);
        // Each look raises the hint count by one: 1, then 2.
        assertEquals("2", ((TextView) dialog().findViewById(R.id.hintCountView)).getText().toString());
    }

    @Test
    public void newGameAsksDuringAGameAndResetsAtOnceAfterAResult() throws Exception {
        open(position);
        play(1, false);
        click(R.id.start_but);
        Dialog ask = dialog();
        assertEquals("New Game", ((TextView) ask.findViewById(R.id.exitgameView)).getText().toString());
        assertNull(ask.findViewById(R.id.sure_to_exi_view));
        click(ask, R.id.noExit);
        assertFalse(ask.isShowing());
        // Answering No keeps the game going: there are still 6 pieces at level 1.
        assertEquals(6, pieces().size());

        click(R.id.start_but);
        click(dialog(), R.id.yesExit);
        // Answering Yes empties the piece list, leaves one child in the board and shows the level
        // dialog again.
        assertEquals(0, pieces().size());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.second_lin)).getChildCount());
        assertNotNull(dialog().findViewById(R.id.level_one_iv));

        play(1, false);
        solve();
        idle(1500);
        click(R.id.start_but);
        // After a result, New Game goes straight to the level dialog without asking.
        assertNotNull(dialog().findViewById(R.id.level_one_iv));
    }

    @Test
    public void backDuringAGameAsksBeforeClosingAndAfterAResultCloses() throws Exception {
        open(position);
        play(1, false);
        screen.onBackPressed();
        Dialog exit = dialog();
        click(exit, R.id.noExit);
        assertFalse(exit.isShowing());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        click(dialog(), R.id.yesExit);
        assertTrue(screen.isFinishing());

        open(position);
        play(1, false);
        solve();
        idle(1500);
        // After a result, Back finishes the screen without showing a dialog.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void countdownStopsWhilePausedAndGoesOnAfterResume() throws Exception {
        open(position);
        play(1, true);
        controller.pause();
        // While the screen is paused, five seconds pass and seconds stays at 30.
        idle(5000);
        assertEquals(30, (int) field("seconds"));
        controller.resume();
        idle(3000);
        int seconds = field("seconds");
        assertTrue(seconds < 30);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The seconds left are saved under the key seconds.
        assertEquals(seconds, saved.getInt("seconds"));

        // Recreated, the screen starts over at the level dialog: no loss before or after Start.
        controller.recreate();
        screen = controller.get();
        idle(2000);
        assertFalse(played(R.raw.loose));
        play(1, false);
        idle(2000);
        assertFalse(played(R.raw.loose));
        // Once destroyed, no countdown goes on.
        controller.pause().stop().destroy();
        idle(1000);
        // A zero next-task time means no task is left queued on the main looper after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
