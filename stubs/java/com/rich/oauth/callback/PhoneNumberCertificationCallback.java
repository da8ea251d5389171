/* Part of the RichAuth stand-in (see core/RichAuth). */
package com.rich.oauth.callback;

public interface PhoneNumberCertificationCallback {
    void onPhoneNumberCertificationSuccess(String json);
}
