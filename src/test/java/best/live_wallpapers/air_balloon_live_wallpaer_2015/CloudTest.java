/*
 * Checks cloud movement on a running engine through WallpaperHost, and on a lone Cloud. For the
 * engine, the private cloudlist is read by reflection and each x is sampled across one frame. The
 * change must equal the expected step. Preference edits made between frames must reach clouds that
 * are already on screen.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperHost.ScreenSurface.class)
public class CloudTest {

	/** Each of the six clouds moves by step in the next frame, unless it came back at the other edge. */
	private static void assertStep(WallpaperHost host, float step) {
		List<Cloud> clouds = ReflectionHelpers.getField(host.engine, "cloudlist");
		assertEquals(6, clouds.size());
		float[] before = new float[6];
		for (int i = 0; i < 6; i++) {
			before[i] = clouds.get(i).x;
		}
		host.frames(1);
		for (int i = 0; i < 6; i++) {
			float moved = clouds.get(i).x - before[i];
			// A jump of 1080 or more can only be a wrap from one edge to the other, so that cloud
			// is left out rather than compared with step.
			if (Math.abs(moved) < 1080) {
				assertEquals(step, moved, 0.001f);
			}
		}
	}

	@Test
	public void cloudsDriftAsCloudsMovingSays() {
		WallpaperHost host = new WallpaperHost();
		host.frames(12);
		// 2.5 is 25 / 10, the step Cloud.updateSpeed gives for a speed of 25.
		assertStep(host, 2.5f);
		PreferenceManager.getDefaultSharedPreferences(host.service).edit()
				.putString("clouds_moving", "1").commit();
		// Direction 1 subtracts the step in handleDrifting, so the same clouds must now move by
		// -2.5.
		assertStep(host, -2.5f);
	}

	@Test
	public void newSpeedReachesCloudsOnScreen() {
		WallpaperHost host = new WallpaperHost();
		host.frames(12);
		PreferenceManager.getDefaultSharedPreferences(host.service).edit()
				.putInt("cloudspeed", 50).commit();
		// 50 / 10 gives 5 px a frame.
		assertStep(host, 5f);
	}

	@Test
	public void cloudThatLeftComesBackAtTheOtherEdge() {
		Cloud cloud = new Cloud(Bitmap.createBitmap(300, 140,
				Bitmap.Config.ARGB_8888), 1920, 1080, 25);
		// Width 1080, step 2.5: 1077 + 2.5 = 1079.5 stays on screen. The next 1082 passes 1080 and
		// wraps to -300, the bitmap width. Later -297 - 2.5 = -299.5 is not below -300, but -302
		// is, so x wraps to 1080.
		cloud.x = 1077;
		cloud.handleDrifting(0);
		assertEquals(1079.5f, cloud.x, 0.001f);
		cloud.handleDrifting(0);
		assertEquals(-300f, cloud.x, 0f);
		// y is drawn again from nextInt(1920 / 2), hence 0 to 959.
		assertTrue(cloud.y >= 0 && cloud.y < 960);
		cloud.x = -297;
		cloud.handleDrifting(1);
		assertEquals(-299.5f, cloud.x, 0.001f);
		cloud.handleDrifting(1);
		assertEquals(1080f, cloud.x, 0f);
		assertTrue(cloud.y >= 0 && cloud.y < 960);
	}
}
