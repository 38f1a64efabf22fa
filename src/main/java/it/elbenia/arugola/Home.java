/*
 * Main activity that hosts a navigation drawer with two entries and swaps fragments in
 * content_frame. onCreate sets the layout, looks up views and preferences, starts the license
 * check, fills the drawer list and restores the last chosen entry from the "drawer" preferences.
 * Picking an entry closes the drawer. After a delay it replaces the fragment, saves the index,
 * checks the list row and tints the header. It also offers helpers for dp conversion, status bar
 * tint, navigation bar detection and header margin.
 */
package it.elbenia.arugola;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import it.elbenia.arugola.adapter.DrawerItemCustomAdapter;
import it.elbenia.arugola.adapter.ObjectDrawerItem;
import it.elbenia.arugola.fragment.GPS;
import it.elbenia.arugola.fragment.Impostazioni;

public class Home extends Activity {

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private RelativeLayout drawerRelative; // Necessario applicare il margine
											// sotto la status bar

	private RelativeLayout drawerHeader; // Cambiare il colore a seconda della
											// pagina

	private String colore;
	private SharedPreferences sp;
	private ControlloLicenza controlloLicenza;
	private GPS gps;

	/**
	 * scelta is the current entry, and -1 means none has been chosen yet; scelta_old keeps the
	 * previous value so a repeated tap on the same entry does nothing.
	 */
	int scelta = -1, scelta_old, elemento; // Gestisce il Drawer

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		inizializza();

		// The checker's waiting dialog covers the activity until the license result arrives;
		// onDestroy releases it.
		controlloLicenza = new ControlloLicenza(this, new Handler());
		controlloLicenza.avvia();

		// Gestisco il listView all'interno del Drawer
		ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[2];
		drawerItem[0] = new ObjectDrawerItem(R.drawable.gps, getString(R.string.gps));
		drawerItem[1] = new ObjectDrawerItem(R.drawable.impostazioni, getString(R.string.impostazioni));

		DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.listview_item_row, drawerItem);
		drawerList.setAdapter(adapter);
		drawerList.setOnItemClickListener(listOnClickListener);

		// A stored 0 becomes -1, so the default branch shows GPS while scelta stays -1 and the
		// transaction runs. Example: on first launch the preference is missing, so 0 becomes -1
		// and GPS is shown. A stored 1 opens Impostazioni directly.
		elemento = sp.getInt("elemento", 0);
		selezionaElemento(elemento == 0 ? -1 : elemento);
	}

	@Override
	protected void onDestroy() {
		// Release the license checker before the activity is torn down.
		controlloLicenza.finish();
		super.onDestroy();
	}

	private void inizializza() {
		// This GPS instance is never attached to the screen here; it only serves to call
		// impostaAllarmeMessaggi with this activity.
		gps = new GPS();
		gps.impostaAllarmeMessaggi(this);

		// Inizializzazione del Drawer Layout
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.drawer_list);
		drawerRelative = (RelativeLayout) findViewById(R.id.left_drawer);
		drawerHeader = (RelativeLayout) findViewById(R.id.header);

		sp = getSharedPreferences("drawer", Context.MODE_PRIVATE);

		// Applica il margine superiore se si usa la status bar trasparente
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ViewGroup.MarginLayoutParams parametri = (ViewGroup.MarginLayoutParams) drawerRelative.getLayoutParams();
			parametri.setMargins(0, dp(24), 0, 0);
			drawerRelative.setLayoutParams(parametri);
		}
	}

	// Apre il drawer
	public void apriDrawer() {
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	/**
	 * Converts dp to pixels, adding 0.5 to round. Example: 24 dp at density 2.0 gives 48.5, cast
	 * to 48.
	 */
	public int dp(int num, View v) {
		return (int) (num * v.getResources().getDisplayMetrics().density + 0.5f);
	}

	public int dp(int num) {
		return (int) (num * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * colore must be a string that Color.parseColor accepts, such as "#607d8b"; otherwise
	 * parseColor throws IllegalArgumentException.
	 */
	public void setStatusBar(String colore, Activity activity) {
		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintColor(Color.parseColor(colore));
		tintManager.setStatusBarTintEnabled(true);
	}

	// Restituisce vero se c'è la navigation bar
	public boolean isNavigationBar(Context context) {
        // A navigation bar is assumed only when the device has neither a permanent menu key nor a
        // hardware back key.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        if (!hasMenuKey && !hasBackKey) {
         	return true;
        }
        
        return false;
	}

	/**
	 * v must contain a RelativeLayout with id header whose layout params are MarginLayoutParams;
	 * its top margin becomes 24 dp.
	 */
	public void setStatusBarPadding(View v) {
		RelativeLayout header = (RelativeLayout) v.findViewById(R.id.header);
		ViewGroup.MarginLayoutParams parametri = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
		parametri.topMargin = dp(24, v);
		header.setLayoutParams(parametri);
	}

	private AdapterView.OnItemClickListener listOnClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selezionaElemento(position);
		}
	};

	private void selezionaElemento(final int elemento) {

		Fragment fragment = null;

		scelta_old = scelta;

		switch (elemento) {

		case 0:
			fragment = new GPS();
			scelta = 0;
			colore = "#607d8b";
			break;
		case 1:
			fragment = new Impostazioni();
			scelta = 1;
			colore = "#8bc34a";
			break;
		// The default case leaves scelta unchanged, which on startup is -1, so the check below
		// still lets the GPS fragment in.
		default:
			fragment = new GPS();
			colore = "#607d8b";
			break;
		}

		// The transaction runs when the entry differs from the previous one, or when scelta is
		// still -1. Example: tapping entry 0 twice gives scelta_old 0 and scelta 0, so the second
		// tap only closes the drawer.
		if ((fragment != null && scelta != scelta_old) || scelta == -1)
		{
			final Fragment fragment_scelto = fragment;

			drawerLayout.closeDrawer(drawerRelative);

			// The fragment swap and header colour run 350 ms after the drawer starts closing, on
			// the main thread's Handler.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// Se il fragment è "diverso" dal precendente
					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.setCustomAnimations(R.anim.fade_in, android.R.animator.fade_out);
					ft.replace(R.id.content_frame, fragment_scelto).commit();

					// Saving the index lets onCreate restore the same entry on the next launch; -1
					// is saved unchanged and restored the same way.
					sp.edit().putInt("elemento", elemento).apply();
					drawerList.setItemChecked(elemento, true);
					drawerList.setSelection(elemento);
					drawerHeader.setBackgroundColor(Color.parseColor(colore));
				}
			}, 350);
		} else {
			drawerLayout.closeDrawer(drawerRelative);
		}
	}
}
