/*
 * Provides one shared OkHttp client with a 10 MiB disk cache in the "responses" folder of the app
 * cache directory, a cache interceptor and a logging interceptor at level NONE. Each part is
 * created lazily on first use and then reused. A context must have been set through getInstance
 * before getHttpClient first runs, since the cache directory and the cache interceptor are made
 * from it.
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

public class BattlenetHttpClient {

    private static final int CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Seconds, so ten minutes; handed to the cache interceptor.
     */
    private static final int CACHE_MAX_AGE = 600;
    /**
     * 60 × 60 × 24 × 28 = 2,419,200 seconds.
     */
    private static final int CACHE_MAX_STALE = 60 * 60 * 24 * 28; // 4 weeks

    private static BattlenetHttpClient mInstance;
    private static OkHttpClient mHttpClient;
    private static Context mContext;

    // Interceptors
    private static Interceptor mLoggingInterceptor;
    private static Interceptor mCacheInterceptor;

    private static Cache mCache;

    private static synchronized void createInstance() {
        if (mInstance == null) mInstance = new BattlenetHttpClient();
    }

    public static synchronized BattlenetHttpClient getInstance(Context context) {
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

    public void cancel(List<Call> calls) {
        for (Call call : calls) {
            if (!call.isExecuted()) {
                if (!call.isCanceled()) call.cancel();
            }
        }
    }

    private Cache getCache() {
        if (mCache == null) {
            // Uses the context stored when the cache is first built; contexts passed to later
            // getInstance calls do not move it.
            File httpCacheDirectory = new File(mContext.getCacheDir(), "responses");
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
