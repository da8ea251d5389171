/*
 * Adapts an OkHttp callback to an UpdateListener: a network failure or any status other than 200
 * becomes onFailure, and a 200 response hands its body text to onSuccess.
 */
package app.update;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseCallback implements Callback {

    public final UpdateChecker.UpdateListener callback;

    public ResponseCallback(UpdateChecker.UpdateListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        this.callback.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            String resStr = "";
            ResponseBody responseBody = response.body();
            // A missing body yields an empty string; string() reads the whole body and closes it,
            // so this path needs no separate close.
            if (responseBody != null && (resStr = responseBody.string()) == null) {
                resStr = "";
            }
            this.callback.onSuccess(resStr);
        } else {
            // The body of a non-200 response is never read, so the response is closed here before
            // the failure is reported.
            response.close();
            this.callback.onFailure(new IOException("HTTP " + response.code()));
        }
    }
}
