/*
 * Immutable result pairing a boolean status with a message, both set once by the constructor and
 * read through the getters.
 */
package com.tcs.marathonproduct.runner_name_wall.beans;

public final class RunnerDorneVanResponse {

    public final boolean status;
    public final String message;

    public final boolean getStatus() {
        return this.status;
    }

    public final String getMessage() {
        return this.message;
    }

    public RunnerDorneVanResponse(boolean status, String message) {
        super();
        this.status = status;
        this.message = message;
    }
}
