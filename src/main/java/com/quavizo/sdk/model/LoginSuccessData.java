/*
 * Holds the uid, username and session of a verified login, fixed at construction; ZqSDKApi stores
 * the platform token as the session.
 */
package com.quavizo.sdk.model;

public class LoginSuccessData {

    private String uid;
    private String username;
    private String session;

    public LoginSuccessData(String uid, String username, String session) {
        this.uid = uid;
        this.username = username;
        this.session = session;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getSession() {
        return session;
    }
}
