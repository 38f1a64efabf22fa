package it.elbenia.arugola;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Gesti dell'utente sul telefono simulato, comuni ai test. */
final class Telefono {

	static Home avvia() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		aspetta(400);
		return home;
	}

	static void aspetta(long millisecondi) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millisecondi));
	}

	// Il telefono disegna lo schermo a ogni fotogramma: il drawer si apre mentre viene disegnato
	static void disegna(Home home) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int fotogramma = 0; fotogramma < 60; fotogramma++) {
			home.getWindow().getDecorView().draw(canvas);
			aspetta(16);
		}
	}

	// I suggerimenti arrivano da un altro thread: attende al più cinque secondi
	static boolean attendi(BooleanSupplier condizione) {
		for (int prova = 0; prova < 100 && !condizione.getAsBoolean(); prova++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			aspetta(0);
		}
		return condizione.getAsBoolean();
	}

	// Sceglie una voce del drawer e attende il cambio di pagina
	static void pagina(Home home, int voce) {
		ListView voci = (ListView) home.findViewById(R.id.drawer_list);
		voci.performItemClick(voci.getChildAt(voce), voce, voce);
		aspetta(1000);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String testo(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.contenuto)).getText().toString();
	}

	static void premi(Dialog dialog, int bottone) {
		dialog.findViewById(bottone).performClick();
		aspetta(0);
	}

	static GoogleMap mappa(Home home) {
		return ((MapView) home.findViewById(R.id.map)).getMap();
	}

	// Tocco sulla mappa al centro dello schermo, lungo se dura più di un secondo
	static void tocca(Home home, long durata) {
		View mappa = home.findViewById(R.id.map);
		long inizio = SystemClock.uptimeMillis();
		float x = mappa.getWidth() / 2f, y = mappa.getHeight() / 2f;
		mappa.dispatchTouchEvent(MotionEvent.obtain(inizio, inizio, MotionEvent.ACTION_DOWN, x, y, 0));
		aspetta(durata);
		mappa.dispatchTouchEvent(MotionEvent.obtain(inizio, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		aspetta(0);
	}

	static SharedPreferences posizione() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("location", 0);
	}
}
