// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch;

import java.util.BitSet;

/** The 256 bits of a sample's 16 x 16 grid, a bit set where a cell is darker than the mean. */
public class DPFPFeatureSet {
    public static final int SIZE = 256;
    public final BitSet bits;

    public DPFPFeatureSet(BitSet bits) { this.bits = bits; }
}
