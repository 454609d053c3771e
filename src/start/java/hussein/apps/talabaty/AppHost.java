/*
 * Runs the real app inside Robolectric the way a small Android system would. The constructor
 * redirects the base URLs to the in-process BackendServer, resets static leftovers and creates the
 * content providers. Then start, step and waitFor act as the activity manager over a growing list
 * of ActivityControllers: step advances the main looper, launches queued intents, routes results,
 * destroys finished activities and resumes the top one. Lookups search dialogs before the activity
 * window. stop must end each run so no activity, request, server or exit guard leaks into the
 * next.
 */
package hussein.apps.talabaty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.core.app.JobIntentService;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;
import androidx.lifecycle.ProcessLifecycleOwner;

import butterknife.internal.DebouncingOnClickListener;

import hussein.apps.talabaty.Model.SharedPreferencesSingleton;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The app's host under Robolectric (the start and the tests): runs the backend replacement, points the app's
 * base URLs at it, launches the launcher activity, runs the main looper and starts each activity the app asks
 * for, as the system would. All the work is done by the app's own classes.
 */
public class AppHost {
    /**
     * A crash handler of the app ends its process; here that would end the JVM, so while the host runs an exit is
     * refused with a SecurityException.
     */
    private static final SecurityManager NO_EXIT = new SecurityManager() {
        // Every other permission check passes, so only exit is refused.
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkPermission(Permission permission, Object context) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("the app's process tried to exit with status " + status);
        }
    };
    /**
     * Captured before any app code runs, so stop can put back the handler that was in place before
     * the app's crash handler.
     */
    private final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Started as a field initializer, so the server is up before the constructor points the URLs
     * at it.
     */
    public final BackendServer server = BackendServer.start();
    /**
     * Every activity started, oldest first. Finished ones stay in the list, and current walks back
     * past them to the newest living one.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * Activity started for a result → the activity that asked, so the result can be delivered when
     * the first one finishes.
     */
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    /** The intents the app started for other apps (dial, share, view), oldest first. */
    public final List<Intent> external = new ArrayList<>();
    /**
     * Set by background and cleared by start; while it is set, step does not resume the top
     * activity.
     */
    private boolean inBackground;

    public AppHost() {
        // Both base URL fields are replaced, so whichever one the app reads points at the local
        // server. This must happen before the app builds any request.
        URls.PRODUCTION_BASE_URL = server.baseUrl();
        URls.TEST_BASE_URL = server.baseUrl();
        // Installed before providers are created, so an exit during their startup is refused too.
        System.setSecurityManager(NO_EXIT);
        freshProcess();
        installProviders();
    }

    /**
     * Static state a fresh process starts with that an earlier test in this JVM may have left changed: ButterKnife's
     * click debouncer turns itself on again by a main-looper task that the end of a test drops, the app's
     * preferences singleton keeps the preferences of the first test's application, and androidx.startup and
     * WorkManager keep what an earlier run set up. Likewise the job enqueuers JobIntentService keeps per component
     * (each holds the job scheduler of the application it was made for), and the process lifecycle's count of
     * started activities.
     */
    private static void freshProcess() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // True lets the next click through; without it, a debounce left on by an earlier test
            // would swallow every click.
            enabled.setBoolean(null, true);
            Field preferences = SharedPreferencesSingleton.class.getDeclaredField("sharedPreferences");
            preferences.setAccessible(true);
            // Cleared before init, so the singleton is rebuilt for this run's application.
            preferences.set(null, null);
            SharedPreferencesSingleton.init(RuntimeEnvironment.getApplication());
            for (Field instance : new Field[] {AppInitializer.class.getDeclaredField("sInstance"),
                    WorkManagerImpl.class.getDeclaredField("sDefaultInstance"),
                    WorkManagerImpl.class.getDeclaredField("sDelegatedInstance")}) {
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
            // Counters go to 0 and the pause and stop flags to true, the state of a process with
            // no started activity.
            for (String counter : new String[]{"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
                Field field = ProcessLifecycleOwner.class.getDeclaredField(counter);
                field.setAccessible(true);
                field.set(ProcessLifecycleOwner.get(), field.getType() == int.class ? (Object) 0 : (Object) true);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the manifest's content providers, as the system does when the app's process starts. */
    @SuppressWarnings("unchecked")
    private static void installProviders() {
        try {
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                // Each provider class is created and attached under its manifest authority; a
                // class missing from the classpath stops the host here.
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** From the launcher: logs in on the login screen with the account and returns the home screen. */
    public HomeActivity login(String email, String password) {
        launch();
        // The launcher screen may route elsewhere first, so the login screen is waited for rather
        // than assumed.
        return logIn(waitForActivity(LoginActivity.class), email, password);
    }

    /** Types the account into the login screen, taps log in and returns the home screen. */
    public HomeActivity logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        // performClick skips the shown and enabled check that press makes.
        login.findViewById(R.id.loginButton).performClick();
        return waitForActivity(HomeActivity.class);
    }

    /** Creates, starts and resumes the activity the intent names. */
    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Activity current = current();
            // Only the current activity is paused, and only if it is resumed, as the system pauses
            // the old top before the new one starts.
            controllers.stream().filter(c -> c.get() == current && resumed(current)).findFirst()
                    .ifPresent(ActivityController::pause);
            controllers.add(controller);
            // A newly started screen brings the app back to the foreground.
            inBackground = false;
            // setup runs create, start, postCreate, resume and visible, so the returned activity
            // is already resumed.
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top: the newest one that has not finished. */
    public Activity current() {
        // Searched from the newest, so an activity started later wins over older living ones.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Runs the main looper (its clock moves with the loop) and starts the activities the app asked for,
     * until the condition holds; fails after the timeout.
     */
    public void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20 seconds of wall time, while each step moves the looper clock 100 ms.
        // Since a step takes at least 10 ms, up to about 2000 steps can run, roughly 200 seconds
        // of app time.
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            step();
            // Checked only after a step, so even a condition that already holds costs one turn.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what + "; screen: " + describe());
            }
        }
    }

    /** Waits until the top activity is of the given class and returns it. */
    public <T extends Activity> T waitForActivity(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(current()));
        return type.cast(current());
    }

    /** Waits until a shown fragment of the type is resumed in the top activity and returns it. */
    public <T extends Fragment> T waitForFragment(Class<T> type) {
        Fragment[] found = new Fragment[1];
        // found is filled inside the check, so the fragment seen in the passing check is returned
        // without another search.
        waitFor(type.getSimpleName(), () -> current() instanceof FragmentActivity
                && (found[0] = find(((FragmentActivity) current()).getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first: a matching fragment wins over its children, and the children of
            // fragments that are not resumed are still searched.
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return fragment;
            }
            Fragment child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** One turn: due tasks of the main looper run, finished activities stop, started ones are created. */
    public void step() {
        // The looper is paused under Robolectric; this moves its clock 100 ms and runs every task
        // due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity caller = current();
        List<Intent> forResult = new ArrayList<>();
        ShadowActivity.IntentForResult request;
        // The top activity's for-result requests are collected first, to be matched by
        // filterEquals against the started intents below.
        while (caller != null && (request = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            forResult.add(request.intent);
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent that names a component is one of the app's screens; one without a
            // component is recorded for other apps and not resolved.
            if (next.getComponent() != null) {
                Activity started = start(next);
                if (forResult.stream().anyMatch(next::filterEquals)) {
                    resultTo.put(started, caller);
                }
            } else {
                external.add(next);
            }
        }
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity activity = controller.get();
            // A finished activity is destroyed once. Then its result code and data go to the
            // activity that started it for a result, if that one still exists.
            if (activity.isFinishing() && !activity.isDestroyed()) {
                close(controller);
                Activity to = resultTo.remove(activity);
                if (to != null && !to.isDestroyed()) {
                    shadowOf(to).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
            }
        }
        Activity top = current();
        // Resumes the new top after the activity above it finished, unless the user has sent the
        // app to the background.
        if (top != null && !resumed(top) && !inBackground) {
            controllers.stream().filter(c -> c.get() == top).findFirst().ifPresent(ActivityController::resume);
        }
        try {
            // A short real sleep gives worker threads, such as network responses, time to post
            // their callbacks before the next turn.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean resumed(Activity activity) {
        // Activities must be LifecycleOwners; a plain Activity fails this cast.
        return ((LifecycleOwner) activity).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }

    /** The top activity, its shown fragments and the texts on screen. */
    public String describe() {
        Activity activity = current();
        if (activity == null) {
            return "(no activity)";
        }
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), out);
        }
        // The whole window is walked, so texts of every visible fragment appear together in layout
        // order.
        out.append("\n  texts: ").append(texts(activity.getWindow().getDecorView()));
        return out.toString();
    }

    private static void fragments(FragmentManager manager, StringBuilder out) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible()) {
                out.append(" > ").append(fragment.getClass().getSimpleName());
                fragments(fragment.getChildFragmentManager(), out);
            }
        }
    }

    /** The texts of the shown TextViews (buttons and fields included), in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their texts count; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the top activity's window into a PNG file. */
    public void saveScreen(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        // A root that has not been laid out still gets a 1×1 bitmap, since createBitmap rejects
        // zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        // Torn down newest first, as a task unwinds; activities that are already destroyed are
        // skipped so none is destroyed twice.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isDestroyed()) {
                close(controllers.get(i));
            }
        }
        // the process ends: replies still on their way reach no later test
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
        server.stop();
        // the process ends: its application no longer observes the process lifecycle, whose owner is static
        if (RuntimeEnvironment.getApplication() instanceof LifecycleObserver) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) RuntimeEnvironment.getApplication());
        }
        // Restored last, after all app code has stopped, so exits stay refused until the very end.
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(systemHandler);
    }

    /** Opens a link as the system does: starts the activity whose intent filter takes the VIEW intent. */
    public Activity open(Uri link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        // resolveActivity gives null when no intent filter matches, which fails with a
        // NullPointerException on the next line.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return start(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** The windows on screen, top first: the shown dialogs (newest first), then the top activity's. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, so the dialog drawn on top is searched before those under it.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Dismissed dialogs can remain in the shown list, hence the isShowing check.
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** The shown view whose text is the given one, in the top window that has it; null if none. */
    public View find(String text) {
        for (View root : roots()) {
            View view = find(root, text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The shown view under root whose text is the given one, the one drawn on top where several are, or null. */
    public static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Children are searched last to first because later children draw over earlier ones; a
        // plain view starts at -1 and skips the loop.
        for (int i = root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // An exact match of the whole text, case included; a view with a partial match is not
        // returned.
        return root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? root : null;
    }

    /** Taps the view showing the text: the innermost clickable view around it, as a finger would. */
    public void click(String text) {
        waitFor("\"" + text + "\"", () -> find(text) != null);
        View view = find(text);
        // Climbs to the first ancestor that has a listener or is clickable. If none has, the root
        // is pressed and press decides.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        press(view, text);
        // The step lets the work the click posted run before the caller checks the screen.
        step();
    }

    /** A finger's tap: only a shown and enabled view takes it. */
    private static void press(View view, String text) {
        // isShown also needs every ancestor to be visible and the view to be attached.
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("\"" + text + "\" can't be tapped: not shown or not enabled");
        }
        view.performClick();
    }

    /** The list row (item view of a RecyclerView) that shows the text. */
    public View row(String text) {
        waitFor("a row showing \"" + text + "\"", () -> find(text) != null);
        View view = find(text);
        // If the text is not inside a RecyclerView, the climb reaches the window root and the cast
        // fails.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The content of the dialog shown last, or null. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Posts a form to an endpoint of the backend replacement, with a Bearer token if one is given; its JSON reply. */
    public JSONObject post(String endpoint, String token, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            // Arguments are key, value pairs; an odd count runs past the array. Only values are
            // encoded, so ("a", "x y", "b", "1") gives a=x+y&b=1.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + endpoint).openConnection();
            // A connection with output enabled sends a POST.
            connection.setDoOutput(true);
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            // An error status makes getInputStream throw an IOException, which is rethrown as an
            // IllegalStateException.
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown dialogs, newest first. */
    public List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        List<View> roots = roots();
        // Every root but the last is a dialog, because roots adds the activity window last when
        // there is one.
        roots.subList(0, roots.size() - (current() == null ? 0 : 1)).forEach(root -> texts.addAll(texts(root)));
        return texts;
    }

    /**
     * Does what a WebView's engine would (Robolectric's loads nothing): fetches the address from the server,
     * following its redirects, and reports the page reached to the view's WebViewClient. Returns that address.
     */
    public String browse(android.webkit.WebView view, String url) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // Reading the body lets the connection follow redirects to the end; getURL then gives the
        // final address.
        try (java.io.InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
        String reached = connection.getURL().toString();
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // History is updated before page finished, the order a WebView reports a navigation in.
        client.doUpdateVisitedHistory(view, reached, false);
        client.onPageFinished(view, reached);
        step();
        return reached;
    }

    /** The shown view with this id in the top window that has one. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        for (View root : roots()) {
            View view = root.findViewById(id);
            // Roots come top first, so a view with this id in a dialog wins over one in the
            // activity.
            if (view != null && view.isShown()) {
                return (T) view;
            }
        }
        throw new AssertionError("no shown view with id " + id + "; screen: " + describe() + "\n  dialogs: " + dialogTexts());
    }

    /**
     * The user leaves the app (home button): the activities on screen pause and stop, and the main looper runs
     * past the process lifecycle's delay, so the app is told it went to the background.
     */
    public void background() {
        // Set first, so no step resumes an activity while the app is in the background.
        inBackground = true;
        for (ActivityController<? extends Activity> controller : controllers) {
            // Every activity that has started is stopped, not only the top one.
            stop(controller);
        }
        // One second is more than the process lifecycle's 700 ms delay, so its pause and stop
        // events reach the observers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Pauses and stops the activity as far as it has not been yet (the process lifecycle counts each call). */
    private static void stop(ActivityController<? extends Activity> controller) {
        Lifecycle.State state = ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
        // Activities that are only created or already destroyed are left alone; a resumed one is
        // paused before it is stopped.
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            (state == Lifecycle.State.RESUMED ? controller.pause() : controller).stop();
        }
    }

    private static void close(ActivityController<? extends Activity> controller) {
        // Stopping first keeps the process lifecycle's start count balanced before the activity is
        // destroyed.
        stop(controller);
        controller.destroy();
    }

    /**
     * Runs the jobs the app gave the job scheduler, as the system does: binds each job's service, starts the job,
     * hands the service its queued work until none is left, then unbinds it.
     */
    public void runJobs() {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Cancelled before it runs, so a later runJobs does not pick up the same job again.
            scheduler.cancel(job.getId());
            // The work items queued under this job id are taken out whole, and the callback below
            // hands them out one at a time.
            Deque<JobWorkItem> work = ((JobSchedulerWorkShadow) Shadow.extract(scheduler)).take(job.getId());
            boolean[] drained = {false};
            IJobCallback.Stub callback = new IJobCallback.Stub() {
                @Override
                public JobWorkItem dequeueWork(int jobId) {
                    // A dequeue that finds no work marks the job drained; poll then returns null,
                    // which ends the service's work loop.
                    drained[0] = work.isEmpty();
                    return work.poll();
                }

                @Override
                public boolean completeWork(int jobId, int workId) {
                    return true;
                }

                @Override
                public void jobFinished(int jobId, boolean reschedule) {
                    drained[0] = true;
                }

                @Override
                public void acknowledgeStartMessage(int jobId, boolean ongoing) {
                    // A start message acknowledged as not ongoing means the job already ended.
                    drained[0] |= !ongoing;
                }

                @Override
                public void acknowledgeStopMessage(int jobId, boolean reschedule) {
                }

                @Override
                public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) {
                }

                @Override
                public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) {
                }

                @Override
                public void updateEstimatedNetworkBytes(int jobId, JobWorkItem item, long download, long upload) {
                }

                @Override
                public void updateTransferredNetworkBytes(int jobId, JobWorkItem item, long download, long upload) {
                }

                @Override
                public void setNotification(int jobId, int id, Notification notification, int policy) {
                }
            };
            try {
                @SuppressWarnings("unchecked")
                ServiceController<? extends Service> service = Robolectric.buildService(
                        (Class<? extends Service>) Class.forName(job.getService().getClassName())).create();
                // The service's binder is driven as the system would drive it: startJob with the
                // callback above, and the other JobParameters fields left null, zero or false.
                IJobService.Stub.asInterface(service.get().onBind(new Intent())).startJob(new JobParameters(callback,
                        null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
                long deadline = System.currentTimeMillis() + 20_000;
                // Pumps the main looper so posted callbacks run, until the job is drained or 20
                // seconds of wall time pass; a timeout is not reported.
                while (!drained[0] && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(10);
                }
                // Destroying the service stands for the system unbinding it once the job ends.
                service.destroy();
            } catch (ReflectiveOperationException | RemoteException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps the shown view with this text: the nearest of it and its parents that takes clicks. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" among " + texts(root));
        }
        // Unlike click, only a listener counts, not isClickable, and nothing is waited for or
        // stepped.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        press(view, text);
    }

    /**
     * Runs the view animations in the top activity to their end and tells their views, as the frames that
     * Robolectric does not draw would (a pull to refresh starts when its spinner's animation ends).
     */
    public void endAnimations() {
        endAnimations(current().getWindow().getDecorView());
        // A step lets the work started by the ended animations run.
        step();
    }

    private static void endAnimations(View view) {
        android.view.animation.Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            // Starting at 0 and sampling at half of Long.MAX_VALUE puts any finite animation past
            // its end without overflowing the elapsed-time subtraction.
            animation.setStartTime(0);
            animation.getTransformation(Long.MAX_VALUE / 2, new android.view.animation.Transformation());
            try {
                // onAnimationEnd is protected and normally called by the parent while drawing, so
                // it is invoked by reflection.
                java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Children are visited whether or not their parent was animating.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
