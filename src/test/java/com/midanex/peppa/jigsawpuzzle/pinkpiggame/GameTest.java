/*
 * Tests the jigsaw game flow. MainActivity pages its pictures six at a time, and tapping a picture
 * opens NumberOfPuzzlesActivity to pick a grid size, or reopens a saved puzzle. PuzzleActivity
 * lets pieces be dragged and snapped into place, and PuzzlePieceDatabase keeps each level's pieces
 * between visits. Before each test, reset restores static state that outlives activities:
 * MainActivity.currentPage, SoundManager's flag and player, and the "main" InterstitialSlot's ads.
 * The helpers build activities with Robolectric, tap pictures, drag pieces with touch events, and
 * read the sounds played through SoundEffects' shared pool.
 */
package com.midanex.peppa.jigsawpuzzle.pinkpiggame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.nitwfi.peppa.jigsawpuzzle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import ads.AdSource;
import ads.CachedAd;
import puzzle.PuzzlePiece;
import puzzle.storage.PuzzlePieceDatabase;
import slot.InterstitialSlot;
import sound.SoundEffects;
import sound.SoundManager;
import wrappers.AdInfo;
import wrappers.InterstitialAdWrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Every media source is reported as a 1000 ms clip with no preparation delay, so the
        // background music player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The current page lives in a static field and survives recreation, so each test starts it
        // at page 0.
        MainActivity.currentPage = 0;
        SoundManager.soundEnabled = true;
        SoundManager.player = null;
        // With no cached interstitial, choosing a size opens the puzzle straight away.
        InterstitialSlot.getInstance("main").ads.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets work posted during setup, such as the page fragments, finish before the test
        // looks at views.
        idle();
        return activity;
    }

    // Taps picture n on the page fragment that shows it.
    static Intent tapPicture(MainActivity activity, int n) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Picture n, counted from 1, sits on page (n - 1) / 6 at child (n - 1) % 6. For
            // example, picture 8 is child 1 of page 1.
            if (page.requireArguments().getInt("page") == (n - 1) / 6) {
                ((ViewGroup) page.requireView()).getChildAt((n - 1) % 6).performClick();
            }
        }
        idle();
        // Returns the intent the tap started, or null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static PuzzleActivity puzzle(Intent intent) {
        return Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
    }

    static Intent puzzleIntent(Context context, int level, int size) {
        // The asset is named after the level, e.g. level 3 gives "3.jpg". Rows and cols are always
        // equal here.
        return new Intent(context, PuzzleActivity.class).putExtra("assetName", level + ".jpg")
                .putExtra("level", level).putExtra("rows", size).putExtra("cols", size);
    }

    static void drag(PuzzlePiece piece, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the piece's current margins and ends at (left, top). All three
        // events share one time, and where the piece lands is up to its own touch handling.
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, params.leftMargin, params.topMargin, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, left, top, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, left, top, 0));
    }

    static ShadowSoundPool sounds() {
        // The pool is static, so plays from earlier steps of the same test still count.
        return shadowOf(SoundEffects.soundPool);
    }

    @Test
    public void levelPagesTurnWithArrowsAndKeepPageOnRecreate() {
        MainActivity activity = main();
        // Two pages of pictures, with one tab dot per page. The left arrow is hidden on the first
        // page and the right arrow on the last.
        assertEquals(2, activity.pager.getAdapter().getCount());
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabDots)).getTabCount());
        assertEquals(View.INVISIBLE, activity.leftButton.getVisibility());
        activity.rightButton.performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.leftButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.rightButton.getVisibility());

        activity.finish();
        // The new MainActivity opens on page 1 again because currentPage is static and reset only
        // before each test.
        activity = main();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, activity.rightButton.getVisibility());
        activity.leftButton.performClick();
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, activity.leftButton.getVisibility());
    }

    @Test
    public void newPictureOpensChooserAndEachSizeOpensItsGrid() {
        Intent chooser = tapPicture(main(), 8);
        assertEquals(NumberOfPuzzlesActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("8.jpg", chooser.getStringExtra("assetName"));
        // Buttons in order give 3×3 up to 6×6: index i starts a puzzle with i + 3 rows and cols.
        int[] ids = {R.id.nine, R.id.sixteen, R.id.twenty_five, R.id.thirty_six};
        for (int i = 0; i < ids.length; i++) {
            // A fresh chooser for each size, because every click finishes the activity.
            NumberOfPuzzlesActivity activity = Robolectric.buildActivity(NumberOfPuzzlesActivity.class, chooser).setup().get();
            activity.findViewById(ids[i]).performClick();
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PuzzleActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 3, next.getIntExtra("rows", 0));
            assertEquals(i + 3, next.getIntExtra("cols", 0));
            assertEquals(8, next.getIntExtra("level", 0));
            assertTrue(activity.isFinishing());
        }

        // A cached interstitial comes first; the puzzle opens once it is dismissed.
        InterstitialSlot loader = InterstitialSlot.getInstance("main");
        loader.ads.clear();
        InterstitialAdWrapper shown = new InterstitialAdWrapper(null);
        // The slot gets a CachedAd stamped now, holding a stub AdSource, so it has an ad to show
        // when a size is chosen.
        loader.ads.add(new CachedAd(System.currentTimeMillis(), new AdSource() {
            public long getTimestamp() { return 0; }
            public void setTimestamp(long value) { }
            public int getType() { return 4; }
            public AdInfo getInfo() { return shown; }
            public void release() { }
        }));
        NumberOfPuzzlesActivity activity = Robolectric.buildActivity(NumberOfPuzzlesActivity.class, chooser).setup().get();
        activity.findViewById(R.id.nine).performClick();
        idle();
        // While the ad is showing, the puzzle has not started; closing the ad starts it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        loader.onAdClosed();
        assertEquals(PuzzleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = Robolectric.buildActivity(NumberOfPuzzlesActivity.class, chooser).setup().get();
        // Both the back view and the system back finish the chooser without starting anything.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(NumberOfPuzzlesActivity.class, chooser).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void piecesSnapOnlyNearTheirPlaceAndCompleteThePicture() {
        main();
        PuzzleActivity activity = puzzle(puzzleIntent(context, 2, 3));
        assertEquals(9, activity.pieces.size());
        PuzzlePiece first = activity.pieces.get(0);
        // Moving half a piece width away keeps the piece loose. Moving a fifth of a width and 1 px
        // up snaps it, so the snap distance lies between those two.
        drag(first, first.getxCoord() + first.getPieceWidth() / 2, first.getyCoord());
        assertTrue(first.canMove);
        for (PuzzlePiece piece : activity.pieces) {
            assertEquals(View.GONE, activity.doneText.getVisibility());
            drag(piece, piece.getxCoord() + piece.getPieceWidth() / 5, piece.getyCoord() - 1);
            assertFalse(piece.canMove);
            // A snapped piece sits exactly at its own x coordinate.
            assertEquals(piece.getxCoord(), ((RelativeLayout.LayoutParams) piece.getLayoutParams()).leftMargin);
            // Every loose piece is drawn above every fixed one, and those above the outline.
            int outline = activity.board.indexOfChild(activity.findViewById(R.id.outline));
            // Starting from the outline index and the child count lets the final check pass when
            // no piece is fixed yet or none is loose.
            int highestFixed = outline;
            int lowestLoose = activity.board.getChildCount();
            for (PuzzlePiece other : activity.pieces) {
                int index = activity.board.indexOfChild(other);
                if (other.canMove) {
                    lowestLoose = Math.min(lowestLoose, index);
                } else {
                    assertTrue(index > outline);
                    highestFixed = Math.max(highestFixed, index);
                }
            }
            assertTrue(highestFixed < lowestLoose);
        }
        // The done text appears only after the last piece is fixed.
        assertEquals(View.VISIBLE, activity.doneText.getVisibility());
        assertTrue(sounds().wasResourcePlayed(R.raw.chpok));
        assertTrue(sounds().wasResourcePlayed(R.raw.win));

        // A fixed piece no longer moves.
        drag(first, 0, 0);
        // The drag to (0, 0) is ignored, and the margin still equals the piece's x.
        assertEquals(first.getxCoord(), ((RelativeLayout.LayoutParams) first.getLayoutParams()).leftMargin);
        // A new table object for level 2 reads what PuzzleActivity saved: nine rows, each fixed at
        // its own place.
        PuzzlePieceDatabase table = new PuzzlePieceDatabase(context, 2);
        assertEquals(9, table.getPieceCount());
        for (int id = 1; id <= 9; id++) {
            PuzzlePiece saved = table.loadPiece(id);
            assertEquals(saved.getxCoord(), saved.getLastLeftMargin());
            assertFalse(saved.canMove);
        }
    }

    @Test
    public void savedLevelReopensWhereItWasLeftAndNewSizeClearsIt() {
        MainActivity activity = main();
        PuzzleActivity first = puzzle(puzzleIntent(context, 3, 4));
        PuzzlePiece placed = first.pieces.get(5);
        // Piece 5 dropped on its own place snaps and is fixed. Piece 6 dropped at (7, 9) stays
        // loose with a left margin of 7.
        drag(placed, placed.getxCoord(), placed.getyCoord());
        drag(first.pieces.get(6), 7, 9);

        // Level 3 has saved pieces, so tapping it skips the chooser and reopens the puzzle at the
        // saved 4×4 size.
        Intent reopen = tapPicture(activity, 3);
        assertEquals(PuzzleActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(4, reopen.getIntExtra("rows", 0));
        assertEquals(4, reopen.getIntExtra("cols", 0));
        PuzzleActivity again = puzzle(reopen);
        assertEquals(16, again.pieces.size());
        for (int i = 0; i < 16; i++) {
            PuzzlePiece was = first.pieces.get(i);
            RelativeLayout.LayoutParams is = (RelativeLayout.LayoutParams) again.pieces.get(i).getLayoutParams();
            assertEquals(was.getLastLeftMargin(), is.leftMargin);
            assertEquals(was.getLastTopMargin(), is.topMargin);
            assertEquals(was.canMove, again.pieces.get(i).canMove);
        }
        assertFalse(again.pieces.get(5).canMove);
        // Fixed piece 5 sits below the loose piece 4 in the board's child order.
        assertTrue(again.board.indexOfChild(again.pieces.get(5)) < again.board.indexOfChild(again.pieces.get(4)));
        assertEquals(7, again.pieces.get(6).getLastLeftMargin());

        NumberOfPuzzlesActivity chooser = Robolectric.buildActivity(NumberOfPuzzlesActivity.class,
                puzzleIntent(context, 3, 4)).setup().get();
        // Choosing a new size for level 3 clears the saved 4×4 pieces.
        chooser.findViewById(R.id.nine).performClick();
        assertFalse(new PuzzlePieceDatabase(context, 3).hasRows());
    }

    @Test
    public void soundButtonsSwapAndStartAndStopTheMusic() {
        MainActivity activity = main();
        // soundEnabled is true, so the music starts with MainActivity and the sound-off button is
        // the one shown.
        assertEquals(View.VISIBLE, activity.soundOffButton.getVisibility());
        assertTrue(SoundManager.player.isPlaying());
        activity.soundOffButton.performClick();
        assertEquals(View.VISIBLE, activity.soundOnButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.soundOffButton.getVisibility());
        // Turning sound off releases the player to null without a click sound; turning it on plays
        // the click and restarts the music.
        assertNull(SoundManager.player);
        assertFalse(sounds().wasResourcePlayed(R.raw.click));
        activity.soundOnButton.performClick();
        assertEquals(View.VISIBLE, activity.soundOffButton.getVisibility());
        assertTrue(SoundManager.player.isPlaying());
        assertTrue(sounds().wasResourcePlayed(R.raw.click));
    }

    @Test
    public void rateShareAndPromoOpenTheStore() {
        String page = context.getString(R.string.market_url_details_prefix) + context.getPackageName();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The first pause and resume show no dialog, and the second shows an alert. reset then
        // clears Robolectric's record, so the latest dialog after the rate click is that click's
        // dialog.
        controller.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().resume();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.reset();

        activity.findViewById(R.id.rate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the store page, built from the market prefix plus the package
        // name.
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is wrapped in a chooser intent and ends with a space and the store page.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + page));

        View promo = activity.findViewById(R.id.promo);
        promo.performClick();
        // The promo view's tag holds the package id used in the market URI.
        assertEquals("market://details?id=" + promo.getTag(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void secondBackWithinOneAndAHalfSecondsLeaves() {
        MainActivity activity = main();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertEquals(context.getString(R.string.double_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Moving the last press 1.6 s back puts it past the 1.5 s window, so the next press only
        // starts a new window and a third press within it finishes.
        activity.lastBackPressTime -= 1600;
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tableKeepsEveryFieldOfAPiece() {
        PuzzlePieceDatabase table = new PuzzlePieceDatabase(context, 5);
        // The table must be created before pieces are added.
        table.createTable();
        // Constructor arguments follow the order of the getters read below: key id, level, width,
        // height, x, y, last left margin, last top margin and group.
        PuzzlePiece piece = new PuzzlePiece(context, 4, 5, 30, 40, 11, 12, 13, 14, 2);
        piece.canMove = false;
        // addPiece returns 4, the piece's own key id.
        assertEquals(4, table.addPiece(piece));
        PuzzlePiece loaded = table.loadPiece(4);
        assertArrayEquals(new int[]{4, 5, 30, 40, 11, 12, 13, 14, 2}, new int[]{loaded.getKeyId(), loaded.getPieceLevel(),
                loaded.getPieceWidth(), loaded.getPieceHeight(), loaded.getxCoord(), loaded.getyCoord(),
                loaded.getLastLeftMargin(), loaded.getLastTopMargin(), loaded.getGroupId()});
        assertFalse(loaded.canMove);
        loaded.lastLeftMargin = 99;
        loaded.canMove = true;
        // updatePiece reports one changed row and stores both the new margin and canMove.
        assertEquals(1, table.updatePiece(loaded));
        assertEquals(99, table.loadPiece(4).getLastLeftMargin());
        assertTrue(table.loadPiece(4).canMove);
        // An id with no row gives null rather than throwing.
        assertNull(table.loadPiece(5));
        table.clearPieces();
        assertEquals(0, table.getPieceCount());
    }
}
