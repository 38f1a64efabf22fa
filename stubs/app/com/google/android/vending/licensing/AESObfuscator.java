/*
 * Stand-in for the Play licence library: the refusing LicenseChecker stores no answer, so there
 * is nothing to obfuscate.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
