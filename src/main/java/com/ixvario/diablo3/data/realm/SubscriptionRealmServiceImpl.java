/*
 * Saves subscriptions flagged as saved and emits a detached copy of the stored row rather than the
 * caller's object; every other operation comes from the generic Realm service.
 */
package com.ixvario.diablo3.data.realm;

import android.content.Context;

import com.ixvario.diablo3.data.SubscriptionService;
import com.ixvario.diablo3.model.Subscription;

import io.realm.Realm;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class SubscriptionRealmServiceImpl extends GenericRealmServiceImpl<Subscription, String> implements SubscriptionService {

    public SubscriptionRealmServiceImpl(Context context) {
        super(context, Subscription.class);
    }

    @Override
    public Observable<Subscription> save(final Subscription subscription) {
        return Observable.create(new Observable.OnSubscribe<Subscription>() {
            @Override
            public void call(final Subscriber<? super Subscription> observer) {
                final Realm realm = Realm.getDefaultInstance();
                // A one-element array lets the transaction callback hand its result out, because a
                // captured local must be effectively final.
                final Subscription[] saved = new Subscription[1];
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // This also changes the caller's object.
                            subscription.setSaved(true);
                            Subscription data = realm.copyToRealmOrUpdate(subscription);
                            Timber.d("==[%s saved]===================", mPersistentClass.getSimpleName());
                            // Copied inside the transaction while the managed row is still open,
                            // so the emitted object stays readable after close. Unlike the generic
                            // save, subscribers get this copy, not the argument.
                            saved[0] = realm.copyFromRealm(data);
                        }
                    });
                    // Emitted once the transaction has committed.
                    observer.onNext(saved[0]);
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

}
