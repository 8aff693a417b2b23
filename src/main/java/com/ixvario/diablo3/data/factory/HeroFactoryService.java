/*
 * Serves hero storage by forwarding every call unchanged to a HeroRealmServiceImpl built from the
 * given context. Callers depend only on HeroService, so the backing implementation is chosen in
 * this one constructor.
 */
package com.ixvario.diablo3.data.factory;

import android.content.Context;

import com.ixvario.diablo3.data.HeroService;
import com.ixvario.diablo3.data.realm.HeroRealmServiceImpl;
import com.ixvario.diablo3.model.Hero;

import java.util.List;

import rx.Observable;

public class HeroFactoryService implements HeroService {

    /**
     * Assigned once in the constructor. Each method returns its Observable as it comes, without
     * changes.
     */
    private HeroService mHeroService;

    public HeroFactoryService(Context context) {
        mHeroService = new HeroRealmServiceImpl(context);
    }

    @Override
    public Observable<List<Hero>> getAll() {
        return mHeroService.getAll();
    }

    @Override
    public Observable<Hero> getById(Integer id) {
        return mHeroService.getById(id);
    }

    @Override
    public Observable<Hero> save(Hero hero) {
        return mHeroService.save(hero);
    }

    @Override
    public Observable<Boolean> delete(Integer id) {
        return mHeroService.delete(id);
    }

    @Override
    public Observable<Boolean> deleteAll() {
        return mHeroService.deleteAll();
    }
}
