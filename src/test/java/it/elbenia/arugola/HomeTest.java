/*
 * Checks Home as a whole: what startup shows and schedules, the licence dialog, switching pages
 * from the drawer and storing the choice, the settings the map reads, and when the daily alarm is
 * scheduled again. Each test starts Home through Telefono.avvia.
 */
package it.elbenia.arugola;

import static it.elbenia.arugola.Telefono.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import it.elbenia.arugola.fragment.GPS;
import it.elbenia.arugola.fragment.Impostazioni;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private final AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);

	@Test
	public void avvioMostraLaMappaEVerificaLaLicenza() {
		Home home = avvia();

		assertTrue(home.getFragmentManager().findFragmentById(R.id.content_frame) instanceof GPS);
		assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
		// The latest AlertDialog must not be showing, while the latest dialog of any kind carries
		// verifica_errore; confirming it must close the app.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(home.getString(R.string.verifica_errore), testo(dialog()));

		premi(dialog(), R.id.conferma);
		assertTrue(home.isFinishing());
	}

	@Test
	public void drawerCambiaPaginaERicordaLaScelta() {
		Home home = avvia();
		home.findViewById(R.id.drawer_icon).performClick();
		disegna(home);
		assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(home.findViewById(R.id.left_drawer)));

		ListView voci = (ListView) home.findViewById(R.id.drawer_list);
		// getChildAt works here because the list has been laid out; item 1 must be the settings
		// entry.
		assertEquals(home.getString(R.string.impostazioni), ((TextView) voci.getChildAt(1).findViewById(R.id.nome)).getText());
		pagina(home, 1);

		assertTrue(home.getFragmentManager().findFragmentById(R.id.content_frame) instanceof Impostazioni);
		assertEquals(0xff8bc34a, ((ColorDrawable) home.findViewById(R.id.header).getBackground()).getColor());
		// The choice is stored under elemento in the drawer preferences file, so a new Home opens
		// on the same page.
		assertEquals(1, home.getSharedPreferences("drawer", 0).getInt("elemento", 0));
		assertTrue(avvia().getFragmentManager().findFragmentById(R.id.content_frame) instanceof Impostazioni);
	}

	@Test
	public void impostazioniSalvateEUsateDallaMappa() {
		Home home = avvia();
		pagina(home, 1);

		Impostazioni impostazioni = (Impostazioni) home.getFragmentManager().findFragmentById(R.id.content_frame);
		PreferenceFragment preferenze = (PreferenceFragment) impostazioni.getChildFragmentManager().findFragmentById(R.id.contenuto);
		// Each key is passed as the assertion message, so a missing preference names itself.
		for (String chiave : new String[] { "numeroTelefono", "navigationMode", "messaggioArrivo", "limiteMessaggi" }) {
			assertNotNull(chiave, preferenze.findPreference(chiave));
		}
		((EditTextPreference) preferenze.findPreference("precisione")).setText("250");

		pagina(home, 0);
		// Back on the map, the settings' child fragment must be gone, and a new circle must use
		// the 250 just set.
		assertNull(home.getFragmentManager().findFragmentById(R.id.contenuto));
		tocca(home, 50);
		premi(dialog(), R.id.conferma);
		assertEquals(250, mappa(home).circles.get(0).getRadius(), 0);
	}

	@Test
	public void allarmeMessaggiImpostatoUnaVoltaFinoAllaRimozione() {
		Home home = avvia();
		ShadowAlarmManager.ScheduledAlarm allarme = shadowOf(alarmManager).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, allarme.type);
		// Once the alarm is cancelled, a new start must not schedule it again.
		alarmManager.cancel(allarme.operation);

		home = avvia();
		assertNull(shadowOf(alarmManager).getNextScheduledAlarm());

		// A 1000 ms press must offer removal; after confirming, the next start schedules the alarm
		// again.
		tocca(home, 1000);
		assertEquals(home.getString(R.string.rimuovi_allarme), testo(dialog()));
		premi(dialog(), R.id.conferma);
		avvia();
		assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
	}
}
