/*
 * Checks how the app's network stack reads the server's JSON envelope of result, description and
 * data, using a JDK HttpServer on a free local port. Each test sets the status and body that the
 * handler sends, builds a fresh Retrofit around the app's own OkHttp client and
 * RxCallAdapterFactory, and waits for the first answer through ServerTest.answer, which keeps the
 * main looper running meanwhile. The handler records the request path and the platform header, so
 * the tests can also check what the client sent.
 */
package com.elladex.cip.users.data;

import android.provider.Settings;

import com.elladex.cip.users.api.AppHomeApi;
import com.elladex.cip.users.data.adapter.RxCallAdapterFactory;
import com.elladex.cip.users.model.AppConfig;
import com.ralmebex.data.ApiResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.elladex.cip.users.ServerTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The JSON envelope through the app's OkHttp client, Retrofit and RxCallAdapterFactory. */
@RunWith(RobolectricTestRunner.class)
public class ApiEnvelopeTest {
    private HttpServer server;
    /**
     * These fields are volatile because the server's handler thread reads status and body and
     * writes path and platform, while the test thread does the reverse.
     */
    private volatile int status = 200;
    private volatile String body;
    private volatile String path;
    private volatile String platform;

    @Before
    public void startServer() throws Exception {
        // a device has an id; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        // Port 0 lets the system pick a free port, which api() reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            platform = exchange.getRequestHeaders().getFirst("platform");
            // A test must set body before making a request; the handler sends it as given, for any
            // path.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private AppHomeApi api() {
        // Built for each call, so every request goes to this test's port through the app's client,
        // which adds the platform header the first test checks.
        return new Retrofit.Builder()
                .client(RetrofitProvider.buildOkHttpClient(RuntimeEnvironment.getApplication()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .build()
                .create(AppHomeApi.class);
    }

    @Test
    public void successEnvelopeCarriesItsData() throws Exception {
        body = "{\"result\":0,\"description\":\"ok\",\"data\":{\"url_basepath\":\"http://img.local/\"}}";

        ApiResponse<AppConfig> response = answer(api().init());

        assertEquals("/app.svc/init", path);
        assertEquals("android", platform);
        assertTrue(response.isSuccess());
        assertEquals("http://img.local/", response.mData.basePath);
        // extractData unwraps the same envelope down to its data, so the subscriber gets AppConfig
        // itself.
        assertEquals("http://img.local/",
                answer(ResultTransformer.extractData(api().init())).basePath);
    }

    @Test
    public void failedEnvelopeKeepsItsMessageAndYieldsNoData() throws Exception {
        body = "{\"result\":1,\"description\":\"登录已失效\"}";

        ApiResponse<AppConfig> response = answer(api().init());

        assertFalse(response.isSuccess());
        assertEquals("登录已失效", response.mMsg);
        // On a failed envelope extractData emits no item and no error: toList then completes with
        // an empty list, whereas an error would be rethrown by answer.
        assertTrue(answer(ResultTransformer.extractData(api().init()).toList()).isEmpty());
    }

    @Test
    public void httpErrorReachesTheSubscriber() throws Exception {
        // A 500 reaches the subscriber as an error, and answer rethrows it; HttpException is
        // unchecked, since answer declares only InterruptedException yet the catch below compiles.
        status = 500;
        body = "{}";
        try {
            answer(api().init());
            fail();
        } catch (HttpException e) {
            assertEquals(500, e.code());
        }
    }
}
