/*
 * Immutable request holding a marathon name, a device type and a reCAPTCHA token. The constructor
 * sets each final field once and does no checks, so a null argument is stored as given. The
 * getters return the stored values.
 */
package com.tcs.marathonproduct.runner_name_wall.beans;

public final class RecaptchaRequest {
    public final String marathonName;
    public final String deviceType;
    public final String recaptchaToken;

    public final String getMarathonName() {
        return this.marathonName;
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final String getRecaptchaToken() {
        return this.recaptchaToken;
    }

    public RecaptchaRequest(String marathonName, String deviceType, String recaptchaToken) {
        super();
        this.marathonName = marathonName;
        this.deviceType = deviceType;
        this.recaptchaToken = recaptchaToken;
    }
}
