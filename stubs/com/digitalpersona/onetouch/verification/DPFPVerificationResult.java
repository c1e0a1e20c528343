// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch.verification;

public class DPFPVerificationResult {
    private final boolean verified;

    DPFPVerificationResult(boolean verified) { this.verified = verified; }

    public boolean isVerified() { return verified; }
}
