/*
 * Runs an animated live wallpaper in which each engine draws a background, up to six clouds and
 * five balloon images that scale and fade. A Handler drives the animation by sending a draw
 * message again about 5 ms after each posted frame. A second message type rotates the background
 * among five drawables once a minute while automatic selection is on. Settings are read from the
 * default SharedPreferences when the engine is created, and a change listener keeps them current.
 * A double tap can open the settings activity. A looping sound plays through one static
 * MediaPlayer, which starts when the wallpaper becomes visible and is released when it is hidden
 * or the service is destroyed.
 */
package best.live_wallpapers.air_balloon_live_wallpaer_2015;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class clouds_3D_live_wallpaper_2014_Wallpaperservice extends
		WallpaperService {
	/**
	 * Static, so the service's onDestroy and every engine work on the same player. It is set to
	 * null after each release.
	 */
	static MediaPlayer mp;// Object of MediaPlayer Class

	static int index1 = 0;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	private WallpaperEngine myEngine;

	@Override
	public Engine onCreateEngine() {
		System.out.println("Service: onCreateEngine");
		// Each call builds a fresh engine, and this field keeps only the most recent one.
		myEngine = new WallpaperEngine();
		return myEngine;
	}

	@Override
	public void onDestroy() {
		myEngine = null;
		// Releases the shared player in case an engine left sound running. Clearing the field
		// afterwards keeps a later release from acting on a dead player.
		if (mp != null) {
			mp.release();
			mp = null;
		}
		super.onDestroy();
	}

	/**
	 * Renders the wallpaper on one surface and handles input for it. Preferences and gestures set
	 * fields, and drawPaper reads them each frame. All drawing and background rotation run from
	 * mHandler, which is bound to the looper of the thread that constructed the engine.
	 */
	private class WallpaperEngine extends Engine implements
			GestureDetector.OnGestureListener,
			SharedPreferences.OnSharedPreferenceChangeListener,
			GestureDetector.OnDoubleTapListener {
		/**
		 * Loads list[index] as the background, advances index with wrap-around, and schedules the
		 * next UPDATE_BG a minute later. Each call therefore keeps the rotation chain alive until
		 * UPDATE_BG messages are removed. Example: with index 4 it shows bg_5 and sets index back
		 * to 0.
		 */
		public void updatebackground() {

			background = BitmapFactory.decodeResource(getResources(),
					list[index]);
			
			index++;
			if (index >= list.length) {
				index = 0;
			}

			mHandler.sendEmptyMessageDelayed(UPDATE_BG, 60000);

		}

		private static final int UPDATE_BG = 1;
		int automaticchange = 0;

		private static final int FADE_MILLISECONDS = 3000;
		private static final int FADE_STEP = 120;
		private static final int ALPHA_STEP = 10;

		private Random rand;
		/**
		 * Resource ids of the five rotation backgrounds, filled in onCreate; index walks through
		 * them.
		 */
		int[] list = new int[5];
		/**
		 * Frame counter that spaces out bitmap loading. It starts at -1 so the first frame is 0,
		 * which passes both the even-frame cloud test and the every-sixth-frame balloon test.
		 */
		private int count;
		private Paint bpaint;

		float angle;
		private float size = 0, size1 = 0;
		private float size2 = 0;
		private float size3 = 0;
		private float size5 = 0, size6 = 0;
		private float size7 = 0;
		private float size8 = 0;
		public float angle1, angle2, angle3, angle4, angle5, angle6, angle7,
				angle8, angle9, angle10;
		private Paint paint, paint1, paint2, paint3, paint4, paint5;

		private float direction1 = 0.003f, direction2 = 0.002f,
				direction3 = 0.004f, direction4 = 0.002f, direction5 = 0.002f,
				direction6 = 0.003f, direction7 = 0.003f, direction8 = 0.005f;
		boolean move = false;

		private float direction1r = 0.05f, direction2r = 0.005f,
				direction2rr = 0.001f, direction3r = 0.03f,
				direction4r = 0.03f, direction5r = 0.04f, direction6r = 0.007f,
				direction7r = 0.05f, direction8r = 0.07f;
		private float size1r = 3f, size2r = 7f, size3r = 3f, size4r = 4f,
				size5r = 4f, size6r = 3f, size7r = 4f, size8r = 7f;
		private Paint alphaPaint = new Paint();
		private int currentAlpha = 255;
		/**
		 * Horizontal draw position of the background, taken from the launcher's pixel offset.
		 */
		private float bgX = 0;
		int index = 0;

		int x, y;
		private static final int DRAW_MSG = 0;

		/**
		 * Integer form of the clouds_moving preference, handed to Cloud.handleDrifting each frame.
		 */
		private int cloudDirection;
		int cloudsspeed;

		/**
		 * Clouds on screen, capped at six by drawPaper and cleared when the surface goes away.
		 */
		private ArrayList<Cloud> cloudlist;
		private Bitmap background;
		Bitmap para1, para2, para3, para4, para5, cloud1,
				cloud2, cloud3, bg1, bg2, bg3, bg4, bg5, currentparachute1,
				currentparachute2, currentparachute3, currentparachute4,
				currentparachute5;
		/**
		 * DRAW_MSG draws one frame, and drawPaper sends it again. UPDATE_BG swaps the background,
		 * and updatebackground sends it again a minute later.
		 */
		private Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case WallpaperEngine.DRAW_MSG:
					try {
						drawPaper();

					} catch (NullPointerException e) {
						drawPaper();
					}
					break;

				// update bgs calls itself again and again

				case UPDATE_BG:
					updatebackground();
					break;

				default:
					break;
				}

			}

		};
		private boolean doubletaponoff;
		private GestureDetector detector;
		private boolean automaticbgselection;
		private String parachuteselection;
		private boolean soundplay;
		private int heightOfCanvas;
		private int widthOfCanvas;
		/**
		 * Point handed to touched clouds; onCreate sets it to -1.
		 */
		private float touchX;
		private float touchY;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			System.out.println("Engine: onCreate");

			cloudlist = new ArrayList<Cloud>();

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);

			paint1 = new Paint();
			paint1.setAntiAlias(true);
			paint1.setFilterBitmap(true);

			paint2 = new Paint();
			paint2.setAntiAlias(true);
			paint2.setFilterBitmap(true);

			paint3 = new Paint();
			paint3.setAntiAlias(true);
			paint3.setFilterBitmap(true);

			paint4 = new Paint();
			paint4.setAntiAlias(true);
			paint4.setFilterBitmap(true);

			paint5 = new Paint();
			paint5.setAntiAlias(true);
			paint5.setFilterBitmap(true);

			rand = new Random();

			list[0] = R.drawable.bg_1;
			list[1] = R.drawable.bg_2;
			list[2] = R.drawable.bg_3;
			list[3] = R.drawable.bg_4;
			list[4] = R.drawable.bg_5;
			count = -1;
			touchX = -1;
			touchY = -1;

			// The engine also implements OnDoubleTapListener, so this detector reports double taps
			// to onDoubleTap as well.
			detector = new GestureDetector(this);
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(clouds_3D_live_wallpaper_2014_Wallpaperservice.this);
			pref.registerOnSharedPreferenceChangeListener(this);

			// set default value of clouds moving from prefrences if its null

			String clouddirectionr = pref.getString("clouds_moving", "0");
			// Integer.parseInt throws NumberFormatException if the stored string is not a whole
			// number.
			cloudDirection = Integer.parseInt(clouddirectionr);

			// set default value of speed of clouds from prefrences

			cloudsspeed = pref.getInt("cloudspeed", 25);

			// set default value of parachute from prefrences

			parachuteselection = pref.getString("parachute_selection", "0");

			// set default value of background from prefrances

			Constants.backgroundId = clouds_3D_live_wallpaper_2014_SettingsActivity
					.backgroundOf(pref.getString("background_images", "1"));

			// set default state of double tap either on or off

			doubletaponoff = pref.getBoolean("doubletap", false);

			// set default state of automatic selection either on of off

			automaticbgselection = pref.getBoolean("autoselection", false);

			// set default state of sound either on or off

			soundplay = pref.getBoolean("sound", false);

			// updatechosenbackground below replaces this background straight away. The rotated image
			// shows from the next UPDATE_BG tick.
			if (automaticbgselection) {
				// call update method

				updatebackground();

			}

			updatechosenbackground();

			// setting paint

			bpaint = new Paint();
			bpaint.setAntiAlias(true);
			// Without this call the engine's onTouchEvent receives no touches, so the gesture
			// detector never sees a double tap.
			setTouchEventsEnabled(true);

		}

		@SuppressWarnings("deprecation")
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// Becoming visible reloads the chosen background, discarding any image the rotation
			// had shown.
			if (visible) {
				// play sound

				updatechosenbackground();
				// Each time the wallpaper becomes visible with sound on, a new player is built
				// from the raw resource URI, prepared synchronously and set to loop.
				if (soundplay) {
					Uri uri = Uri
							.parse("android.resource://"
									+ clouds_3D_live_wallpaper_2014_Wallpaperservice.this
											.getApplicationContext()
											.getPackageName()
									+ "/" + R.raw.sound);
					mp = new MediaPlayer();
					mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
					try {
						mp.setDataSource(
								clouds_3D_live_wallpaper_2014_Wallpaperservice.this
										.getApplicationContext(), uri);
					} catch (IllegalArgumentException e) {
						Toast.makeText(
								clouds_3D_live_wallpaper_2014_Wallpaperservice.this.getApplicationContext(),
								"You might not set the URI correctly!",
								Toast.LENGTH_LONG).show();
					} catch (SecurityException e) {
						Toast.makeText(
								clouds_3D_live_wallpaper_2014_Wallpaperservice.this.getApplicationContext(),
								"You might not set the URI correctly!",
								Toast.LENGTH_LONG).show();
					} catch (IllegalStateException e) {
						Toast.makeText(
								clouds_3D_live_wallpaper_2014_Wallpaperservice.this.getApplicationContext(),
								"You might not set the URI correctly!",
								Toast.LENGTH_LONG).show();
					} catch (IOException e) {
						// An IOException from setDataSource is only printed; no toast is shown.
						e.printStackTrace();
					}
					try {
						mp.prepare();
					} catch (IllegalStateException e) {

						Toast.makeText(
								clouds_3D_live_wallpaper_2014_Wallpaperservice.this.getApplicationContext(),
								"You might not set the URI correctly!",
								Toast.LENGTH_LONG).show();
					} catch (IOException e) {

						Toast.makeText(
								clouds_3D_live_wallpaper_2014_Wallpaperservice.this.getApplicationContext(),
								"You might not set the URI correctly!",
								Toast.LENGTH_LONG).show();
					}
					mp.start();
					mp.setLooping(true);

				}
			} else if (!visible) {
				// Hiding only stops the sound. The draw loop keeps running, because DRAW_MSG is
				// removed only when the surface is destroyed or the engine is destroyed.
				if (mp != null) {
					mp.release();
					mp = null;
				}
			}

		}

		@Override
		public void onDestroy() {
			System.out.println("Engine: onDestroy");

			// Both handler chains are stopped here; otherwise queued messages would keep drawing
			// and decoding for an engine that no longer exists.
			mHandler.removeMessages(DRAW_MSG);
			mHandler.removeMessages(UPDATE_BG);

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(clouds_3D_live_wallpaper_2014_Wallpaperservice.this);
			// Matches the registration in onCreate, so preference edits stop reaching this engine.
			pref.unregisterOnSharedPreferenceChangeListener(this);

			super.onDestroy();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {

			super.onSurfaceChanged(holder, format, width, height);

		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			System.out.println("Engine: onSurfaceCreate");

			Canvas c = null;
			try {

				// The canvas is locked only to learn the surface size, which new clouds and the
				// balloon matrices use; nothing is drawn.
				c = holder.lockCanvas();

				heightOfCanvas = c.getHeight();
				widthOfCanvas = c.getWidth();
				System.out.println("Width = " + widthOfCanvas + ", Height = "
						+ heightOfCanvas);

			} catch (Exception e) {

			} finally {
				if (c != null) {
					try {
						holder.unlockCanvasAndPost(c);
						// The draw loop starts only if the lock succeeded. If lockCanvas failed,
						// no DRAW_MSG is sent and nothing animates until the surface is created
						// again.
						mHandler.sendEmptyMessage(DRAW_MSG);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}

			}

		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			System.out.println("Engine: onSurfaceDestroyed");

			// Stops the draw loop before the bitmaps are recycled, so no queued frame draws a
			// recycled bitmap. UPDATE_BG keeps running, and its next tick decodes a fresh
			// background.
			mHandler.removeMessages(DRAW_MSG);

			// After this, background must be set again, by updatechosenbackground or
			// updatebackground, before drawPaper can draw it.
			if (background != null) {
				background.recycle();
				background = null;
			}
			if (para1 != null) {
				para1.recycle();
				para1 = null;
			}
			if (para2 != null) {
				para2.recycle();
				para2 = null;
			}
			if (para3 != null) {
				para3.recycle();
				para3 = null;
			}
			if (para4 != null) {
				para4.recycle();
				para4 = null;
			}
			if (para5 != null) {
				para5.recycle();
				para5 = null;
			}

			if (cloud1 != null) {
				cloud1.recycle();
				cloud1 = null;
			}
			if (cloud2 != null) {
				cloud2.recycle();
				cloud2 = null;
			}
			if (cloud3 != null) {
				cloud3.recycle();
				cloud3 = null;
			}
			// The clouds draw cloud1..cloud3 and the balloons draw para1..para5: the first frame
			// after the surface is back makes both again from new bitmaps, as after onCreate.
			cloudlist.clear();
			count = -1;
			if (bg1 != null) {
				bg1.recycle();
				bg1 = null;
			}
			if (bg2 != null) {
				bg2.recycle();
				bg2 = null;
			}
			if (bg3 != null) {
				bg3.recycle();
				bg3 = null;
			}
			if (bg4 != null) {
				bg4.recycle();
				bg4 = null;
			}
			if (bg5 != null) {
				bg5.recycle();
				bg5 = null;
			}

			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {

			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);

			System.out.println("xPixelOffset: " + xPixelOffset
					+ ", yPixelOffset: " + yPixelOffset);

			// Drawing the background at this x shifts it sideways as the launcher pages are
			// swiped.
			bgX = xPixelOffset;
		}

		@TargetApi(12)
		private void drawPaper() {
			count++;
			// 10000 is even, so the every-other-frame cloud schedule stays regular across the
			// wrap. The every-sixth-frame schedule runs again after 4 frames instead of 6, since
			// 9996 is its last multiple below 10000.
			if (count >= 10000) {
				count = 0;
			}

			if (count % 2 == 0) {
				// Adds at most one cloud per even frame until six exist, so a fresh surface fills
				// up by frame 10 (frames 0, 2, 4, 6, 8 and 10). All three cloud bitmaps are
				// decoded again for each added cloud, and the new cloud gets the canvas size and
				// the current speed.
				if (cloudlist.size() < 6) {

					cloud1 = BitmapFactory.decodeResource(getResources(),
							R.drawable.cloud1);
					cloud2 = BitmapFactory.decodeResource(getResources(),
							R.drawable.cloud2);
					cloud3 = BitmapFactory.decodeResource(getResources(),
							R.drawable.cloud3);

					Bitmap temp = cloud1;
					// nextInt(3) yields 0, 1 or 2, so each of the three images is equally likely.
					int n = rand.nextInt(3);

					switch (n) {
					case 0:
						temp = cloud1;
						break;
					case 1:
						temp = cloud2;
						break;
					case 2:
						temp = cloud3;
						break;
					}

					Cloud cloud = new Cloud(temp, heightOfCanvas, widthOfCanvas,
							cloudsspeed);
					cloudlist.add(cloud);
				}
			}

			// Every sixth frame the five balloon bitmaps are decoded again and the
			// currentparachute images are rebuilt from them, so a new parachute_selection shows
			// within six frames.
			if (count % 6 == 0) {

				para1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.para1);
				para2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.para2);
				para3 = BitmapFactory.decodeResource(getResources(),
						R.drawable.para3);
				para4 = BitmapFactory.decodeResource(getResources(),
						R.drawable.para4);
				para5 = BitmapFactory.decodeResource(getResources(),
						R.drawable.para5);

				// Because these start as the five distinct images, any selection string other than
				// 1 to 5 behaves like 0.
				Bitmap para1_temp = para1, para2_temp = para2, para3_temp = para3, para4_temp = para4, para5_temp = para5;

				if (parachuteselection.equals("0")) {
					para1_temp = para1;
					para2_temp = para2;
					para3_temp = para3;
					para4_temp = para4;
					para5_temp = para5;

				} else if (parachuteselection.equals("1")) {
					// Selections 1 to 5 draw that one image in all five balloon slots.
					para1_temp = para1;
					para2_temp = para1;
					para3_temp = para1;
					para4_temp = para1;
					para5_temp = para1;

				} else if (parachuteselection.equals("2")) {
					para1_temp = para2;
					para2_temp = para2;
					para3_temp = para2;
					para4_temp = para2;
					para5_temp = para2;

				} else if (parachuteselection.equals("3")) {
					para1_temp = para3;
					para2_temp = para3;
					para3_temp = para3;
					para4_temp = para3;
					para5_temp = para3;

				} else if (parachuteselection.equals("4")) {
					para1_temp = para4;
					para2_temp = para4;
					para3_temp = para4;
					para4_temp = para4;
					para5_temp = para4;

				} else if (parachuteselection.equals("5")) {
					para1_temp = para5;
					para2_temp = para5;
					para3_temp = para5;
					para4_temp = para5;
					para5_temp = para5;
				}

				currentparachute1 = Bitmap.createScaledBitmap(para1_temp,
						para1_temp.getWidth(), para1_temp.getHeight(), true);
				currentparachute2 = Bitmap.createScaledBitmap(para2_temp,
						para2_temp.getWidth(), para2_temp.getHeight(), true);
				currentparachute3 = Bitmap.createScaledBitmap(para3_temp,
						para3_temp.getWidth(), para3_temp.getHeight(), true);
				currentparachute4 = Bitmap.createScaledBitmap(para4_temp,
						para4_temp.getWidth(), para4_temp.getHeight(), true);
				currentparachute5 = Bitmap.createScaledBitmap(para5_temp,
						para5_temp.getWidth(), para5_temp.getHeight(), true);

			}

			Canvas c = null;
			SurfaceHolder holder = getSurfaceHolder();
			try {
				c = holder.lockCanvas();

				// The background is rescaled each frame to the canvas height while keeping its own
				// width, then drawn at bgX.
				background = Bitmap.createScaledBitmap(background,
						background.getWidth(), c.getHeight(), true);
				c.drawBitmap(background, bgX, 0, paint);

				// Draw paper on Canvas
				for (int i = 0; i < cloudlist.size(); i++) {
					Cloud cloud = cloudlist.get(i);

					// Start cloud Animation
					if (cloud.isTouched()) {
						cloud.handleTouched(touchX, touchY);
					} else {
						cloud.handleDrifting(cloudDirection);
					}
					cloud.drawCloud(c, bpaint);
				}

				angle = angle + 6;
				angle1 = angle1 + 6;
				angle2 = angle2 + 6;
				angle3 = angle3 + 5;
				angle4 = angle4 + 6;
				angle5 = angle5 + 5;
				angle6 = angle6 + 3;
				angle7 = angle7 + 4;
				angle8 = angle8 + 3;
				angle9 = angle9 + 4;
				angle10 = angle10 + 3;

				// This balloon shrinks from 7 by 0.005 a frame, so one cycle lasts 1400 frames.
				// When the size goes below zero it restarts at 7, with paint1 reset to full
				// opacity.
				size2r = size2r - direction2r;
				if (size2r < 0) {
					paint1.reset();

					size2r = 7f;
					System.out.println("====================  " + size2r);
				}
				// The alpha tests run from weakest to strongest fade, so the smallest threshold
				// passed wins: at size 0.3 the alpha ends at 150, and at 0.1 it ends at 100.
				if (size2r < 0.5) {
					paint1.setAlpha(200);
				}
				if (size2r < 0.4) {

					paint1.setAlpha(150);
				}
				if (size2r < 0.2) {
					paint1.setAlpha(100);
				}

				c.save();
				// Translating and then scaling means the draw offset (width/20, height/8) is
				// scaled too. As the balloon shrinks, it slides toward the point at half the width
				// and a quarter of the height.
				c.translate((c.getWidth() / 2), c.getHeight() / 4);
				c.scale(size2r, size2r);
				x = c.getWidth() / 20;
				y = c.getHeight() / 8;
				c.drawBitmap(currentparachute2, x, y, paint1);
				c.restore();
				
				// Grows from 0 by 0.002 a frame and resets after passing 3, a cycle of about 1500
				// frames.
				size1 = size1 + direction2;

				// Alpha restarts at 130 each frame and rises through the thresholds below. Past
				// 0.7, reset() returns paint4 to default settings, which draw at full opacity.
				paint4.setAlpha(130);
				if (size1 > 3) {
					size1 = 0;
					System.out.println("====================  " + size);
				}
				if (size1 > 0.2) {
					paint4.setAlpha(150);
				}

				if (size1 > 0.4) {
					paint4.setAlpha(190);

				}
				if (size1 > 0.5) {
					paint4.setAlpha(230);
				}
				if (size1 > 0.7) {
					paint4.reset();

				}
				c.save();
				// Post-concatenation applies the steps in order: shift by half the bitmap width
				// and its full height, scale by size1, then move to (width/1.5, height/8).
				// Example: a 100x200 bitmap at size1 0.5 has its top-left drawn 25 right of and
				// 100 below that anchor.
				Matrix parachute2 = new Matrix();
				parachute2.postTranslate(currentparachute1.getWidth() / 2,
						currentparachute1.getHeight());
				parachute2.postScale(size1, size1);
				parachute2.postTranslate((float) (widthOfCanvas / 1.5),
						heightOfCanvas / 8);
				System.out.println("heightOfCanvas:-" + heightOfCanvas
						+ "para1.getHeight():-" + para1.getHeight()
						+ "para1.getWidth():-" + para1.getWidth());
				c.drawBitmap(currentparachute1, parachute2, paint4);
				c.restore();
				
				// Grows by 0.004 a frame from 0 and resets after passing 5, about 1250 frames per
				// cycle. Alpha climbs from 100 and is full once size2 passes 0.7.
				size2 = size2 + direction3;
				paint3.setAlpha(100);
				if (size2 > 5) {
					size2 = 0;
					System.out.println("====================  " + size);
				}
				if (size2 > 0.3) {
					paint3.setAlpha(130);
				}

				if (size2 > 0.4) {
					paint3.setAlpha(170);
				}

				if (size2 > 0.5) {
					paint3.setAlpha(200);
				}

				if (size2 > 0.6) {
					paint3.setAlpha(230);
				}
				if (size2 > 0.7) {
					paint3.reset();
				}

				c.save();
				Matrix parachute3 = new Matrix();
				Camera camera3;
				camera3 = new Camera();
				camera3.save();
				// The matrix starts from the camera's current matrix, and the translations and
				// scale below are applied after it.
				camera3.getMatrix(parachute3);
				// Shifts left by half the bitmap width and down by its height before scaling, then
				// places the result at (width/4, height/4). Integer division truncates both
				// anchors.
				parachute3.postTranslate(-currentparachute3.getWidth() / 2,	currentparachute3.getHeight());
				parachute3.postScale(size2, size2);
				parachute3.postTranslate(widthOfCanvas / 4, heightOfCanvas / 4);
				c.drawBitmap(currentparachute3, parachute3, paint3);
				c.restore();

				// Grows by 0.003 a frame from 0 and resets after passing 6, about 2000 frames per
				// cycle.
				size6 = size6 + direction6;
				paint5.setAlpha(100);
				if (size6 > 6) {
					size6 = 0;
					System.out.println("====================  " + size);
				}
				if (size6 > 0.3) {
					paint5.setAlpha(130);
				}

				if (size6 > 0.4) {
					paint5.setAlpha(160);
				}

				if (size6 > 0.5) {
					paint5.setAlpha(200);
				}
				if (size6 > 0.6) {
					paint5.setAlpha(240);
				}

				if (size6 > 0.7) {
					paint5.reset();
				}

				c.save();
				Matrix parachute4 = new Matrix();
				Camera camera4;
				camera4 = new Camera();
				camera4.save();
				camera4.getMatrix(parachute4);
				// Moving up by the full height and left by half the width puts the bitmap's bottom
				// centre at the origin. After scaling, that point sits at (width/4, height/5), and
				// the balloon grows upward from it.
				parachute4.postTranslate(-currentparachute4.getWidth() / 2,	-currentparachute4.getHeight());
				parachute4.postScale(size6, size6);
				parachute4.postTranslate(widthOfCanvas / 4, heightOfCanvas / 5);
				System.out.println("Width of canvas isssssssssss "
						+ (widthOfCanvas + widthOfCanvas / 4));
				c.drawBitmap(currentparachute4, parachute4, paint5);
				c.restore();
				
				// Shrinks from 3 by direction3, the same step size2 uses, so changing direction3
				// changes both. One cycle is 750 frames.
				size3r = size3r - direction3;
				if (size3r < 0) {
					paint2.reset();
					size3r = 3f;
					System.out.println("====================  " + size3r);
				}
				// Same fading ladder as the first shrinking balloon, starting at 0.6.
				if (size3r < 0.6) {
					paint2.setAlpha(200);
				}
				if (size3r < 0.4) {
					paint2.setAlpha(150);
				}
				if (size3r < 0.2) {
					paint2.setAlpha(100);
				}
				c.save();
				Matrix parachute5 = new Matrix();
				Camera camera5;
				camera5 = new Camera();
				camera5.save();
				camera5.getMatrix(parachute5);
				// postScale followed by preTranslate yields a matrix that translates first and
				// scales second. The offset (width/16, height/3.5) therefore shrinks with size3r,
				// and the balloon drifts toward the top-left corner as it recedes.
				parachute5.postScale(size3r, size3r);
				parachute5.preTranslate(c.getWidth() / 16,	(float) (c.getHeight() / 3.5));
				c.drawBitmap(currentparachute5, parachute5, paint2);
				c.restore();
				

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (c != null) {
					try {
						holder.unlockCanvasAndPost(c);
						// The next frame is queued only after a successful post, about 5 ms later,
						// so each frame takes its drawing time plus this delay.
						mHandler.sendEmptyMessageDelayed(DRAW_MSG, 5);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}

			}

		}

		private void postInvalidateDelayed(int fadeStep, int x2, int y2,
				float distX, float distY) {

		}

		/**
		 * Same step as the start of drawPaper: rescale the background to the canvas height and
		 * draw it at bgX.
		 */
		private void drawBackground(Canvas c) {
			background = Bitmap.createScaledBitmap(background,
					background.getWidth(), c.getHeight(), true);
			c.drawBitmap(background, bgX, 0, paint);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			// Every touch is passed to the gesture detector, which calls back into onScroll and
			// onDoubleTap among the listener methods below.
			detector.onTouchEvent(event);

			int eventaction = event.getAction();

			switch (eventaction) {
			case MotionEvent.ACTION_DOWN:

				// move only changes from false to true; nothing here sets it back.
				if (move) {

				} else {
					move = true;
				}
				break;
			}

		}

		public void handleScroll(float distX, float distY) {
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Marks the down event as handled; onTouchEvent ignores the detector's return value.
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			handleScroll(distanceX, distanceY);

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			return false;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {

			// Each branch refreshes only the field for the changed key, so the next frame uses it
			// without restarting the engine.
			if (key.equals("doubletap")) {
				doubletaponoff = sharedPreferences.getBoolean(key, false);

			} else if (key.equals("sound")) {
				soundplay = sharedPreferences.getBoolean(key, false);

			} else if (key.equals("autoselection")) {
				automaticbgselection = sharedPreferences.getBoolean(key, false);
				// Turning rotation on shows the next image at once and starts the one-minute
				// chain. Turning it off removes any pending UPDATE_BG and leaves the current image
				// on screen.
				if (automaticbgselection) {
					updatebackground();
				} else {
					// remove call back messages

					mHandler.removeMessages(UPDATE_BG);
				}

			} else if (key.equals("clouds_moving")) {
				cloudDirection = Integer.parseInt(sharedPreferences.getString(
						key, "0"));

			}

			if (key.equals("cloudspeed")) {
				// Clouds that already exist take the new speed too, not only clouds created
				// afterwards.
				cloudsspeed = sharedPreferences.getInt(key, 20);
				for (Cloud cloud : cloudlist) {
					cloud.updateSpeed(cloudsspeed);
				}

			} else if (key.equals("parachute_selection")) {
				// drawPaper reads this at its next every-sixth-frame reload.
				parachuteselection = sharedPreferences.getString(key, "0");

			}

		}

		/**
		 * Loads Constants.backgroundId as the background, replacing any rotated image.
		 */
		private void updatechosenbackground() {
			background=BitmapFactory.decodeResource(getResources(), Constants.backgroundId);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			Intent i = new Intent(getApplicationContext(),
					clouds_3D_live_wallpaper_2014_SettingsActivity.class);

			// NEW_TASK is required when an activity is started from a service context rather than
			// from an activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The intent is built on every double tap but started only when the doubletap
			// preference is on. The method reports the event as handled either way.
			if (doubletaponoff) {
				startActivity(i);

			}

			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

	}

}
