/*
 * Runs the comparison screen's three loads as RxJava streams: saved profiles from ProfileService,
 * a profile's career from BattlenetAPI, and one hero's full data. Each stream works on the io
 * scheduler and delivers on the Android main thread. Each load first calls the listener's
 * onPrepare with a localized loading message. It then reports each emitted result through
 * onDataLoaded, or a failure through onError with a fixed message. Every subscription goes into
 * one CompositeSubscription, so onDestroy cancels all loads still running and their listeners get
 * no further callbacks.
 */
package com.ixvario.diablo3.ui.home.compare.interactor;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPI;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.data.ProfileService;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Item;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3CompareInteractorImpl implements D3CompareInteractor {

    /**
     * Used to resolve the localized loading and error strings; the constructor also hands it to
     * the API and profile service.
     */
    private Context mContext;
    private BattlenetAPI mBattlenetAPI;
    private ProfileService mProfileService;
    /**
     * Holds every load started here; clear() unsubscribes them but, unlike unsubscribe(), leaves
     * the composite usable so later loads can still be added.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public D3CompareInteractorImpl(Context context) {
        mContext = context;
        mBattlenetAPI = new BattlenetAPIImpl(context);
        mProfileService = new ProfileFactoryService(context);
    }

    @Override
    public void onDestroy() {
        // Cancels pending loads so a listener tied to a destroyed view gets no late callback.
        mSubscription.clear();
    }

    @Override
    public void loadProfiles(final OnFinishedListener<List<Profile>> listener) {
        // onPrepare runs synchronously on the caller's thread before the stream is subscribed, so
        // the listener always sees the prepare call first.
        listener.onPrepare(mContext.getString(R.string.commons_loading_lite_label));
        mSubscription.add(mProfileService
                .getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Profile>>() {
                    @Override
                    public void call(List<Profile> profiles) {
                        // A null list still reaches onDataLoaded; only the log line is skipped.
                        if (null != profiles) {
                            Timber.d("Profiles loaded %d", profiles.size());
                        }
                        listener.onDataLoaded(profiles);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        Timber.e(t, "Error has occurred to load profiles %s", t.getMessage());
                        // Every failure, whatever its cause, is reported with the same
                        // connection-timeout string; the Throwable itself only goes to the log.
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                }));
    }

    @Override
    public void loadHeroes(final Profile profile, final OnFinishedListener<List<Hero>> listener) {
        listener.onPrepare(mContext.getString(R.string.commons_loading_lite_label));
        // The career is fetched by the profile's battle tag and region.
        mSubscription.add(mBattlenetAPI.getCareer(profile.getBattleTag(), profile.getRegion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Career, Career>() {
                    @Override
                    public Career call(Career career) {
                        career.addProfile(profile);
                        return career;
                    }
                })
                .subscribe(new Action1<Career>() {
                    @Override
                    public void call(Career career) {
                        if (null != career) {
                            Timber.d("Heroes loaded %d", career.getHeroes().size());
                        }
                        // Only the career's hero list is passed on, not the career itself.
                        listener.onDataLoaded(career.getHeroes());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        Timber.e(t, "Error has occurred to load heroes %s", t.getMessage());
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                }));
    }

    @Override
    public void loadHeroData(final Profile profile, final Hero hero, final OnFinishedListener<Hero> listener) {
        // The wildcard label is formatted with the hero's name, so the progress message names the
        // hero being loaded.
        listener.onPrepare(String.format(mContext.getString(R.string.commons_loading_wildcard_label), hero.getName()));
        // The hero is requested by its numeric id, converted to a string, together with the
        // profile's battle tag and region.
        mSubscription.add(mBattlenetAPI.getHero(profile.getBattleTag(), profile.getRegion(), Integer.toString(hero.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Hero, Boolean>() {
                    @Override
                    public Boolean call(Hero hero) {
                        return (null != hero);
                    }
                })
                .map(new Func1<Hero, Hero>() {
                    @Override
                    public Hero call(Hero hero) {
                        // The hero takes its career from the profile it was requested with, not
                        // from the response.
                        hero.setCareer(profile.getCareer());
                        // As in the heroes list, each item points back to its hero, so a tap can
                        // find the hero page's tooltip source.
                        for (Item item : hero.getItems().getAll()) {
                            if (item != null) item.setHero(hero);
                        }
                        return hero;
                    }
                })
                .subscribe(new Action1<Hero>() {
                    @Override
                    public void call(Hero hero) {
                        if (null != hero) {
                            Timber.d("Hero loaded %s", hero.toString());
                        }
                        listener.onDataLoaded(hero);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        Timber.e(t, "Error has occurred to get Hero %s", t.getMessage());
                        listener.onError(mContext.getString(R.string.app__timeout_connection));
                    }
                }));
    }

}
