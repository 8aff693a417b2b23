/*
 * Finds articles from notification-enabled feeds that are not yet in the stored article history,
 * adds them to the history and posts one system notification for each. start() subscribes a chain
 * that loads the history, loads the subscriptions, keeps those with notifications on, fetches
 * their articles through the feed API, drops articles whose id is already in the history, saves
 * the rest and emits them to the subscriber. On the first run the history is empty, so the fetched
 * articles only seed the history and nothing is notified. The instance's CompositeSubscription
 * lets stop() cancel a chain that is still running.
 */
package com.ixvario.diablo3.service.procedure;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import com.ixvario.commons.util.NotificationUtils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.FeedlyAPI;
import com.ixvario.diablo3.api.FeedlyAPIImpl;
import com.ixvario.diablo3.data.ArticleService;
import com.ixvario.diablo3.data.SubscriptionService;
import com.ixvario.diablo3.data.factory.ArticleFactoryService;
import com.ixvario.diablo3.data.factory.SubscriptionFactoryService;
import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.util.D3Analytics;
import com.ixvario.diablo3.util.D3Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SubscriptionProcedure {

    /**
     * Holds the chain started by start() so that stop() can cancel it. clear() leaves the
     * container usable, so start() can run again after stop().
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    private Context mContext;
    private ArticleService mArticleService;
    private SubscriptionService mSubscriptionService;
    private FeedlyAPI mFeedlyAPI;

    /**
     * Each procedure builds its own data services and API client from the context. The context is
     * kept for resources, preferences, analytics and notifications.
     */
    public SubscriptionProcedure(Context context) {
        mContext = context;
        mArticleService = new ArticleFactoryService(context);
        mSubscriptionService = new SubscriptionFactoryService(context);
        mFeedlyAPI = new FeedlyAPIImpl(context);
    }

    public void start() {
        Timber.d("Subscription procedure launched!");
        // The chain is subscribed on the io scheduler and delivers to the main thread, where
        // notifications are posted. Each article in an emitted list gets its own notification with
        // the same id and a random tag. Errors from any step end here and are only logged.
        mSubscription.add(this.loadAndPrepareArticlesToLaunchNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        Timber.d("Subscription procedure terminated!");
                    }
                })
                .subscribe(new Action1<List<Article>>() {
                               @Override
                               public void call(List<Article> articles) {
                                   for (Article article : articles) {
                                       Timber.d("... launching article notification '%s'", article.toString());
                                       showArticleNotification(R.id.notification_new_article, article);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable t) {
                                   Timber.e(t, t.getMessage());
                               }
                           }
                ));
    }

    public void stop() {
        // Unsubscribes every chain added so far, so a run still waiting on the database or network
        // posts no notifications.
        mSubscription.clear();
        Timber.d("Subscription procedure destroyed!");
    }

    private Observable<List<Article>> loadAndPrepareArticlesToLaunchNotification() {
        Timber.d("... Loading article history");
        // concatMap handles each emitted history list in turn, without interleaving, and turns it
        // into the list of articles not seen before.
        return mArticleService.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Func1<List<Article>, Observable<List<Article>>>() {
                    @Override
                    public Observable<List<Article>> call(List<Article> history) {
                        Timber.d("... %d articles loaded from history", history.size());
                        return loadAndRemoveArticlesContainedInTheHistory(history);
                    }
                })
                .filter(new Func1<List<Article>, Boolean>() {
                    @Override
                    public Boolean call(List<Article> articles) {
                        if (articles.isEmpty()) Timber.d("... No articles was found to notify");
                        // Empty lists stop here, including the empty list a first run produces, so
                        // nothing is saved or notified for them.
                        return !articles.isEmpty();
                    }
                })
                .concatMap(new Func1<List<Article>, Observable<List<Article>>>() {
                    @Override
                    public Observable<List<Article>> call(List<Article> articles) {
                        Timber.d("... %d articles verified and prepared to launch in notification", articles.size());
                        // New articles go into the history before they reach the subscriber, which
                        // keeps them from being notified again on the next run. The list passed on
                        // is rebuilt from the save results.
                        return saveArticlesInTheHistory(articles);
                    }
                });
    }

    private Observable<List<Article>> loadAndRemoveArticlesContainedInTheHistory(final List<Article> history) {
        Timber.d("... Loading articles from subscriptions");
        return mSubscriptionService.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<Subscription>, Boolean>() {
                    @Override
                    public Boolean call(List<Subscription> subscriptions) {
                        if (subscriptions.isEmpty()) Timber.d("... subscriptions not found");
                        // With no stored subscriptions nothing is emitted, so the whole procedure
                        // completes without notifying.
                        return !subscriptions.isEmpty();
                    }
                })
                .flatMap(new Func1<List<Subscription>, Observable<List<Article>>>() {
                    @Override
                    public Observable<List<Article>> call(List<Subscription> subscriptions) {
                        Timber.d("... %d subscriptions loaded", subscriptions.size());
                        return loadArticlesFromSubscriptions(subscriptions);
                    }
                })
                .flatMap(new Func1<List<Article>, Observable<List<Article>>>() {
                    @Override
                    public Observable<List<Article>> call(List<Article> articles) {
                        // An empty history is treated as the first run. Every fetched article is
                        // saved and the result is swapped for an empty list that the caller's
                        // filter drops. For example, 25 fetched articles lead to 25 saves and 0
                        // notifications.
                        if (history.isEmpty()) {
                            Timber.d("... history is empty, this mean that is the first time that procedure is launched, updating history" +
                                            " with %d articles",
                                    articles.size());
                            return saveArticlesInTheHistory(articles)
                                    .map(new Func1<List<Article>, List<Article>>() {
                                        @Override
                                        public List<Article> call(List<Article> articles) {
                                            return new ArrayList<>();
                                        }
                                    });
                        } else {
                            Timber.d("... verify if the %d articles exist in history", articles.size());
                            return removeArticlesContainedInTheHistory(history, articles);
                        }
                    }
                });
    }

    /**
     * Subscriptions whose isNotification() is false are skipped. toList gathers the rest into a
     * single list, even an empty one, and one API call loads articles for all of them.
     */
    private Observable<List<Article>> loadArticlesFromSubscriptions(List<Subscription> subscriptions) {
        return Observable.from(subscriptions)
                .filter(new Func1<Subscription, Boolean>() {
                    @Override
                    public Boolean call(Subscription subscription) {
                        return subscription.isNotification();
                    }
                })
                .toList()
                .concatMap(new Func1<List<Subscription>, Observable<List<Article>>>() {
                    @Override
                    public Observable<List<Article>> call(List<Subscription> subscriptions) {
                        Timber.d("... %d subscriptions loaded with notification activated", subscriptions.size());
                        // Wrapping the list in a HashSet removes duplicates as judged by
                        // Subscription's equals and hashCode.
                        return mFeedlyAPI.loadArticles(new HashSet<>(subscriptions))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    private Observable<List<Article>> removeArticlesContainedInTheHistory(final List<Article> history,
                                                                          List<Article> articles) {
        return Observable.from(articles)
                .filter(new Func1<Article, Boolean>() {
                    @Override
                    public Boolean call(Article article) {
                        // Articles are matched against the history by id only. When the
                        // notification_debug_subscription resource is true, every article passes,
                        // so articles that were already seen are notified again.
                        return !existArticleOnHistory(article, history) || mContext.getResources()
                                .getBoolean(R.bool.notification_debug_subscription);
                    }
                })
                .toList();
    }

    /**
     * Builds one save observable per article, each subscribed on io. zip waits for all of them and
     * emits a single list with one result per article. For example, 3 articles give 3 saves and
     * one list of 3.
     */
    private Observable<List<Article>> saveArticlesInTheHistory(List<Article> articles) {
        List<Observable<Article>> obs = new ArrayList<>();
        for (Article article : articles) {
            obs.add(mArticleService.save(article)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()));
        }
        return Observable.zip(obs, new FuncN<List<Article>>() {
            @Override
            public List<Article> call(Object... args) {
                // zip places the results in args in the same order as the obs list, so the output
                // order matches the input articles.
                Timber.d("... %d articles stored in history", args.length);
                List<Article> articles = new ArrayList<>();
                for (int i = 0; i < args.length; i++) {
                    articles.add((Article) args[i]);
                }
                return articles;
            }
        });
    }

    /**
     * Scans the whole history and stops at the first id match. Because it runs once per fetched
     * article, its cost grows with history size times article count.
     */
    private boolean existArticleOnHistory(Article article, List<Article> history) {
        boolean exists = false;
        for (Article historyArticle : history) {
            if (historyArticle.getId().equals(article.getId())) {
                exists = true;
                Timber.d("... article %s exists on history. %s", historyArticle.getId(), article.getId());
                break;
            }
        }
        return exists;
    }

    private void showArticleNotification(int notificationId, Article article) {
        // Titles and subtitles may contain HTML. fromHtml(...).toString() removes the tags and
        // decodes entities so the notification shows plain text.
        String title = Html.fromHtml(article.getTitle())
                .toString();
        String contentText = Html.fromHtml(article.getSubtitle())
                .toString();
        Timber.d("... launching article notification [%s] %s", notificationId, title);

        // The bundle goes to sendNotification with the notification id and the article wrapped by
        // Parceler under its simple class name.
        Bundle bundle = new Bundle();
        bundle.putInt("notificationId", notificationId);
        bundle.putParcelable(Article.class.getSimpleName(), Parcels.wrap(article));

        D3Analytics.trackArticleNotification(mContext, article.getSource(), title);

        // nextInt(999) returns 0 to 998, so the tag falls between notificationId + 1 and
        // notificationId + 999. Two articles can still draw the same tag.
        int notificationTag = new Random().nextInt(999) + 1 + notificationId;
        // The subtitle text is passed in two argument positions, and the next string combines the
        // app name and title as "<app name>: <title>".
        NotificationUtils.sendNotification(mContext,
                bundle,
                notificationTag,
                R.drawable.ic_notification,
                title,
                contentText,
                contentText,
                mContext.getResources().getString(R.string.app_name) + ": " + title,
                getNotificationOptions());
    }

    /**
     * Starts from DEFAULT_ALL, which requests the default sound, vibration and lights. When the
     * vibrate preference is on, the value becomes DEFAULT_VIBRATE alone, so only the default
     * vibration is requested.
     */
    private int getNotificationOptions() {
        int options = Notification.DEFAULT_ALL;
        if (D3Preferences.isVibrate(mContext)) {
            options = Notification.DEFAULT_VIBRATE;
        }
        return options;
    }
}
