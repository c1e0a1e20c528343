// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.BitSet;

/** An enrolled finger's 256 bits; serialized as 64 hexadecimal digits, so it survives a String. */
public class DPFPTemplate {
    public BitSet bits;

    public DPFPTemplate(BitSet bits) { this.bits = bits; }

    /**
     * Gives 64 ASCII hex digits in this stub, unlike the SDK, whose serialized template is binary
     * data.
     */
    public byte[] serialize() {
        StringBuilder hex = new StringBuilder();
        for (long word : Arrays.copyOf(bits.toLongArray(), DPFPFeatureSet.SIZE / 64)) {
            hex.append(String.format("%016x", word));
        }
        return hex.toString().getBytes(StandardCharsets.US_ASCII);
    }

    public void deserialize(byte[] data) {
        String hex = new String(data, StandardCharsets.US_ASCII);
        long[] words = new long[DPFPFeatureSet.SIZE / 64];
        for (int i = 0; i < words.length; i++) {
            words[i] = Long.parseUnsignedLong(hex.substring(16 * i, 16 * i + 16), 16);
        }
        bits = BitSet.valueOf(words);
    }
}
