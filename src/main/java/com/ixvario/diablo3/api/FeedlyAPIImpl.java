/*
 * Searches for feeds through a JSON endpoint, and loads articles by downloading each
 * subscription's feed text and parsing it with ROME's SyndFeedInput. Requests subscribe on the io
 * scheduler, and results are delivered on the Android main thread. Each per-feed load emits a list
 * rather than an error: an unparseable URL, a blank body, a parse failure, or an error that
 * outlasts the retries all give an empty list. The multi-feed call zips these per-feed lists,
 * merges them and sorts them newest first.
 */
package com.ixvario.diablo3.api;

import android.content.Context;

import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.io.FeedException;
import com.sun.syndication.io.SyndFeedInput;
import com.google.gson.Gson;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.api.converter.JSONConverterFactory;
import com.ixvario.diablo3.api.http.FeedlyHttpClient;
import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.util.D3Preferences;
import com.ixvario.diablo3.util.GsonHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FeedlyAPIImpl implements FeedlyAPI {

    /**
     * Number of resubscriptions after an error before giving up.
     */
    private static final long RETRIES = 3;

    private Context mContext;

    public FeedlyAPIImpl(Context context){
        mContext = context;
    }

    @Override
    public Observable<List<Subscription>> search(String query) {
        Map<String, String> params = new HashMap<>();
        params.put("query", query);
        // Uses the app locale preference, not the API language.
        params.put("locale", D3Preferences.getAPPLocale(mContext));
        return createFeedlyAPIService(mContext, mContext.getString(com.ixvario.diablo3.R.string.feedly_domain))
                .feed(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<JSONObject, List<Subscription>>() {
                    @Override
                    public List<Subscription> call(JSONObject jsonObject) {
                        List<Subscription> subscriptions = new ArrayList<>();
                        try {
                            // A missing or non-array "results" value gives an empty list rather
                            // than an error.
                            if (jsonObject.has("results") &&
                                    jsonObject.get("results") instanceof JSONArray) {
                                JSONArray jsonResults = jsonObject.getJSONArray("results");
                                if (jsonResults != null && jsonResults.length() > 0) {
                                    Gson gson = GsonHelper.getGson();
                                    for (int i = 0; i < jsonResults.length(); i++) {
                                        // Each element is turned back into a string and parsed
                                        // separately by the shared Gson.
                                        subscriptions.add(gson.fromJson(jsonResults.getJSONObject(i).toString(), Subscription.class));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // If a JSON error occurs partway through the loop, the subscriptions
                            // parsed so far are still returned.
                            Timber.e(e, "Error has occurred to search feeds - %s", e.getMessage());
                        }
                        return subscriptions;
                    }
                })
                .retry(RETRIES);
    }

    @Override
    public Observable<List<Article>> loadArticles(final Subscription subscription) {
        final String source = subscription.getFeedUrl(mContext);
        // HttpUrl.parse returns null for an unparseable URL: that feed gives an empty list, like a
        // feed that fails.
        HttpUrl httpUrl = HttpUrl.parse(source);
        if (httpUrl == null) return Observable.just(new ArrayList<Article>());
        // The base URL is just the scheme and host. The full URL passed through @Url replaces it
        // and keeps its own port, path and query.
        return createFeedlyAPIService(mContext, httpUrl.scheme()+"://"+httpUrl.host()+"/")
                .feed(httpUrl.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Blank bodies are dropped, and this feed then gives an empty list.
                        return !(s == null) && Utils.hasValue(s);
                    }
                })
                .map(new Func1<String, Map<String, SyndFeed>>() {
                    @Override
                    public Map<String, SyndFeed> call(String s) {
                        Map<String, SyndFeed> feed = new HashMap<>();
                        try {
                            // SyndFeedInput finds its parser classes through the thread's context
                            // class loader, so that loader is set first. This runs on the main
                            // thread because of observeOn.
                            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
                            // The feed is keyed by its URL so the next filter can tell success
                            // (key present) from failure (empty map).
                            feed.put(source, new SyndFeedInput().build(new StringReader(s)));
                        } catch (FeedException e) {
                            Timber.e(e, "Error has occurred to load feed %s - %s", source, e.getMessage());
                        }
                        return feed;
                    }
                })
                .filter(new Func1<Map<String, SyndFeed>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, SyndFeed> stringSyndFeedMap) {
                        // An empty map left by a parse failure is dropped here, which leads to
                        // defaultIfEmpty.
                        return !(stringSyndFeedMap == null) && stringSyndFeedMap.containsKey(source);
                    }
                })
                .map(new Func1<Map<String, SyndFeed>, List<Article>>() {
                    @Override
                    public List<Article> call(Map<String, SyndFeed> stringSyndFeedMap) {
                        List<Article> articleItems = new ArrayList<>();
                        // The cast is needed because getEntries returns a raw List.
                        for (SyndEntry entry : (List<SyndEntry>) stringSyndFeedMap.get(source).getEntries()) {
                            articleItems.add(new Article.Builder(subscription, entry).create());
                        }
                        return articleItems;
                    }
                })
                .defaultIfEmpty(new ArrayList<Article>())
                .retry(RETRIES)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Article>>>() {
                    @Override
                    public Observable<? extends List<Article>> call(Throwable throwable) {
                        return Observable.just(new ArrayList<Article>());
                    }
                });
    }

    @Override
    public Observable<List<Article>> loadArticles(Set<Subscription> subscriptions) {
        List<Observable<List<Article>>> observables = new ArrayList<>();
        for (Subscription subscription : subscriptions) {
            observables.add(loadArticles(subscription));
        }

        // zip needs one list from every feed; each feed gives one, empty after a blank body or a
        // parse failure. With no subscriptions at all the result is an empty list.
        return Observable.zip(observables, new FuncN<List<Article>>() {
            @Override
            public List<Article> call(Object... objects) {
                List<Article> articleItemsOutput = new ArrayList<Article>();
                for (int i = 0; i < objects.length; i++) {
                    // Each zipped value is a per-feed article list, added in the set's iteration
                    // order.
                    if (objects[i] instanceof List) {
                        articleItemsOutput.addAll((List<Article>) objects[i]);
                    }
                }
                Collections.sort(articleItemsOutput, new Comparator<Article>() {
                    @Override
                    public int compare(Article articleItem, Article articleItem2) {
                        // Sorts by descending pubdate: an article with pubdate 200 comes before
                        // one with 100. The sort is stable, so articles with equal dates keep
                        // their merge order.
                        return articleItem.getPubdate() < articleItem2.getPubdate()
                                ? 1
                                : articleItem.getPubdate() > articleItem2.getPubdate()
                                ? -1
                                : 0;
                    }
                });
                return articleItemsOutput;
            }
        }).defaultIfEmpty(new ArrayList<Article>());
    }

    private FeedlyAPIService createFeedlyAPIService(Context context, String baseUrl) {
        // Converter factories are consulted in the order they were added: JSON first, then
        // scalars, then Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(FeedlyHttpClient.getInstance(context).getHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JSONConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(FeedlyAPIService.class);
    }

}
