/*
 * Registers two launcher activities with the Robolectric package manager, opens the list, clicks
 * one row and checks that the saved set holds exactly that package. A second activity instance
 * then reads the same default preferences and must show only that row as checked. Rows are found
 * by label, not by index, because the test does not rely on the query's order.
 */
package pt.welberen.pepe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppsListActivityTest {

	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Without the MAIN/LAUNCHER filter, the activity's queryIntentActivities call would not return
	 * the component, and it would not be listed.
	 */
	void install(String pkg, String label) throws Exception {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/**
	 * Returns the first row whose adapter item text equals the label, and fails the test when no
	 * row matches.
	 */
	static int row(ListView list, String label) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (label.equals(adapter.getItem(i).toString()))
				return i;
		throw new AssertionError(label + " is not listed");
	}

	@Test
	public void listsTheInstalledAppsAndKeepsTheCheckedOnes() throws Exception {
		install("com.example.one", "One");
		install("com.example.two", "Two");

		ListView list = Robolectric.buildActivity(AppsListActivity.class).setup().get().getListView();
		// Used only for its check that "Two" is listed.
		row(list, "Two");
		// In multiple-choice mode the click toggles the row's check before onListItemClick runs,
		// so the saved set already includes "com.example.one".
		list.performItemClick(null, row(list, "One"), 0);
		assertEquals(Collections.singleton("com.example.one"), PreferenceManager.getDefaultSharedPreferences(context)
				.getStringSet(context.getString(R.string.pref_key_select_apps), null));

		list = Robolectric.buildActivity(AppsListActivity.class).setup().get().getListView();
		assertTrue(list.isItemChecked(row(list, "One")));
		assertFalse(list.isItemChecked(row(list, "Two")));
	}
}
