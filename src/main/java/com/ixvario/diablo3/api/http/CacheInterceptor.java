package com.ixvario.diablo3.api.http;

import android.content.Context;

import com.ixvario.commons.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Rewrites the cache headers of successful network responses so the client's cache keeps them:
 * fresh for cacheMaxAge seconds while online, and usable for up to cacheMaxStale seconds when the
 * device is offline. An error answer passes through as the server sent it.
 */
public class CacheInterceptor implements Interceptor {

    private Context mContext;
    private int mCacheMaxAge;
    private int mCacheMaxStale;

    public CacheInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) return response;
        String cacheControl = NetworkUtils.isNetworkAvailable(mContext)
                ? "public, max-age=" + mCacheMaxAge
                : "public, only-if-cached, max-stale=" + mCacheMaxStale;
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }

    public void setCacheMaxAge(int cacheMaxAge) {
        mCacheMaxAge = cacheMaxAge;
    }

    public void setCacheMaxStale(int cacheMaxStale) {
        mCacheMaxStale = cacheMaxStale;
    }
}
