/*
 * Builds an AuthDataBean from a JSON object by copying seven fields, each read by its JSON key;
 * absent keys get the org.json defaults of 0 or an empty string.
 */
package com.quavizo.sdk.model;

import org.json.JSONObject;

public class AuthDataBean {

    public int authentication;
    public String birthday;
    public int age;
    public String oversea;
    public int id_type;
    public String Id;
    public int verify_status;

    public AuthDataBean() {
    }

    /**
     * A null object gives a bean whose int fields are 0 and whose strings are null, while a
     * non-null object that lacks a key gives "" for that string.
     */
    public static AuthDataBean parse(JSONObject object) {
        AuthDataBean authDataBean = new AuthDataBean();
        if (object != null) {
            authDataBean.authentication = object.optInt("authentication");
            authDataBean.birthday = object.optString("birthday");
            authDataBean.age = object.optInt("age");
            authDataBean.oversea = object.optString("oversea");
            authDataBean.id_type = object.optInt("id_type");
            authDataBean.Id = object.optString("Id");
            authDataBean.verify_status = object.optInt("verify_status");
        }


        return authDataBean;
    }

}
