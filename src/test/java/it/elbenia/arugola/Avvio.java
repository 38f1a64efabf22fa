/*
 * Draws the activity's decor view into a bitmap the size of the window and paints any showing
 * dialog over its centre. It then prints the dialog's visible texts in tree order; it asserts
 * nothing.
 */
package it.elbenia.arugola;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Avvio dell'app come sul telefono: apre Home, salva la schermata in target/avvio.png e stampa il
 * testo del dialog sullo schermo. Si lancia con: mvn -B test -Dtest=Avvio
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Avvio {

	@Test
	public void avvia() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// One second of main-looper time lets posted startup work, such as the first dialog, run
		// before the capture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View schermo = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(schermo.getWidth(), schermo.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		schermo.draw(canvas);

		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View finestra = dialog.getWindow().getDecorView();
			// The dialog window is drawn separately, so the canvas is shifted to centre it: a 1080
			// by 1920 screen with a 900 by 600 dialog shifts it by 90 and 660.
			canvas.translate((schermo.getWidth() - finestra.getWidth()) / 2f, (schermo.getHeight() - finestra.getHeight()) / 2f);
			finestra.draw(canvas);
			StringBuilder testo = new StringBuilder();
			leggi(finestra, testo);
			System.out.println("Dialog sullo schermo:\n" + testo);
		}
		try (FileOutputStream out = new FileOutputStream("target/avvio.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void leggi(View v, StringBuilder testo) {
		// Hidden or gone TextViews are skipped; because Button is a TextView, visible button
		// labels are printed too. Children are visited depth first, in layout order.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			testo.append(((TextView) v).getText()).append('\n');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				leggi(((ViewGroup) v).getChildAt(i), testo);
			}
		}
	}
}
