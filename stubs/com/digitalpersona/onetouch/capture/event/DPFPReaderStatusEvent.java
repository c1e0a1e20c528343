// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch.capture.event;

public class DPFPReaderStatusEvent { }
