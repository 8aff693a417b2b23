/*
 * Runs the splash screen's startup work with RxJava chains and cron jobs. Every Rx chain is added
 * to one CompositeSubscription, so onDestroy's clear unsubscribes all pending work while leaving
 * the composite usable for later adds. handleSubscriptions saves default subscriptions on first
 * run or after the installed version code rises. loadActiveProfile checks the stored profile's
 * career online before handing the profile to the listener. The two notification handlers start or
 * remove a cron according to a preference flag and report that flag through
 * OnNotificationCallback.
 */
package com.ixvario.diablo3.ui.splash.interactor;

import android.content.Context;

import com.ixvario.commons.util.Utils;
import com.ixvario.cron.CronHandler;
import com.ixvario.cron.model.Cron;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPI;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.data.ProfileService;
import com.ixvario.diablo3.data.SubscriptionService;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.data.factory.SubscriptionFactoryService;
import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.util.D3Analytics;
import com.ixvario.diablo3.util.D3CronManager;
import com.ixvario.diablo3.util.D3Preferences;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3SplashInteractorImpl implements D3SplashInteractor {

  /**
   * Holds every Rx chain started here so that onDestroy can cancel them together.
   */
  private CompositeSubscription mSubscription;

  private Context mContext;
  private ProfileService mProfileService;
  private SubscriptionService mSubscriptionService;
  private BattlenetAPI mBattlenetAPI;
  private D3CronManager mCronManager;

  /**
   * Each collaborator is built from the given context. mContext is kept for preferences, resources
   * and analytics.
   */
  public D3SplashInteractorImpl(Context context) {
    mSubscription = new CompositeSubscription();

    mContext = context;
    mBattlenetAPI = new BattlenetAPIImpl(context);
    mProfileService = new ProfileFactoryService(context);
    mSubscriptionService = new SubscriptionFactoryService(context);
    mCronManager = new D3CronManager(context);
  }

  @Override
  public void onDestroy() {
    // In RxJava 1, clear unsubscribes the current chains but, unlike unsubscribe, leaves the
    // composite usable for later adds.
    mSubscription.clear();
  }

  @Override
  public void handleSubscriptions() {
    mSubscription.add(
        mSubscriptionService.getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap(new Func1<List<Subscription>, Observable<List<Subscription>>>() {
              @Override
              public Observable<List<Subscription>> call(List<Subscription> subscriptions) {
                Subscription subscription;
                Subscription subscriptionLocale;
                // Two defaults are built: a plain one and one for the app locale from
                // D3Preferences.
                subscription = new Subscription.Builder()
                    .createDefault();

                subscriptionLocale = new Subscription.Builder()
                    .createDefault(D3Preferences.getAPPLocale(mContext));

                // With nothing stored, both defaults are saved in order and gathered into one
                // list. Otherwise the filter passes both defaults or neither. Example: stored
                // version code 12 and installed 13 saves both again; stored 13 drops both, and
                // toList emits an empty list.
                return (subscriptions.isEmpty()) ?
                    Observable.just(subscription, subscriptionLocale)
                        .concatMap(new Func1<Subscription, Observable<Subscription>>() {
                          @Override
                          public Observable<Subscription> call(Subscription subscription) {
                            return mSubscriptionService.save(subscription);
                          }
                        })
                        .toList() :
                    Observable.just(subscription, subscriptionLocale)
                        .filter(new Func1<Subscription, Boolean>() {
                          @Override
                          public Boolean call(Subscription subscription) {
                            return D3Preferences.getVersionCode(mContext) < Utils.getVersionCode(mContext);
                          }
                        })
                        .concatMap(new Func1<Subscription, Observable<Subscription>>() {
                          @Override
                          public Observable<Subscription> call(Subscription subscription) {
                            return mSubscriptionService.save(subscription);
                          }
                        })
                        .toList();
              }
            })
            .subscribe(
                new Action1<List<Subscription>>() {
                  @Override
                  public void call(List<Subscription> subscriptions) {
                    // This runs even for an empty list and stores the installed version code, so
                    // defaults are re-saved once per upgrade. On error nothing is stored, so the
                    // next launch retries.
                    D3Preferences.setVersionCode(mContext, Utils.getVersionCode(mContext));
                    Timber.d("%d Subscriptions has been saved", subscriptions.size());
                  }
                },
                new Action1<Throwable>() {
                  @Override
                  public void call(Throwable t) {
                    Timber.e(t, "Error has occurred to handleSubscriptions %s", t.getMessage());
                  }
                })
    );
  }

  @Override
  public void handleFriendNotifications(final OnNotificationCallback callback) {
    // The flag is read once and captured. The callback receives true after a start and false after
    // a removal; cron errors are only logged and never reach the callback.
    final boolean enabled = D3Preferences.isFriendNotificationEnabled(mContext.getApplicationContext());

    if (enabled) {
      mCronManager.createFriendCron(new CronHandler.StartCronCallbacks() {
        @Override
        public void onCronStarted(Cron cron) {
          D3Analytics.trackCronStarted(mContext, D3Analytics.CronType.FRIEND);

          // A null callback is allowed; the cron change and the analytics event still happen.
          if (callback != null) {
            callback.onNotificationStatus(enabled);
          }
        }

        @Override
        public void onCronError(String message) {
          Timber.e(message);
        }
      });
    } else {
      mCronManager.removeFriendCron(new CronHandler.FinishCronCallbacks() {
        @Override
        public void onCronFinished(Cron cron) {
          D3Analytics.trackCronFinished(mContext, D3Analytics.CronType.FRIEND);

          if (callback != null) {
            callback.onNotificationStatus(enabled);
          }
        }

        @Override
        public void onCronError(String message) {
          Timber.e(message);
        }
      });
    }
  }

  @Override
  public void handleNewsNotifications(final OnNotificationCallback callback) {
    // Same flow as the friend handler, using the news preference, the subscription cron and the
    // NEWS analytics type.
    final boolean enabled = D3Preferences.isNewsNotificationEnabled(mContext.getApplicationContext());

    if (enabled) {
      mCronManager.createSubscriptionCron(new CronHandler.StartCronCallbacks() {
        @Override
        public void onCronStarted(Cron cron) {
          D3Analytics.trackCronStarted(mContext, D3Analytics.CronType.NEWS);

          if (callback != null) {
            callback.onNotificationStatus(enabled);
          }
        }

        @Override
        public void onCronError(String message) {
          Timber.e(message);
        }
      });
    } else {
      mCronManager.removeSubscriptionCron(new CronHandler.FinishCronCallbacks() {
        @Override
        public void onCronFinished(Cron cron) {
          D3Analytics.trackCronFinished(mContext, D3Analytics.CronType.NEWS);

          if (callback != null) {
            callback.onNotificationStatus(enabled);
          }
        }

        @Override
        public void onCronError(String message) {
          Timber.e(message);
        }
      });
    }
  }

  @Override
  public void loadActiveProfile(final OnFinishedListener<Profile> listener) {
    // onPrepare is called synchronously with the init label, before any loading begins.
    listener.onPrepare(mContext.getResources().getString(R.string.splash_init_label));

    mSubscription.add(
        mProfileService.getActiveProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap(new Func1<Profile, Observable<Profile>>() {
              @Override
              public Observable<Profile> call(final Profile profile) {
                // With no stored profile the chain emits a single null. Otherwise the career is
                // fetched by battle tag and region, null careers are dropped, and the same profile
                // instance is attached to the career with addProfile and emitted.
                return (profile != null) ?
                    mBattlenetAPI.getCareer(profile.getBattleTag(), profile.getRegion())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<Career, Boolean>() {
                          @Override
                          public Boolean call(Career career) {
                            return career != null;
                          }
                        })
                        .map(new Func1<Career, Profile>() {
                          @Override
                          public Profile call(Career career) {
                            career.addProfile(profile);

                            return profile;
                          }
                        })
                        // A career that no longer exists is loaded as no profile.
                        .defaultIfEmpty(null) :
                    Observable.just(null);
              }
            })
            .subscribe(
                new Action1<Profile>() {
                  @Override
                  public void call(Profile profile) {
                    // A null profile is still passed to onDataLoaded, which is how the listener
                    // learns that no usable profile exists.
                    if (profile != null) {
                      Timber.d("Active profile loaded %s", profile.toString());
                    }
                    listener.onDataLoaded(profile);
                  }
                },
                new Action1<Throwable>() {
                  @Override
                  public void call(Throwable t) {
                    // Any failure, in the stored profile read or in the career fetch, is reported
                    // to the listener as the single app__timeout_connection message.
                    Timber.e(t, "Error has occurred to get active profile %s", t.getMessage());
                    listener.onError(mContext.getString(R.string.app__timeout_connection));
                  }
                })
    );
  }

  /**
   * Receives the notification preference value after its cron has been started or removed.
   */
  public interface OnNotificationCallback {

    void onNotificationStatus(Boolean status);
  }
}
