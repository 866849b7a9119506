/*
 * Runs the home screen once under Robolectric with native graphics, prints every tagged label, and
 * saves a PNG of the drawn window.
 */
package com.alvalin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The program's start under Robolectric, its host: mvn -B test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Without these installs the screen would show only the fixed labels and an empty System
		// folder.
		MainActivityTest.installApps();
		View decor = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow()
				.getDecorView();
		print(decor);

		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// FileOutputStream throws if the target directory is missing.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home.png");
	}

	/**
	 * Depth-first walk that prints only tagged TextViews. A Cell prints its packageNames list,
	 * e.g. [com.example.chess], and any other tag prints as itself, such as a folder index or a
	 * front-page label.
	 */
	private void print(View v) {
		Object tag = v.getTag();
		if (v instanceof TextView && tag != null)
			System.out.println(((TextView) v).getText() + "\t"
					+ (tag instanceof Cell ? ((Cell) tag).packageNames : tag));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
