/*
 * Stores profiles on top of the generic Realm service and splits the rows by two boolean fields:
 * friend separates the user's own profiles from saved friends, and status marks an own profile as
 * active. activateProfile clears the other active own profiles in the same transaction that stores
 * the given one. saveFriend stores a friend together with a linked Cron row and its heroes. The
 * list reads emit detached copies, and getActiveProfile emits null rather than an error when no
 * own profile is active.
 */
package com.ixvario.diablo3.data.realm;

import android.content.Context;

import com.ixvario.cron.model.Cron;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.data.ProfileService;
import com.ixvario.diablo3.exception.ResultsNotFoundException;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class ProfileRealmServiceImpl extends GenericRealmServiceImpl<Profile, String> implements ProfileService {

    public ProfileRealmServiceImpl(Context context) {
        super(context, Profile.class);
    }

    /**
     * Same as the generic getAll but sorted by battleTag, ascending by Realm's default. An unknown
     * field name raises IllegalArgumentException, which goes to onError.
     */
    @Override
    public Observable<List<Profile>> getAll() {
        return Observable.create(new Observable.OnSubscribe<List<Profile>>() {
            @Override
            public void call(Subscriber<? super List<Profile>> observer) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                RealmResults<Profile> all = realm.where(mPersistentClass).findAll().sort("battleTag");
                                Timber.d("==[%s %s's founded]===================", all.size(), mPersistentClass.getSimpleName());
                                // Detached copies, so the sorted list survives the Realm being
                                // closed.
                                observer.onNext(realm.copyFromRealm(all));
                                observer.onCompleted();
                            } catch (IllegalArgumentException e) {
                                Timber.e(e, e.getMessage());
                                observer.onError(e);
                            }
                        }
                    });
                } finally {
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * An own profile has friend false, and status true marks it active. If several rows match,
     * findFirst returns only one of them.
     */
    @Override
    public Observable<Profile> getActiveProfile() {
        return Observable.create(new Observable.OnSubscribe<Profile>() {
            @Override
            public void call(final Subscriber<? super Profile> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                // Both conditions are needed: a friend row may also carry status
                                // true, and only own profiles count as active here.
                                RealmQuery<Profile> query = realm.where(Profile.class)
                                        .equalTo("status", true)
                                        .equalTo("friend", false);
                                Profile data = query.findFirst();
                                if (data != null) {
                                    Timber.d("==[Active Profile %s found]===================", data.getBattleTag());
                                    observer.onNext(realm.copyFromRealm(data));
                                } else {
                                    Timber.d("==[Active Profile doesn't found]===================");
                                    // Having no active profile is not an error here. Null is
                                    // emitted and the stream completes, so subscribers must handle
                                    // a null value.
                                    observer.onNext(null);
                                }
                                observer.onCompleted();
                            } catch (IllegalArgumentException e) {
                                Timber.e(e, e.getMessage());
                                observer.onError(e);
                            }
                        }
                    });
                } finally {
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Own profiles that are not active; the list is empty when there are none.
     */
    @Override
    public Observable<List<Profile>> getNotActiveProfiles() {
        return Observable.create(new Observable.OnSubscribe<List<Profile>>() {
            @Override
            public void call(final Subscriber<? super List<Profile>> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                RealmQuery<Profile> query = realm.where(Profile.class)
                                        .equalTo("status", false)
                                        .equalTo("friend", false);
                                RealmResults<Profile> data = query.findAll();
                                Timber.d("==[%s's not active founded][%s]===================", mPersistentClass.getSimpleName(), data.size());
                                observer.onNext(realm.copyFromRealm(data));
                                observer.onCompleted();
                            } catch (IllegalArgumentException e) {
                                Timber.e(e, e.getMessage());
                                observer.onError(e);
                            }
                        }
                    });
                } finally {
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Every friend row whatever its status, so the active flag does not filter friends out.
     */
    @Override
    public Observable<List<Profile>> getFriendProfiles() {
        return Observable.create(new Observable.OnSubscribe<List<Profile>>() {
            @Override
            public void call(final Subscriber<? super List<Profile>> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                RealmQuery<Profile> query = realm.where(Profile.class)
                                        .equalTo("friend", true);
                                RealmResults<Profile> data = query.findAll();
                                Timber.d("==[Friend %s's founded][%s]===================", mPersistentClass.getSimpleName(), data.size());
                                observer.onNext(realm.copyFromRealm(data));
                                observer.onCompleted();
                            } catch (IllegalArgumentException e) {
                                Timber.e(e, e.getMessage());
                                observer.onError(e);
                            }
                        }
                    });
                } finally {
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                }
            }
        });
    }

    @Override
    public Observable<Profile> activateProfile(final Profile profile) {
        return Observable.create(new Observable.OnSubscribe<Profile>() {
            @Override
            public void call(final Subscriber<? super Profile> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Active own profiles are switched off in the same transaction that stores
                            // the new one. After commit, only the given profile is active among
                            // non-friend rows.
                            RealmResults<Profile> profiles = realm.where(Profile.class)
                                    .equalTo("status", true)
                                    .equalTo("friend", false)
                                    .findAll();
                            if (!profiles.isEmpty()) {
                                for (int x = 0; x < profiles.size(); x++) {
                                    if (profiles.get(x).isStatus()) {
                                        Timber.d("==[%s %s deactivate]===================", mPersistentClass.getSimpleName(), profiles.get(x).getBattleTag());
                                        profiles.get(x).setStatus(false);
                                    }
                                }
                            }
                            // Set on the caller's object before copying, so the stored row and the
                            // emitted object both report active. If the given profile shares its
                            // primary key with a row the loop just cleared, copyToRealmOrUpdate
                            // overwrites that row and it ends active again.
                            profile.setStatus(true);
                            Profile data = realm.copyToRealmOrUpdate(profile);
                            Timber.d("==[%s %s activated]===================", mPersistentClass.getSimpleName(), data.getBattleTag());
                        }
                    });
                    // Emitted once the transaction has committed: the caller's unmanaged object
                    // rather than the managed data.
                    observer.onNext(profile);
                    observer.onCompleted();
                } catch (IllegalArgumentException e) {
                    Timber.e(e, e.getMessage());
                    observer.onError(e);
                } finally {
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Marks the profile as a friend, on the caller's object as well, and links it to the Cron row
     * whose id equals the cron_friend_id resource integer. If no such row exists, findFirst gives
     * null and the profile is stored without a Cron.
     */
    @Override
    public Observable<Profile> saveFriend(final Profile profile) {
        return Observable.create(new Observable.OnSubscribe<Profile>() {
            @Override
            public void call(final Subscriber<? super Profile> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            profile.setFriend(true);

                            profile.setCron(realm.where(Cron.class)
                                    .equalTo("id", mContext.getResources().getInteger(R.integer.cron_friend_id))
                                    .findFirst());

                            // The profile is written before its heroes. One transaction covers
                            // both, so they commit together or not at all.
                            realm.copyToRealmOrUpdate(profile);
                            Timber.d("==[%s friend saved]===================", mPersistentClass.getSimpleName());
                            // Heroes are written one by one, and each replaces any stored hero
                            // with the same primary key. A missing career or hero list skips this
                            // step.
                            if (profile.getCareer() != null && profile.getCareer().getHeroes() != null) {
                                Timber.d("==[%s friend contains heroes, prepare to persist]===================", mPersistentClass.getSimpleName());
                                for (Hero hero : profile.getCareer().getHeroes()) {
                                    realm.copyToRealmOrUpdate(hero);
                                    Timber.d("==[%s hero from %s friend saved]===================", hero.getName(), mPersistentClass.getSimpleName());
                                }
                            }
                        }
                    });
                    // Emitted once the transaction has committed.
                    observer.onNext(profile);
                    observer.onCompleted();
                } catch (IllegalArgumentException e) {
                    // Catches an IllegalArgumentException from the transaction, for example one
                    // thrown by copyToRealmOrUpdate. By then Realm has rolled back the profile and
                    // any heroes already written.
                    Timber.e(e, e.getMessage());
                    observer.onError(e);
                } finally {
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Overloads the inherited delete(String). Matches battleTag together with the friend flag, so
     * deleting a friend leaves an own profile with the same battleTag in place, and the reverse.
     * Only the first match is removed, and no match ends in ResultsNotFoundException.
     */
    @Override
    public Observable<Boolean> delete(final Profile profile) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                Profile data = realm.where(Profile.class)
                                        .equalTo("battleTag", profile.getBattleTag())
                                        .equalTo("friend", profile.isFriend())
                                        .findFirst();
                                if (data != null) {
                                    Timber.d("==[%s deleted]===================", mPersistentClass.getSimpleName());
                                    data.deleteFromRealm();
                                    observer.onNext(true);
                                    observer.onCompleted();
                                } else {
                                    observer.onError(new ResultsNotFoundException());
                                }
                            } catch (IllegalArgumentException e) {
                                Timber.e(e, e.getMessage());
                                observer.onError(e);
                            }
                        }
                    });
                } finally {
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                }
            }
        });
    }

}
