/*
 * Stand-in for Google Maps: a marker's icon (none is drawn).
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
