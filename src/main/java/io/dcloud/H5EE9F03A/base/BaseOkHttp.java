/*
 * Fetches a URL with an HTTP GET as soon as an instance is built and hands the response body to
 * the subclass's processData. A body that processData accepts is saved in CacheUtils under the
 * same URL. When the request fails, or processData throws JsonParseException, a toast is shown and
 * any non-empty cached body for that URL is passed to processData instead.
 */
package io.dcloud.H5EE9F03A.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.utils.CacheUtils;
import io.dcloud.H5EE9F03A.utils.MyToast;

import okhttp3.Call;

public abstract class BaseOkHttp {
    Context context;
    String url;
    public BaseOkHttp(Context context, String url) {
        this.context = context;
        this.url = url;
        // Constructing a subclass is enough to start the fetch for the given url.
        request(url);
    }
    public void request(final String url){
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(context, "联网失败,请检查网络");
                        try {
                            // The URL is the cache key, the same key saveCache uses in onResponse.
                            String json = CacheUtils.readCache(context, url);
                            if (!TextUtils.isEmpty(json)) {
                                processData(json);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that does not parse is handled as a failed request and not cached.
                        try {
                            processData(response);
                        } catch (JsonParseException e) {
                            // This reuses the failure path so that the cached copy is tried.
                            // Passing a null Call works because onError never reads it.
                            onError(null, e, id);
                            return;
                        }
                        try {
                            CacheUtils.saveCache(context, url, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    public abstract void processData(String data);
}
