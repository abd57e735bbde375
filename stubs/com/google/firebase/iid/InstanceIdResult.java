package com.google.firebase.iid;

/**
 * Stand-in for Firebase Instance ID's result type (Firebase can't be reached here): the id and
 * the token handed out with it.
 */
public interface InstanceIdResult {
    String getId();

    String getToken();
}
