/*
 * Checks the static getters of SettingPreferenceActivity against the default shared preferences.
 * With nothing saved, both icon flags are true and the share target is the default package string.
 * After edits made through the screen, the getters return the new values. The screen itself lists
 * four preferences, row 3 launches AppsListActivity, and the home item leads to MainActivity as
 * the declared parent.
 */
package pt.welberen.pepe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingPreferenceActivityTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void gettersGiveTheirDefaultsWhenNothingIsSaved() {
		// Robolectric starts each test with empty preferences, so these values can only come from
		// the getters' defaults.
		assertTrue(SettingPreferenceActivity.getAppsIconEnabled(context));
		assertTrue(SettingPreferenceActivity.getWhatsAppIconEnabled(context));
		assertEquals("com.whatsapp", SettingPreferenceActivity.getShareUsing(context));
	}

	@Test
	public void gettersReadBackWhatTheScreenSaved() {
		SettingPreferenceActivity activity = Robolectric.buildActivity(SettingPreferenceActivity.class).setup().get();
		// Clicking row 0 toggles the first preference; the assertion below shows that this is the
		// apps-icon flag, turning it from true to false.
		activity.getListView().performItemClick(null, 0, 0);
		((ListPreference) activity.findPreference(activity.getString(R.string.pref_key_share_using)))
				.setValue(activity.getString(R.string.share_default));

		assertFalse(SettingPreferenceActivity.getAppsIconEnabled(context));
		// The other icon flag is untouched by the click, so it keeps its default of true.
		assertTrue(SettingPreferenceActivity.getWhatsAppIconEnabled(context));
		assertEquals(context.getString(R.string.share_default), SettingPreferenceActivity.getShareUsing(context));
	}

	@Test
	public void theScreenShowsFourPreferencesOpensTheAppsListAndGoesUpToTheMainScreen() {
		SettingPreferenceActivity activity = Robolectric.buildActivity(SettingPreferenceActivity.class).setup().get();
		// Four rows must be present for position 3 to be the apps-list entry clicked next.
		assertEquals(4, activity.getListView().getAdapter().getCount());

		activity.getListView().performItemClick(null, 3, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppsListActivity.class.getName(), next.getComponent().getClassName());

		// The caret goes to the declared parent; Robolectric does not show the platform's up move itself.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertEquals(MainActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
	}
}
