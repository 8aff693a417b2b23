/*
 * Runs the profile dialog's activate, create, update and delete operations as RxJava chains and
 * reports each one through the caller's OnFinishedListener. Activate, create and update first
 * fetch the career for the profile's battle tag and region from BattlenetAPI. A null career ends
 * the chain with a "not exists" error; otherwise the profile is attached to the career and handed
 * to ProfileService, and activate and create then pass it to the ranking server through
 * mRegisterProfile. Delete goes straight to ProfileService. Every chain does its I/O on
 * Schedulers.io(), delivers on the Android main thread and is added to one CompositeSubscription,
 * which onDestroy clears.
 */
package com.ixvario.diablo3.dialog.profile.interactor;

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

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3ProfileDialogInteractorImpl implements D3ProfileDialogInteractor {

  /**
   * Used to resolve the string resources sent to listeners; the constructor also builds the three
   * collaborators from it.
   */
  private Context mContext;
  private BattlenetAPI mBattlenetAPI;
  private RankingAPI mRankingAPI;
  private ProfileService mProfileService;
  /**
   * Holds every pending chain so onDestroy can unsubscribe them together; clear() leaves the
   * composite usable, so operations started afterwards are still tracked.
   */
  private CompositeSubscription mSubscription = new CompositeSubscription();
  // Hands a saved profile, with its career, to the ranking server; already registered tags and
  // failures pass through as the same profile.
  private final Func1<Profile, Observable<Profile>> mRegisterProfile = new Func1<Profile, Observable<Profile>>() {
    @Override
    public Observable<Profile> call(Profile profile) {
      // Runs the ranking call on the io scheduler and returns to the main thread, so the final
      // listener callback lands on the UI thread like the earlier steps.
      return mRankingAPI.registerProfile(profile)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }
  };

  /**
   * Each instance builds its own API and storage implementations from the context rather than
   * receiving them.
   */
  public D3ProfileDialogInteractorImpl(Context context) {
    mContext = context;
    mBattlenetAPI = new BattlenetAPIImpl(context);
    mRankingAPI = new RankingAPIImpl(context);
    mProfileService = new ProfileFactoryService(context);
  }

  @Override
  public void onDestroy() {
    // Unsubscribes every chain still running, so a cleared chain delivers neither onDataLoaded nor
    // onError to its listener.
    mSubscription.clear();
  }

  @Override
  public void activateProfile(final Profile profile, final OnFinishedListener<Profile> listener) {
    // onPrepare runs synchronously on the caller's thread before the request starts, so progress
    // is shown before any other callback.
    listener.onPrepare(mContext.getString(R.string.commons_loading_lite_label));
    mSubscription.add(mBattlenetAPI
        .getCareer(profile.getBattleTag(), profile.getRegion())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Func1<Career, Boolean>() {
          @Override
          public Boolean call(Career career) {
            // A missing career is reported through onError right here and the item is filtered
            // out. The chain then ends without onDataLoaded, and the subscriber's error handler is
            // not reached.
            if (career == null) {
              Timber.d("This battleTag %s not exists", profile.getBattleTag());
              listener.onError(mContext.getString(R.string.dialog_profile_create_profile_not_exists));
              return false;
            }
            return true;
          }
        })
        .map(new Func1<Career, Profile>() {
          @Override
          public Profile call(Career career) {
            // Links the profile into the fetched career; from here on the profile, not the career,
            // travels down the chain.
            career.addProfile(profile);
            return profile;
          }
        })
        .concatMap(new Func1<Profile, Observable<Profile>>() {
          @Override
          public Observable<Profile> call(Profile profile) {
            return mProfileService.activateProfile(profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Profile, Profile>() {
                  @Override
                  public Profile call(Profile activatedProfile) {
                    // The activation result is discarded and the incoming profile passes on, so
                    // registration and the listener receive the same instance the caller supplied.
                    return profile;
                  }
                });
          }
        })
        .concatMap(mRegisterProfile)
        .subscribe(new Action1<Profile>() {
          @Override
          public void call(Profile profile) {
            // Logging is skipped for a null value, but the listener is still called with whatever
            // the last step emitted.
            if (profile != null) {
              Timber.d("Profile activated %s", profile.toString());
            }
            listener.onDataLoaded(profile);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Timber.e(throwable, "Error has occurred to activate Profile %s", throwable.getMessage());
            // Any failure in fetching, activating or registering is shown as the
            // connection-timeout message whatever its cause; only the log keeps the real
            // throwable.
            listener.onError(mContext.getString(R.string.app__timeout_connection));
          }
        }));
  }

  @Override
  public void createProfile(final Profile profile, final OnFinishedListener<Profile> listener) {
    // Follows the same fetch, check and attach steps as activateProfile; only the storage call and
    // the log text differ.
    listener.onPrepare(mContext.getString(R.string.commons_loading_lite_label));
    mSubscription.add(mBattlenetAPI
        .getCareer(profile.getBattleTag(), profile.getRegion())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Func1<Career, Boolean>() {
          @Override
          public Boolean call(Career career) {
            // Same missing-career rule as activateProfile: the error goes out here and nothing
            // reaches onDataLoaded.
            if (career == null) {
              Timber.d("This battleTag %s not exists", profile.getBattleTag());
              listener.onError(mContext.getString(R.string.dialog_profile_create_profile_not_exists));
              return false;
            }
            return true;
          }
        })
        .map(new Func1<Career, Profile>() {
          @Override
          public Profile call(Career career) {
            career.addProfile(profile);
            return profile;
          }
        })
        .concatMap(new Func1<Profile, Observable<Profile>>() {
          @Override
          public Observable<Profile> call(Profile profile) {
            // Friend profiles are stored through saveFriend and the rest through save. Either way
            // the stored result is replaced by the incoming profile before registration.
            return profile.isFriend()
                ? mProfileService.saveFriend(profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Profile, Profile>() {
                  @Override
                  public Profile call(Profile savedProfile) {
                    return profile;
                  }
                })
                : mProfileService.save(profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Profile, Profile>() {
                  @Override
                  public Profile call(Profile savedProfile) {
                    return profile;
                  }
                });
          }
        })
        .concatMap(mRegisterProfile)
        .subscribe(new Action1<Profile>() {
          @Override
          public void call(Profile profile) {
            if (profile != null) {
              Timber.d("Profile created %s", profile.toString());
            }
            listener.onDataLoaded(profile);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Timber.e(throwable, "Error has occurred to create Profile %s", throwable.getMessage());
            // As in activateProfile, every failure reaches the view as the timeout message.
            listener.onError(mContext.getString(R.string.app__timeout_connection));
          }
        }));
  }

  @Override
  public void updateProfile(final Profile profile, final OnFinishedListener<Profile> listener) {
    listener.onPrepare(mContext.getString(R.string.commons_loading_lite_label));
    // This chain stops after saving and never calls the ranking server, unlike create and
    // activate.
    mSubscription.add(mBattlenetAPI
        .getCareer(profile.getBattleTag(), profile.getRegion())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Func1<Career, Boolean>() {
          @Override
          public Boolean call(Career career) {
            if (career == null) {
              Timber.d("This battleTag %s not exists", profile.getBattleTag());
              listener.onError(mContext.getString(R.string.dialog_profile_create_profile_not_exists));
              return false;
            }
            return true;
          }
        })
        .map(new Func1<Career, Profile>() {
          @Override
          public Profile call(Career career) {
            career.addProfile(profile);
            return profile;
          }
        })
        .concatMap(new Func1<Profile, Observable<Profile>>() {
          @Override
          public Observable<Profile> call(Profile profile) {
            // Maps the stored result back to the caller's profile, as the other operations do.
            return mProfileService.save(profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Profile, Profile>() {
                  @Override
                  public Profile call(Profile updatedProfile) {
                    return profile;
                  }
                });
          }
        })
        .subscribe(new Action1<Profile>() {
          @Override
          public void call(Profile profile) {
            if (profile != null) {
              Timber.d("Profile updated %s", profile.toString());
            }
            listener.onDataLoaded(profile);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Timber.e(throwable, "Error has occurred to update Profile %s", throwable.getMessage());
            listener.onError(mContext.getString(R.string.app__timeout_connection));
          }
        }));
  }

  @Override
  public void deleteProfile(final Profile profile, final OnFinishedListener<Profile> listener) {
    listener.onPrepare(mContext.getString(R.string.commons_loading_lite_label));
    // Deletion touches only local storage, with no career lookup and no ranking call.
    mSubscription.add(mProfileService.delete(profile)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean aBoolean) {
            // The emitted Boolean is not inspected; any emission counts as success and the
            // listener receives the caller's profile.
            Timber.d("Profile deleted %s", profile.toString());
            listener.onDataLoaded(profile);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Timber.e(throwable, "Error has occurred to delete Profile %s", throwable.getMessage());
            // Here the raw exception message is passed on instead of a resource string, and it can
            // be null if the throwable carries none.
            listener.onError(throwable.getMessage());
          }
        }));
  }

}
