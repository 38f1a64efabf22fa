/*
 * Shows the settings page: a header whose drawer icon opens the host's drawer, and a container
 * that hosts the ImpostazioniPreference fragment. On KitKat and later it colours the status bar
 * and pads the layout through Home, and in portrait rotations it adds bottom padding to the
 * container. The display rotation is read once in onCreate and used in onCreateView, which must
 * call inizializza first because the padding step needs the container found there.
 */
package it.elbenia.arugola.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.elbenia.arugola.Home;
import it.elbenia.arugola.ImpostazioniPreference;
import it.elbenia.arugola.R;

/**
 * Pagina delle impostazioni.
 */

public class Impostazioni extends Fragment {
    private ImageView open_drawer;
    private RelativeLayout contenuto;
    int orientamento;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Sampled only here; onCreateView uses this stored value.
        orientamento = display.getRotation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.impostazioni, container, false);
        inizializza(v);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Home home = new Home();
            home.setStatusBar("#689f38", getActivity());
            home.setStatusBarPadding(v);
            // Only the portrait rotations get the extra 38dp bottom padding; 90 and 270 get none.
            if(orientamento==Surface.ROTATION_0 || orientamento==Surface.ROTATION_180){
                contenuto.setPadding(0,0,0, home.dp(38, v));
            }
        }
        // ImpostazioniPreference is placed into the container with id contenuto each time the view
        // is created, as a child of this page so that it goes with it.
        getChildFragmentManager().beginTransaction().replace(R.id.contenuto, new ImpostazioniPreference()).commit();
        return v;
    }

    /**
     * Finds the container and sets up the drawer icon. Opening the drawer casts the host to Home,
     * so this page needs that activity.
     */
    private void inizializza(View v) {
        contenuto = (RelativeLayout) v.findViewById(R.id.contenuto);
        open_drawer = (ImageView) v.findViewById(R.id.drawer_icon);
        open_drawer.setClickable(true);
        open_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home) getActivity()).apriDrawer();
            }
        });
    }

}
