/*
 * Tests the map page: tapping to set or remove a proximity alarm through the dialog, following the
 * phone's position, place and voice search, the search field's icons, the info dialog and the
 * prompt shown when location is off. The tests act through Telefono's gestures and read results
 * from the GoogleMap stub's marker and circle lists and the location preferences.
 */
package it.elbenia.arugola;

import static it.elbenia.arugola.Telefono.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import it.elbenia.arugola.fragment.GPS;

@RunWith(RobolectricTestRunner.class)
public class GPSTest {

	private final Context contesto = RuntimeEnvironment.getApplication();
	private final LocationManager locationManager = (LocationManager) contesto.getSystemService(Context.LOCATION_SERVICE);

	// Il bottone rotondo per eliminare l'allarme, che deve essere al più uno
	private static View fab(Home home) {
		ViewGroup contenuto = (ViewGroup) home.findViewById(android.R.id.content);
		View fab = null;
		// Only direct children of the content frame are scanned, since that is where
		// FloatingActionButton.Builder adds the button; a second match fails the test through
		// assertNull.
		for (int figlio = 0; figlio < contenuto.getChildCount(); figlio++) {
			if (contenuto.getChildAt(figlio) instanceof FloatingActionButton) {
				assertNull(fab);
				fab = contenuto.getChildAt(figlio);
			}
		}
		return fab;
	}

