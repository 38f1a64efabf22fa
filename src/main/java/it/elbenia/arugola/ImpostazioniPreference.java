/*
 * Preference screen built from voci_impostazioni. It registers a listener on the default shared
 * preferences that, for each of eight known keys, reads the new value and writes it back under the
 * same key. Each key has its own fallback default. Any change, even to another key, ends with an
 * apply.
 */
package it.elbenia.arugola;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;

public class ImpostazioniPreference extends PreferenceFragment {

	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly; a local
	 * variable could be collected and stop receiving changes.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.voci_impostazioni);

		// Imposta il listener alle preferenze
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
				SharedPreferences.Editor editor = sp.edit();

				if (key.equals("numeroTelefono")) {
					String numeroTelefono = sp.getString(key, "0");
					editor.putString("numeroTelefono", numeroTelefono);
				} else if (key.equals("navigationMode")) {
					boolean navigationMode = sp.getBoolean(key, false);
					editor.putBoolean("navigationMode", navigationMode);
				} else if (key.equals("precisione")) {
					String precisione = sp.getString(key, "50");
					editor.putString("precisione", precisione);
				} else if (key.equals("messaggioArrivo")) {
					String messaggioArrivo = sp.getString(key, "");
					editor.putString("messaggioArrivo", messaggioArrivo);
				} else if (key.equals("limiteMessaggi")) {
					// The message limit is stored as a string; readers must parse it and fall back
					// when it is not a number.
					String limiteMessaggi = sp.getString(key, "50");
					Log.e("Limite:Messaggi", limiteMessaggi);
					editor.putString("limiteMessaggi", limiteMessaggi);
				} else if (key.equals("numeroTelefonoSMS")) {
					String numeroTelefonoSMS = sp.getString(key, "");
					editor.putString("numeroTelefonoSMS", numeroTelefonoSMS);
				} else if (key.equals("password")) {
					String password = sp.getString(key, "arugola");
					editor.putString("password", password);
				} else if (key.equals("attivaSMS")) {
					boolean attivaSMS = sp.getBoolean(key, true);
					editor.putBoolean("attivaSMS", attivaSMS);
				}
				// Runs for every change, so an unlisted key just commits an empty edit.
				editor.apply();
			}
		};
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}
}
