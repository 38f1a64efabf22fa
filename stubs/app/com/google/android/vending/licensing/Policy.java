/*
 * Stand-in for the Play licence library (not served): the answers a licence check can give.
 */
package com.google.android.vending.licensing;

public interface Policy {
    int LICENSED = 1;
    int NOT_LICENSED = 2;
    int RETRY = 3;
}
