// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch.capture.event;

public class DPFPReaderStatusAdapter {
    public void readerConnected(DPFPReaderStatusEvent e) { }
    public void readerDisconnected(DPFPReaderStatusEvent e) { }
}
