/*
 * Activity with no UI, started when a proximity alert fires. It reads settings, removes the alert
 * when entering, sends one SMS if the counter is below the limit, and finishes.
 */
package it.elbenia.arugola;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;

public class ProximityActivity extends Activity {
	private LocationManager locationManager;
	private Intent proximityIntent;
	private PendingIntent pendingIntent;
	String messaggioArrivo, numeroTelefono, messaggio;
	int contatore, limiteMessaggi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Indica se si sta entrando nell'area dell'allarme di prossimità
		boolean proximity_entering = getIntent().getBooleanExtra("entering", true);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		numeroTelefono = sp.getString("numeroTelefono", "0");
		messaggioArrivo = sp.getString("messaggioArrivo", "");

		contatore = sp.getInt("contatore", 0);
		try {
			// A limit that is not numeric falls back to 50.
			limiteMessaggi = Integer.parseInt(sp.getString("limiteMessaggi", "50"));
		} catch (NumberFormatException e) {
			limiteMessaggi = 50;
		}

		messaggio = messaggioArrivo.isEmpty() ? getString(R.string.messaggio_arrivo) : messaggioArrivo; // Quando si supera l'allarme di distanza

		if (proximity_entering) {

			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			proximityIntent = new Intent("it.elbenia.arugola.proximity");

			// Removal only matches an alert registered with an equivalent PendingIntent, with the
			// same action and request code 0.
			pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, proximityIntent, 0);

			// Rimuovo l'allarme di prossimità
			locationManager.removeProximityAlert(pendingIntent); 
		}

		// The limit bounds the number of messages sent. Example: limit 50 and counter 49 sends one
		// message and stores 50, so later alerts send nothing. The counter is never reset here.
		if (contatore < limiteMessaggi) {
			// Invio messaggio SMS
			SmsManager smsManager = SmsManager.getDefault();
			// The +39 prefix is prepended to the stored number; the default "0" yields "+390".
			smsManager.sendTextMessage("+39" + numeroTelefono, null, messaggio, null, null);
			sp.edit().putInt("contatore", ++contatore).apply();
		}
		finish();
	}
}
