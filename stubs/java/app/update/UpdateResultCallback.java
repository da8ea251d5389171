/*
 * Placeholder for the first-commit src/main/java/app/update/UpdateResultCallback.java until the
 * app-update issue builds it (delete this file then): the listener UpdateChecker.checkUpdate makes.
 */
package app.update;

import android.content.Context;

public final class UpdateResultCallback implements UpdateChecker.UpdateListener {
    public UpdateResultCallback(Context context, UpdateChecker updateChecker, boolean showLatestToast) {
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
