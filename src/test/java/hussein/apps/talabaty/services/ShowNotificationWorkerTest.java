/*
 * Checks that a plus tap on the fast-order list leaves one enqueued WorkManager job. The job
 * carries the product name and the server's reply and has a 20 000 ms initial delay. Running the
 * scheduled jobs must then let it succeed and log "success" under the "work manager" tag. The work
 * spec is read straight from WorkManager's database so its input data and delay can be inspected.
 */
package hussein.apps.talabaty.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.R;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * QuickOrderService hands each fast-order reply to ShowNotificationWorker, which WorkManager gives the job
 * scheduler to run 20 s later; the system then starts WorkManager's job service (AppHost.runJobs).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowNotificationWorkerTest {
    private static final String USER = "user@shop.example";
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private static List<WorkInfo> works(WorkInfo.State state) {
        try {
            // getWorkInfos returns a future and get blocks on it. Any failure is rethrown
            // unchecked so that the lambdas given to waitFor can call works.
            return WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfos(WorkQuery.Builder.fromStates(List.of(state)).build()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theReplyOfAFastOrderIsReadAgainTwentySecondsLater() throws Exception {
        host.login(USER, "secret123");
        host.row("Skimmed milk 1 L").findViewById(R.id.plusTextView).performClick();
        host.waitFor("the order", () -> host.server.orderedQty(USER, 102, LocalDate.now().plusDays(1)) == 1);
        host.waitFor("the work", () -> works(WorkInfo.State.ENQUEUED).size() == 1);
        String id = works(WorkInfo.State.ENQUEUED).get(0).getId().toString();
        // supplyAsync runs the DAO query off the test's main thread, and get waits for its result.
        WorkSpec work = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
                .getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        assertEquals("Skimmed milk 1 L", work.input.getString(ShowNotificationWorker.PRODUCT_NAME));
        assertTrue(work.input.getString(ShowNotificationWorker.RESPONSE).contains("\"status\":true"));
        // 20 000 ms is the 20 s delay.
        assertEquals(20_000, work.initialDelay);

        host.runJobs();
        host.waitFor("the worker", () -> works(WorkInfo.State.SUCCEEDED).size() == 1);
        assertTrue(ShadowLog.getLogsForTag("work manager").stream().anyMatch(log -> "success".equals(log.msg)));
    }
}
