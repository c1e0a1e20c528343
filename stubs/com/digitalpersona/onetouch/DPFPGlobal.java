// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch;

import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.verification.DPFPVerification;

import java.util.BitSet;

/** One factory serves captures, templates, enrollments, feature extractions and verifications. */
public class DPFPGlobal {
    /**
     * Every getter returns this one object in this stub, whereas the SDK gives a separate factory
     * type for each kind.
     */
    private static final DPFPGlobal FACTORY = new DPFPGlobal();

    public static DPFPGlobal getCaptureFactory() { return FACTORY; }
    public static DPFPGlobal getTemplateFactory() { return FACTORY; }
    public static DPFPGlobal getEnrollmentFactory() { return FACTORY; }
    public static DPFPGlobal getFeatureExtractionFactory() { return FACTORY; }
    public static DPFPGlobal getVerificationFactory() { return FACTORY; }

    public DPFPCapture createCapture() { return new DPFPCapture(); }
    public DPFPTemplate createTemplate() { return new DPFPTemplate(new BitSet()); }
    public DPFPEnrollment createEnrollment() { return new DPFPEnrollment(); }
    public DPFPFeatureExtraction createFeatureExtraction() { return new DPFPFeatureExtraction(); }
    public DPFPVerification createVerification() { return new DPFPVerification(); }
}
