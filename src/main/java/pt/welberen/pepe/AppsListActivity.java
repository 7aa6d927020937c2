/*
 * Queries every activity that answers the launcher intent, shows their labels as a multiple-choice
 * list, checks the rows whose package is already in the saved set, and rewrites that set on each
 * click. The apps list links the two methods: labels are built in its order, so row i of the
 * adapter and of the ListView is always apps.get(i). The click handler reads sp, KEY_SELECT_APPS
 * and apps, so onCreate must run first.
 */
package pt.welberen.pepe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the installed apps that have a launcher entry; the checked ones are saved as a set of
 * package names under the select-apps key of the default shared preferences.
 */
public class AppsListActivity extends SherlockListActivity {

	SharedPreferences sp;
	/**
	 * Read once in onCreate from a string resource; both methods use it, so the stored set always
	 * sits under one key.
	 */
	private String KEY_SELECT_APPS;
	private List<ResolveInfo> apps;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		KEY_SELECT_APPS = getString(R.string.pref_key_select_apps);

		PackageManager pm = getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Holds one entry per launcher activity, not per package, so an app with two launcher
		// activities gives two rows with the same package name; checking either one saves the
		// package, and on restore both rows come back checked.
		apps = pm.queryIntentActivities(launcher, 0);
		List<CharSequence> labels = new ArrayList<CharSequence>();
		for (ResolveInfo app : apps)
			labels.add(app.loadLabel(pm));
		setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_multiple_choice, labels));

		ListView list = getListView();
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// An empty default means that when nothing was saved yet, every row starts unchecked.
		Set<String> selected = sp.getStringSet(KEY_SELECT_APPS, new HashSet<String>());
		for (int i = 0; i < apps.size(); i++)
			list.setItemChecked(i, selected.contains(apps.get(i).activityInfo.packageName));
	}

	protected void onListItemClick(ListView list, View v, int position, long id) {
		// Builds the set again from every row's check state instead of toggling the clicked row,
		// so the saved set always mirrors the list. For example, with rows for packages a, b and c
		// and rows 0 and 2 checked, it saves {a, c}.
		Set<String> selected = new HashSet<String>();
		for (int i = 0; i < apps.size(); i++)
			if (list.isItemChecked(i))
				selected.add(apps.get(i).activityInfo.packageName);
		sp.edit().putStringSet(KEY_SELECT_APPS, selected).commit();
	}
}
