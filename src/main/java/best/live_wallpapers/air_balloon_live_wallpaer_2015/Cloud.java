/*
 * Keeps one cloud bitmap with its top-left position and moves it by a fixed step that comes from a
 * speed setting. When it has moved fully off one edge, it wraps round to the other edge.
 * updateSpeed can be called again at any time to change the step of a cloud already on screen.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One cloud of the wallpaper. It drifts sideways by speed / 10 pixels a frame and comes back in at
 * the other edge once it has left the screen.
 */
public class Cloud {

	private Bitmap bitmap;
	private int heightOfCanvas;
	private int widthOfCanvas;
	/**
	 * Pixels moved per call; a speed of 25 gives 2.5.
	 */
	private float step;
	private Random rand = new Random();
	/**
	 * Top-left corner of the bitmap, package-visible; tests read and set these directly.
	 */
	float x, y;
	private boolean touched = false;

	public Cloud(Bitmap bitmap, int heightOfCanvas, int widthOfCanvas,
			int cloudsspeed) {
		this.bitmap = bitmap;
		this.heightOfCanvas = heightOfCanvas;
		this.widthOfCanvas = widthOfCanvas;
		updateSpeed(cloudsspeed);

		// random place across the width, in the upper half of the screen
		x = rand.nextInt(widthOfCanvas);
		// nextInt throws if its bound is 0, so the canvas must be at least 1 px wide and 2 px
		// high.
		y = rand.nextInt(heightOfCanvas / 2);
	}

	public boolean isTouched() {
		return touched;
	}

	/**
	 * Moves the cloud one step away from the touched point.
	 */
	public void handleTouched(float touchX, float touchY) {
		x += (x < touchX) ? -step : step;
		y += (y < touchY) ? -step : step;
	}

	/**
	 * Moves the cloud one step: direction 0 left to right, 1 right to left. Once the whole cloud
	 * has left the screen it comes back in at the other edge at a new height.
	 */
	public void handleDrifting(int cloudDirection) {
		if (cloudDirection == 0) {
			x += step;
			// Wraps only after x passes the width, when no part is left on screen. Example with
			// width 1080, step 2.5 and a 300 px bitmap: 1079.5 becomes 1082, which is over 1080,
			// so x becomes -300 with the right edge at 0.
			if (x > widthOfCanvas) {
				x = -bitmap.getWidth();
				y = rand.nextInt(heightOfCanvas / 2);
			}
		} else {
			x -= step;
			// Mirror case: below -bitmap width, the right edge is already left of 0.
			if (x < -bitmap.getWidth()) {
				x = widthOfCanvas;
				y = rand.nextInt(heightOfCanvas / 2);
			}
		}
	}

	public void drawCloud(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public void updateSpeed(int cloudsspeed) {
		// Float division keeps speeds under 10 moving, e.g. 5 gives 0.5.
		step = cloudsspeed / 10f;
	}

}
