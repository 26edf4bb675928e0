package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {

	private ActivityController<MainActivity_Saxindo4> controller =
			Robolectric.buildActivity(MainActivity_Saxindo4.class).setup();
	private MainActivity_Saxindo4 activity = controller.get();
	private GridView gridView = (GridView) activity.findViewById(R.id.gridView1);
	private ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view1));

	/** Launches the app as its host does: the start command of the README runs this test. */
	@Test
	public void launch() {
		assertEquals(9, gridView.getChildCount());
		String[] expected = { "Play All", "Music 1", "Music 2", "Music 3", "Music 4", "Music 5",
				"Music 6", "Music 7", "Music 8" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], row(i).getText().toString());
		}
		assertEquals("Title : Locked out of heaven - Saxophone", title());
		assertEquals(source(R.raw.lockedoutheaven_7), video.getVideoURIString());

		controller.pause().resume().pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	private TextView row(int position) {
		return (TextView) gridView.getChildAt(position);
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.tv_message)).getText().toString();
	}

	private static String source(int rawId) {
		return "android.resource://com.almenia.saxindo4/" + rawId;
	}
}
