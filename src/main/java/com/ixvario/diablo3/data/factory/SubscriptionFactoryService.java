/*
 * Serves subscription storage by forwarding every call unchanged to a SubscriptionRealmServiceImpl
 * built from the given context. Callers depend only on SubscriptionService, so the backing
 * implementation is chosen in this one constructor.
 */
package com.ixvario.diablo3.data.factory;

import android.content.Context;

import com.ixvario.diablo3.data.SubscriptionService;
import com.ixvario.diablo3.data.realm.SubscriptionRealmServiceImpl;
import com.ixvario.diablo3.model.Subscription;

import java.util.List;

import rx.Observable;

public class SubscriptionFactoryService implements SubscriptionService {

    /**
     * Assigned once in the constructor and never replaced. Each method returns its Observable as
     * it comes, adding no threading or error handling.
     */
    private SubscriptionService mSubscriptionService;

    public SubscriptionFactoryService(Context context) {
        mSubscriptionService = new SubscriptionRealmServiceImpl(context);
    }

    @Override
    public Observable<List<Subscription>> getAll() {
        return mSubscriptionService.getAll();
    }

    @Override
    public Observable<Subscription> getById(String id) {
        return mSubscriptionService.getById(id);
    }

    @Override
    public Observable<Subscription> save(Subscription subscription) {
        return mSubscriptionService.save(subscription);
    }

    @Override
    public Observable<Boolean> delete(String id) {
        return mSubscriptionService.delete(id);
    }

    @Override
    public Observable<Boolean> deleteAll() {
        return mSubscriptionService.deleteAll();
    }
}
