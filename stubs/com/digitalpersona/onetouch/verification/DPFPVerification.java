// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch.verification;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;

import java.math.BigInteger;
import java.util.BitSet;

/**
 * Verified when the chance that an unrelated finger's 256 bits come as close to the template is at
 * most the false accept rate requested, where Integer.MAX_VALUE stands for certainty.
 */
public class DPFPVerification {
    private int farRequested = Integer.MAX_VALUE / 100000;

    public void setFARRequested(int far) { farRequested = far; }

    public DPFPVerificationResult verify(DPFPFeatureSet features, DPFPTemplate template) {
        BitSet differing = (BitSet) features.bits.clone();
        differing.xor(template.bits);
        // As close or closer: the sum of C(256, k) for k up to the differing bits, out of 2^256.
        BigInteger asClose = BigInteger.ZERO;
        BigInteger choose = BigInteger.ONE;
        for (int k = 0; k <= differing.cardinality(); k++) {
            asClose = asClose.add(choose);
            choose = choose.multiply(BigInteger.valueOf(DPFPFeatureSet.SIZE - k)).divide(BigInteger.valueOf(k + 1));
        }
        BigInteger allowed = BigInteger.valueOf(farRequested).shiftLeft(DPFPFeatureSet.SIZE);
        return new DPFPVerificationResult(asClose.multiply(BigInteger.valueOf(Integer.MAX_VALUE)).compareTo(allowed) <= 0);
    }
}
