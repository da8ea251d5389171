/*
 * Fixed timing settings for a queued request; Request gives each one a 2500 ms timeout, 1 retry
 * and a backoff of 1.
 */
package app.auth.core;

/** How long a request waits for an answer, how often it is retried, and how the wait grows each retry. */
public class RetryPolicy {
    public final int timeoutMs;
    public final int maxRetries;
    public final float backoff;

    public RetryPolicy(int timeoutMs, int maxRetries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoff = backoff;
    }
}
