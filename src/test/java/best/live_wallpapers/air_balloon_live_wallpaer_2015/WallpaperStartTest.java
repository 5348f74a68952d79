/*
 * Starts the wallpaper through WallpaperHost and lets it draw 400 frames, 2 s of looper time. It
 * then saves the screen as a PNG and checks that the background and all five balloon drawables
 * appear in it.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: the wallpaper as a phone's picker starts it; the last frame goes to target/wallpaper.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperHost.ScreenSurface.class)
public class WallpaperStartTest {

	@Test
	public void drawsBackgroundCloudsAndFiveBalloons() throws Exception {
		WallpaperHost host = new WallpaperHost();
		Bitmap frame = host.frames(400);
		// The target directory must already exist, or FileOutputStream throws and the test fails.
		try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		int[] art = { R.drawable.bg_1, R.drawable.para1,
				R.drawable.para2, R.drawable.para3, R.drawable.para4,
				R.drawable.para5 };
		for (int drawable : art) {
			// The resource name is the failure message, so a failure names the drawable that is
			// missing.
			assertTrue(host.service.getResources().getResourceName(drawable),
					host.shows(frame, drawable));
		}
	}
}
