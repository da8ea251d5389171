/* Part of the RichAuth stand-in (see core/RichAuth): the rapid-auth server's token for a carrier's access code. */
package com.rich.oauth.callback;

public interface TokenResultCallback {
    void getTokenSuccess(String token);

    void getTokenFailure(String error);
}
