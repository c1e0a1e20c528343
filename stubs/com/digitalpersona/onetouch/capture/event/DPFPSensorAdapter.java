// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch.capture.event;

public class DPFPSensorAdapter {
    public void fingerTouched(DPFPSensorEvent e) { }
    public void fingerGone(DPFPSensorEvent e) { }
}
