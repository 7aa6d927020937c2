/*
 * Each test builds a new MainActivity and idles the main looper, so the first navigation callback
 * has installed an adapter. The tests cover the cell count for every set, a first cell that shows
 * the overlay before the sticker, and the settings menu item launching the settings screen.
 */
package pt.welberen.pepe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	GridView grid = (GridView) activity.findViewById(R.id.grid);

	@Test
	public void startsOnTheFirstSetAndEachSetFillsTheGrid() {
		shadowOf(Looper.getMainLooper()).idle();
		// Holds the expected cell count for each spinner position; for example, position 4 must
		// give 120 cells. The loop selects positions 0 through 9 in turn.
		int[] counts = {31, 46, 28, 32, 120, 16, 44, 21, 27, 48};
		assertEquals(counts[0], grid.getAdapter().getCount());
		for (int i = 0; i < counts.length; i++) {
			activity.getSupportActionBar().setSelectedNavigationItem(i);
			// Idled after each selection so the navigation callback has run and swapped the
			// adapter before the count is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(counts[i], grid.getAdapter().getCount());
		}
	}

	@Test
	public void aCellShowsTheOverlayWhileLoadingThenTheSticker() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
		Drawable loading = cell.getDrawable();
		assertEquals(R.drawable.ic_overlay, shadowOf(loading).getCreatedFromResId());
		// Waits up to 250 × 20 ms, about 5 s, for the drawable to change, idling the looper each
		// time so updates posted to the main thread run.
		for (int i = 0; i < 250 && cell.getDrawable() == loading; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
		Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bad_1);
		// Compares one pixel at (24, 24) of the shown bitmap with the same pixel of bad_1, the
		// sticker expected in the first cell of the first set.
		assertEquals(sticker.getPixel(24, 24), shown.getPixel(24, 24));
	}

	@Test
	public void theSettingsItemOpensTheSettingsScreen() {
		// Fires the options-panel action for the settings id, which reaches
		// MainActivity.onOptionsItemSelected.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.settings, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingPreferenceActivity.class.getName(), next.getComponent().getClassName());
	}
}
