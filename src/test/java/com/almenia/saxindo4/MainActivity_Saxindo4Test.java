/*
 * Drives the main activity under Robolectric and checks it through what a user touches: the
 * nine-row grid, the title text, the video view's source, and the share, more-apps and back
 * actions. JUnit makes a new instance for each test, so the field initialisers build a fresh
 * activity every time and no state carries over. Helpers find rows by adapter position, tap them,
 * press back, and call the video view's prepared listener with a new MediaPlayer, so looping and
 * completion can be checked without real playback.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {

	/**
	 * The selected row is expected in this colour and every other visible row in white.
	 */
	private static final int AMBER = Color.parseColor("#FFC107");

	/**
	 * setup() runs create, start, resume and the first layout, so the grid already has its child
	 * views when the fields below read them.
	 */
	private ActivityController<MainActivity_Saxindo4> controller =
			Robolectric.buildActivity(MainActivity_Saxindo4.class).setup();
	private MainActivity_Saxindo4 activity = controller.get();
	private GridView gridView = activity.findViewById(R.id.gridView1);
	private ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view1));

	/** Launches the app as its host does: the start command of the README runs this test. */
	@Test
	public void launch() {
		// In the default window all nine rows are laid out at once, so here a child index equals
		// the row's position.
		assertEquals(9, gridView.getChildCount());
		String[] expected = { "Play All", "Music 1", "Music 2", "Music 3", "Music 4", "Music 5",
				"Music 6", "Music 7", "Music 8" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], row(i).getText().toString());
		}
		assertEquals("Title : Locked out of heaven - Saxophone", title());
		assertEquals(source(R.raw.lockedoutheaven_7), video.getVideoURIString());

		// A second pause and resume before teardown checks that the activity survives repeated
		// pausing and then destroys cleanly.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void tappingATrackPlaysItOnALoopAndMarksItsRow() {
		// Tapping 5 and then 3 checks that a new selection takes the amber colour away from the
		// old row.
		tap(5);
		tap(3);
		assertEquals("Title : Locked out of heaven - Piano midi", title());
		assertEquals(source(R.raw.lockedoutheaven_4), video.getVideoURIString());
		assertEquals(AMBER, row(3).getCurrentTextColor());
		assertEquals(Color.WHITE, row(5).getCurrentTextColor());
		tap(3);
		assertEquals(AMBER, row(3).getCurrentTextColor());

		// Looping and the start state are checked only after the prepared callback has run.
		MediaPlayer player = prepare();
		assertTrue(player.isLooping());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// The interstitial closes at once, and after a grid tap that opens no exit dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** In a short window the grid scrolls, so a row's child index is not its position. */
	@Test
	@Config(qualifiers = "w360dp-h120dp")
	public void tappingAfterTheGridScrollsMarksOnlyTheTappedRow() {
		tap(1);
		// Scrolls the first row out of view; its views are bound again to the rows coming in.
		gridView.scrollListBy(row(0).getHeight() + 1);
		// One row's height plus a pixel moves the first visible position from 0 to 3, so each grid
		// row holds three items.
		assertEquals(3, gridView.getFirstVisiblePosition());
		// Row 7 is drawn in a reused view, and it must come out white even though position 1 is
		// still selected.
		assertEquals(Color.WHITE, row(7).getCurrentTextColor());

		tap(4);
		assertEquals(AMBER, row(4).getCurrentTextColor());
		tap(8);
		// Row 4 turns white after 8 is tapped, so the mark follows the selected position and not a
		// reused view.
		assertEquals(Color.WHITE, row(4).getCurrentTextColor());
		assertEquals("Title : Locked out of heaven - Trumpet", title());
	}

	@Test
	public void playAllStartsAtMusic1AndEachEndPlaysTheNext() {
		tap(3);
		// Play All starts from Music 1 even when another track was playing.
		tap(0);
		assertEquals(source(R.raw.lockedoutheaven_7), video.getVideoURIString());

		// Each completion moves on to the next title: Music 1 is followed by Music 2, the Violin
		// track, from lockedoutheaven_6.
		shadowOf(prepare()).invokeCompletionListener();
		assertEquals("Title : Locked out of heaven - Violin", title());
		assertEquals(source(R.raw.lockedoutheaven_6), video.getVideoURIString());
	}

	@Test
	public void playAllWrapsFromMusic8AndKeepsTheSourceForAnUnknownTitle() {
		// Called directly with the last title, so the completion should wrap around to Music 1,
		// the Saxophone track.
		activity.playAll("Music 8");
		shadowOf(prepare()).invokeCompletionListener();
		assertEquals("Title : Locked out of heaven - Saxophone", title());
		assertEquals(source(R.raw.lockedoutheaven_7), video.getVideoURIString());

		// An unknown title leaves the current source as it is.
		activity.playAll("Music 9");
		assertEquals(source(R.raw.lockedoutheaven_7), video.getVideoURIString());
	}

	@Test
	public void shareButtonOffersTheStoreLink() {
		activity.findViewById(R.id.button_share).performClick();
		assertShareChooser(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void moreAppsButtonOpensTheStoreSearch() {
		activity.findViewById(R.id.button_other_apps).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://search?q=sampledev"), intent.getData());

		// With no app for market: URIs, the search opens in a browser.
		shadowOf(activity.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=sampledev"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		activity.findViewById(R.id.button_other_apps).performClick();
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void backShowsTheExitDialogWhoseButtonsShareOrExit() {
		AlertDialog dialog = pressBack();
		assertEquals("LOCKED OUT OF HEAVEN", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to EXIT or SHARE ?", shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());

		// The positive button shares and keeps the activity running; the negative button below
		// finishes it.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertShareChooser(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	/** At density 1.5, 18 dp is 27 px, and 3 dp is 4.5 px, which is cut down to 4. */
	@Test
	@Config(qualifiers = "hdpi")
	public void getPixelsFromDPsCutsTheResultDown() {
		assertEquals(27, MainActivity_Saxindo4.getPixelsFromDPs(activity, 18));
		assertEquals(4, MainActivity_Saxindo4.getPixelsFromDPs(activity, 3));
	}

	private TextView row(int position) {
		// Only visible rows have child views, so a row's position is offset by the first visible
		// position. An off-screen row gives null.
		return (TextView) gridView.getChildAt(position - gridView.getFirstVisiblePosition());
	}

	private void tap(int position) {
		// The position also serves as the item id.
		gridView.performItemClick(row(position), position, position);
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.tv_message)).getText().toString();
	}

	private static String source(int rawId) {
		return "android.resource://com.almenia.saxindo4/" + rawId;
	}

	private MediaPlayer prepare() {
		MediaPlayer player = new MediaPlayer();
		// This calls the listener that the activity registered on the video view, as if the media
		// had just been prepared.
		video.getOnPreparedListener().onPrepared(player);
		return player;
	}

	private AlertDialog pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// This returns the most recently created alert dialog, which must still be showing for the
		// back press to count.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** The dialog's buttons hand their clicks on through the main looper. */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs the queued messages so that the click handler has finished before the caller makes
		// its assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertShareChooser(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels inside the chooser as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.sampledev.locked.out.of.heaven",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
