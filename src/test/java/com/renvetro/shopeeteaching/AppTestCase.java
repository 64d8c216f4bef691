package com.renvetro.shopeeteaching;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.util.LoginUtils;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in on 127.0.0.1 with every app host pointed at it,
 * fresh preferences per test, and helpers to wait for replies, log in and read the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static final OkHttpClient PASS_ON = new OkHttpClient();
    private static HttpServer replies;

    @BeforeClass
    public static void startBackend() {
        System.setProperty(OkHttpUtils.REDIRECT_PROPERTY, BackendServer.start());
    }

    @Before
    public void freshPreferences() {
        // utilcodex keeps the application and its preferences in static fields across tests
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
    }

    /**
     * Until the test ends (or backendAnswers), requests for this path get this status and body
     * from a local server that hands every other request on to the backend stand-in; returns how
     * many requests for the path it answered.
     */
    protected static AtomicInteger answer(String path, int status, String body) {
        backendAnswers();
        AtomicInteger asked = new AtomicInteger();
        try {
            replies = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        replies.createContext("/", ex -> {
            int code = status;
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            byte[] in = Okio.buffer(Okio.source(ex.getRequestBody())).readByteArray();
            if (path.equals(ex.getRequestURI().getPath())) {
                asked.incrementAndGet();
            } else {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String token = ex.getRequestHeaders().getFirst("token");
                Request.Builder on = new Request.Builder().url(BackendServer.start() + ex.getRequestURI())
                        .method(ex.getRequestMethod(), "GET".equals(ex.getRequestMethod()) ? null
                                : RequestBody.create(type == null ? null : MediaType.parse(type), in));
                if (token != null) {
                    on.header("token", token);
                }
                try (Response r = PASS_ON.newCall(on.build()).execute()) {
                    code = r.code();
                    out = r.body().bytes();
                    ex.getResponseHeaders().set("Content-Type", r.header("Content-Type", "text/plain"));
                }
            }
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        replies.start();
        System.setProperty(OkHttpUtils.REDIRECT_PROPERTY, "http://127.0.0.1:" + replies.getAddress().getPort());
        return asked;
    }

    /** Every request goes to the backend stand-in again. */
    protected static void backendAnswers() {
        if (replies != null) {
            replies.stop(0);
            replies = null;
        }
        System.setProperty(OkHttpUtils.REDIRECT_PROPERTY, BackendServer.start());
    }

    @After
    public void runPendingTasks() {
        backendAnswers();
        // ButterKnife's click guard re-enables clicks through a posted task held in a static flag:
        // run it, or the next test's clicks would be ignored
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Lets pending requests finish: runs the looper for a while. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Logs in through the app's own WeChat login and waits for the stored user info. */
    protected static void login(Activity activity) {
        new LoginUtils(activity).authLogin();
        waitUntil(() -> ResponseUtils.isLogin() && ResponseUtils.isUserDataUpdate());
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Rows in a list on the page a FragmentPagerAdapter keeps at this position of the pager, or -1
     * while that page has no list with an adapter.
     */
    protected static int pageRows(FragmentActivity activity, int pagerId, int position, int listId) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        RecyclerView list = f == null || f.getView() == null ? null : f.getView().findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, plain or utilcodex's custom one. */
    protected static String latestToast() {
        String plain = ShadowToast.getTextOfLatestToast();
        if (plain != null) {
            return plain;
        }
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
