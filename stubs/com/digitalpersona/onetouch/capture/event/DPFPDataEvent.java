// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch.capture.event;

import com.digitalpersona.onetouch.DPFPSample;

public class DPFPDataEvent {
    private final DPFPSample sample;

    public DPFPDataEvent(DPFPSample sample) { this.sample = sample; }

    public DPFPSample getSample() { return sample; }
}
