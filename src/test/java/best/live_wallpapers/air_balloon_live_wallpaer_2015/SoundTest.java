/*
 * Tests the background sound. The service keeps one MediaPlayer in its static mp field. It must be
 * playing and looping while the wallpaper is visible with sound on, and be released and set to
 * null when hidden or when the service is destroyed. It must not exist while sound is off. The
 * shadow player plays only data sources it has been told about, so each test first registers the
 * raw sound.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperHost.ScreenSurface.class)
public class SoundTest {

	private Context context = RuntimeEnvironment.getApplication();

	@Before
	public void knowTheSound() {
		Uri uri = Uri.parse("android.resource://" + context.getPackageName()
				+ "/" + R.raw.sound);
		// MediaInfo(1000, 0) gives the sound a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void soundOnLoopsWhileVisible() {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("sound", true).commit();
		WallpaperHost host = new WallpaperHost();
		// Read right after construction: the host has already made the wallpaper visible.
		MediaPlayer player = clouds_3D_live_wallpaper_2014_Wallpaperservice.mp;
		assertTrue(player.isPlaying() && player.isLooping());

		host.engine.onVisibilityChanged(false);
		assertNull(clouds_3D_live_wallpaper_2014_Wallpaperservice.mp);
		// END is the state a shadow player reaches after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		host.engine.onVisibilityChanged(true);
		// A new player is read from the field, since the earlier one was released.
		player = clouds_3D_live_wallpaper_2014_Wallpaperservice.mp;
		assertTrue(player.isPlaying());
		// Destroying the service must release the player too, not only hiding the wallpaper.
		host.service.onDestroy();
		assertNull(clouds_3D_live_wallpaper_2014_Wallpaperservice.mp);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void soundOffMakesNoPlayerUntilSwitchedOn() {
		WallpaperHost host = new WallpaperHost();
		assertNull(clouds_3D_live_wallpaper_2014_Wallpaperservice.mp);
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("sound", true).commit();
		host.engine.onVisibilityChanged(true);
		assertTrue(clouds_3D_live_wallpaper_2014_Wallpaperservice.mp.isPlaying());
		// mp is static, so the player is released here before other tests run.
		host.service.onDestroy();
	}
}
