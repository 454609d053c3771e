/*
 * Keeps every work item enqueued for a job until the host takes it, while still passing each call
 * on to Robolectric's own scheduler.
 */
package hussein.apps.talabaty;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Robolectric's job scheduler, which also keeps the work enqueued for each job (its own drops it), so that
 * {@link AppHost#runJobs()} can hand the work to the job's service as the system does.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobSchedulerWorkShadow extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /**
     * Work items per job id, kept in the order they were enqueued.
     */
    private final Map<Integer, Deque<JobWorkItem>> work = new HashMap<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem item) {
        // Recorded before delegating, so the item is kept even though the parent shadow drops it;
        // the parent's result is returned unchanged.
        work.computeIfAbsent(job.getId(), id -> new ArrayDeque<>()).add(item);
        return super.enqueue(job, item);
    }

    /** The work waiting for the job, which the caller now owns. */
    Deque<JobWorkItem> take(int jobId) {
        // remove hands each item out at most once; a second take for the same job, or a job with
        // no work, gets an empty deque and never null.
        Deque<JobWorkItem> items = work.remove(jobId);
        return items != null ? items : new ArrayDeque<>();
    }
}
