/*
 * Checks arrival alerts. One test sets an alarm through Home and fires the proximity PendingIntent
 * it registered. Another starts ProximityActivity directly with an entering intent, and a third
 * fires the scheduled alarm. Results are read from the last SMS sent and the contatore counter in
 * the default preferences.
 */
package it.elbenia.arugola;

import static it.elbenia.arugola.Telefono.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArrivoTest {

	private final Context contesto = RuntimeEnvironment.getApplication();
	private final SharedPreferences preferenze = PreferenceManager.getDefaultSharedPreferences(contesto);

	private static Intent arrivo() {
		// A true entering extra is what LocationManager adds to a proximity alert when the phone
		// comes inside the radius.
		return new Intent("it.elbenia.arugola.proximity").putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true);
	}

	private static SmsManager sms() {
		return SmsManager.getDefault();
	}

	@Test
	public void allArrivoInviaLSms() throws Exception {
		preferenze.edit().putString("numeroTelefono", "3331234567").putString("messaggioArrivo", "Sono arrivato").apply();
		Home home = avvia();
		tocca(home, 50);
		premi(dialog(), R.id.conferma);

		// Il telefono, entrato nel raggio, invia l'intent dell'allarme di prossimità registrato dall'app
		PendingIntent allarme = PendingIntent.getActivity(contesto, 0, new Intent("it.elbenia.arugola.proximity"), PendingIntent.FLAG_NO_CREATE);
		allarme.send(contesto, 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
		// The proximity intent starts an activity, so the started intent is read back from Home's
		// shadow and used to build ProximityActivity.
		Intent avviata = shadowOf(home).getNextStartedActivity();
		ProximityActivity proximity = Robolectric.buildActivity(ProximityActivity.class, avviata).create().get();

		// The stored number 3331234567 must be sent with the +39 prefix.
		assertEquals("+393331234567", shadowOf(sms()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Sono arrivato", shadowOf(sms()).getLastSentTextMessageParams().getText());
		assertEquals(1, preferenze.getInt("contatore", 0));
		assertTrue(proximity.isFinishing());
	}

	@Test
	public void limiteGiornalieroDeiMessaggi() {
		// Senza un messaggio impostato parte quello predefinito
		preferenze.edit().putString("limiteMessaggi", "2").putInt("contatore", 1).apply();
		// With counter 1 and limit "2", this arrival sends a message and raises the counter to 2.
		Robolectric.buildActivity(ProximityActivity.class, arrivo()).create();
		assertEquals(2, preferenze.getInt("contatore", 0));
		assertEquals(contesto.getString(R.string.messaggio_arrivo), shadowOf(sms()).getLastSentTextMessageParams().getText());

		// At the limit nothing is sent or counted, so the counter stays at 2.
		Robolectric.buildActivity(ProximityActivity.class, arrivo()).create();
		assertEquals(2, preferenze.getInt("contatore", 0));

		// Un limite che non è un numero vale 50
		preferenze.edit().putString("limiteMessaggi", "tanti").putInt("contatore", 49).apply();
		// At 49, under the fallback limit of 50, one message is sent; the next arrival, at 50, is
		// held back.
		Robolectric.buildActivity(ProximityActivity.class, arrivo()).create();
		assertEquals(50, preferenze.getInt("contatore", 0));
		Robolectric.buildActivity(ProximityActivity.class, arrivo()).create();
		assertEquals(50, preferenze.getInt("contatore", 0));
	}

	@Test
	public void ilContatoreSiAzzeraOgniGiorno() throws Exception {
		avvia();
		preferenze.edit().putInt("contatore", 7).apply();
		AlarmManager alarmManager = (AlarmManager) contesto.getSystemService(Context.ALARM_SERVICE);
		// Sending the scheduled alarm's operation queues its broadcast; aspetta(0) runs it on the
		// main looper before the check.
		shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
		aspetta(0);
		// A default of -1 makes the check fail if the key was removed rather than set to 0.
		assertEquals(0, preferenze.getInt("contatore", -1));
	}
}
