/*
 * Drives the Howtouse help screen with its Next, Back and Home buttons, telling pages apart by the
 * drawable resource the page image was created from. Page 4 animates, so the first test waits for
 * its last frame before paging on. The second test lets real time pass so that frames posted by
 * the page's animations can land.
 */
package com.dorlatec.sameera.icolorvisualizer;

import static com.dorlatec.sameera.icolorvisualizer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paging through the help pages. */
@RunWith(RobolectricTestRunner.class)
public class HowtouseTest {

	/**
	 * Reads the resource id the imagechange view's drawable was created from, so each check
	 * compares drawable ids rather than pixels.
	 */
	private int page(Howtouse help) {
		return shadowOf(((ImageView) help.findViewById(R.id.imagechange)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void pagesForwardAndBackStoppingAtBothEnds() throws Exception {
		final Howtouse help = Robolectric.buildActivity(Howtouse.class).setup().get();
		assertEquals(R.drawable.huone, page(help));
		tap(help.Back);
		assertEquals(R.drawable.huone, page(help));

		// Four Next taps reach the animated page. Waiting for its final frame keeps the animation
		// from overwriting later pages.
		for (int i = 0; i < 4; i++)
			tap(help.Next);
		// Page 4 plays its frames, ending on the last one.
		idleUntil(() -> page(help) == R.drawable.hudsox);

		// These taps go past the last page: the image stays on hueight and Next switches to its
		// next_trans background.
		for (int i = 0; i < 5; i++)
			tap(help.Next);
		assertEquals(R.drawable.hueight, page(help));
		assertEquals(R.drawable.next_trans, shadowOf(help.Next.getBackground()).getCreatedFromResId());

		tap(help.Back);
		assertEquals(R.drawable.huseven, page(help));
		tap(help.Home);
		started(help, MainMenu.class);
	}

	@Test
	public void returningToTheAnimatedPageWhileItPlaysShowsOnlyItsFrames() throws Exception {
		Howtouse help = Robolectric.buildActivity(Howtouse.class).setup().get();
		for (int i = 0; i < 5; i++)
			tap(help.Next);
		tap(help.Back);
		// Both animations run to their end before the screen draws the frames they posted.
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
		// Which of the two frames was posted last depends on timing, so either is accepted.
		assertTrue(Arrays.asList(R.drawable.hudfive, R.drawable.hudsox).contains(page(help)));
	}
}
