/*
 * Stores skill builds: it assigns ids to new builds and writes their skill maps as JSON before
 * saving, then rebuilds the maps when builds are listed. save gives a build with id 0 the next id
 * after the current maximum. getAll maps the generic list through Gson to restore both maps.
 */
package com.ixvario.diablo3.data.realm;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixvario.diablo3.data.SkillBuilderService;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.util.GsonHelper;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import timber.log.Timber;

public class SkillBuilderRealmServiceImpl extends GenericRealmServiceImpl<SkillBuild, Long> implements SkillBuilderService {

    public SkillBuilderRealmServiceImpl(Context context) {
        super(context, SkillBuild.class);
    }

    @Override
    public Observable<SkillBuild> save(final SkillBuild skillBuild) {
        return Observable.create(new Observable.OnSubscribe<SkillBuild>() {
            @Override
            public void call(final Subscriber<? super SkillBuild> observer) {
                final Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // An id of 0 marks a build that was never saved. It gets one more than
                            // the largest stored id, or 1 when the table is empty: with ids 1, 2
                            // and 5 stored, the new id is 6. Reading the maximum inside the write
                            // transaction means no other write can claim the same id in between.
                            if (skillBuild.getId() == 0) {
                                long newId = 1;
                                if (realm.where(SkillBuild.class).count() > 0) {
                                    Number currentIdNum = realm.where(SkillBuild.class).max("id");
                                    if (currentIdNum != null) {
                                        newId = currentIdNum.longValue() + 1;
                                    }
                                }
                                // Set on the caller's object, so the emitted build carries its new
                                // id.
                                skillBuild.setId(newId);
                            }
                            // --- Active skills ---
                            skillBuild.setActiveJson(GsonHelper.getGson().toJson(skillBuild.getActiveSkills()));

                            // --- Passive skills ---
                            skillBuild.setPassiveJson(GsonHelper.getGson().toJson(skillBuild.getPassiveSkills()));

                            // The skill maps reach storage only as activeJson and passiveJson,
                            // which is why both are refreshed just before this write.
                            realm.copyToRealmOrUpdate(skillBuild);
                            Timber.d("==[%s saved]===================", mPersistentClass.getSimpleName());
                        }
                    });
                    // Emitted once the transaction has committed.
                    observer.onNext(skillBuild);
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
    public Observable<List<SkillBuild>> getAll() {
        // Restores the skill maps from JSON after loading. getById is not overridden, so builds it
        // returns carry only the JSON strings.
        return super.getAll().map(new Func1<List<SkillBuild>, List<SkillBuild>>() {
            @Override
            public List<SkillBuild> call(List<SkillBuild> skillBuilds) {
                // The anonymous TypeToken subclass keeps the Map<Category, Skill> type that
                // erasure would lose, so Gson can rebuild the enum keys and Skill values.
                Type type = new TypeToken<Map<SkillBuild.Category, Skill>>() {
                }.getType();
                for (SkillBuild skillBuild : skillBuilds) {
                    Map<SkillBuild.Category, Skill> active = GsonHelper.getGson().fromJson(skillBuild.getActiveJson(), type);
                    Map<SkillBuild.Category, Skill> passive = GsonHelper.getGson().fromJson(skillBuild.getPassiveJson(), type);
                    skillBuild.setActiveSkills(active);
                    skillBuild.setPassiveSkills(passive);
                }
                return skillBuilds;
            }
        });
    }

}
