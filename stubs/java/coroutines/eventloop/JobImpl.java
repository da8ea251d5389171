/* kotlinx.coroutines.JobImpl: a job with an optional parent. */
package coroutines.eventloop;

public class JobImpl implements CompletableJob {
    /**
     * Only stores the parent; kotlinx.coroutines' JobImpl also attaches itself to it as a child.
     */
    public final Job parent;

    public JobImpl(Job parent) {
        this.parent = parent;
    }
}