	private static Location fix(double latitudine, double longitudine) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitudine);
		fix.setLongitude(longitudine);
		return fix;
	}

	@Test
	public void toccoSullaMappaImpostaLAllarme() {
		// Con la precisione lasciata vuota il raggio è quello predefinito
		PreferenceManager.getDefaultSharedPreferences(contesto).edit().putString("precisione", "").apply();
		Home home = avvia();
		float zoom = mappa(home).getCameraPosition().zoom;
		// A 50 ms press counts as a short tap at the centre of the map.
		tocca(home, 50);
		assertEquals(home.getString(R.string.aggiungi_allarme), testo(dialog()));
		premi(dialog(), R.id.conferma);

		GoogleMap mappa = mappa(home);
		LatLng punto = mappa.markers.get(0).getPosition();
		assertEquals(1, mappa.markers.size());
		assertEquals(100, mappa.circles.get(0).getRadius(), 0);
		assertSame(punto, mappa.circles.get(0).getCenter());
		// The ring must be fully opaque, and the fill must have an alpha of at least 0x20 out of
		// 0xff.
		assertEquals(0xff, Color.alpha(mappa.circles.get(0).getStrokeColor()));
		assertTrue(Color.alpha(mappa.circles.get(0).getFillColor()) >= 0x20);
		// Coordinates and zoom are stored as the text of Double.toString and Float.toString, so
		// readers must parse strings; the zoom expected is the camera's zoom before the tap.
		assertEquals(Double.toString(punto.latitude), posizione().getString("latitudine_marker", null));
		assertEquals(Double.toString(punto.longitude), posizione().getString("longitudine", null));
		assertEquals(Float.toString(zoom), posizione().getString("zoom", null));
		assertTrue(posizione().getBoolean("attivo", false));
		assertNotNull(fab(home));
	}

	@Test
	public void annullaNonCambiaNulla() {
		Home home = avvia();
		tocca(home, 50);
		premi(dialog(), R.id.annulla);

		assertFalse(dialog().isShowing());
		assertTrue(mappa(home).markers.isEmpty());
		assertFalse(posizione().contains("latitudine_marker"));
		assertNull(fab(home));
	}

	@Test
	public void fabRimuoveLAllarme() {
		Home home = avvia();
		tocca(home, 50);
		premi(dialog(), R.id.conferma);
		// Un nuovo allarme dopo essere passati dalle impostazioni lascia un solo bottone
		pagina(home, 1);
		// Leaving the map page must take the button away with it.
		assertNull(fab(home));
		pagina(home, 0);
		tocca(home, 50);
		premi(dialog(), R.id.conferma);

		// The button asks for confirmation first; confirming must clear the map and every key in
		// the location preferences.
		fab(home).performClick();
		assertEquals(home.getString(R.string.rimuovi_allarme), testo(dialog()));
		premi(dialog(), R.id.conferma);
		assertTrue(mappa(home).markers.isEmpty());
		assertTrue(mappa(home).circles.isEmpty());
		assertTrue(posizione().getAll().isEmpty());
		assertNull(fab(home));
	}

	@Test
	public void laPosizioneVieneSalvataESeguita() {
		PreferenceManager.getDefaultSharedPreferences(contesto).edit().putBoolean("navigationMode", true).apply();
		// setup runs the activity through resume, and the 400 ms wait lets startup finish before
		// the first fix is simulated.
		ActivityController<Home> telefono = Robolectric.buildActivity(Home.class).setup();
		aspetta(400);
		shadowOf(locationManager).simulateLocation(fix(45.4642, 9.19));
		aspetta(0);

		assertEquals("45.4642", posizione().getString("latitudine", null));
		// With navigationMode on, the camera must move to each fix; the stub moves it at once.
		assertEquals(9.19, mappa(telefono.get()).getCameraPosition().target.longitude, 0);

		// In pausa la posizione non è seguita, alla ripresa di nuovo
		telefono.pause();
		// While paused, updates must stop, so this fix is neither saved nor followed.
		shadowOf(locationManager).simulateLocation(fix(41.9, 12.5));
		aspetta(0);
		assertEquals("45.4642", posizione().getString("latitudine", null));
		telefono.resume();
		shadowOf(locationManager).simulateLocation(fix(40.85, 14.27));
		aspetta(0);
		// A freshly started Home must centre on the fix received after resume.
		assertEquals(40.85, mappa(avvia()).getCameraPosition().target.latitude, 0);
	}

	@Test
	public void ricercaDiUnLuogo() {
		Home home = avvia();
		AutoCompleteTextView cerca = (AutoCompleteTextView) home.findViewById(R.id.cercaLuogo);
		cerca.setText("milano");
		// Suggestions come from the Geocoder on the filter's worker thread, so attendi polls until
		// the count changes.
		assertTrue(attendi(() -> cerca.getAdapter().getCount() > 0));
		assertEquals(2, cerca.getAdapter().getCount());
		assertEquals("Milano, Lombardia, Italia", cerca.getAdapter().getItem(0));

		// La scelta dal menu a tendina, che Robolectric non mostra
		ListView tendina = new ListView(home);
		tendina.setAdapter(cerca.getAdapter());
		// Choosing the first suggestion must place a marker there and offer to add the alarm.
		cerca.getOnItemClickListener().onItemClick(tendina, null, 0, 0);
		assertEquals(45.4642, mappa(home).markers.get(0).getPosition().latitude, 0);
		assertEquals(home.getString(R.string.aggiungi_allarme), testo(dialog()));

		cerca.setText("Atlantide");
		// A place with no Geocoder match must empty the list.
		assertTrue(attendi(() -> cerca.getAdapter().getCount() == 0));
	}

	@Test
	public void ricercaVocale() {
		Home home = avvia();
		home.findViewById(R.id.vocal_icon).performClick();
		Intent richiesta = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, richiesta.getAction());

		Intent risposta = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("Roma", "Rom")));
		// Of several recognition results, only the first fills the search field.
		shadowOf(home).receiveResult(richiesta, GPS.RESULT_OK, risposta);
		assertEquals("Roma", ((AutoCompleteTextView) home.findViewById(R.id.cercaLuogo)).getText().toString());

		// checkActivities makes starting an activity that nothing handles fail, so the voice
		// button must report the error with a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.findViewById(R.id.vocal_icon).performClick();
		assertEquals("Errore nell'inizializzazione dell'input vocale.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void iconeDelCampoDiRicerca() {
		Home home = avvia();
		AutoCompleteTextView cerca = (AutoCompleteTextView) home.findViewById(R.id.cercaLuogo);
		View voce = home.findViewById(R.id.vocal_icon), cancella = home.findViewById(R.id.cancel_icon);
		cerca.setText("Bari");
		// Typing swaps the voice icon for the clear icon; the voice icon becomes INVISIBLE, not
		// GONE, so it keeps its space.
		assertEquals(View.VISIBLE, cancella.getVisibility());
		assertEquals(View.INVISIBLE, voce.getVisibility());

		cancella.performClick();
		assertEquals("", cerca.getText().toString());
		assertEquals(View.VISIBLE, voce.getVisibility());

		InputMethodManager tastiera = (InputMethodManager) contesto.getSystemService(Context.INPUT_METHOD_SERVICE);
		cerca.requestFocus();
		tastiera.showSoftInput(cerca, 0);
		home.findViewById(R.id.chiudi_tastiera).performClick();
		// The close-keyboard button must hide the soft keyboard opened on the field.
		assertFalse(shadowOf(tastiera).isSoftInputVisible());
	}

	@Test
	public void infoMostraLaVersione() {
		Home home = avvia();
		home.findViewById(R.id.info_icon).performClick();
		Dialog info = dialog();
		// The info text must end with a blank line followed by 1.0.4.
		assertTrue(testo(info).endsWith("\n\n1.0.4"));
		premi(info, R.id.conferma);
		assertFalse(info.isShowing());
	}

	@Test
	public void senzaLocalizzazioneChiedeDiAttivarla() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Home home = avvia();
		Dialog avviso = dialog();
		assertEquals(home.getString(R.string.no_gps_msg), testo(avviso));

		premi(avviso, R.id.annulla);
		// Declining the location prompt must open a new dialog at once; confirming that one opens
		// the location settings screen.
		assertNotSame(avviso, dialog());
		assertTrue(dialog().isShowing());

		premi(dialog(), R.id.conferma);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}
}
