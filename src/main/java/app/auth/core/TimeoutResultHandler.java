/*
 * Delivers a data result for a timed request and first cancels that request's pending timeout
 * task.
 */
package app.auth.core;

import org.json.JSONObject;

public class TimeoutResultHandler implements DataCallback {
    public final RequestTimer timer;
    public final RequestTimer.TimeoutTask timeoutTask;

    public TimeoutResultHandler(RequestTimer timer, RequestTimer.TimeoutTask timeoutTask) {
        this.timer = timer;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void onData(String eventId, String requestId, RequestParams params, JSONObject data) {
        // Removed before delivery so the timeout task cannot also fire later for a result that has
        // already arrived.
        timer.handler.removeCallbacks(timeoutTask);
        timer.deliverResult(eventId, requestId, params, data);
    }
}
