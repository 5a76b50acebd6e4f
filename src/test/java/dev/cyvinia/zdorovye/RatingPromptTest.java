/*
 * Drives the menu's rating prompt through repeated menu starts: menuStart builds one menu and
 * scans every activity it started for RatingActivity, and promptAfter asserts no prompt until the
 * given start. The count lives in shared preferences that persist across menu starts within a
 * test, so each test's starts build on the earlier ones.
 */
package dev.cyvinia.zdorovye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.dev.rating.R;
import im.dev.rating.RatingActivity;

/** The rating prompt that the menu asks for at each start. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the menu and returns the rating prompt's intent if it opened one. */
	private Intent menuStart() {
		shadowOf(app).clearNextStartedActivities();
		Robolectric.buildActivity(MenuActivity.class).setup();
		// Drains the whole queue, since the menu also starts other activities, such as the splash.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
			if (next.getComponent().getClassName().equals(RatingActivity.class.getName())) {
				return next;
			}
		}
		return null;
	}

	/** Starts the menu until the prompt is due, checking that no earlier start asks. */
	private RatingActivity promptAfter(int starts) {
		for (int start = 1; start < starts; start++) {
			assertNull(menuStart());
		}
		Intent prompt = menuStart();
		assertEquals("a13smsbox", prompt.getStringExtra("varname"));
		return Robolectric.buildActivity(RatingActivity.class, prompt).setup().get();
	}

	@Test
	public void laterAsksAgainAndRatingOpensStoreThenStopsAsking() {
		// With EVERY at 5, starts 1 to 4 count silently and the 5th returns true.
		RatingActivity prompt = promptAfter(5);
		prompt.findViewById(R.id.button2).performClick();
		assertTrue(prompt.isFinishing());

		// Later leaves the count alone, so the next prompt falls at start 10, five starts on.
		prompt = promptAfter(5);
		prompt.findViewById(R.id.button1).performClick();
		assertEquals("market://details?id=dev.cyvinia.zdorovye", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(prompt.isFinishing());
		// After rating, varname holds DONE (-1), so show returns false on every start.
		for (int start = 0; start < 10; start++) {
			assertNull(menuStart());
		}
	}

	@Test
	public void refusalStopsAsking() {
		RatingActivity prompt = promptAfter(5);
		prompt.findViewById(R.id.button3).performClick();
		assertTrue(prompt.isFinishing());
		for (int start = 0; start < 10; start++) {
			assertNull(menuStart());
		}
	}
}
