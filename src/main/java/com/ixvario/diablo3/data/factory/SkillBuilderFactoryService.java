/*
 * Serves skill build storage by forwarding every call unchanged to a SkillBuilderRealmServiceImpl
 * built from the given context. Callers depend only on SkillBuilderService, so the backing
 * implementation is chosen in this one constructor.
 */
package com.ixvario.diablo3.data.factory;

import android.content.Context;

import com.ixvario.diablo3.data.SkillBuilderService;
import com.ixvario.diablo3.data.realm.SkillBuilderRealmServiceImpl;
import com.ixvario.diablo3.model.SkillBuild;

import java.util.List;

import rx.Observable;

public class SkillBuilderFactoryService implements SkillBuilderService {

    /**
     * Assigned once in the constructor and never replaced. Each method returns its Observable as
     * it comes, adding no threading or error handling.
     */
    private SkillBuilderService mSkillBuilderService;

    public SkillBuilderFactoryService(Context context) {
        mSkillBuilderService = new SkillBuilderRealmServiceImpl(context);
    }

    @Override
    public Observable<List<SkillBuild>> getAll() {
        return mSkillBuilderService.getAll();
    }

    @Override
    public Observable<SkillBuild> getById(Long id) {
        return mSkillBuilderService.getById(id);
    }

    @Override
    public Observable<SkillBuild> save(SkillBuild skillBuild) {
        return mSkillBuilderService.save(skillBuild);
    }

    @Override
    public Observable<Boolean> delete(Long id) {
        return mSkillBuilderService.delete(id);
    }

    @Override
    public Observable<Boolean> deleteAll() {
        return mSkillBuilderService.deleteAll();
    }
}
