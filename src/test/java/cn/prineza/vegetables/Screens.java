/*
 * Draws an activity's decor view into a 480 by 800 bitmap and writes it as a PNG, named by the
 * caller, under target/screens.
 */
package cn.prineza.vegetables;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** Saves a picture of a screen under target/screens/. */
public class Screens {

	public static void save(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		// Exact measure and layout give every picture the same size, whatever size the window had
		// before.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		new File("target/screens").mkdirs();
		try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
}
