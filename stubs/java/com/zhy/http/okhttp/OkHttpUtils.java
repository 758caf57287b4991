/*
 * Stand-in for com.zhy:okhttputils, which no registry serves: the members the app calls,
 * sending through okhttp3.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.RequestBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client = new OkHttpClient();

    /**
     * Replaces the client on each call, unlike okhttputils, whose initClient sets the client only
     * while no instance exists yet and returns that instance.
     */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(RequestBuilder.GET);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(RequestBuilder.POST_FORM);
    }

    public static RequestBuilder postString() {
        return new RequestBuilder(RequestBuilder.POST_STRING);
    }
}
