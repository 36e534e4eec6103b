/*
 * Builds the guide as the first-run launch opens it, with the "from" extra set to true, and drives
 * it with synthetic swipes and clicks. The page shown is identified by the resource id its image
 * drawable was created from. The active dot is the one indicator whose drawable is the active-dot
 * image. The first test walks forward to the seventh page, back one, and then leaves through the
 * Skip button. The second toggles the checkbox and reads the saved preference after each click.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.vs2.ImReady.Objects.PreferenceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide's pages, page dots, Skip/Exit and its "show every time" box. */
@RunWith(RobolectricTestRunner.class)
public class HelpGuideTest {

	private HelpActivity guide;

	@Before
	public void setUp() {
		TestSupport.resetGlobals();
		guide = Robolectric.buildActivity(HelpActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("from", true))
				.setup().get();
	}

	/**
	 * Sends a down, a move halfway and an up at the same height, 20 ms in all. Going from 600 to
	 * 100 is a leftward swipe that turns forward; 100 to 600 turns back.
	 */
	private void swipe(float fromX, float toX) {
		View page = guide.findViewById(R.id.parentview);
		long down = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	/**
	 * Works because the drawable was set from a resource, so its shadow remembers the id; page 1
	 * uses help1, and so on.
	 */
	private int page() {
		return shadowOf(((ImageView) guide.findViewById(R.id.imageview_help)).getDrawable())
				.getCreatedFromResId();
	}

	/** The number of the dot that shows the active image, counting from 1. */
	private int activeDot() {
		// The dots are the footer layout's last child.
		ViewGroup dots = (ViewGroup) ((ViewGroup) guide.findViewById(R.id.relativeFooter)).getChildAt(
				((ViewGroup) guide.findViewById(R.id.relativeFooter)).getChildCount() - 1);
		int active = 0;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId()
					== R.drawable.tutorial_number_active) {
				// Fails if a second dot is also active, since active has already been set.
				assertEquals("one active dot", 0, active);
				active = i + 1;
			}
		}
		// Seven dots, one for each page.
		assertEquals(7, dots.getChildCount());
		return active;
	}

	@Test
	public void swipingTurnsThePagesAndTheLastPageExitsToTheMainScreen() {
		Button skip = guide.findViewById(R.id.buttonSkip);
		assertEquals(R.drawable.help1, page());
		assertEquals(1, activeDot());

		// Six forward swipes from page 1 reach the last page, page 7.
		for (int i = 0; i < 6; i++) {
			swipe(600, 100);
		}
		assertEquals(R.drawable.help7, page());
		assertEquals(7, activeDot());
		// On the last page, the Skip button's label becomes Exit.
		assertEquals("Exit", skip.getText().toString());

		// One back swipe from page 7 gives page 6, and the label returns to Skip.
		swipe(100, 600);
		assertEquals(R.drawable.help6, page());
		assertEquals(6, activeDot());
		assertEquals("Skip", skip.getText().toString());

		skip.performClick();
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// Leaving through the button saves isHelpShow as true.
		assertTrue(PreferenceData.getBooleanPrefs("isHelpShow", guide));
	}

	@Test
	public void theShowEveryTimeBoxTogglesItsSetting() {
		CheckBox everyTime = guide.findViewById(R.id.checkbox_last_index);
		// Each click flips the saved value: true after the first click, false after the second.
		everyTime.performClick();
		assertTrue(PreferenceData.getBooleanPrefs("isHelpShowEveryTime", guide));
		everyTime.performClick();
		assertEquals(false, PreferenceData.getBooleanPrefs("isHelpShowEveryTime", guide));
	}
}
