/*
 * Stand-in for Google Maps: there is nothing to load, as no tiles are drawn.
 */
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

    public static void initialize(Context context) {
    }
}
