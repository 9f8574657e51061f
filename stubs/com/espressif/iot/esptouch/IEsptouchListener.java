package com.espressif.iot.esptouch;

/** Part of the stand-in for Espressif's ESP-Touch library: told of each device as it answers. */
public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
