/*
 * Declares feed search and article loading, plus the Retrofit calls behind them: a JSON search
 * sent as query parameters, and a raw-text fetch of an absolute feed URL.
 */
package com.ixvario.diablo3.api;

import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.model.Subscription;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface FeedlyAPI {

    Observable<List<Subscription>> search(String query);

    /**
     * Loads the articles of a single feed.
     */
    Observable<List<Article>> loadArticles(Subscription subscription);

    /**
     * Loads the articles of several feeds as one merged list.
     */
    Observable<List<Article>> loadArticles(Set<Subscription> subscriptions);

    interface FeedlyAPIService {

        /**
         * The path begins with "/", so Retrofit resolves it against the host root and drops any
         * path in the base URL.
         */
        @GET("/v3/search/feeds")
        Observable<JSONObject> feed(@QueryMap Map<String, String> params);

        /**
         * The whole feed URL, with its port and query, replaces the base URL.
         */
        @GET
        Observable<String> feed(@Url String url);

    }

}
