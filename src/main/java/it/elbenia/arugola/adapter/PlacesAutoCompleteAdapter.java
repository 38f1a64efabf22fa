/*
 * Supplies place suggestions to an autocomplete field. Its Filter passes each typed text to cerca,
 * which asks the Geocoder for up to five addresses and keeps each one's first address line. The
 * filter then replaces the shown list. getCount and getItem read only that list, so only the last
 * published results are shown.
 */
package it.elbenia.arugola.adapter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Suggerimenti per la ricerca dei luoghi: chiede al Geocoder del telefono fino a 5 luoghi che
 * corrispondono al testo scritto e li elenca come testo.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> {

    private List<String> risultati = new ArrayList<String>();

    public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        return risultati.size();
    }

    @Override
    public String getItem(int index) {
        return risultati.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // performFiltering runs on the Filter's worker thread, which keeps the blocking
                // Geocoder call off the UI thread; a null text yields an empty list.
                List<String> luoghi = constraint == null ? new ArrayList<String>() : cerca(constraint.toString());
                FilterResults filterResults = new FilterResults();
                filterResults.values = luoghi;
                filterResults.count = luoghi.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, where the list is swapped and the attached
                // view is told to refresh.
                risultati = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private List<String> cerca(String testo) {
        List<String> luoghi = new ArrayList<String>();
        try {
            for (Address indirizzo : new Geocoder(getContext()).getFromLocationName(testo, 5)) {
                luoghi.add(indirizzo.getAddressLine(0));
            }
        } catch (IOException e) {
            // A failed lookup throws before anything is added, so the empty list is returned and
            // the suggestions clear.
            e.printStackTrace();
        }
        return luoghi;
    }
}
