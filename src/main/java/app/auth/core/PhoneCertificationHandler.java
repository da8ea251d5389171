/*
 * Receives a successful phone number certification response and passes it on to the callback as a
 * JSON string.
 */
package app.auth.core;

import com.rich.oauth.callback.PhoneNumberCertificationCallback;

import org.json.JSONObject;

public class PhoneCertificationHandler implements Response.ResponseListener {
    public final PhoneNumberCertificationCallback callback;

    public PhoneCertificationHandler(PhoneNumberCertificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONObject; any other type throws ClassCastException here.
        JSONObject json = (JSONObject) response;
        callback.onPhoneNumberCertificationSuccess(json.toString());
    }
}
