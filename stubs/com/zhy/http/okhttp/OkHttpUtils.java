// Stand-in for okhttputils (not served by any registry): entry point of the request builders.
// Requests go through okhttp3; system property okhttputils.redirect (e.g. "http://127.0.0.1:45678")
// sends every request to that scheme/host/port instead, keeping path and query.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    /** Name of the system property that redirects all requests of the client. */
    public static final String REDIRECT_PROPERTY = "okhttputils.redirect";

    private static volatile OkHttpClient sClient;

    private OkHttpUtils() {
    }

    /** Client used for every request from now on (with the redirect added). */
    public static void initClient(OkHttpClient client) {
        sClient = client.newBuilder().addInterceptor(OkHttpUtils::redirect).build();
    }

    /** The client set with initClient, or a default one (10 s timeouts). */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (sClient == null) {
                    initClient(new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .build());
                }
                client = sClient;
            }
        }
        return client;
    }

    /** Applies the okhttputils.redirect system property, if set, to the request's url. */
    private static Response redirect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String target = System.getProperty(REDIRECT_PROPERTY);
        HttpUrl to = target == null ? null : HttpUrl.parse(target.trim());
        if (to == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(to.scheme())
                .host(to.host())
                .port(to.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
