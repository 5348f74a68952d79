/*
 * Builds the preference screen from the settings XML. It also copies a new background choice
 * straight into Constants.backgroundId, so the engine sees it without reading the stored string.
 * backgroundOf is the single place that turns a stored choice into a drawable id.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * Shows the settings that the wallpaper engine reads. Opened by the wallpaper picker and by a
 * double tap on the wallpaper.
 */
public class clouds_3D_live_wallpaper_2014_SettingsActivity extends
		PreferenceActivity {

	// Drawables for the background_images values "1" to "5".
	private static final int[] backgrounds = { R.drawable.bg_1,
			R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5 };

	/**
	 * Maps the one-based string choice to a drawable: "3" gives backgrounds[2], bg_3. A non-number
	 * throws NumberFormatException, and a number outside 1 to 5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static int backgroundOf(String choice) {
		return backgrounds[Integer.parseInt(choice) - 1];
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);

		// The wallpaper shows the chosen background the next time it is visible.
		findPreference("background_images").setOnPreferenceChangeListener(
				new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						Constants.backgroundId = backgroundOf((String) newValue);
						// Returning true lets the preference store the new value as well.
						return true;
					}
				});
	}

}
