// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch.processing;

/** A sample that gives no usable features. */
public class DPFPImageQualityException extends Exception {
    public DPFPImageQualityException(String message) { super(message); }
}
