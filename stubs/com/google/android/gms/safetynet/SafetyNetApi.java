package com.google.android.gms.safetynet;

/**
 * Stand-in for SafetyNet's API types (play-services-safetynet): only the reCAPTCHA answer.
 */
public interface SafetyNetApi {

    /** The answer of a passed reCAPTCHA check: the token the app's server verifies. */
    class RecaptchaTokenResponse {
        private final String tokenResult;

        public RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
