/*
 * Talks to a ranking web service through Retrofit with RxJava observables: it registers a player
 * profile once per battle tag and fetches ranking pages, rankings by hero name and the rank of a
 * single hero. Each call builds a fresh service from a base URL in string resources and the shared
 * client of AccountHttpClient, then maps the JSON reply into model objects. Registration is
 * guarded by a battle-tag history kept in preferences and mirrored in a static list, so
 * isCareerRegistered must load that list before setCareerRegistered appends to it. A JSON syntax
 * error in a ranking reply gives an empty list or 0 instead of an error.
 */
package com.ixvario.diablo3.api;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.ixvario.diablo3.api.converter.JSONConverterFactory;
import com.ixvario.diablo3.api.http.AccountHttpClient;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.model.Ranking;
import com.ixvario.diablo3.util.D3Preferences;
import com.ixvario.diablo3.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class RankingAPIImpl implements RankingAPI {

    /**
     * Used to build each service, read the base URL and reach the registration history in
     * preferences.
     */
    private Context mContext;

    /**
     * Passed to retry(), so a failed ranking request is resubscribed up to three more times, four
     * attempts in all.
     */
    private static final long RETRIES = 3L;
    /**
     * Shared by every instance and guarded by the class lock of the two synchronized static
     * methods; each isCareerRegistered call replaces it with the stored history.
     */
    private static List<String> registerHistory = new ArrayList<>();

    public RankingAPIImpl(Context context) {
        mContext = context;
    }

    @Override
    public Observable<Profile> registerProfile(final Profile profile) {
        final String battleTag = profile.getBattleTag();
        final JSONObject jsonProfile = toJSON(profile);
        if (jsonProfile == null) {
            Timber.d("Unable create json from profile %s, cancelling request...", battleTag);
            return Observable.just(profile);
        } else if (!isCareerRegistered(mContext, battleTag)) {
            return createRankingAPIService(mContext).registerProfile(jsonProfile.toString())
                    .map(new Func1<JSONObject, Profile>() {
                        @Override
                        public Profile call(JSONObject jsonObject) {
                            // The reply counts as a registration only when it carries a "profile"
                            // object; only then is the tag stored, so a reply without that key
                            // leaves the tag free for another attempt.
                            if (jsonObject != null && jsonObject.has("profile")) {
                                try {
                                    JSONObject profileJsonObject = jsonObject.getJSONObject("profile");
                                    // The parsed profile feeds only the log line; the caller
                                    // always gets back the profile it passed in.
                                    Profile rankingProfile = GsonHelper.getGson().fromJson(profileJsonObject.toString(), Profile.class);
                                    // Adds the tag to the list that isCareerRegistered loaded
                                    // earlier in this method and writes it back to preferences.
                                    setCareerRegistered(mContext, profile.getBattleTag());
                                    Timber.d("Profile %s was registered correctly in ranking", rankingProfile.getBattleTag());
                                } catch (JSONException e) {
                                    Timber.e(e, e.getMessage());
                                }
                            }
                            return profile;
                        }
                    }).onErrorReturn(new Func1<Throwable, Profile>() {
                        @Override
                        public Profile call(Throwable throwable) {
                            Timber.e("Profile %s was NOT registered correctly in ranking %s", profile.getBattleTag(), throwable.getMessage());
                            return profile;
                        }
                    });
        } else {
            Timber.d("Profile %s already registered on server, cancelling request...", battleTag);
            return Observable.just(profile);
        }
    }

    @Override
    public Observable<List<Hero>> getRankingByHeroName(Region region, GameType gameType, ClassType classType, OrderBy orderBy, String heroName) {
        // Enum arguments travel as their toString() forms.
        return createRankingAPIService(mContext).getRankingByHeroName(
                region.toString(),
                gameType.toString(),
                classType.toString(),
                orderBy.toString(),
                heroName)
                .map(new Func1<JSONObject, List<Hero>>() {
                    @Override
                    public List<Hero> call(JSONObject jsonObject) {
                        List<Hero> heroes = new ArrayList<>();
                        try {
                            // A JsonSyntaxException yields an empty list; other exceptions
                            // propagate and trigger the retry.
                            Ranking ranking = GsonHelper.getGson().fromJson(jsonObject.toString(), Ranking.class);
                            if (ranking != null) {
                                // Each ranking entry becomes a model Hero through its Builder, in
                                // the order the server sent them.
                                for (com.ixvario.diablo3.model.Ranking.Hero heroRank : ranking.getHeroes()) {
                                    heroes.add(new Hero.Builder(heroRank).create());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            Timber.e(e, "Error has occurred to get Ranking by Heroname %s", e.getMessage());
                        }
                        return heroes;
                    }
                }).retry(RETRIES);
    }

    @Override
    public Observable<Integer> getRankByHeroId(Region region, GameType gameType, ClassType classType, OrderBy orderBy, String heroId) {
        return createRankingAPIService(mContext).getRankingByHeroId(
                region.toString(),
                gameType.toString(),
                classType.toString(),
                orderBy.toString(),
                heroId)
                .map(new Func1<JSONObject, Integer>() {
                    @Override
                    public Integer call(JSONObject jsonObject) {
                        try {
                            Ranking ranking = GsonHelper.getGson().fromJson(jsonObject.toString(), Ranking.class);
                            // Only the first entry is read; for example, a reply with two heroes
                            // returns the rank of the entry at index 0.
                            if (ranking != null && !ranking.getHeroes().isEmpty()) {
                                Hero hero = new Hero.Builder(ranking.getHeroes().get(0)).create();
                                return hero.getRank();
                            }
                        } catch (JsonSyntaxException e) {
                            Timber.e(e, "Error has occurred to get Ranking by HeroId - %s", e.getMessage());
                        }
                        // Reached with no heroes or after a JsonSyntaxException, so callers see 0
                        // in both cases.
                        return 0;
                    }
                }).retry(RETRIES);
    }

    @Override
    public Observable<List<Hero>> getRanking(Region region, GameType gameType, ClassType classType, OrderBy orderBy, int page) {
        // The page number is sent as decimal text, for example 2 becomes "2".
        return createRankingAPIService(mContext).getRanking(region.toString(),
                gameType.toString(),
                classType.toString(),
                orderBy.toString(),
                Integer.toString(page))
                .map(new Func1<JSONObject, List<Hero>>() {
                    @Override
                    public List<Hero> call(JSONObject jsonObject) {
                        List<Hero> heroes = new ArrayList<>();
                        try {
                            Ranking ranking = GsonHelper.getGson().fromJson(jsonObject.toString(), Ranking.class);
                            if (ranking != null) {
                                for (com.ixvario.diablo3.model.Ranking.Hero heroRank : ranking.getHeroes()) {
                                    heroes.add(new Hero.Builder(heroRank).create());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            Timber.e(e, "Error has occurred to get Ranking by Heroname %s", e.getMessage());
                        }
                        return heroes;
                    }
                }).retry(RETRIES);
    }

    /**
     * Unknown codes fall back to AMERICA, so "xx" maps like "us". Matching is case-sensitive, so
     * "EU" also becomes AMERICA, and a null code throws NullPointerException.
     */
    public static Region getRegion(String region) {
        return region.equals("eu") ? Region.EUROPE :
                region.equals("us") ? Region.AMERICA :
                        region.equals("tw") ? Region.TAIWAN :
                                region.equals("kr") ? Region.KOREA :
                                        region.equals("cn") ? Region.CHINESE :
                                                Region.AMERICA;
    }

    public static GameType getGameType(Hero hero) {
        return hero.isHardcore() ? GameType.HARDCORE : GameType.SOFTCORE;
    }

    /**
     * Reloads the history from preferences on each call, replacing the static list, then compares
     * case-insensitively, so "abc#1" matches a stored "ABC#1".
     */
    public static synchronized boolean isCareerRegistered(Context context, String battleTag) {
        registerHistory = D3Preferences.getRegisterHistory(context);
        for (String registeredTag : registerHistory) {
            if (battleTag.equalsIgnoreCase(registeredTag)) return true;
        }
        return false;
    }

    /**
     * Appends to the in-memory list and saves the whole list, so it expects isCareerRegistered to
     * have loaded the stored history first, as registerProfile does.
     */
    public static synchronized void setCareerRegistered(Context context, String battleTag) {
        registerHistory.add(battleTag);
        D3Preferences.setRegisterHistory(context, registerHistory);
    }

    private String getDomain(Context context) {
        return context.getString(com.ixvario.diablo3.R.string.api_rs_ranking_domain);
    }

    /**
     * A new Retrofit instance is built per call, though the OkHttp client underneath is shared.
     * Retrofit offers each type to converter factories in the order added, so JSONConverterFactory
     * gets first chance, then scalars, then Gson.
     */
    private RankingAPIService createRankingAPIService(Context context) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getDomain(context))
                .client(AccountHttpClient.getInstance(context).getHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JSONConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        return builder.build().create(RankingAPIService.class);
    }

    /**
     * Builds {"profile":{"battleTag":…,"region":…,"heroes":[{"id":…},…]}}; heroes is an empty
     * array when there is no career or the career has no heroes. On a JSONException the partly
     * filled object is still returned.
     */
    private JSONObject toJSON(Profile profile) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONObject jsonProfile = new JSONObject();
            jsonProfile.put("battleTag", profile.getBattleTag());
            // The region code passes through getRegion, so an unknown code is sent as AMERICA's
            // string form.
            jsonProfile.put("region", getRegion(profile.getRegion()).toString());
            JSONArray jsonHeroes = new JSONArray();
            if (profile.getCareer() != null && !profile.getCareer().getHeroes().isEmpty()) {
                for (Hero hero : profile.getCareer().getHeroes()) {
                    JSONObject jsonId = new JSONObject();
                    jsonId.put("id", hero.getId());
                    jsonHeroes.put(jsonId);
                }
            }
            jsonProfile.put("heroes", jsonHeroes);
            jsonObject.put("profile", jsonProfile);
        } catch (JSONException e) {
            Timber.e(e, e.getMessage());
        }
        return jsonObject;
    }

}
