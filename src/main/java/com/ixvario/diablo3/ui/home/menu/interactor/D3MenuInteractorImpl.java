/*
 * Runs the menu's profile operations as RxJava chains: storage and network work runs on the io
 * scheduler, and results are delivered on the Android main thread. Every operation first calls the
 * listener's onPrepare with a loading label. Each successful operation ends by reloading the
 * profiles that are not active and passing them to onDataLoaded. All subscriptions are collected
 * in one CompositeSubscription, so onDestroy can cancel any still running.
 */
package com.ixvario.diablo3.ui.home.menu.interactor;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPI;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.data.ProfileService;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3MenuInteractorImpl implements D3MenuInteractor {

  private CompositeSubscription mSubscription = new CompositeSubscription();

  private Context mContext;
  private BattlenetAPI mBattlenetAPI;
  private ProfileService mProfileService;

  public D3MenuInteractorImpl(Context context) {
    mContext = context;
    mBattlenetAPI = new BattlenetAPIImpl(context);
    mProfileService = new ProfileFactoryService(context);
  }

  @Override
  public void onDestroy() {
    // clear unsubscribes every held subscription but leaves the composite usable, so new
    // operations can still be started after onDestroy.
    mSubscription.clear();
  }

  @Override
  public void loadSecondaryProfiles(final OnFinishedListener<List<Profile>> listener) {
    listener.onPrepare(mContext.getResources()
        .getString(R.string.menu_profiles_loading_label));
    mSubscription.add(mProfileService.getNotActiveProfiles()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Profile>>() {
          @Override
          public void call(List<Profile> profiles) {
            // A null list is still forwarded to onDataLoaded; only the log line is skipped.
            if (profiles != null) {
              Timber.d("Secondary profiles loaded %d", profiles.size());
            }
            listener.onDataLoaded(profiles);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Timber.e(throwable, "Error has occurred to load Secondary Profiles %s", throwable.getMessage());
            listener.onError(throwable.getMessage());
          }
        }));
  }

  @Override
  public void deleteProfile(final Profile profile, final OnFinishedListener<List<Profile>> listener) {
    listener.onPrepare(mContext.getResources()
        .getString(R.string.menu_profiles_loading_label));
    // The Boolean delete result is ignored, so whatever it reports the chain goes on to reload the
    // remaining not-active profiles. A failure in either step reaches the same error handler with
    // the throwable's message.
    mSubscription.add(mProfileService.delete(profile.getBattleTag())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .concatMap(new Func1<Boolean, Observable<List<Profile>>>() {
          @Override
          public Observable<List<Profile>> call(Boolean result) {
            // concatMap subscribes to the reload only after the delete emits, which keeps the two
            // storage steps in order.
            Timber.d("Profile deleted %s", profile.toString());
            return mProfileService.getNotActiveProfiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
          }
        })
        .subscribe(new Action1<List<Profile>>() {
          @Override
          public void call(List<Profile> profiles) {
            if (profiles != null) {
              Timber.d("Secondary profiles loaded %d", profiles.size());
            }
            listener.onDataLoaded(profiles);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Timber.e(throwable, "Error has occurred to load Secondary Profiles %s", throwable.getMessage());
            listener.onError(throwable.getMessage());
          }
        }));
  }

  @Override
  public void activateProfile(final Profile profile, final OnFinishedListener<List<Profile>> listener) {
    listener.onPrepare(mContext.getString(R.string.commons_loading_lite_label));
    // The battle tag is first checked against the remote career lookup, and only when a career
    // comes back is the profile attached to it, activated in storage and the list reloaded.
    mSubscription.add(mBattlenetAPI.getCareer(profile.getBattleTag(), profile.getRegion())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Func1<Career, Boolean>() {
          @Override
          public Boolean call(Career career) {
            // A null career reports the not-exists message through onError and is filtered out, so
            // no later step and no onDataLoaded run for it.
            boolean battleTagExist = false;
            if (career != null) {
              battleTagExist = true;
            } else {
              Timber.d("This battleTag %s not exists", profile.getBattleTag());
              listener.onError(mContext.getString(R.string.dialog_profile_create_profile_not_exists));
            }
            return battleTagExist;
          }
        })
        .map(new Func1<Career, Profile>() {
          @Override
          public Profile call(Career career) {
            // Career.addProfile is called with the profile, and then the same profile object
            // continues down the chain.
            career.addProfile(profile);
            return profile;
          }
        })
        .concatMap(new Func1<Profile, Observable<Profile>>() {
          @Override
          public Observable<Profile> call(final Profile profile) {
            // The profile emitted by storage is mapped back to the original profile, so later
            // steps see the object passed into activateProfile.
            return mProfileService.activateProfile(profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Profile, Profile>() {
                  @Override
                  public Profile call(Profile activatedProfile) {
                    return profile;
                  }
                });
          }
        })
        .concatMap(new Func1<Profile, Observable<List<Profile>>>() {
          @Override
          public Observable<List<Profile>> call(Profile profile) {
            if (profile != null) {
              Timber.d("Profile activated %s", profile.toString());
            }
            return mProfileService.getNotActiveProfiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
          }
        })
        .subscribe(new Action1<List<Profile>>() {
          @Override
          public void call(List<Profile> profiles) {
            if (profiles != null) {
              Timber.d("Secondary profiles loaded %d", profiles.size());
            }
            listener.onDataLoaded(profiles);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Timber.e(throwable, "Error has occurred to load Secondary Profiles %s", throwable.getMessage());
            // Any error in the activation chain is reported with the timeout-connection string,
            // whatever its cause, rather than with the throwable's message as the other two
            // operations do.
            listener.onError(mContext.getString(R.string.app__timeout_connection));
          }
        }));
  }

}
