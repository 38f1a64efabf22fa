/*
 * Shows a Google map where the user picks a destination and, after confirming, sets a
 * LocationManager proximity alert around it. The destination can come from a map tap, an
 * autocomplete choice or a voice search. onCreateView calls inizializza first, because it loads
 * the views, preferences and listeners that the map setup then reads. Map taps go to
 * impostaAllarme and long presses go to rimuoviAllarme. State is shared through the private
 * "location" SharedPreferences file: the last position, the marker, the zoom and an attivo flag
 * are written there, and confirming a removal empties it. A floating delete button is added when
 * an alarm is confirmed and removed when the alarm is deleted or the view is destroyed.
 */
package it.elbenia.arugola.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import it.elbenia.arugola.CustomDialog;
import it.elbenia.arugola.FloatingActionButton;
import it.elbenia.arugola.Home;
import it.elbenia.arugola.R;
import it.elbenia.arugola.adapter.PlacesAutoCompleteAdapter;
import it.elbenia.arugola.receiver.AlarmBroadcastReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GPS extends Fragment {
    /**
     * Request code passed to startActivityForResult for speech input and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_OK = 1;
    /**
     * Checked against the speech recognizer's result code.
     */
    public static final int RESULT_OK = Activity.RESULT_OK;
    /**
     * One day in milliseconds, 1000 * 60 * 60 * 24 = 86,400,000, used as the repeat interval of
     * the broadcast scheduled by impostaAllarmeMessaggi.
     */
    public static final int EVERY_DAY = 1000*60*60*24;

    private MapView mapView;
    private GoogleMap mappa;
    private Display display;
    private ImageView open_drawer, vocal_icon, cancel_icon, info_icon, cerca, chiudi_tastiera;
    private AutoCompleteTextView cercaLuogo;
    /**
     * Last saved position as strings from the location preferences; "0" is the default when
     * nothing was saved.
     */
    String latitudine, longitudine;
    String zoom;
    private Activity activity;
    private View view;
    private SharedPreferences sp;
    private LocationManager locationManager;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    /**
     * Alarm radius in metres, used both for the drawn circle and for the proximity alert.
     */
    double precisione;
    /**
     * When true, every location update moves the camera to the user.
     */
    boolean navigationMode = false;
    /**
     * offset is 48 when the device has a navigation bar and otherwise keeps its default 0; it is
     * used for the map's bottom padding and for the delete button's bottom margin.
     */
    int orientamento, offset;
    private PendingIntent pendingIntent;
    /**
     * Action intent wrapped with request code 0 into the proximity alert's PendingIntent;
     * rebuilding it the same way is how rimuoviAllarme matches the registered alert.
     */
    private Intent proximityIntent;
    private Home home;
    private FloatingActionButton fab;

    public GPS() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.gps, container, false);
        view = v;

        // Must run before the map setup below, which reads home, activity, offset and latitudine
        // as set there.
        inizializza(v);

        // If Google Play services is not usable, only the error dialog is shown; no map, padding
        // or map listeners are set up, so mappa stays null.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getBaseContext());
        if (status != ConnectionResult.SUCCESS) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, activity, 10);
            dialog.show();
        } else {
            mapView = (MapView) v.findViewById(R.id.map);
            // MapView needs the host lifecycle forwarded: onCreate here, then onResume, onPause,
            // onDestroy and onLowMemory below.
            mapView.onCreate(savedInstanceState);
            if (mapView != null) {
                // Initialising the maps library before use makes the factory classes such as
                // CameraUpdateFactory and BitmapDescriptorFactory ready for the calls below.
                MapsInitializer.initialize(getActivity());
                mappa = mapView.getMap();
                // The built-in my-location button is hidden while the location layer stays on;
                // that layer is what feeds myLocationChangeListener.
                mappa.getUiSettings().setMyLocationButtonEnabled(false);
                mappa.setMyLocationEnabled(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                home.setStatusBar("#455a64", activity);
                home.setStatusBarPadding(v);
                // Padding of 120 at the top and offset at the bottom, so the bottom is 48 with a
                // navigation bar and 0 without one.
                mappa.setPadding(0, home.dp(120, v), 0, home.dp(offset, v));
            }
            // Only the literal default "0" skips centring; a saved zero latitude is written by
            // Double.toString as "0.0" and still centres the map.
            if (!latitudine.equals("0")) {
                final LatLng point = new LatLng(Double.parseDouble(latitudine), Double.parseDouble(longitudine));
                // moveCamera jumps to the point at the current zoom, then animateCamera zooms in
                // to level 16 on it.
                mappa.moveCamera(CameraUpdateFactory.newLatLng(point));
                mappa.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
            }

            mappa.setOnMapClickListener(onMapClickListener);
            mappa.setOnMapLongClickListener(onMapLongClickListener);
            mappa.setOnMyLocationChangeListener(myLocationChangeListener);
        }


        return v;
    }

    private GoogleMap.OnMapClickListener onMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng point) {
            impostaAllarme(point);
        }
    };


    private GoogleMap.OnMapLongClickListener onMapLongClickListener = new GoogleMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng point) {
            rimuoviAllarme();
        }
    };

    private GoogleMap.OnMyLocationChangeListener myLocationChangeListener = new GoogleMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            // Each fix is stored in the location file, because sp points there after inizializza,
            // so the next onCreateView opens centred on it.
            final LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            //Salvataggio in SharedPreferences della posizione
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("latitudine", Double.toString(point.latitude));
            editor.putString("longitudine", Double.toString(point.longitude));
            editor.apply();
            // Following the user at zoom 16 happens only in navigation mode; otherwise the camera
            // stays where the user left it.
            if (mappa != null && navigationMode) {
                mappa.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
            }
        }
    };

    private void inizializza(View v) {
        home = new Home();
        activity = getActivity();
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        open_drawer = (ImageView) v.findViewById(R.id.drawer_icon);
        vocal_icon = (ImageView) v.findViewById(R.id.vocal_icon);
        info_icon = (ImageView) v.findViewById(R.id.info_icon);
        cerca = (ImageView) v.findViewById(R.id.cerca_icon);
        cancel_icon = (ImageView) v.findViewById(R.id.cancel_icon);
        chiudi_tastiera = (ImageView) v.findViewById(R.id.chiudi_tastiera);
        cercaLuogo = (AutoCompleteTextView) v.findViewById(R.id.cercaLuogo);
        proximityIntent = new Intent("it.elbenia.arugola.proximity");
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Stored as a string preference; the default 100, also used when the field is left empty or
        // is not a number, becomes the alarm radius in metres.
        try {
            precisione = Double.parseDouble(sp.getString("precisione", "100"));
        } catch (NumberFormatException e) {
            precisione = 100;
        }
        navigationMode = sp.getBoolean("navigationMode", false);
        // From here on sp is the private "location" file, not the default preferences. Every later
        // sp.edit() in this class, including the clear() in rimuoviAllarme, works on that file.
        sp = activity.getSharedPreferences("location", Context.MODE_PRIVATE);
        latitudine = sp.getString("latitudine", "0");
        longitudine = sp.getString("longitudine", "0");
        zoom = sp.getString("zoom", "0");


        // With no navigation bar, offset keeps its default of 0.
        if (home.isNavigationBar(getActivity())) {
            offset = 48;
        }


        open_drawer.setClickable(true);
        vocal_icon.setClickable(true);
        cancel_icon.setClickable(true);
        chiudi_tastiera.setClickable(true);
        info_icon.setClickable(true);

        //Listeners
        open_drawer.setOnClickListener(drawerOnClickListener);
        vocal_icon.setOnClickListener(vocalOnClickListener);
        cancel_icon.setOnClickListener(cancelOnClickListener);
        chiudi_tastiera.setOnClickListener(chiudiOnClickListener);
        info_icon.setOnClickListener(infoOnClickListener);

        //Imposto l'adapter per il completamento automatico
        PlacesAutoCompleteAdapter adapter = new PlacesAutoCompleteAdapter(getActivity(), R.layout.list_item);
        cercaLuogo.setAdapter(adapter);
        cercaLuogo.setOnItemClickListener(onItemClickListener);
        cercaLuogo.addTextChangedListener(cercaTextWatcher);
    }

    //Listener per il completamento automatico
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The adapter's items are plain address strings, which Geocoder turns into
            // coordinates.
            String indirizzo = (String) adapterView.getItemAtPosition(position);
            Geocoder geocoder = new Geocoder(getActivity());
            try {
                // Up to five matches are requested. Each match clears the map before drawing its
                // marker, so only the last one stays drawn, and each match opens its own
                // confirmation dialog. An empty list does nothing.
                List<Address> addresses = geocoder.getFromLocationName(indirizzo, 5);
                for (Address add : addresses) {
                    LatLng point = new LatLng(add.getLatitude(), add.getLongitude());
                    mappa.clear();
                    drawMarker(point, getString(R.string.posizioneArrivo), 0);
                    impostaAllarme(point);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // getFromLocationName throws IOException when the geocoding service cannot be
                // reached; the user gets a toast.
                Toast.makeText(activity, "Errore nella ricerca del luogo.", Toast.LENGTH_LONG).show();
            } catch (IllegalArgumentException e) {
                // Geocoder throws this for a null location name; here it is only logged.
                e.printStackTrace();
            }
        }
    };

    //Disegna un marker
    private void drawMarker(LatLng point, String titolo, float colore) {
        MarkerOptions opzioni = new MarkerOptions();
        opzioni.position(point);
        // Callers pass hue 0, which gives the red default marker.
        opzioni.icon(BitmapDescriptorFactory.defaultMarker(colore));
        opzioni.title(titolo);
        mappa.addMarker(opzioni);
    }

    //Disegna un cerchio di specifico raggio(in metri)
    private void drawCircle(LatLng point, double raggio, int coloreBordo, int coloreSfondo) {
        CircleOptions opzioni = new CircleOptions();
        opzioni.center(point);
        opzioni.radius(raggio);
        opzioni.strokeColor(coloreBordo);
        opzioni.fillColor(coloreSfondo);
        opzioni.strokeWidth(2);
        mappa.addCircle(opzioni);
    }

    /**
     * Schedules a daily broadcast to AlarmBroadcastReceiver and returns true only when it does so.
     * The attivoLimite flag in the location file blocks any further scheduling: once the flag is
     * set, later calls return false without touching AlarmManager. The method reads its own
     * preferences from the given Context rather than from the fragment's fields.
     */
    public boolean impostaAllarmeMessaggi(Context context){
        boolean impostato = false;
        SharedPreferences sp = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        boolean attivoLimite = sp.getBoolean("attivoLimite", false);

        if(!attivoLimite) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            // On the lenient Calendar, hour 24 rolls over to hour 0 of the next day, while minutes
            // and seconds keep their current values; for example 15:42:10 becomes 00:42:10 the
            // following day.
            c.set(Calendar.HOUR_OF_DAY, 24);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Request code 0 with an explicit receiver intent, so a later call with the same
            // values gets the same PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmBroadcastReceiver.class), 0);
            // RTC_WAKEUP fires at wall-clock time even if the device is asleep, then the broadcast
            // repeats every EVERY_DAY milliseconds.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), EVERY_DAY, pendingIntent);

            sp.edit().putBoolean("attivoLimite", true).apply();
            impostato = true;
        }
        return impostato;
    }

    /**
     * Shows a confirmation dialog; only on OK does it replace any existing marker and circle,
     * register the proximity alert, save the destination and show the delete button. Cancel does
     * nothing.
     */
    private void impostaAllarme(final LatLng point) {
        final CustomDialog avviso = new CustomDialog(getActivity());
        avviso.setTitle(getString(R.string.sei_sicuro));
        avviso.setContent(getString(R.string.aggiungi_allarme));
        avviso.setConfirm("OK");
        avviso.setCancel(getString(R.string.cancel));
        avviso.setConfirmColour("#2196f3");
        avviso.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void onConfirmClick() {
                // Clearing first removes any previous marker and circle, so only one destination
                // is drawn.
                mappa.clear();
                final SharedPreferences.Editor editor = sp.edit();
                editor.putString("latitudine_marker", Double.toString(point.latitude));
                editor.putString("longitudine_marker", Double.toString(point.longitude));
                editor.apply();
                drawMarker(point, getString(R.string.posizioneArrivo), 0);
                // The circle's radius is precisione in metres, 100 by default, so the drawn area
                // matches the alert's trigger radius. The fill's alpha byte 0x40 keeps the fill
                // mostly transparent.
                drawCircle(point, precisione, 0xffc41411, 0x40051c23);

                // Expiration -1 means the alert never expires. This PendingIntent, built from
                // request code 0 and proximityIntent, is rebuilt the same way in rimuoviAllarme so
                // removeProximityAlert finds this alert.
                pendingIntent = PendingIntent.getActivity(activity.getBaseContext(), 0, proximityIntent, 0);
                locationManager.addProximityAlert(point.latitude, point.longitude, (float) precisione, -1, pendingIntent);

                // The destination is saved as the last position, so the next onCreateView opens on
                // it. Zoom and the attivo flag are stored with it. The editor is applied a second
                // time to write these later puts.
                editor.putString("latitudine", Double.toString(point.latitude));
                editor.putString("longitudine", Double.toString(point.longitude));
                editor.putString("zoom", Float.toString(mappa.getCameraPosition().zoom));
                editor.putBoolean("attivo", true);
                editor.apply();


                /** Disegna il FAB per eliminare l'allarme, al posto di quello precedente */
                rimuoviFab();
                // The bottom margin uses offset so the button clears a navigation bar; tapping it
                // asks to remove the alarm, just as a long press does.
                fab = new FloatingActionButton.Builder(getActivity())
                        .withDrawable(getResources().getDrawable(R.drawable.elimina))
                        .withButtonColor(Color.parseColor("#ff5722"))
                        .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                        .withMargins(0, 0, 16, offset)
                        .create();
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rimuoviAllarme();
                    }
                });
                mappa.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
            }

            @Override
            public void onCancelClick() {
            }
        });
        avviso.show();
    }

    /**
     * Asks for confirmation. On OK it clears the map, cancels the proximity alert, removes the
     * delete button and empties the location preferences.
     */
    public void rimuoviAllarme() {
        CustomDialog avviso = new CustomDialog(getActivity());
        avviso.setTitle(getString(R.string.sei_sicuro));
        avviso.setContent(getString(R.string.rimuovi_allarme));
        avviso.setConfirm("OK");
        avviso.setCancel(getString(R.string.cancel));
        avviso.setConfirmColour("#2196f3");
        avviso.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void onConfirmClick() {
                mappa.clear();
                // Same context, request code 0 and intent as in impostaAllarme, so the
                // PendingIntent matches the one the alert was registered with.
                pendingIntent = PendingIntent.getActivity(activity.getBaseContext(), 0, proximityIntent, 0);
                locationManager.removeProximityAlert(pendingIntent);
                rimuoviFab();
                SharedPreferences.Editor editor = sp.edit();
                // clear() wipes every key of the location file. That includes the saved position,
                // the marker, zoom, attivo and the attivoLimite flag written by
                // impostaAllarmeMessaggi, so the next onCreateView opens uncentred.
                editor.clear();
                editor.apply();
            }

            @Override
            public void onCancelClick() {

            }
        });
        avviso.show();
    }

    //Toglie il FAB che elimina l'allarme, se c'è
    private void rimuoviFab() {
        // The null check lets this run when no button exists; setting fab to null afterwards makes
        // repeated calls no-ops.
        if (fab != null) {
            ((ViewGroup) fab.getParent()).removeView(fab);
            fab = null;
        }
    }

    //Controlla che sia attivo il gps del device
    public void controllaGPS() {
        // The warning dialog appears only when the GPS and network providers are both off; either
        // one alone counts as enough.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isGPSEnabled && !isNetworkEnabled) {
            final CustomDialog avviso = new CustomDialog(getActivity());
            avviso.setTitle(getString(R.string.no_gps_titolo));
            avviso.setContent(getString(R.string.no_gps_msg));
            avviso.setConfirm("OK");
            avviso.setCancel(getString(R.string.cancel));
            // The dialog cannot be dismissed by back or outside touch, so the user must press one
            // of the two buttons.
            avviso.setCancelable(false);
            avviso.setConfirmColour("#2196f3");
            avviso.setClickListener(new CustomDialog.ClickListener() {
                @Override
                public void onConfirmClick() {
                    // Opens the system location settings; when the user returns, onResume calls
                    // controllaGPS again.
                    getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }

                @Override
                public void onCancelClick() {
                    // Cancel checks again at once, so while location stays off the dialog keeps
                    // coming back.
                    controllaGPS();
                }
            });
            avviso.show();
        }
    }

    //Listener per l'input vocale
    private View.OnClickListener vocalOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            try {
                // Starting the recognizer throws when no app handles speech recognition; the catch
                // turns that into a toast.
                startActivityForResult(intent, REQUEST_OK);
            } catch (Exception e) {
                Toast.makeText(activity, "Errore nell'inizializzazione dell'input vocale.", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recognizer's results list is ranked, so index 0 is its best match.
        if (requestCode == REQUEST_OK && resultCode == RESULT_OK) {
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // setText fires cercaTextWatcher, which hides the voice icon and shows the cancel
            // icon; the autocomplete adapter then filters on the spoken text.
            cercaLuogo.setText(thingsYouSaid.get(0));
        }
    }

    //Listener per il bottone che apre il drawer
    private View.OnClickListener drawerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((Home) getActivity()).apriDrawer();
        }
    };

    private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cercaLuogo.setText("");
            cancel_icon.setVisibility(View.INVISIBLE);
            vocal_icon.setVisibility(View.VISIBLE);
        }
    };

    private View.OnClickListener chiudiOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Controllo che cercaLuogo sia in focus
            if (cercaLuogo.isFocused()) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the fragment root's window token, and only when the search box has focus;
                // otherwise the keyboard is left as it is.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    };

    //Listener per il bottone che apre il dialog custom info
    private View.OnClickListener infoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomDialog info = new CustomDialog(getActivity());
            info.setTitle(getString(R.string.info_titolo));
            // A fixed version label is appended to the info text after a blank line.
            info.setContent(getString(R.string.info_contenuto) + "\n\n1.0.4");
            info.setConfirm("OK");
            info.setConfirmColour("#2196f3");
            info.show();
        }
    };

    private TextWatcher cercaTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text shows the voice icon and any other text shows the cancel icon, so exactly
            // one of the two is visible.
            if (editable.toString().equals("")) {
                cancel_icon.setVisibility(View.INVISIBLE);
                vocal_icon.setVisibility(View.VISIBLE);
            } else {
                cancel_icon.setVisibility(View.VISIBLE);
                vocal_icon.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        // Runs on every resume, so the provider check repeats after returning from the location
        // settings.
        controllaGPS();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    // The FAB sits on the activity's content, so it goes with the map page's view
    @Override
    public void onDestroyView() {
        rimuoviFab();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView's own onDestroy is forwarded only when the map was created in onCreateView.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }
}
