/*
 * Builds a second, separate OkHttp client on the first getHttpClient call. It has a 10 MiB disk
 * cache, a cache interceptor given a ten-minute max age and a 28-day max stale, and a logging
 * interceptor at level NONE. getInstance must have supplied a context before that first call,
 * because the cache directory and the cache interceptor are built from it. After that, the client
 * and its parts are reused unchanged.
 */
package com.ixvario.diablo3.api.http;

import android.content.Context;

import java.io.File;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;

public class FeedlyHttpClient {

    private static final int CACHE_SIZE = 10 * 1024 * 1024;
    private static final int CACHE_MAX_AGE = 600;
    private static final int CACHE_MAX_STALE = 60 * 60 * 24 * 28; // 4 weeks

    private static FeedlyHttpClient mInstance;
    private static OkHttpClient mHttpClient;
    private static Context mContext;

    // Interceptors
    private static Interceptor mLoggingInterceptor;
    private static Interceptor mCacheInterceptor;

    private static Cache mCache;

    private static synchronized void createInstance() {
        if (mInstance == null) mInstance = new FeedlyHttpClient();
    }

    /**
     * Each call replaces the stored context, but only the context present when the client is first
     * built reaches the cache and the interceptor.
     */
    public static synchronized FeedlyHttpClient getInstance(Context context) {
        if (mInstance == null) {
            createInstance();
        }
        mContext = context;
        return mInstance;
    }

    public OkHttpClient getHttpClient() {
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(getCacheInterceptor())
                    .addInterceptor(getLoggingInterceptor())
                    .cache(getCache())
                    .build();
        }
        return mHttpClient;
    }

    /**
     * Skips calls that have already executed or been canceled and cancels the rest.
     */
    public void cancel(List<Call> calls) {
        for (Call call : calls) {
            if (!call.isExecuted()) {
                if (!call.isCanceled()) call.cancel();
            }
        }
    }

    private Cache getCache() {
        if (mCache == null) {
            // Uses the "feedly_responses" directory inside the app cache directory, apart from the
            // Battle.net client's "responses": two caches must not share one directory.
            File httpCacheDirectory = new File(mContext.getCacheDir(), "feedly_responses");
            mCache = new Cache(httpCacheDirectory, CACHE_SIZE);
        }
        return mCache;
    }

    private Interceptor getLoggingInterceptor() {
        if (mLoggingInterceptor == null) {
            mLoggingInterceptor = new HttpLoggingInterceptor();
            ((HttpLoggingInterceptor) mLoggingInterceptor).setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return mLoggingInterceptor;
    }

    private Interceptor getCacheInterceptor() {
        if (mCacheInterceptor == null) {
            mCacheInterceptor = new CacheInterceptor(mContext);
            ((CacheInterceptor) mCacheInterceptor).setCacheMaxAge(CACHE_MAX_AGE);
            ((CacheInterceptor) mCacheInterceptor).setCacheMaxStale(CACHE_MAX_STALE);
        }
        return mCacheInterceptor;
    }

}
