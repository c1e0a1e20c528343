// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch;

import java.io.File;

/** One finger put on the reader: an image file in the reader's folder. */
public class DPFPSample {
    public final File image;

    public DPFPSample(File image) { this.image = image; }
}
