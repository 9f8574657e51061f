/*
 * Unlike ESP-Touch's result, which also gives the device's BSSID and address, this stub has only
 * the two flags.
 */
package com.espressif.iot.esptouch;

/** Part of the stand-in for Espressif's ESP-Touch library: one pairing's outcome. */
public interface IEsptouchResult {
    boolean isSuc();

    boolean isCancelled();
}
