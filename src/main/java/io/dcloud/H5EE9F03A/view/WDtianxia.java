package io.dcloud.H5EE9F03A.view;

import android.app.Application;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives OkHttpUtils the client the app sends with. Requests meant for the API server
 * (203.0.113.10:89 and Constant's 203.0.113.1:89) go to the host and port in the system
 * property api.host when it is set, such as 127.0.0.1:8089, and to their own address when not.
 */
public class WDtianxia extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                String apiHost = System.getProperty("api.host");
                if (apiHost != null && url.port() == 89
                        && (url.host().equals("203.0.113.10") || url.host().equals("203.0.113.1"))) {
                    HttpUrl target = HttpUrl.get("http://" + apiHost + "/");
                    url = url.newBuilder().host(target.host()).port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        }).build());
    }
}
