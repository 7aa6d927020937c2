/*
 * Shows the preference screen loaded from the preferences XML and offers static getters that let
 * other classes read the same values without this activity. The select-apps entry opens
 * AppsListActivity. The share-using value read here decides where ImageAdapter sends a shared
 * image.
 */
package pt.welberen.pepe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

public class SettingPreferenceActivity extends SherlockPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	SharedPreferences sp;
	private String KEY_APPS_ICON,KEY_WHATSAPP_ICON,KEY_SHARE_USING;
	private static boolean DEF_APPS_ICON=true,DEF_WHATSAPP_ICON=true;
	/**
	 * A package name, not the share_default string, so with nothing stored ImageAdapter aims at
	 * this package and falls back to a plain send if it is missing.
	 */
	private static String DEF_SHARE_USING="com.whatsapp";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		sp = getPreferenceScreen().getSharedPreferences();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		KEY_APPS_ICON=getString(R.string.pref_key_place_apps_icon);
		KEY_WHATSAPP_ICON=getString(R.string.pref_key_place_whatsapp_icon);
		KEY_SHARE_USING=getString(R.string.pref_key_share_using);
		
		Preference pref_select_apps=findPreference(getString(R.string.pref_key_select_apps));
		pref_select_apps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			public boolean onPreferenceClick(Preference arg0) {
				startActivity(new Intent(SettingPreferenceActivity.this,AppsListActivity.class));
				// Returning false leaves the click unconsumed; the activity has already been
				// started.
				return false;
			}
		});
	}

	public void onSharedPreferenceChanged(SharedPreferences sp,String key) {

	}
	
	public static boolean getAppsIconEnabled(Context context)
	{
		// The getters read the default shared preferences, the store the preference screen writes
		// to unless it is configured otherwise.
		SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(context.getString(R.string.pref_key_place_apps_icon), DEF_APPS_ICON);
	}
	
	public static boolean getWhatsAppIconEnabled(Context context)
	{
		SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(context.getString(R.string.pref_key_place_whatsapp_icon), DEF_WHATSAPP_ICON);
	}

	public static String getShareUsing(Context context) {
		SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(context);
		// Looks up the same key that onCreate resolves from pref_key_share_using, so a choice made
		// on the screen is what this returns.
		return sp.getString(context.getString(R.string.pref_key_share_using), DEF_SHARE_USING);
	}

	
}
