package com.ixvario.diablo3.api.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * This subclass of Interceptor repeats unsuccessful requests up to a set number of times.
 */
public class RetriesInterceptor implements Interceptor {

    private static final int DEFAULT_HTTP_RETRIES = 3;

    private int retries = DEFAULT_HTTP_RETRIES;

    public RetriesInterceptor() {}

    @Override
    public Response intercept(Chain chain) throws IOException {
        Timber.d("[intercept] %s", chain.request().url().toString());

        Request request = chain.request();

        // The first attempt happens here, outside the retry loop.
        Response response = chain.proceed(request);

        if (response.isSuccessful()) return  response;

        int tryCount = 0;
        // Retries only responses that are not 2xx, up to `retries` extra times. With the default
        // of 3 that is at most 4 requests, and the last response is returned even if it failed. An
        // IOException propagates without a retry.
        while (!response.isSuccessful() && tryCount < retries) {
            Timber.d("[intercept] Request is not successful - %s", tryCount);
            tryCount++;
            // The failed response is closed first, so its connection is released.
            response.close();
            response = chain.proceed(request);
        }

        return response;
    }

    /**
     * A value of 0 or less disables the retries.
     */
    public void setRetries(int retries) {
        this.retries = retries;
    }
}
