/*
 * Provides RxJava observables that read, save and delete the Realm rows of one model class, chosen
 * when the service is constructed. Reads emit detached copies made with copyFromRealm, so the
 * objects stay usable after the finally block closes the Realm that produced them. Lookups by id
 * find the model's @PrimaryKey field by reflection and build an equalTo query for the id's boxed
 * type. getById and delete end in ResultsNotFoundException when nothing matches. Subclasses reuse
 * mPersistentClass and mContext and override single operations.
 */
package com.ixvario.diablo3.data.realm;

import android.content.Context;

import com.ixvario.diablo3.data.GenericService;
import com.ixvario.diablo3.exception.ResultsNotFoundException;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 * Generic Realm-backed service. Each operation opens the default Realm on subscription and runs in
 * one write transaction. save emits once the transaction has committed; the other operations
 * emit from inside it, before it commits. Each new subscription repeats the work.
 */
public class GenericRealmServiceImpl<T extends RealmModel, ID> implements GenericService<T, ID> {

    /**
     * Not read in this class; kept for subclasses, such as the profile service reading a resource
     * integer in saveFriend.
     */
    protected Context mContext;
    protected Class<T> mPersistentClass;

    public GenericRealmServiceImpl(Context context, Class<T> classToUse) {
        mContext = context;
        mPersistentClass = classToUse;
    }

    @Override
    public Observable<List<T>> getAll() {
        // With no stored rows, findAll yields empty results, so subscribers get an empty list
        // rather than an error.
        return Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(final Subscriber<? super List<T>> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                RealmResults<T> all = realm.where(mPersistentClass).findAll();
                                Timber.d("==[%s %s's founded]===================", all.size(), mPersistentClass.getSimpleName());
                                // copyFromRealm detaches the rows; managed objects would become
                                // unusable once the finally block closes the Realm.
                                observer.onNext(realm.copyFromRealm(all));
                                observer.onCompleted();
                            } catch (IllegalArgumentException e) {
                                Timber.e(e, e.getMessage());
                                observer.onError(e);
                            }
                        }
                    });
                } finally {
                    // Runs whether the transaction succeeded or threw, so each subscription
                    // releases the instance it opened.
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                }
            }
        });
    }

    @Override
    public Observable<T> getById(final ID id) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                // createQuery returns null when the model has no @PrimaryKey field
                                // or the id is null or of an unsupported type; that case and a
                                // missing row both end in ResultsNotFoundException. Example: in
                                // the hero service an Integer id of 7 queries the key field for 7.
                                RealmQuery<T> query = createQuery(realm, mPersistentClass, id);
                                if (query != null) {
                                    T data = query.findFirst();
                                    if (data != null) {
                                        Timber.d("==[%s founded]===================", mPersistentClass.getSimpleName());
                                        // A detached copy, for the same reason as in getAll.
                                        observer.onNext(realm.copyFromRealm(data));
                                        observer.onCompleted();
                                    } else {
                                        observer.onError(new ResultsNotFoundException());
                                    }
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

    /**
     * The write completes before anything is emitted, so onNext follows a successful commit.
     */
    @Override
    public Observable<T> save(final T object) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Inserts the object or overwrites the row that has the same primary
                            // key. An IllegalArgumentException thrown here cancels the transaction
                            // and reaches the outer catch, which passes it to onError.
                            realm.copyToRealmOrUpdate(object);
                            Timber.d("==[%s %s saved]===================", object.toString(), mPersistentClass.getSimpleName());
                        }
                    });
                    // Emitted once the transaction has committed. Emits the caller's unmanaged
                    // object, not the managed copy, so it stays readable after close.
                    observer.onNext(object);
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

    @Override
    public Observable<Boolean> delete(final ID id) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                RealmQuery<T> query = createQuery(realm, mPersistentClass, id);
                                if (query != null) {
                                    T data = query.findFirst();
                                    // The row is removed inside the transaction; the cast below
                                    // requires the model to extend RealmObject, not only implement
                                    // RealmModel.
                                    if (data != null) {
                                        Timber.d("==[%s deleted]===================", mPersistentClass.getSimpleName());
                                        ((RealmObject) data).deleteFromRealm();
                                        observer.onNext(true);
                                        observer.onCompleted();
                                    } else {
                                        observer.onError(new ResultsNotFoundException());
                                    }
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

    @Override
    public Observable<Boolean> deleteAll() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                // Deletes every row of the model. With none stored, findAll yields
                                // empty results and true is still emitted.
                                RealmQuery<T> query = realm.where(mPersistentClass);
                                if (query != null) {
                                    RealmResults<T> data = query.findAll();
                                    if (data != null) {
                                        Timber.d("==[%s delete all]===================", mPersistentClass.getSimpleName());
                                        data.deleteAllFromRealm();
                                        observer.onNext(true);
                                        observer.onCompleted();
                                    } else {
                                        observer.onError(new ResultsNotFoundException());
                                    }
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

    /**
     * Picks the equalTo overload that matches the id's runtime boxed type. Example: a Long id of 3
     * in the skill build service takes the Long branch and queries the primary key field for 3. A
     * null id, or another type such as Character, matches no branch and yields null.
     */
    private RealmQuery<T> createQuery(Realm realm, Class<T> clazz, ID id) {
        String fieldId = getPrimaryKeyFieldName(clazz);
        if (fieldId != null) {
            if (id instanceof String) {
                return realm.where(clazz).equalTo(fieldId, (String) id);
            } else if (id instanceof Byte) {
                return realm.where(clazz).equalTo(fieldId, (Byte) id);
            } else if (id instanceof Short) {
                return realm.where(clazz).equalTo(fieldId, (Short) id);
            } else if (id instanceof Integer) {
                return realm.where(clazz).equalTo(fieldId, (Integer) id);
            } else if (id instanceof Long) {
                return realm.where(clazz).equalTo(fieldId, (Long) id);
            } else if (id instanceof Double) {
                return realm.where(clazz).equalTo(fieldId, (Double) id);
            } else if (id instanceof Float) {
                return realm.where(clazz).equalTo(fieldId, (Float) id);
            } else if (id instanceof Boolean) {
                return realm.where(clazz).equalTo(fieldId, (Boolean) id);
            } else if (id instanceof Date) {
                return realm.where(clazz).equalTo(fieldId, (Date) id);
            }
        }
        return null;
    }

    private String getPrimaryKeyFieldName(Class<T> clazz) {
        String name = null;
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                name = field.getName();
                break;
            }
        }
        return name;
    }

}
