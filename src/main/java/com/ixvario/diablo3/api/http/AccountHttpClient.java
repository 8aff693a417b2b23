/*
 * Hands out one shared instance that lazily builds a single OkHttp client with only a logging
 * interceptor, set to level NONE and with no cache. getInstance records the most recent context on
 * each call, and cancel stops calls that have not yet run.
 */
package com.ixvario.diablo3.api.http;

import android.content.Context;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;

public class AccountHttpClient {

    private static final int HTTP_RETRIES = 3;

    private static AccountHttpClient mInstance;
    private static OkHttpClient mHttpClient;
    private static Context mContext;

    // Interceptors
    private static Interceptor mLoggingInterceptor;

    private static synchronized void createInstance() {
        if (mInstance == null) mInstance = new AccountHttpClient();
    }

    /**
     * Every call overwrites the stored context with the one passed in, even when the instance
     * already exists.
     */
    public static synchronized AccountHttpClient getInstance(Context context) {
        if (mInstance == null) {
            createInstance();
        }
        mContext = context;
        return mInstance;
    }

    public OkHttpClient getHttpClient() {
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(getLoggingInterceptor())
                    .build();
        }
        return mHttpClient;
    }

    /**
     * Calls already executed are left alone, and already canceled ones are skipped.
     */
    public void cancel(List<Call> calls) {
        for (Call call : calls) {
            if (!call.isExecuted()) {
                if (!call.isCanceled()) call.cancel();
            }
        }
    }

    private Interceptor getLoggingInterceptor() {
        if (mLoggingInterceptor == null) {
            mLoggingInterceptor = new HttpLoggingInterceptor();
            ((HttpLoggingInterceptor) mLoggingInterceptor).setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return mLoggingInterceptor;
    }

}
