/*
 * Runs the hero screen's network and storage requests with RxJava. Each method builds an
 * Observable from the Battle.net, ranking or profile services, subscribes on the io scheduler and
 * hands the outcome to an OnFinishedListener on the Android main thread. Most methods call
 * onPrepare with a loading message before they start. Every subscription goes into one shared
 * CompositeSubscription, so onDestroy can cancel whatever is still running. loadHtml fills a
 * hero's per-slot tooltip sources, and loadHtmlItem reads them to fetch an item's HTML, so
 * loadHtml must finish first for the same hero.
 */
package com.ixvario.diablo3.ui.home.hero.interactor;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPI;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.api.RankingAPI;
import com.ixvario.diablo3.api.RankingAPIImpl;
import com.ixvario.diablo3.data.ProfileService;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Item;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class D3HeroInteractorImpl implements D3HeroInteractor {

  /**
   * Used only to resolve string resources for loading and error messages.
   */
  private Context mContext;

  private BattlenetAPI mBattlenetAPI;

  private RankingAPI mRankingAPI;

  private ProfileService mProfileService;

  /**
   * Holds every request started by this interactor, so that all of them can be cancelled together.
   */
  private CompositeSubscription mSubscription;

  /**
   * Builds its own API and profile service instances from the given context, so each interactor
   * has a separate set.
   */
  public D3HeroInteractorImpl(Context context) {
    mSubscription = new CompositeSubscription();
    mContext = context;
    mBattlenetAPI = new BattlenetAPIImpl(context);
    mRankingAPI = new RankingAPIImpl(context);
    mProfileService = new ProfileFactoryService(context);
  }

  @Override
  public void onDestroy() {
    // clear unsubscribes the pending requests without unsubscribing the composite itself, so their
    // listeners are no longer called and new requests can still be added afterwards.
    mSubscription.clear();
  }

  @Override
  public void loadHeroRank(RankingAPI.Region region, RankingAPI.GameType gameType, RankingAPI.ClassType classType, RankingAPI.OrderBy orderBy, Hero hero, final OnFinishedListener<Integer> listener) {
    // Queries the rank using the hero's numeric id as a string; the request runs on the io
    // scheduler and the result is delivered on the main thread.
    mSubscription.add(mRankingAPI.getRankByHeroId(region, gameType, classType, orderBy, Integer.toString(hero.getId()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Integer>() {
          @Override
          public void call(Integer rank) {
            // A null or non-positive rank counts as a failure: a rank of 0, for example, reaches
            // onError with the timeout-connection message rather than onDataLoaded.
            if (rank != null && rank > 0) {
              Timber.d("Hero rank loaded %s", Integer.toString(rank));
              listener.onDataLoaded(rank);
            } else {
              listener.onError(mContext.getString(R.string.app__timeout_connection));
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable t) {
            Timber.e(t, "Error has occurred to get Rank %s", t.getMessage());
            // Request errors pass the throwable's toString to the listener, not a localized
            // message.
            listener.onError(t.toString());
          }
        }));
  }

  @Override
  public void loadItemData(final Item item, final OnFinishedListener<Item> listener) {
    // The loading label is filled with the item's name before the request starts, so onPrepare
    // always comes before onDataLoaded or onError.
    listener.onPrepare(String.format(mContext.getString(R.string.commons_loading_wildcard_label), item.getName()));
    mSubscription.add(mBattlenetAPI.getItem(item.getTooltipParams())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Item>() {
          @Override
          public void call(Item item) {
            if (item != null) {
              Timber.d("Item loaded %s", item.toString());
            }
            // A null item is still forwarded, so listeners must handle null data.
            listener.onDataLoaded(item);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable t) {
            Timber.e(t, "Error has occurred to get Item %s", t.getMessage());
            listener.onError(t.toString());
          }
        }));
  }

  @Override
  public void loadHtml(final Hero hero, final OnFinishedListener<Hero> listener) {
    // No name is known at this point, so the label's placeholder is filled with an empty string.
    listener.onPrepare(String.format(mContext.getString(R.string.commons_loading_wildcard_label), ""));
    // Wrapping the hero in just and flatMap means the HTML fetch starts only on subscription,
    // which happens on the io scheduler.
    mSubscription.add(Observable.just(hero)
        .flatMap(new Func1<Hero, Observable<Hero>>() {
          @Override
          public Observable<Hero> call(final Hero hero) {
            // The hash in the battle tag becomes a hyphen for the request, so a tag like Name#1234
            // is sent as Name-1234, together with the hero's region and its id as a string.
            return mBattlenetAPI.getHTMLHero(hero.getBattleTag().replaceAll("#", "-"), hero.getRegion(), Integer.toString(hero.getId()))
                .map(new Func1<String, Document>() {
                  @Override
                  public Document call(String html) {
                    // Parses the raw page so the gear slots can be picked out with CSS queries.
                    return Jsoup.parse(html);
                  }
                })
                .map(new Func1<Document, Map<Item.Type, String>>() {
                  @Override
                  public Map<Item.Type, String> call(Document document) {
                    // Each entry maps a gear slot to the data-d3tooltip value of that slot's link
                    // inside the gear-slots list. jsoup's attr returns an empty string when no
                    // matched element has the attribute, so an empty slot yields an empty string
                    // rather than a missing key.
                    Map<Item.Type, String> sourceList = new HashMap<>();
                    Elements gears = document.select("ul[class*=gear-slots]");
                    sourceList.put(Item.Type.HEAD, gears.select("li[class*=slot-head]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.TORSO, gears.select("li[class*=slot-torso]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.FEET, gears.select("li[class*=slot-feet]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.HANDS, gears.select("li[class*=slot-hands]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.SHOULDERS, gears.select("li[class*=slot-shoulders]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.LEGS, gears.select("li[class*=slot-legs]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.BRACERS, gears.select("li[class*=slot-bracers]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.MAINHAND, gears.select("li[class*=slot-mainHand]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.OFFHAND, gears.select("li[class*=slot-offHand]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.WAIST, gears.select("li[class*=slot-waist]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.RIGHTFINGER, gears.select("li[class*=slot-rightFinger]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.LEFTFINGER, gears.select("li[class*=slot-leftFinger]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    sourceList.put(Item.Type.NECK, gears.select("li[class*=slot-neck]").select("a[class*=slot-link]").attr("data-d3tooltip"));
                    return sourceList;
                  }
                })
                .map(new Func1<Map<Item.Type, String>, Hero>() {
                  @Override
                  public Hero call(Map<Item.Type, String> sourceItemList) {
                    // The hero passed in is changed in place and returned, so the caller's object
                    // carries the source list that loadHtmlItem reads later.
                    hero.setSourceItemList(sourceItemList);
                    return hero;
                  }
                });
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Hero>() {
          @Override
          public void call(Hero hero) {
            listener.onDataLoaded(hero);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable t) {
            Timber.e(t, "Error has occurred to get HtmlHero %s", t.getMessage());
            listener.onError(t.toString());
          }
        }));
  }

  @Override
  public void loadHtmlItem(final Item item, final OnFinishedListener<Item> listener) {
    // Does nothing, not even onPrepare or onError, when the item has no hero, the hero has no
    // tooltip sources, or the source list is empty.
    if (item.getHero() != null
        && item.getHero().getSourceItemList() != null
        && !item.getHero().getSourceItemList().isEmpty()) {
      // Looks up the source stored by loadHtml for this item's slot type. A type with no entry
      // gives null and also ends the call silently, while an empty string from an empty slot still
      // goes on to the request.
      String source = item.getHero().getSourceItemList().get(item.getItemType());
      if (source != null) {
        listener.onPrepare(String.format(mContext.getString(R.string.commons_loading_wildcard_label), item.getName()));
        mSubscription.add(mBattlenetAPI.getHTMLItem(item.getHero().getRegion(), source)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Func1<String, Item>() {
              @Override
              public Item call(String html) {
                item.setHtml(html);
                return item;
              }
            })
            .subscribe(new Action1<Item>() {
              @Override
              public void call(Item item) {
                if (item != null) {
                  Timber.d("Html item loaded %s", item.getHtml());
                }
                listener.onDataLoaded(item);
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable t) {
                Timber.e(t, "Error has occurred to get HtmlItem %s", t.getMessage());
                listener.onError(t.toString());
              }
            }));
      }
    }
  }

  @Override
  public void createFriendProfile(final Profile profile, final OnFinishedListener<Profile> listener) {
    listener.onPrepare(mContext.getString(R.string.commons_loading_lite_label));
    // Looks up the career for the profile's battle tag and region before anything is saved.
    mSubscription.add(mBattlenetAPI.getCareer(profile.getBattleTag(), profile.getRegion())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Func1<Career, Boolean>() {
          @Override
          public Boolean call(Career career) {
            boolean result;
            if (career != null) {
              result = true;
            } else {
              Timber.d("This battleTag %s not exists", profile.getBattleTag());
              listener.onError(mContext.getString(R.string.dialog_profile_create_profile_not_exists));
              result = false;
            }
            return result;
          }
        })
        .map(new Func1<Career, Profile>() {
          @Override
          public Profile call(Career career) {
            // Attaches the profile to the fetched career before saving.
            career.addProfile(profile);
            return profile;
          }
        })
        .concatMap(new Func1<Profile, Observable<Profile>>() {
          @Override
          public Observable<Profile> call(final Profile profile) {
            // concatMap saves each profile in order; the stored result is discarded and the
            // original profile object is passed on.
            return mProfileService.saveFriend(profile)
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
        .subscribe(new Action1<Profile>() {
          @Override
          public void call(Profile profile) {
            if (profile != null) {
              Timber.d("Friend profile created %s", profile.toString());
            }
            listener.onDataLoaded(profile);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable t) {
            Timber.e(t, "Error has occurred to get Profile %s", t.getMessage());
            // Any failure, whether in the lookup or the save, is reported with the
            // timeout-connection message instead of the throwable's text.
            listener.onError(mContext.getString(R.string.app__timeout_connection));
          }
        }));
  }

}
