package com.elladex.cip.users;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.model.MemberToken;
import com.elladex.cip.users.util.UserSession;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Notification;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

import server.Members;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A test of the app against the stand-in server, which it starts on the port the app's settings
 * name; with what such tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;
    private static StandInServer current;
    /** The actions the app has put on the io scheduler (its calls), and how many have finished. */
    private static final AtomicInteger ioActions = new AtomicInteger();
    private static final AtomicInteger ioActionsDone = new AtomicInteger();

    static {
        // before the app's first Retrofit takes the io scheduler
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
                        ioActions.incrementAndGet();
                        return worker.schedule(() -> {
                            try {
                                action.call();
                            } finally {
                                ioActionsDone.incrementAndGet();
                            }
                        }, delayTime, unit);
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        // a device has an id; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        current = server;
        // the session is static: a test starts as a guest whatever the one before left
        UserSession.clear();
        clicksTaken();
    }

    /**
     * ButterKnife takes no click anywhere until the view that took the last one has run what it
     * posted; a view that closed with its screen never runs it. A user's next tap would come
     * after that, so a test that goes on to another screen lets the clicks be taken again.
     */
    public static void clicksTaken() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        // runs what the last clicks posted: ButterKnife takes no click anywhere until it has run
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Lets the requests on the io threads come back and the main thread handle them: two seconds,
     * and on while the server is still busy or an action on the io scheduler has not yet finished
     * and handed its answer to the main thread (a loaded machine), up to ten.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            int scheduled = ioActions.get();
            // those finished by now have handed their answers to the main thread, which runs them next
            boolean finished = ioActionsDone.get() == scheduled;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (i >= 19 && finished && ioActions.get() == scheduled && current.quietFor(500)) {
                return;
            }
        }
    }

    /**
     * The call's first answer (or its error, thrown), as a subscriber gets it: the app's calls hand
     * their answers to the main thread, which runs meanwhile.
     */
    public static <T> T answer(Observable<T> call) throws InterruptedException {
        List<Notification<T>> got = new ArrayList<>();
        call.materialize().subscribe(got::add);
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (got.get(0).isOnError() && got.get(0).getThrowable() instanceof RuntimeException) {
            throw (RuntimeException) got.get(0).getThrowable();
        }
        assertTrue(got.get(0).isOnNext());
        return got.get(0).getValue();
    }

    /** Whether the view, or a visible view in it, shows the text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The visible text view in the tree that shows the text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** A finger put on the view and lifted, as the app's own touch handlers see it. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Runs the IntentService the app last asked to start, as the system would. */
    public static void runStartedService() throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        try {
            Robolectric.buildIntentService(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(IntentService.class), intent).create().get().onStartCommand(intent, 0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Starts the activity the given one last asked for, as the system would. */
    public static <T extends Activity> T open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen the intent names (the one asked for), as the system would, and settles. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** A member registered on the server and signed in on the app, as after the login screen. */
    protected Members.Member signIn(String mobile, String password) {
        Members.Member member = server.members.register(mobile, password);
        UserSession.save(new Gson().fromJson(server.members.signIn(member), MemberToken.class));
        return member;
    }
}
