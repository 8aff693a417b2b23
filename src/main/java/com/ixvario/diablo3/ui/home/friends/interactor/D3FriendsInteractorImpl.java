/*
 * Runs the friend operations as RxJava chains that do their work on the io scheduler and deliver
 * to the listener on the Android main thread. Saved friends come from ProfileService. Creating or
 * refreshing a friend fetches its career from BattlenetAPI by battle tag and region and attaches
 * the profile to it, and creation then saves the friend. Each subscription is added to one
 * CompositeSubscription, which onDestroy clears so that late results stop reaching the listener.
 * Errors are logged and reported to the listener as the connection-timeout message.
 */
package com.ixvario.diablo3.ui.home.friends.interactor;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPI;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.api.RankingAPI;
import com.ixvario.diablo3.api.RankingAPIImpl;
import com.ixvario.diablo3.data.ProfileService;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3FriendsInteractorImpl implements D3FriendsInteractor {

    private Context mContext;
    private RankingAPI mRankingAPI;
    private BattlenetAPI mBattlenetAPI;
    private ProfileService mProfileService;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public D3FriendsInteractorImpl(Context context) {
        mContext = context;
        mBattlenetAPI = new BattlenetAPIImpl(context);
        mRankingAPI = new RankingAPIImpl(context);
        mProfileService = new ProfileFactoryService(context);
    }

    /**
     * In RxJava 1, clear, unlike unsubscribe, leaves the composite open, so work started after
     * onDestroy is still tracked rather than cancelled at once.
     */
    @Override
    public void onDestroy() {
        // Unsubscribe from all subscriptions
        mSubscription.clear();
    }

    @Override
    public void loadFriends(final OnFinishedListener<List<Profile>> listener) {
        Subscription subscription = mProfileService.getFriendProfiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Profile>>() {
                    @Override
                    public void call(List<Profile> profiles) {
                        listener.onDataLoaded(profiles);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to get Career %s", throwable.getMessage());
                        // Any failure, whatever its cause, is shown to the user with the
                        // connection-timeout text.
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void createFriend(final Profile profile, final OnFinishedListener<Profile> listener) {
        // onPrepare is called synchronously with the loading label before the request starts.
        listener.onPrepare(mContext.getString(R.string.commons_loading_lite_label));
        Subscription subscription = mBattlenetAPI.getCareer(profile.getBattleTag(), profile.getRegion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Career, Boolean>() {
                    @Override
                    public Boolean call(Career career) {
                        // A null career means the battle tag was not found in that region; the
                        // listener gets an error, the item is dropped, and onDataLoaded is not
                        // called.
                        boolean battleTagExist = career != null;
                        if (!battleTagExist) {
                            Timber.d("This battleTag %s not exists", profile.getBattleTag());
                            listener.onError(mContext.getString(R.string.dialog_profile_create_profile_not_exists));
                        }
                        return battleTagExist;
                    }
                })
                .map(new Func1<Career, Profile>() {
                    @Override
                    public Profile call(Career career) {
                        // Links the fetched career to the profile, then passes the profile on
                        // instead of the career.
                        career.addProfile(profile);
                        return profile;
                    }
                })
                .concatMap(new Func1<Profile, Observable<Profile>>() {
                    @Override
                    public Observable<Profile> call(final Profile profile) {
                        // Saving happens only for a career that passed the filter; concatMap keeps
                        // the saves in order of arrival.
                        return mProfileService.saveFriend(profile)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<Profile, Profile>() {
                                    @Override
                                    public Profile call(Profile savedProfile) {
                                        // The saved result is ignored and the profile that carries
                                        // the career is emitted, so the listener receives the
                                        // in-memory object.
                                        return profile;
                                    }
                                });
                    }
                }).subscribe(new Action1<Profile>() {
                    @Override
                    public void call(Profile profile) {
                        if (profile != null) {
                            Timber.d("Friend profile created %s", profile.toString());
                        }
                        listener.onDataLoaded(profile);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to create Friend profile %s", throwable.getMessage());
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void loadFriendData(final Profile profile, final OnFinishedListener<Profile> listener) {
        listener.onPrepare(mContext.getString(R.string.commons_loading_lite_label));
        // This is the same fetch as in createFriend but without the null filter or the save, so
        // the profile is only updated in memory. A null career makes addProfile throw, and RxJava
        // routes that to the error action, which reports the timeout message.
        Subscription subscription = mBattlenetAPI.getCareer(profile.getBattleTag(), profile.getRegion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Career, Profile>() {
                    @Override
                    public Profile call(Career career) {
                        career.addProfile(profile);
                        return profile;
                    }
                })
                .subscribe(new Action1<Profile>() {
                    @Override
                    public void call(Profile profile) {
                        if (profile != null) {
                            Timber.d("Friend profile created %s", profile.toString());
                        }
                        listener.onDataLoaded(profile);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error has occurred to create Friend profile %s", throwable.getMessage());
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                });
        mSubscription.add(subscription);
    }
}
