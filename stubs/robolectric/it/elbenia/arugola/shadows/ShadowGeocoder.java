/*
 * Stand-in for the phone's geocoding service (a network service on a phone; Robolectric has
 * none): a Robolectric shadow of Geocoder that finds places by name in a short list of real
 * places, case-insensitive. Named in robolectric.properties, so that every run uses it.
 */
package it.elbenia.arugola.shadows;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers Geocoder name lookups from a fixed table instead of a network service: each place whose
 * full address line contains the trimmed name, ignoring case, is returned in table order up to
 * maxResults, so "milano" gives two places.
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {

    private static final Object[][] LUOGHI = {
            {"Roma", "Roma, Lazio, Italia", 41.9028, 12.4964},
            {"Milano", "Milano, Lombardia, Italia", 45.4642, 9.1900},
            {"Napoli", "Napoli, Campania, Italia", 40.8518, 14.2681},
            {"Torino", "Torino, Piemonte, Italia", 45.0703, 7.6869},
            {"Firenze", "Firenze, Toscana, Italia", 43.7696, 11.2558},
            {"Bologna", "Bologna, Emilia-Romagna, Italia", 44.4949, 11.3426},
            {"Venezia", "Venezia, Veneto, Italia", 45.4408, 12.3155},
            {"Genova", "Genova, Liguria, Italia", 44.4056, 8.9463},
            {"Palermo", "Palermo, Sicilia, Italia", 38.1157, 13.3615},
            {"Bari", "Bari, Puglia, Italia", 41.1171, 16.8719},
            {"Milano Marittima", "Milano Marittima, Emilia-Romagna, Italia", 44.2726, 12.3523},
    };

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        if (locationName == null) {
            throw new IllegalArgumentException("locationName == null");
        }
        String cercato = locationName.trim().toLowerCase(Locale.ITALY);
        List<Address> risultati = new ArrayList<Address>();
        for (Object[] luogo : LUOGHI) {
            if (risultati.size() < maxResults && ((String) luogo[1]).toLowerCase(Locale.ITALY).contains(cercato)) {
                Address indirizzo = new Address(Locale.ITALY);
                indirizzo.setFeatureName((String) luogo[0]);
                indirizzo.setAddressLine(0, (String) luogo[1]);
                indirizzo.setLatitude((Double) luogo[2]);
                indirizzo.setLongitude((Double) luogo[3]);
                risultati.add(indirizzo);
            }
        }
        return risultati;
    }
}
