/*
 * ESP-Touch's interface also has executeForResult and isCancelled, which this stub lacks.
 */
package com.espressif.iot.esptouch;

import java.util.List;

/** Part of the stand-in for Espressif's ESP-Touch library: one pairing. */
public interface IEsptouchTask {
    void setEsptouchListener(IEsptouchListener listener);

    List<IEsptouchResult> executeForResults(int expectCount);

    void interrupt();
}
