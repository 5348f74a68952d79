/*
 * Tests the engine through the host's screen bitmap and its private fields. It covers sliding with
 * the launcher's pixel offset, the timed background rotation and its switch, and that a destroyed
 * engine swaps no more backgrounds. It also covers recycling bitmaps when the surface goes and
 * decoding them again when it returns. Each test builds a fresh WallpaperHost, so the engine
 * starts on a 1080x1920 surface that is already visible.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of the engine as the host drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperHost.ScreenSurface.class)
public class EngineTest {

	@Test
	public void backgroundSlidesByThePixelOffset() {
		WallpaperHost host = new WallpaperHost();
		host.frames(2);
		// The 2160 px background's right edge comes to x 560.
		host.engine.onOffsetsChanged(0, 0, 0, 0, -1600, 0);
		Bitmap frame = host.frames(1);
		int bg = host.color(R.drawable.bg_1);
		// Both sides of x 560 are compared with the centre colour of bg_1, 10 px inside and 10 px
		// outside.
		assertEquals(bg, frame.getPixel(550, 1300));
		assertNotEquals(bg, frame.getPixel(570, 1300));
	}

	@Test
	public void automaticBackgroundChangesEveryMinuteUntilSwitchedOff() {
		WallpaperHost host = new WallpaperHost();
		host.frames(1);
		PreferenceManager.getDefaultSharedPreferences(host.service).edit()
				.putBoolean("autoselection", true).commit();
		// Background expected after each minute: the rotation runs bg_2 to bg_5 and wraps to bg_1.
		// Once autoselection is off at i == 5, bg_1 must stay.
		int[] ticks = { R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
				R.drawable.bg_5, R.drawable.bg_1, R.drawable.bg_1 };
		for (int i = 0; i < ticks.length; i++) {
			if (i == 5) {
				PreferenceManager.getDefaultSharedPreferences(host.service).edit()
						.putBoolean("autoselection", false).commit();
			}
			// The surface is not ready while the clock moves on a minute.
			host.surface(false);
			// Moves the main looper's clock a minute ahead, running every task due in that time.
			WallpaperHost.idle(60000);
			host.surface(true);
			assertTrue(host.shows(host.frames(1), ticks[i]));
		}
	}

	@Test
	public void destroyedEngineChangesNoMoreBackgrounds() {
		WallpaperHost host = new WallpaperHost();
		host.frames(1);
		PreferenceManager.getDefaultSharedPreferences(host.service).edit()
				.putBoolean("autoselection", true).commit();
		host.engine.onDestroy();
		// Kept by reference, so assertSame proves no other bitmap was put in background during the
		// minute that follows.
		Bitmap shown = ReflectionHelpers.getField(host.engine, "background");
		WallpaperHost.idle(60000);
		assertSame(shown, ReflectionHelpers.getField(host.engine, "background"));
	}

	@Test
	public void surfaceGoneStopsFramesAndBackStartsThem() {
		WallpaperHost host = new WallpaperHost();
		host.frames(12);
		Bitmap[] decoded = new Bitmap[3];
		String[] names = { "background", "para1", "cloud1" };
		for (int i = 0; i < 3; i++) {
			// Taken before the surface goes, so their recycled state can still be checked
			// afterwards.
			decoded[i] = ReflectionHelpers.getField(host.engine, names[i]);
		}
		host.engine.onSurfaceDestroyed(host.holder);
		for (Bitmap bitmap : decoded) {
			assertTrue(bitmap.isRecycled());
		}
		// lockCanvas would clear the screen to black, so red still at (0, 0) after ten frames
		// proves no frame was drawn.
		WallpaperHost.ScreenSurface.screen.eraseColor(Color.RED);
		assertEquals(Color.RED, host.frames(10).getPixel(0, 0));

		host.surface(true);
		host.engine.onVisibilityChanged(true);
		// The first frame already draws the balloons from new bitmaps.
		Bitmap frame = host.frames(1);
		assertTrue(host.shows(frame, R.drawable.bg_1));
		// para5 on screen shows the balloon bitmaps were decoded again, since the old ones are
		// recycled.
		assertTrue(host.shows(frame, R.drawable.para5));
	}
}
