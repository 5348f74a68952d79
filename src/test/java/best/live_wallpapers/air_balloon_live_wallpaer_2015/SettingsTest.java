/*
 * Tests the settings screen together with the engine. The wallpaper metadata must name the
 * settings activity, and the screen must hold every key the engine reads. Picks made through the
 * real list dialogs must reach a running engine, and a saved background must show from the start.
 * A double tap must open the screen only when its switch is on. Values go through the default
 * shared preferences, which both the screen and the tests write.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperHost.ScreenSurface.class)
public class SettingsTest {

	private Context context = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs the activity through create, start and resume, so its preference screen is
	 * built.
	 */
	private static PreferenceActivity open() {
		return Robolectric.buildActivity(
				clouds_3D_live_wallpaper_2014_SettingsActivity.class).setup().get();
	}

	/** Picks the list's entry as a user does: a tap on the setting, then one on the entry. */
	@SuppressWarnings("deprecation")
	private static void pick(PreferenceActivity screen, String key, int entry) {
		PreferenceScreen root = screen.getPreferenceScreen();
		for (int i = 0; i < root.getPreferenceCount(); i++) {
			if (root.getPreference(i).getKey().equals(key)) {
				// Clicks by the preference's index in the root screen, which opens its list dialog
				// as a tap would.
				root.onItemClick(null, null, i, 0);
			}
		}
		// Runs pending main-looper tasks so the dialog exists before getLatestDialog reads it.
		WallpaperHost.idle(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView()
				.performItemClick(null, entry, entry);
		// Runs what the click left on the main looper before the caller checks anything.
		WallpaperHost.idle(0);
	}

	@SuppressWarnings("deprecation")
	@Test
	public void pickerOpensTheScreenWithTheEngineKeys() throws Exception {
		// Resolves the service the package declares for the wallpaper interface, with its
		// metadata, as a picker does.
		WallpaperInfo info = new WallpaperInfo(context, context.getPackageManager()
				.resolveService(new Intent(WallpaperService.SERVICE_INTERFACE)
						.setPackage(context.getPackageName()),
						PackageManager.GET_META_DATA));
		assertEquals(clouds_3D_live_wallpaper_2014_SettingsActivity.class.getName(),
				info.getSettingsActivity());
		PreferenceActivity screen = open();
		for (String key : new String[] { "clouds_moving", "cloudspeed",
				"parachute_selection", "background_images", "doubletap",
				"autoselection", "sound" }) {
			assertNotNull(key, screen.findPreference(key));
		}
	}

	@Test
	public void balloonPickedOnTheScreenFillsTheSky() {
		WallpaperHost host = new WallpaperHost();
		host.frames(1);
		pick(open(), "parachute_selection", 3);
		// 400 frames of 5 ms give 2 s of looper time before checking that para3 is the only
		// balloon drawn.
		Bitmap frame = host.frames(400);
		assertTrue(host.shows(frame, R.drawable.para3));
		for (int other : new int[] { R.drawable.para1, R.drawable.para2,
				R.drawable.para4, R.drawable.para5 }) {
			assertFalse(host.shows(frame, other));
		}
	}

	@Test
	public void savedBackgroundShowsAtStart() {
		// Written before the host exists, so the value is already stored when the engine starts.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("background_images", "3").commit();
		WallpaperHost host = new WallpaperHost();
		assertTrue(host.shows(host.frames(2), R.drawable.bg_3));
	}

	@Test
	public void backgroundPickedOnTheScreenShowsWhenVisibleAgain() {
		WallpaperHost host = new WallpaperHost();
		host.frames(1);
		pick(open(), "background_images", 3);
		// The wallpaper is hidden and shown again before the check, since only visibility brings
		// in a new background.
		host.engine.onVisibilityChanged(false);
		host.engine.onVisibilityChanged(true);
		assertTrue(host.shows(host.frames(1), R.drawable.bg_4));
	}

	private static void doubleTap(WallpaperHost host) {
		// Two taps at (500, 500): the downs come at t and t + 150 ms, each followed by an up 50 ms
		// later.
		long t = SystemClock.uptimeMillis();
		for (long down : new long[] { t, t + 150 }) {
			host.engine.onTouchEvent(MotionEvent.obtain(down, down,
					MotionEvent.ACTION_DOWN, 500, 500, 0));
			host.engine.onTouchEvent(MotionEvent.obtain(down, down + 50,
					MotionEvent.ACTION_UP, 500, 500, 0));
		}
	}

	@Test
	public void doubleTapOpensTheScreenOnlyWhenSwitchedOn() {
		WallpaperHost host = new WallpaperHost();
		doubleTap(host);
		// doubletap is not set yet, so no activity may have started.
		assertNull(shadowOf(host.service).getNextStartedActivity());
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("doubletap", true).commit();
		doubleTap(host);
		// getNextStartedActivity takes the recorded intent, so this checks the one started by the
		// second double tap.
		assertEquals(clouds_3D_live_wallpaper_2014_SettingsActivity.class.getName(),
				shadowOf(host.service).getNextStartedActivity().getComponent()
						.getClassName());
	}
}
