/*
 * Drives the real wallpaper service under Robolectric and gives tests a screen to inspect. The
 * constructor makes a fresh screen bitmap, then makes the host's calls in order: create, surface
 * ready, visible. frames advances the main looper so the engine's handler draws. color and shows
 * test the result by matching a drawable's centre pixel. ScreenSurface stands in for Surface, so
 * every locked canvas draws into one static bitmap.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the wallpaper host's part, as a phone's picker does: creates the service and its engine,
 * gives it a 1080x1920 surface, makes it visible and lets the engine's own handler draw.
 */
class WallpaperHost {

	/** The screen: each lockCanvas clears it and draws on it. */
	@Implements(Surface.class)
	public static class ScreenSurface {
		/**
		 * Shared by all shadowed surfaces and replaced by each new WallpaperHost.
		 */
		static Bitmap screen;

		@Implementation
		protected Canvas lockCanvas(Rect inOutDirty) {
			screen.eraseColor(Color.BLACK);
			return new Canvas(screen);
		}

		/**
		 * Nothing to post: the drawing is already in screen.
		 */
		@Implementation
		protected void unlockCanvasAndPost(Canvas canvas) {
		}
	}

	final clouds_3D_live_wallpaper_2014_Wallpaperservice service;
	final WallpaperService.Engine engine;
	final SurfaceHolder holder;
	private int frame;

	WallpaperHost() {
		// Made before the service, so the first frame has somewhere to draw.
		ScreenSurface.screen = Bitmap.createBitmap(1080, 1920,
				Bitmap.Config.ARGB_8888);
		service = Robolectric
				.setupService(clouds_3D_live_wallpaper_2014_Wallpaperservice.class);
		engine = service.onCreateEngine();
		holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		surface(true);
		engine.onVisibilityChanged(true);
	}

	/** The surface gets ready (the engine's loop starts again) or stops being ready. */
	void surface(boolean ready) {
		ReflectionHelpers.setField(engine, "mDrawingAllowed", ready);
		if (ready) {
			// Only the ready case calls the engine; going unready calls no callback, unlike
			// onSurfaceDestroyed.
			engine.onSurfaceCreated(holder);
		}
	}

	/** Lets the engine's handler run for n frames of 5 ms; returns the screen. */
	Bitmap frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each 5 ms step runs the tasks due on the main looper, so 400 frames cover 2 s.
			idle(5);
			// Robolectric frees a bitmap's native memory only when Java's GC runs.
			if (++frame % 10 == 0) {
				// One collection every ten frames.
				System.gc();
			}
		}
		return ScreenSurface.screen;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The colour of the drawable's centre. */
	int color(int drawable) {
		Bitmap art = BitmapFactory.decodeResource(service.getResources(),
				drawable);
		// Decodes the drawable again on every call; only its centre pixel is kept.
		return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
	}

	/** Whether any pixel of the bitmap has the colour of the drawable's centre. */
	boolean shows(Bitmap b, int drawable) {
		int color = color(drawable);
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		for (int p : pixels) {
			// An exact ARGB match is needed; any scaling or blending that shifts the colour gives
			// no match.
			if (p == color) {
				return true;
			}
		}
		return false;
	}
}
