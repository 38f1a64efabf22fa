/*
 * Stand-in for Google Play services (not served in a form that runs without the Play services
 * app): only the result code the project reads.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
