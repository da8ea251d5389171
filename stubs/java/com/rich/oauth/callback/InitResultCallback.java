/* Part of the RichAuth stand-in (see core/RichAuth): the rapid-auth server's answer to initialize. */
package com.rich.oauth.callback;

import app.auth.core.InitResponse;

public interface InitResultCallback {
    void initResultSuccess(InitResponse response);

    void initFailure(String error);
}
