package hussein.apps.talabaty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import hussein.apps.talabaty.Utils.URls;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The app's host under Robolectric (the start and the tests): runs the backend replacement, points the app's
 * base URLs at it, launches the launcher activity, runs the main looper and starts each activity the app asks
 * for, as the system would. All the work is done by the app's own classes.
 */
public class AppHost {
    public final BackendServer server = BackendServer.start();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public AppHost() {
        URls.PRODUCTION_BASE_URL = server.baseUrl();
        URls.TEST_BASE_URL = server.baseUrl();
        installProviders();
    }

    /**
     * Creates the manifest's content providers, as the system does when the app's process starts. A new
     * process has not run androidx.startup nor set up WorkManager: what an earlier run in this JVM set up
     * is forgotten first.
     */
    @SuppressWarnings("unchecked")
    private static void installProviders() {
        try {
            for (Field instance : new Field[] {AppInitializer.class.getDeclaredField("sInstance"),
                    WorkManagerImpl.class.getDeclaredField("sDefaultInstance"),
                    WorkManagerImpl.class.getDeclaredField("sDelegatedInstance")}) {
                instance.setAccessible(true);
                instance.set(null, null);
            }
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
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
        return logIn(waitForActivity(LoginActivity.class), email, password);
    }

    /** Types the account into the login screen, taps log in and returns the home screen. */
    public HomeActivity logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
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
            controllers.stream().filter(c -> c.get() == current && resumed(current)).findFirst()
                    .ifPresent(ActivityController::pause);
            controllers.add(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top: the newest one that has not finished. */
    public Activity current() {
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
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            step();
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
        waitFor(type.getSimpleName(), () -> current() instanceof FragmentActivity
                && (found[0] = find(((FragmentActivity) current()).getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                start(next);
            }
        }
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        Activity top = current();
        if (top != null && !resumed(top)) {
            controllers.stream().filter(c -> c.get() == top).findFirst().ifPresent(ActivityController::resume);
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean resumed(Activity activity) {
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
        server.stop();
    }

    /**
     * The shown view with the text, in the dialog on top if it has one, else in the top activity; the
     * one drawn on top where several are (null if none).
     */
    public View find(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(current().getWindow().getDecorView(), text);
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
    }

    /** Taps the view showing the text: the innermost clickable view around it, as a finger would. */
    public void click(String text) {
        waitFor("\"" + text + "\"", () -> find(text) != null);
        View view = find(text);
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        step();
    }

    /** The list row (item view of a RecyclerView) that shows the text. */
    public View item(String text) {
        waitFor("a row showing \"" + text + "\"", () -> find(text) != null);
        View view = find(text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Runs the view animations in the top activity to their end and tells their views, as the frames that
     * Robolectric does not draw would (a pull to refresh starts when its spinner's animation ends).
     */
    public void endAnimations() {
        endAnimations(current().getWindow().getDecorView());
        step();
    }

    private static void endAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            animation.setStartTime(0);
            animation.getTransformation(Long.MAX_VALUE / 2, new Transformation());
            try {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
