/*
 * Stand-in for Google Maps' MapView (a renderer, not rebuilt): a plain view that draws no tiles.
 * A tap reaches the map's click listener and a long press its long-click listener, each with the
 * point under the finger.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends View {
    private final GoogleMap map;
    private final GestureDetector gestureDetector;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.click(point(e), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.click(point(e), true);
            }
        });
    }

    private LatLng point(MotionEvent e) {
        return map.fromScreen(e.getX(), e.getY(), getWidth(), getHeight(), getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public GoogleMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.updates(map.myLocationEnabled);
    }

    public void onPause() {
        map.updates(false);
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    public void onLowMemory() {
    }
}
