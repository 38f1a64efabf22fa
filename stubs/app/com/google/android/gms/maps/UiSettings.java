/*
 * Stand-in for Google Maps: the map's UI settings. No button is drawn, so there is nothing to keep.
 */
package com.google.android.gms.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
