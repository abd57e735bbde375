/*
 * Gson model for one geofence entry. Each field is bound to the JSON key in its @SerializedName,
 * and @Expose keeps that field when the Gson instance skips unannotated fields. The getters and
 * setters read and write the same public fields, so both routes see the same values.
 */
package com.tcs.marathonproduct.landing_page.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GeofencePlaces {
    /**
     * Latitude, longitude and radius are kept as JSON strings; nothing here parses or checks them
     * as numbers.
     */
    @Expose
    @SerializedName("latitude")
    public String latitude;
    @Expose
    @SerializedName("longitude")
    public String longitude;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("messageId")
    public String messageId;
    /**
     * Gson binds this field by its serialized name, so the isActive and setActive accessor names
     * do not affect the JSON key.
     */
    @Expose
    @SerializedName("isActive")
    public boolean isActive;
    @Expose
    @SerializedName("radius")
    public String radius;

    public final String getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public final boolean isActive() {
        return this.isActive;
    }

    public final void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public final String getRadius() {
        return this.radius;
    }

    public final void setRadius(String radius) {
        this.radius = radius;
    }

    /**
     * Gson does not call this constructor when deserializing; it fills the fields directly.
     */
    public GeofencePlaces(String latitude, String longitude, String message, String messageId, boolean isActive, String radius) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
        this.message = message;
        this.messageId = messageId;
        this.isActive = isActive;
        this.radius = radius;
    }
}
