/*
 * Holds package-name candidates for the fixed front-page labels, plus two Android helpers: one
 * opens the camera without throwing and one turns any Drawable into a Bitmap.
 */
package com.alvalin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.Log;

public class Utils {

	// slot 7 is the calendar's fallback
	static String[] packgesNamesForFrontPage = { "com.google.android.videos",
			"com.google.android.calendar", "com.android.gallery3d", "com.android.music",
			"com.google.android.apps.maps", "com.android.mms", "com.android.vending",
			"com.android.calendar" };

	// candidates tried in order until one has a launch intent
	static String[] weatherPcks = { "com.weather.Weather", "com.accuweather.android",
			"com.yahoo.mobile.client.android.weather" };

	static String[] notesPcks = { "com.google.android.keep", "com.evernote",
			"com.microsoft.office.onenote" };

	static String[] clocksPcks = { "com.google.android.deskclock", "com.android.deskclock",
			"com.sec.android.app.clockpackage" };

	/** Returns the camera, or null when it is in use or missing. */
	public static Camera getCameraInstance() {
		// Camera.open() with no id opens the first back-facing camera and gives null when there is
		// none. Any exception is logged under the tag Utils and swallowed, so callers see only
		// null.
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
			Log.d("Utils", "Camera not available: " + e.getMessage());
		}
		return c;
	}

	/** An icon without an intrinsic size is drawn on a 1x1 bitmap. */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable's own bitmap is returned directly, without drawing anything.
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();

		// Drawables with no intrinsic size report -1, so a 48 by -1 drawable gets a 48x1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
				Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must cover the bitmap before draw, or the drawable paints into whatever bounds it
		// had before.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
