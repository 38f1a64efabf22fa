/*
 * Holds the custom MAPS_RECEIVE permission name as a constant.
 */
package it.elbenia.arugola;

public final class Manifest {
	public static final class permission
    {
        // Permesso per MAPS_RECEIVE
        public static final String MAPS_RECEIVE = "it.elbenia.arugola.permission.MAPS_RECEIVE";
    }
}
