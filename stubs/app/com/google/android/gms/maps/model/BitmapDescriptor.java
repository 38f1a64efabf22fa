/*
 * Stand-in for Google Maps: a marker's icon, here only the hue of the default marker.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
