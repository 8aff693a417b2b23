/*
 * Stores the vibration, friend and news notification switches in D3Preferences through the
 * application context and reports each status to an optional callback. Each setter writes the
 * preference first and, given a callback, reads it back through the matching getter, so the
 * callback gets the stored value. The friend and news setters then also start or remove a cron job
 * through D3CronManager and report only after that cron call succeeds; a cron error is logged and
 * the callback is not invoked. Vibration has no cron and reports straight after the read.
 */
package com.ixvario.diablo3.ui.home.config.interactor;

import android.content.Context;

import com.ixvario.cron.CronHandler;
import com.ixvario.cron.model.Cron;
import com.ixvario.diablo3.util.D3CronManager;
import com.ixvario.diablo3.util.D3Preferences;

import timber.log.Timber;

public class D3ConfigInteractorImpl implements D3ConfigInteractor {

    /**
     * Receives a setting's status. Within this class the Boolean always comes from a primitive
     * preference read, so it is not null.
     */
    public interface OnNotificationCallback {
        void onNotificationStatus(Boolean enabled);
    }

    private Context mContext;
    /**
     * Created for each interactor from the passed context; only the friend and news setters use
     * it.
     */
    private D3CronManager mCronManager;

    public D3ConfigInteractorImpl(Context context) {
        mContext = context;
        mCronManager = new D3CronManager(context);
    }

    @Override
    public void onDestroy() { }

    @Override
    public void setVibrateNotificationsActivated(boolean enabled, OnNotificationCallback onNotificationCallback) {
        // The status reported is the one read back from D3Preferences, not the enabled argument.
        D3Preferences.setVibrate(mContext.getApplicationContext(), enabled);
        if (onNotificationCallback != null) {
            isVibrateNotificationsActivated(onNotificationCallback);
        }
    }

    @Override
    public void isVibrateNotificationsActivated(OnNotificationCallback onNotificationCallback) {
        boolean enabled = D3Preferences.isVibrate(mContext.getApplicationContext());
        if (onNotificationCallback != null) {
            onNotificationCallback.onNotificationStatus(enabled);
        }
    }

    @Override
    public void isFriendNotificationsActivated(OnNotificationCallback onNotificationCallback) {
        // The getters leave the cron untouched; they only read the preference.
        boolean enabled = D3Preferences.isFriendNotificationEnabled(mContext.getApplicationContext());
        if (onNotificationCallback != null) {
            onNotificationCallback.onNotificationStatus(enabled);
        }
    }

    @Override
    public void setFriendNotificationsActivated(final boolean enabled, final OnNotificationCallback onNotificationCallback) {
        D3Preferences.setFriendNotificationEnabled(mContext.getApplicationContext(), enabled);
        // The settings switch passes a callback, so the friend cron follows it; with a null
        // callback only the preference changes.
        if (onNotificationCallback != null) {
            isFriendNotificationsActivated(new OnNotificationCallback() {
                @Override
                public void onNotificationStatus(Boolean enabled) {
                    // This enabled shadows the setter's argument and holds the value read back.
                    // Example: setFriendNotificationsActivated(true, cb) stores true, reads true
                    // and calls createFriendCron, and cb receives true in onCronStarted. If the
                    // cron fails, only the error is logged and cb is not called.
                    if (enabled) {
                        mCronManager.createFriendCron(new CronHandler.StartCronCallbacks() {
                            @Override
                            public void onCronStarted(Cron cron) {
                                onNotificationCallback.onNotificationStatus(enabled);
                            }

                            @Override
                            public void onCronError(String errorMessage) {
                                // The caller's callback is skipped on error, so a switch waiting
                                // on it gets no status, while the preference already holds the new
                                // value.
                                Timber.e(errorMessage);
                            }
                        });
                    } else {
                        // Turning the setting off removes the friend cron; cb receives false only
                        // once removal reports finished.
                        mCronManager.removeFriendCron(new CronHandler.FinishCronCallbacks() {
                            @Override
                            public void onCronFinished(Cron cron) {
                                onNotificationCallback.onNotificationStatus(enabled);
                            }

                            @Override
                            public void onCronError(String errorMessage) {
                                Timber.e(errorMessage);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void setNewsNotificationsActivated(final boolean enabled, final OnNotificationCallback onNotificationCallback) {
        // The same order as the friend toggle applies: preference first, then the subscription
        // cron, which the settings switch's callback lets follow; a null callback skips it.
        D3Preferences.setNewsNotificationEnabled(mContext.getApplicationContext(), enabled);
        if (onNotificationCallback != null) {
            isNewsNotificationsActivated(new OnNotificationCallback() {
                @Override
                public void onNotificationStatus(Boolean enabled) {
                    // Same branch as the friend toggle but with the subscription cron: created
                    // when the stored value reads true, removed when it reads false.
                    if (enabled) {
                        mCronManager.createSubscriptionCron(new CronHandler.StartCronCallbacks() {
                            @Override
                            public void onCronStarted(Cron cron) {
                                onNotificationCallback.onNotificationStatus(enabled);
                            }

                            @Override
                            public void onCronError(String errorMessage) {
                                // As with the friend crons, an error leaves the preference changed
                                // and the callback uncalled.
                                Timber.e(errorMessage);
                            }
                        });
                    } else {
                        mCronManager.removeSubscriptionCron(new CronHandler.FinishCronCallbacks() {
                            @Override
                            public void onCronFinished(Cron cron) {
                                onNotificationCallback.onNotificationStatus(enabled);
                            }

                            @Override
                            public void onCronError(String errorMessage) {
                                Timber.e(errorMessage);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void isNewsNotificationsActivated(OnNotificationCallback onNotificationCallback) {
        boolean enabled = D3Preferences.isNewsNotificationEnabled(mContext.getApplicationContext());
        if (onNotificationCallback != null) {
            onNotificationCallback.onNotificationStatus(enabled);
        }
    }
}
