/*
 * Runs skill-build queries and deletions from a SkillBuilderService off the main thread and
 * delivers each outcome on the Android main thread through the caller's listener. Each call
 * registers its subscription in one shared CompositeSubscription, so onDestroy can cancel every
 * pending operation at once. Errors reach the listener only as the throwable's message string.
 */
package com.ixvario.diablo3.ui.home.builder.interactor;

import android.content.Context;

import com.ixvario.diablo3.data.SkillBuilderService;
import com.ixvario.diablo3.data.factory.SkillBuilderFactoryService;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class D3SkillBuildListInteractorImpl implements D3SkillBuildListInteractor {

    private Context mContext;
    private SkillBuilderService mSkillBuilerService;
    /**
     * Shared by loadSkillBuilds and deleteBuild, so one clear cancels both kinds of pending work.
     */
    private CompositeSubscription mCompositeSubscripion = new CompositeSubscription();

    public D3SkillBuildListInteractorImpl(Context context) {
        mContext = context;
        mSkillBuilerService = new SkillBuilderFactoryService(context);
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes pending loads and deletes so their callbacks stop firing, and leaves
        // the composite usable for later calls.
        mCompositeSubscripion.clear();
    }

    @Override
    public void loadSkillBuilds(final OnFinishedListener<List<SkillBuild>> callback) {
        // The query runs on the io scheduler and the result is observed on the main thread, so the
        // listener may touch views. A failure passes only getMessage(), which is null for
        // exceptions created without a message.
        mCompositeSubscripion.add(mSkillBuilerService.getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<SkillBuild>>() {
                @Override
                public void call(List<SkillBuild> skillBuilds) {
                    callback.onDataLoaded(skillBuilds);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                    callback.onError(t.getMessage());
                }
            }));
    }

    @Override
    public void deleteBuild(SkillBuild build, final OnFinishedListener<Boolean> callback) {
        // build.getId() is read on the calling thread before anything is subscribed, so a null
        // build throws here instead of reaching onError.
        mCompositeSubscripion.add(mSkillBuilerService.delete(build.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // The service's Boolean value is not inspected; any emitted value is reported
                    // as true, and failures arrive only through onError.
                    callback.onDataLoaded(true);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                    callback.onError(t.getMessage());
                }
            }));
    }

}
