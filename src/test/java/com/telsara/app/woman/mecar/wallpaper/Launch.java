/*
 * Builds WallpaperActivity through its whole lifecycle and renders its decor view into an ARGB
 * bitmap of the same size. It has no assertions, so it fails only if setup, drawing or the file
 * write throws. Native graphics mode is what lets Canvas put real pixels into the bitmap.
 */
package com.telsara.app.woman.mecar.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// Starts the app and draws its window into target/screen.png: mvn -B test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		View window = Robolectric.buildActivity(WallpaperActivity.class).setup().get().getWindow().getDecorView();
		// setup() has already made the activity visible and laid it out, so the decor view has the
		// emulated screen's size; a zero size would make createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		// The quality argument is ignored for PNG, which is lossless.
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
