/* Part of the RichAuth stand-in (see core/RichAuth): the answer to init. */
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String error);
}
