/*
 * Stand-in for Google Maps (a renderer, not rebuilt): keeps the camera, the padding, the markers
 * and the circles, and passes each fix of the phone's LocationManager to the my-location listener
 * while my-location is enabled and the map view is not paused. No tiles are drawn.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    /**
     * Public lists of the options passed in, which the library's GoogleMap does not expose; test
     * code reads them directly.
     */
    public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    public final List<CircleOptions> circles = new ArrayList<CircleOptions>();

    private final LocationManager locationManager;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    boolean myLocationEnabled;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (onMyLocationChangeListener != null) {
                onMyLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    GoogleMap(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updates(enabled);
    }

    void updates(boolean enabled) {
        locationManager.removeUpdates(locationListener);
        if (enabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
    }

    // Nothing is drawn, so the camera moves at once.
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Returns nothing, unlike the library, whose addMarker returns a Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    /**
     * Returns nothing, unlike the library, whose addCircle returns a Circle.
     */
    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    /**
     * Not in the library: a true lungo reaches only the long-click listener and a false one only
     * the click listener; an unset listener drops the click.
     */
    void click(LatLng point, boolean lungo) {
        if (lungo && onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(point);
        } else if (!lungo && onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /**
     * The point under pixel (x, y) of a view of the given size: Web Mercator, 256 dp a world tile
     * at zoom 0, with the camera's target at the centre of the area inside the padding.
     */
    LatLng fromScreen(float x, float y, int width, int height, float density) {
        double world = 256 * Math.pow(2, camera.zoom);
        double sinLat = Math.sin(Math.toRadians(camera.target.latitude));
        double centreX = (camera.target.longitude + 180) / 360 * world;
        double centreY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * world;
        // The offset is divided by density because the world size is in dp: at density 2, a 100 px
        // offset moves 50.
        double px = centreX + (x - (paddingLeft + width - paddingRight) / 2.0) / density;
        double py = centreY + (y - (paddingTop + height - paddingBottom) / 2.0) / density;
        double longitude = px / world * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        return new LatLng(latitude, longitude);
    }
}
