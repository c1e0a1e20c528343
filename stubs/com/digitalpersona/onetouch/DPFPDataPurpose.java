// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch;

public enum DPFPDataPurpose { DATA_PURPOSE_ENROLLMENT, DATA_PURPOSE_VERIFICATION }
