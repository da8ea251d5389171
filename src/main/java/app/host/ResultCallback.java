/*
 * Single-method callback that receives a LocalMediaFactory.MediaResult.
 */
package app.host;

public interface ResultCallback {
    void onResult(LocalMediaFactory.MediaResult result);
}
