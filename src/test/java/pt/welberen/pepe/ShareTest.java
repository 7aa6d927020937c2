/*
 * Each test builds MainActivity, may store a share-using value, taps the first grid cell and
 * checks the intent that was started. By default the intent is ACTION_SEND aimed at the default
 * package. The share_default value produces a chooser around an untargeted send. A package with no
 * matching activity falls back to a send with no package. In every case the stream must point to a
 * non-empty PNG saved under Sticker_App in external storage.
 */
package pt.welberen.pepe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** Taps the first cell and returns the intent the tap started. */
	Intent tap() {
		// Idled first so the initial navigation callback has installed the grid adapter before the
		// tap.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.grid);
		grid.performItemClick(null, 0, 0);
		// Returns null if the tap started nothing; the callers' assertions would then fail on that
		// null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertSendsTheSavedSticker(Intent send) {
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// Treats the stream URI's path as a filesystem path, so the parent and size checks below
		// only pass when that path is the saved file.
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Sticker_App"), file.getParentFile());
		// For example, "image12.png" passes but "image.png" fails, because \d+ needs at least one
		// digit.
		assertTrue(file.getName().matches("image\\d+\\.png") && file.length() > 0);
	}

	/**
	 * Uses commit so the value is stored synchronously before the tap reads it.
	 */
	void shareUsing(String value) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString(activity.getString(R.string.pref_key_share_using), value).commit();
	}

	@Test
	public void aTapSendsTheStickerStraightToWhatsAppByDefault() {
		Intent send = tap();
		assertSendsTheSavedSticker(send);
		assertEquals("com.whatsapp", send.getPackage());
	}

	@Test
	public void theDefaultShareSettingShowsTheChooser() {
		shareUsing(activity.getString(R.string.share_default));
		Intent chooser = tap();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertSendsTheSavedSticker(send);
		assertNull(send.getPackage());
	}

	@Test
	public void aPackageWithNoActivityForItFallsBackToAPlainSend() throws Exception {
		ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Share");
		// Registers an image-send handler in another package, so an untargeted ACTION_SEND still
		// has somewhere to resolve.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
		// With activity checking on, Robolectric's startActivity throws when no activity resolves
		// the intent, so a send aimed at the missing package could not count as a pass.
		shadowOf(activity.getApplication()).checkActivities(true);
		shareUsing("com.example.missing");

		Intent send = tap();
		assertSendsTheSavedSticker(send);
		assertNull(send.getPackage());
	}
}
