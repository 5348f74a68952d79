/*
 * Holds static state that the settings screen writes and the wallpaper engine reads.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

public class Constants {

	/**
	 * The background the user chose. The engine loads it in updatechosenbackground(), at start and
	 * each time the wallpaper becomes visible.
	 */
	public static int backgroundId = R.drawable.bg_1;

}
