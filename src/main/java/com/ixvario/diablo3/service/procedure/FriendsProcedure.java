/*
 * Compares friends' current heroes with a stored hero history and posts notifications for new
 * heroes, level-ups, paragon level-ups and changes in dead state. start first loads the history,
 * then fetches the career of each friend whose notifications are enabled. It runs four comparison
 * streams and a save of the fetched heroes side by side through zip, merges their results into one
 * map keyed by notification id, and shows one notification per listed hero. The composite
 * subscription is shared by start and stop. The set of paragon-notified battle tags lives as long
 * as the instance and is never emptied.
 */
package com.ixvario.diablo3.service.procedure;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.ixvario.commons.util.NotificationUtils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPI;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.data.HeroService;
import com.ixvario.diablo3.data.ProfileService;
import com.ixvario.diablo3.data.factory.HeroFactoryService;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.util.D3Analytics;
import com.ixvario.diablo3.util.D3Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class FriendsProcedure {

    /**
     * Collects every run added by start. Its clear() in stop unsubscribes them all but leaves the
     * composite usable, so start can be called again afterwards.
     */
    private CompositeSubscription mSubscription;
    private Context mContext;
    private BattlenetAPI mBattlenetAPI;
    private HeroService mHeroService;
    private ProfileService mProfileService;

    /**
     * Battle tags that have already received a paragon notice from this instance. Because it is
     * never cleared, each tag gets at most one paragon notification until a new FriendsProcedure
     * is created.
     */
    private Set<String> mParagonLevelNotified;

    public FriendsProcedure(Context context) {
        mSubscription = new CompositeSubscription();
        mContext = context;
        mBattlenetAPI = new BattlenetAPIImpl(context);
        mProfileService = new ProfileFactoryService(context);
        mHeroService = new HeroFactoryService(context);
        mParagonLevelNotified = new HashSet<>();
    }

    /**
     * Each call adds a new subscription, so calling start again before a run finishes makes two
     * runs progress side by side. An error anywhere in the chain ends that run; the error is only
     * logged, and no notifications from it are shown.
     */
    public void start() {
        Timber.d("Friends procedure launched!");
        mSubscription.add(
                loadAndPrepareHeroesToLaunchNotification()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                Timber.d("Friends procedure terminated!");
                            }
                        })
                        .subscribe(new Action1<Map<Integer, List<Hero>>>() {
                            @Override
                            public void call(Map<Integer, List<Hero>> heroesToNotify) {
                                // The result is a HashMap, so the order in which the notification
                                // types are posted is not fixed between runs.
                                for (Map.Entry<Integer, List<Hero>> entry : heroesToNotify.entrySet()) {
                                    for (final Hero hero : entry.getValue()) {
                                        Timber.d("... launching hero notification '%s'", hero.toString());
                                        showHeroNotification(entry.getKey(), hero);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                Timber.e(t, t.getMessage());
                            }
                        })
        );
    }

    public void stop() {
        mSubscription.clear();
        Timber.d("Friends procedure destroyed!");
    }

    /**
     * The history is captured once here, before any save, so every comparison sees the stored
     * state even though updateHeroesFromHistory writes new values concurrently. If the friends
     * stream emits nothing, for example when there are no friends, concatMap has nothing to map.
     * The observable then completes without emitting, and start's success callback never runs.
     */
    private Observable<Map<Integer, List<Hero>>> loadAndPrepareHeroesToLaunchNotification() {
        Timber.d("... Loading hero history");
        return mHeroService.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<Hero>, Observable<Map<Integer, List<Hero>>>>() {
                    @Override
                    public Observable<Map<Integer, List<Hero>>> call(final List<Hero> history) {
                        Timber.d("... %d heroes loaded from history", history.size());
                        return loadHeroesFromFriendsWithNotificationsEnabled()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .concatMap(new Func1<List<Hero>, Observable<Map<Integer, List<Hero>>>>() {
                                    @Override
                                    public Observable<Map<Integer, List<Hero>>> call(List<Hero> heroes) {
                                        // Every source ends in toList, so each emits exactly one
                                        // item and zip fires once per friends emission. The save
                                        // stream sits in the same zip, so a failed save fails the
                                        // whole run.
                                        List<Observable<Map<Integer, List<Hero>>>> obs = new ArrayList<>();
                                        obs.add(loadNewHeroesToLaunchNotification(heroes, history));
                                        obs.add(loadNewLevelHeroesToLaunchNotification(heroes, history));
                                        obs.add(loadNewParagonLevelHeroesToLaunchNotification(heroes, history));
                                        obs.add(loadDeadHeroesToLaunchNotification(heroes, history));
                                        obs.add(updateHeroesFromHistory(heroes));
                                        // The four comparison maps each hold a single distinct id
                                        // key, and the save stream adds an empty map, so put never
                                        // overwrites an entry. For example, two new heroes and one
                                        // death give {new_hero:[a,b], lvl:[], paragon:[],
                                        // dead:[c]}; lists may be empty.
                                        return Observable.zip(obs, new FuncN<Map<Integer, List<Hero>>>() {
                                            @Override
                                            public Map<Integer, List<Hero>> call(Object... args) {
                                                Map<Integer, List<Hero>> map = new HashMap<>();
                                                for (int i = 0; i < args.length; i++) {
                                                    final Map<Integer, List<Hero>> subMap = (Map<Integer, List<Hero>>) args[i];
                                                    for (Map.Entry<Integer, List<Hero>> entry : subMap.entrySet()) {
                                                        map.put(entry.getKey(), entry.getValue());
                                                    }
                                                }
                                                return map;
                                            }
                                        });
                                    }
                                });
                    }
                });
    }

    /**
     * An empty friend list is filtered out before any career request is made. A non-empty list is
     * expanded into the combined heroes of the friends whose notifications are enabled.
     */
    private Observable<List<Hero>> loadHeroesFromFriendsWithNotificationsEnabled() {
        Timber.d("... Loading friends");
        return mProfileService.getFriendProfiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<Profile>, Boolean>() {
                    @Override
                    public Boolean call(List<Profile> friends) {
                        if (friends.isEmpty()) {
                            Timber.d("... friends not found");
                        }
                        return !friends.isEmpty();
                    }
                })
                .flatMap(new Func1<List<Profile>, Observable<List<Hero>>>() {
                    @Override
                    public Observable<List<Hero>> call(List<Profile> friends) {
                        Timber.d("... %d friends loaded", friends.size());
                        return loadHeroesFromFriendsWithNotificationsEnabled(friends);
                    }
                });
    }

    /**
     * Builds one career request per friend whose notifications are enabled; friends with them
     * disabled add no source at all. Zip then concatenates the per-friend hero lists in friend
     * order, giving one flat list of all heroes fetched in this run.
     */
    private Observable<List<Hero>> loadHeroesFromFriendsWithNotificationsEnabled(List<Profile> friends) {
        Timber.d("... Loading heroes from friends");
        List<Observable<List<Hero>>> obs = new ArrayList<>();
        for (final Profile friend : friends) {
            if (friend.getProfileNotification().isNotificationsEnabled()) {
                obs.add(mBattlenetAPI.getCareer(friend.getBattleTag(), friend.getRegion())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<Career, Boolean>() {
                            @Override
                            public Boolean call(Career career) {
                                // A null career is dropped here so the map below never
                                // dereferences it.
                                return career != null;
                            }
                        })
                        .map(new Func1<Career, List<Hero>>() {
                            @Override
                            public List<Hero> call(Career career) {
                                Timber.d("... %s friend loaded", friend.getBattleTag());
                                for (Hero hero : career.getHeroes()) {
                                    // Each hero is stamped with the stored friend's career, battle
                                    // tag and region. Notifications and the saved history
                                    // therefore carry the friend's identity, and the career
                                    // attached is the stored one, not the freshly fetched object.
                                    hero.setCareer(friend.getCareer());
                                    hero.setBattleTag(friend.getBattleTag());
                                    hero.setRegion(friend.getRegion());
                                }
                                return career.getHeroes();
                            }
                        })
                        // A friend without a career gives no heroes, so zip still emits for the others.
                        .defaultIfEmpty(new ArrayList<Hero>()));
            } else {
                Timber.d("... %s friend has ALL notifications disabled", friend.getBattleTag());
            }
        }
        return Observable.zip(obs, new FuncN<List<Hero>>() {
            @Override
            public List<Hero> call(Object... args) {
                Timber.d("... %d heroes loaded", args.length);
                List<Hero> heroes = new ArrayList<>();
                for (int i = 0; i < args.length; i++) {
                    for (Hero hero : (List<Hero>) args[i]) {
                        heroes.add(hero);
                    }
                }
                return heroes;
            }
        });
    }

    /**
     * A hero is new when no history entry shares its id. The other three checks require a history
     * match, so a hero never appears both here and in one of them.
     */
    private Observable<Map<Integer, List<Hero>>> loadNewHeroesToLaunchNotification(List<Hero> heroes, final List<Hero> history) {
        Timber.d("... Searching new heroes to notify");
        return Observable.from(heroes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Hero, Boolean>() {
                    @Override
                    public Boolean call(Hero hero) {
                        // The first run after the history is emptied therefore reports every
                        // fetched hero as new.
                        return findHeroInHistory(hero, history) == null;
                    }
                })
                .toList()
                .map(new Func1<List<Hero>, Map<Integer, List<Hero>>>() {
                    @Override
                    public Map<Integer, List<Hero>> call(List<Hero> heroes) {
                        Timber.d("... %d new heroes founded to notify", heroes.size());
                        final Map<Integer, List<Hero>> heroesToNotify = new HashMap<>();
                        heroesToNotify.put(R.id.notification_new_hero, heroes);
                        return heroesToNotify;
                    }
                });
    }

    /**
     * Requires a history entry and a strictly higher current level. A stored 60 and a fetched 61
     * qualifies; 60 and 60 does not. When the debug boolean resource is true, every hero with a
     * history entry is selected.
     */
    private Observable<Map<Integer, List<Hero>>> loadNewLevelHeroesToLaunchNotification(List<Hero> heroes, final List<Hero> history) {
        Timber.d("... Searching level up heroes to notify");
        return Observable.from(heroes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Hero, Boolean>() {
                    @Override
                    public Boolean call(Hero hero) {
                        Hero historyHero = findHeroInHistory(hero, history);
                        return ((historyHero != null) &&
                                        (hero.getLevel() > historyHero.getLevel() || mContext.getResources().getBoolean(R.bool.notification_debug_hero_lvl_up))
                        ) ? true : false;
                    }
                })
                .toList()
                .map(new Func1<List<Hero>, Map<Integer, List<Hero>>>() {
                    @Override
                    public Map<Integer, List<Hero>> call(List<Hero> heroes) {
                        Timber.d("... %d level up heroes founded to notify", heroes.size());
                        final Map<Integer, List<Hero>> heroesToNotify = new HashMap<>();
                        heroesToNotify.put(com.ixvario.diablo3.R.id.notification_new_hero_lvl, heroes);
                        return heroesToNotify;
                    }
                });
    }

    /**
     * Paragon level is compared per hero, but showHeroNotification deduplicates by battle tag.
     * Several heroes of one friend rising together therefore produce a single notification.
     */
    private Observable<Map<Integer, List<Hero>>> loadNewParagonLevelHeroesToLaunchNotification(List<Hero> heroes, final List<Hero> history) {
        Timber.d("... Searching paragon level up heroes to notify");
        return Observable.from(heroes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Hero, Boolean>() {
                    @Override
                    public Boolean call(Hero hero) {
                        Hero historyHero = findHeroInHistory(hero, history);
                        // Selected when the current paragon level is higher than the stored one,
                        // or whenever the debug flag is set.
                        return ((historyHero != null) &&
                                        (hero.getParagonLevel() > historyHero.getParagonLevel() || mContext.getResources().getBoolean(R.bool.notification_debug_hero_paragon_lvl_up))
                        ) ? true : false;
                    }
                })
                .toList()
                .map(new Func1<List<Hero>, Map<Integer, List<Hero>>>() {
                    @Override
                    public Map<Integer, List<Hero>> call(List<Hero> heroes) {
                        Timber.d("... %d paragon level up heroes founded to notify", heroes.size());
                        final Map<Integer, List<Hero>> heroesToNotify = new HashMap<>();
                        heroesToNotify.put(R.id.notification_paragon_profile_lvl, heroes);
                        return heroesToNotify;
                    }
                });
    }

    /**
     * Selected on any difference in the dead flag between history and now, in either direction, or
     * on every matched hero when the debug resource is true.
     */
    private Observable<Map<Integer, List<Hero>>> loadDeadHeroesToLaunchNotification(List<Hero> heroes, final List<Hero> history) {
        Timber.d("... Searching dead heroes to notify");
        return Observable.from(heroes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Hero, Boolean>() {
                    @Override
                    public Boolean call(Hero hero) {
                        Hero historyHero = findHeroInHistory(hero, history);
                        return ((historyHero != null) &&
                                        (historyHero.isDead() != hero.isDead() || mContext.getResources().getBoolean(R.bool.notification_debug_hero_dead))
                        ) ? true : false;
                    }
                })
                .toList()
                .map(new Func1<List<Hero>, Map<Integer, List<Hero>>>() {
                    @Override
                    public Map<Integer, List<Hero>> call(List<Hero> heroes) {
                        Timber.d("... %d dead heroes founded to notify", heroes.size());
                        final Map<Integer, List<Hero>> heroesToNotify = new HashMap<>();
                        heroesToNotify.put(com.ixvario.diablo3.R.id.notification_hero_is_dead, heroes);
                        return heroesToNotify;
                    }
                });
    }

    /**
     * Saves every fetched hero, changed or not, using flatMap so the saves may overlap. The saved
     * values are discarded and an empty map is emitted, so this stream fits the zip without adding
     * notifications. With no heroes, toList still emits an empty list, and the zip is not blocked.
     */
    private Observable<Map<Integer, List<Hero>>> updateHeroesFromHistory(List<Hero> heroes) {
        Timber.d("... Prepare to save %d heroes in history", heroes.size());
        return Observable.from(heroes)
                .flatMap(new Func1<Hero, Observable<Hero>>() {
                    @Override
                    public Observable<Hero> call(Hero hero) {
                        return mHeroService.save(hero)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .toList()
                .map(new Func1<List<Hero>, Map<Integer, List<Hero>>>() {
                    @Override
                    public Map<Integer, List<Hero>> call(List<Hero> heroes) {
                        return new HashMap<>();
                    }
                });
    }

    /**
     * Returns the first history hero whose id matches, or null if there is none. The search is
     * linear in the history size and is repeated for each hero by three of the filters.
     */
    private Hero findHeroInHistory(Hero heroToCompare, List<Hero> history) {
        Hero foundedHero = null;
        for (Hero hero : history) {
            if (hero.getId() == heroToCompare.getId()) {
                foundedHero = hero;
                break;
            }
        }
        return foundedHero;
    }

    /**
     * Builds a title and text for the given type, then posts using hero id plus type id as the
     * notification id, so the same hero gets a different id for each type. A repeat paragon notice
     * for an already-notified battle tag returns before any analytics or notification.
     */
    private void showHeroNotification(int notificationId, Hero hero) {
        String title = "";
        String contentText = "";
        // Only the four ids produced by the comparison streams reach here. An id outside the
        // switch would leave the title and text empty.
        switch (notificationId) {
            case R.id.notification_hero_is_dead:
                title = String.format(mContext.getString(R.string.notification_dead_hero_title), hero.getName());
                contentText = String.format(mContext.getString(R.string.notification_dead_hero_message), hero.getBattleTag());
                Timber.d("... launching dead hero notification [%s] %s - %s", notificationId, title, contentText);
                break;
            case R.id.notification_new_hero:
                title = String.format(mContext.getString(R.string.notification_new_hero_title), hero.getBattleTag());
                contentText = String.format(mContext.getString(R.string.notification_new_hero_message), hero.getName());
                Timber.d("... launching new hero notification [%s] %s - %s", notificationId, title, contentText);
                break;
            case R.id.notification_new_hero_lvl:
                title = String.format(mContext.getString(R.string.notification_lvl_hero_title), hero.getName(), Integer.toString(hero.getLevel()));
                contentText = String.format(mContext.getString(R.string.notification_lvl_hero_message), hero.getBattleTag());
                Timber.d("... launching level hero notification [%s] %s - %s", notificationId, title, contentText);
                break;
            case R.id.notification_paragon_profile_lvl:
                if (!mParagonLevelNotified.contains(hero.getBattleTag())) {
                    // The paragon title is formatted from the battle tag and paragon level, and
                    // the same string is reused as the body text.
                    title = String.format(mContext.getString(R.string.notification_paragon_lvl_profile_title), hero.getBattleTag(), hero.getParagonLevel());
                    contentText = title;
                    mParagonLevelNotified.add(hero.getBattleTag());
                    Timber.d("... launching paragon level hero notification [%s] %s - %s", notificationId, title, contentText);
                } else {
                    return;
                }
                break;
        }
        // The notification carries extras holding the type id under "notificationId" and the
        // parcel-wrapped hero keyed by Hero's simple class name.
        final Bundle bundle = new Bundle();
        bundle.putInt("notificationId", notificationId);
        bundle.putParcelable(Hero.class.getSimpleName(), Parcels.wrap(hero));
        // Analytics is recorded only for notifications that are actually sent, since skipped
        // paragon repeats returned earlier.
        D3Analytics.trackHeroNotification(mContext, notificationId, hero.getBattleTag(), hero.getName());
        NotificationUtils.sendNotification(
                mContext,
                bundle,
                hero.getId() + notificationId,
                com.ixvario.diablo3.R.drawable.ic_notification,
                title,
                contentText,
                contentText,
                mContext.getString(com.ixvario.diablo3.R.string.app_name) + ": " + title,
                getNotificationOptions());
    }

    /**
     * Same rule as the messaging service: vibrate on narrows the alerts to vibration only,
     * otherwise all defaults apply.
     */
    private int getNotificationOptions() {
        int options = Notification.DEFAULT_ALL;
        if (D3Preferences.isVibrate(mContext)) {
            options = Notification.DEFAULT_VIBRATE;
        }
        return options;
    }

}
