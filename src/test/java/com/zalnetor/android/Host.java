package com.zalnetor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * What Android does for the app on this machine: the main thread loops on its own (robolectric.properties sets
 * looperMode=INSTRUMENTATION_TEST, since Data runs its own nested main loop), and the host starts the activities
 * the app asks for and shows what they show.
 */
public final class Host {
    private Host() {
    }

    /** Runs the work on the main thread and hands back its result or its exception. */
    public static <T> T onMain(Callable<T> work) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return work.call();
        }
        FutureTask<T> task = new FutureTask<>(work);
        new Handler(Looper.getMainLooper()).post(task);
        try {
            return task.get(30, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    private static Application servedApp;
    private static final Map<String, Service> services = new HashMap<>();

    /** The app's service of that name, created once, as the system keeps one instance of each. */
    @SuppressWarnings("unchecked")
    private static Service service(String name) throws Exception {
        if (!services.containsKey(name)) {
            services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create().get());
        }
        return services.get(name);
    }

    /** Binds the manifest's services for bindService, and runs the services that the app started. */
    private static void serve() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onMain(() -> {
            if (servedApp != app) {
                servedApp = app;
                // Robolectric clears the animation handler of the test's thread alone: an animation that the last test
                // left running on the main thread would stall every animation of this one
                ((ThreadLocal<?>) ReflectionHelpers.getStaticField(Class.forName("android.animation.AnimationHandler"), "sAnimatorHandler")).remove();
                services.clear();
                for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                    ComponentName name = new ComponentName(app, info.name);
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, service(info.name).onBind(new Intent()));
                }
            }
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                service(started.getComponent().getClassName()).onStartCommand(started, 0, 1);
            }
            return null;
        });
    }

    /** Starts the activity that the intent names, the way the system would, and brings it to the front. */
    public static Activity start(Intent intent) throws Exception {
        serve();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = onMain(() -> Robolectric.buildActivity(type, intent).setup().get());
        ShadowLooper.idleMainLooper();
        serve();
        return activity;
    }

    /** Taps the view with this id, in the dialog on top of the activity or in the activity, once it is scrolled into sight. */
    public static void tap(Activity activity, int id) throws Exception {
        tap(onMain(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            return view != null ? view : activity.findViewById(id);
        }), activity.getResources().getResourceEntryName(id));
    }

    /** Taps the view that shows this text, in the dialog on top of the activity or in the activity, once it is scrolled into sight. */
    public static void tap(Activity activity, String text) throws Exception {
        tap(onMain(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            return view != null ? view : find(activity.getWindow().getDecorView(), text);
        }), text);
    }

    /** Drags a finger on the screen from one height to another. */
    public static void drag(Activity activity, int fromY, int toY) throws Exception {
        onMain(() -> {
            long now = SystemClock.uptimeMillis();
            for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, fromY + Integer.signum(toY - fromY) * 20}, {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}}) {
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
            }
            return null;
        });
    }

    /** Scrolls the view into sight and taps it, as a user would; fails when no scrolling brings it on the screen. */
    private static void tap(View view, String name) throws Exception {
        if (!scrollIntoSight(view)) {
            throw new AssertionError(name + " is out of a user's reach");
        }
        onMain(view::performClick);
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the condition, checked on the main thread, holds, moving the main thread's clock on by
     * 50 ms a round; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!onMain(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Waits for the next activity that the app starts, from any thread; null when none comes in time. */
    public static Intent nextStarted(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the main thread's clock goes on with real time
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            Thread.sleep(50);
        }
    }

    /** The activity's name and the texts it shows, with those of a dialog on top of it. */
    public static String screen(Activity activity) throws Exception {
        return onMain(() -> {
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts.add("[dialog]");
                collect(dialog.getWindow().getDecorView(), texts);
            }
            return activity.getClass().getSimpleName() + " " + texts;
        });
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

    /**
     * Scrolls the view's scrolling ancestors to bring it on the screen, as a user would; whether it is then in sight,
     * judged once the screen has settled.
     */
    public static boolean scrollIntoSight(View view) throws Exception {
        settle(view);
        onMain(() -> view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true));
        settle(view);
        return onMain(() -> view.getGlobalVisibleRect(new Rect()));
    }

    /** Waits until no layout is pending on the view's screen, as when pictures that arrived have taken their place. */
    public static void settle(View view) throws Exception {
        waitFor(() -> !view.getRootView().isLayoutRequested());
    }

    /**
     * Scrolls the control with this id of each of the list's first rows into sight in turn, as a user would; fails
     * when one is out of reach, and gives back the last row's.
     */
    public static View inEachRow(AdapterView<?> list, int id, int rows) throws Exception {
        View control = null;
        for (int i = 0; i < rows; i++) {
            int at = i;
            View row = onMain(() -> list.getChildAt(at));
            control = row == null ? null : row.findViewById(id);
            if (control == null || !scrollIntoSight(control)) {
                throw new AssertionError(list.getResources().getResourceEntryName(id) + " of row " + i + " is out of a user's reach");
            }
        }
        return control;
    }

    /** A goods picture on this machine, as the shop's server would send it. */
    public static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
