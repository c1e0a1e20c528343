// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/** Four feature sets make a template, each bit set where most of them have it set. */
public class DPFPEnrollment {
    private static final int SAMPLES = 4;
    private final List<DPFPFeatureSet> features = new ArrayList<>();

    public void addFeatures(DPFPFeatureSet featureSet) throws DPFPImageQualityException {
        features.add(featureSet);
    }

    public int getFeaturesNeeded() { return Math.max(0, SAMPLES - features.size()); }

    public DPFPTemplate getTemplate() {
        if (getFeaturesNeeded() > 0) {
            return null;
        }
        BitSet bits = new BitSet(DPFPFeatureSet.SIZE);
        for (int i = 0; i < DPFPFeatureSet.SIZE; i++) {
            int votes = 0;
            for (DPFPFeatureSet featureSet : features) {
                votes += featureSet.bits.get(i) ? 1 : 0;
            }
            bits.set(i, 2 * votes > features.size());
        }
        return new DPFPTemplate(bits);
    }

    public void clear() { features.clear(); }
}
