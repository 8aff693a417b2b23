/*
 * Fetches hero class data through BattlenetAPI and persists builds through SkillBuilderService.
 * Each request runs on the io scheduler and delivers its result on the Android main thread. Both
 * requests add their subscription to one CompositeSubscription, which onDestroy clears to stop
 * pending callbacks. Outcomes are logged with Timber before the caller's listener or callbacks are
 * notified.
 */
package com.ixvario.diablo3.ui.home.builder.interactor;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPI;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.api.OnOperationCallbacks;
import com.ixvario.diablo3.data.SkillBuilderService;
import com.ixvario.diablo3.data.factory.SkillBuilderFactoryService;
import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.OnFinishedListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3SkillBuilderInteractorImpl implements D3SkillBuilderInteractor {

    private Context mContext;
    private BattlenetAPI mBattlenetAPI;
    private SkillBuilderService mSkillBuildService;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public D3SkillBuilderInteractorImpl(Context context) {
        mContext = context;
        mBattlenetAPI = new BattlenetAPIImpl(context);
        mSkillBuildService = new SkillBuilderFactoryService(context);
    }

    @Override
    public void onDestroy() {
        mSubscription.clear();
    }

    @Override
    public void saveBuild(SkillBuild build, final OnOperationCallbacks callbacks) {
        mSubscription.add(mSkillBuildService.save(build)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<SkillBuild>() {
                @Override
                public void call(SkillBuild skillBuild) {
                    if (skillBuild != null) {
                        Timber.d("Build created %s", skillBuild.toString());
                    }
                    // onSuccess is called even when the service emits a null build; the check
                    // above only guards the log line.
                    callbacks.onSuccess();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Timber.e(throwable, "Error has occurred to save build %s", throwable.getMessage());
                    // The error path accepts a null callbacks object and forwards the raw
                    // throwable message, which may itself be null.
                    if (callbacks != null) {
                        callbacks.onError(throwable.getMessage());
                    }
                }
            }));
    }

    @Override
    public void loadHeroClass(String heroSlug, final OnFinishedListener<HeroClass> listener) {
        // onPrepare is sent synchronously on the caller's thread, with a localized loading label,
        // before the request is subscribed, so the view can show progress first.
        listener.onPrepare(mContext.getString(R.string.commons_loading_wildcard_label));
        mSubscription.add(mBattlenetAPI.getHeroClass(heroSlug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HeroClass>() {
                    @Override
                    public void call(HeroClass hero) {
                        if (hero != null) {
                            Timber.d("HeroClass loaded %s", hero.toString());
                        }
                        // A null hero is still forwarded to the listener; only the logging is
                        // skipped.
                        listener.onDataLoaded(hero);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to load HeroClass %s", throwable.getMessage());
                        // Every failure, whatever its cause, is reported with the same localized
                        // connection-timeout string rather than the throwable's message.
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                }));
    }
}
