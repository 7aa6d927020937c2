/*
 * Sets a layout holding a grid, then replaces the action bar title with a spinner of set names.
 * The bar reports the current spinner position through onNavigationItemSelected, also for the
 * first position at start, and each report installs a fresh ImageAdapter for that position. The
 * options menu adds one settings item, which opens SettingPreferenceActivity.
 */
package pt.welberen.pepe;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Launcher screen: a grid of one sticker set, chosen from the action bar's list navigation.
 */
public class MainActivity extends SherlockActivity implements ActionBar.OnNavigationListener {

	/**
	 * Must be assigned before the navigation callbacks are registered, because
	 * onNavigationItemSelected uses it.
	 */
	GridView grid;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		grid = (GridView) findViewById(R.id.grid);

		ActionBar bar = getSupportActionBar();
		bar.setDisplayShowTitleEnabled(false);
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		bar.setListNavigationCallbacks(ArrayAdapter.createFromResource(bar.getThemedContext(),
				R.array.sets, R.layout.sherlock_spinner_dropdown_item), this);
	}

	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Builds a new adapter on every selection instead of reusing one; the position picks the
		// set.
		grid.setAdapter(new ImageAdapter(this, itemPosition, grid));
		return true;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.settings, Menu.NONE, R.string.settings);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Any other item, such as the home item, goes to the superclass, which reports whether it
		// handled it.
		if (item.getItemId() != R.id.settings)
			return super.onOptionsItemSelected(item);
		startActivity(new Intent(this, SettingPreferenceActivity.class));
		return true;
	}
}
