/*
 * Fills each row of the drawer's layout from an array of ObjectDrawerItem, putting the item's icon
 * resource and name into the views with ids icona and nome.
 */
package it.elbenia.arugola.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.elbenia.arugola.R;

/**
 * Righe del drawer: icona e nome di ogni ObjectDrawerItem.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {

    private final int layoutResourceId;

    public DrawerItemCustomAdapter(Context context, int layoutResourceId, ObjectDrawerItem[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View riga = convertView;
        // A recycled row is reused as is, and only its icon and text are rewritten; a new row is
        // inflated without attaching it to parent, since the list attaches it itself.
        if (riga == null) {
            riga = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        ObjectDrawerItem elemento = getItem(position);
        ((ImageView) riga.findViewById(R.id.icona)).setImageResource(elemento.icona);
        ((TextView) riga.findViewById(R.id.nome)).setText(elemento.nome);
        return riga;
    }
}
