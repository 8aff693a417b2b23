/*
 * Wraps the remote game API endpoints as RxJava Observables and builds icon URLs from string
 * resource templates. Each request method builds a new Retrofit service for a region's domain and
 * sends the API key and locale from getParams. It maps the JSON reply to a model with the shared
 * Gson and resubscribes up to RETRIES times on error. The region is either passed in by the caller
 * or derived from the stored API language through getRegion. The value "cn" switches both the
 * domain and the icon templates to separate resources.
 */
package com.ixvario.diablo3.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixvario.diablo3.api.converter.JSONConverterFactory;
import com.ixvario.diablo3.api.http.BattlenetHttpClient;
import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.Item;
import com.ixvario.diablo3.util.D3Preferences;
import com.ixvario.diablo3.util.GsonHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class BattlenetAPIImpl implements BattlenetAPI {

    /**
     * Number of resubscriptions after an error, so one request can run up to four times in all.
     */
    private static final long RETRIES = 3;

    /**
     * Used on every call for resources, preferences and the shared HTTP client, and kept for this
     * object's whole life.
     */
    private Context mContext;

    public BattlenetAPIImpl(Context context) {
        mContext = context;
    }

    @Override
    public Observable<Career> getCareer(String battleTag, String region) {
        return createBattlenetAPIService(mContext, region)
                .getCareer(battleTag, getParams(mContext))
                .map(new Func1<JSONObject, Career>() {
                    @Override
                    public Career call(JSONObject jsonObject) {
                        // A body that has a "code" key counts as an error reply and is emitted as
                        // null rather than a Career, so subscribers must handle null. Any other
                        // body is turned back into a string and parsed by Gson.
                        return (jsonObject.has("code")) ? null : GsonHelper.getGson().fromJson(jsonObject.toString(), Career.class);
                    }
                })
                .retry(RETRIES);
    }

    @Override
    public Observable<Hero> getHero(String battleTag, String region, String heroId) {
        return createBattlenetAPIService(mContext, region)
                .getHero(battleTag, heroId, getParams(mContext))
                .map(new Func1<JSONObject, Hero>() {
                    @Override
                    public Hero call(JSONObject jsonObject) {
                        return (jsonObject.has("code")) ? null : GsonHelper.getGson().fromJson(jsonObject.toString(), Hero.class);
                    }
                })
                .retry(RETRIES);
    }

    /**
     * Sends the same JSON hero request with the same mapping as getHero; nothing here fetches
     * HTML.
     */
    public Observable<Hero> getHeroHTML(String battleTag, String region, String heroId) {
        return createBattlenetAPIService(mContext, region)
                .getHero(battleTag, heroId, getParams(mContext))
                .map(new Func1<JSONObject, Hero>() {
                    @Override
                    public Hero call(JSONObject jsonObject) {
                        return (jsonObject.has("code")) ? null : GsonHelper.getGson().fromJson(jsonObject.toString(), Hero.class);
                    }
                })
                .retry(RETRIES);
    }

    @Override
    public Observable<HeroClass> getHeroClass(String classType) {
        // Unlike getHero, the caller gives no region here; it comes from the stored API language.
        return createBattlenetAPIService(mContext, getRegion(mContext))
                .getHeroClass(classType, getParams(mContext))
                .map(new Func1<JSONObject, HeroClass>() {
                    @Override
                    public HeroClass call(JSONObject jsonObject) {
                        return (jsonObject.has("code")) ? null : GsonHelper.getGson().fromJson(jsonObject.toString(), HeroClass.class);
                    }
                })
                .retry(RETRIES);
    }

    @Override
    public Observable<List<Hero>> getHeroes() {
        return createBattlenetAPIService(mContext, getRegion(mContext))
                .getHeroes(getParams(mContext))
                .filter(new Func1<JSONObject, Boolean>() {
                    @Override
                    public Boolean call(JSONObject o) {
                        // A reply with "code", or one without "heroes", is dropped, so the
                        // Observable completes without emitting anything instead of emitting null.
                        return (o.has("code")) ? false : o.has("heroes");
                    }
                })
                .map(new Func1<JSONObject, JSONArray>() {
                    @Override
                    public JSONArray call(JSONObject jsonHeroes) {
                        JSONArray jsonArray = null;
                        try {
                            // getJSONArray throws if "heroes" is not an array. The exception is
                            // logged and null is returned, and the next filter removes that null.
                            jsonArray = jsonHeroes.getJSONArray("heroes");
                        } catch (JSONException e) {
                            Timber.e(e, e.getMessage());
                        }
                        return jsonArray;
                    }
                })
                .filter(new Func1<JSONArray, Boolean>() {
                    @Override
                    public Boolean call(JSONArray jsonHeroes) {
                        return (jsonHeroes != null);
                    }
                })
                .map(new Func1<JSONArray, List<Hero>>() {
                    @Override
                    public List<Hero> call(JSONArray jsonHeroes) {
                        // The anonymous TypeToken keeps the generic List<Hero> type, so Gson
                        // builds Hero elements rather than maps.
                        return GsonHelper.getGson()
                                .fromJson(jsonHeroes.toString(), new TypeToken<List<Hero>>() {}.getType());
                    }
                })
                .retry(RETRIES);
    }

    @Override
    public Observable<Item> getItem(String tooltipParams) {
        return createBattlenetAPIService(mContext, getRegion(mContext))
                .getItem(tooltipParams, getParams(mContext))
                .map(new Func1<JSONObject, Item>() {
                    @Override
                    public Item call(JSONObject jsonObject) {
                        return (jsonObject.has("code")) ? null : GsonHelper.getGson().fromJson(jsonObject.toString(), Item.class);
                    }
                })
                .retry(RETRIES);
    }

    @Override
    public Observable<String> getHTMLItem(String region, String path) {
        // When the stored language maps to "cn", the region argument is ignored and the CN item
        // path is requested without a locale. Otherwise the caller's region and the stored API
        // locale are used.
        if (getRegion(mContext).equals("cn")) {
            return createBattlenetService(mContext, getRegion(mContext)).getHtmlCNItem(path);
        } else {
            return createBattlenetService(mContext, region).getHtmlItem(D3Preferences.getAPILocale(mContext), path);
        }
    }

    @Override
    public Observable<String> getHTMLHero(String battleTag, String region, String heroId) {
        // Both branches send the same getHtmlBody arguments. They differ only in the domain: the
        // stored region "cn" in one case, the caller's region in the other.
        if (getRegion(mContext).equals("cn")) {
            return createBattlenetService(mContext, getRegion(mContext)).getHtmlBody(D3Preferences.getAPILocale(mContext), battleTag, heroId);
        } else {
            return createBattlenetService(mContext, region).getHtmlBody(D3Preferences.getAPILocale(mContext), battleTag, heroId);
        }
    }

    public static String getPortraitIconURL(Context context, String icon) {
        // Uses the region derived from the stored API language.
        return getPortraitIconURL(context, icon, getRegion(context));
    }

    /**
     * For "cn" only {ICON} is filled in; for any other region {REGION} is filled in first and then
     * {ICON}. For example, region "eu" fills both placeholders of the non-CN template. replaceAll
     * reads its replacement as a regex replacement string, so a '$' or a backslash in icon or
     * region is treated specially.
     */
    public static String getPortraitIconURL(Context context, String icon, String defaultRegion) {
        String source;
        if (defaultRegion.equals("cn")) {
            source = context.getResources().getString(com.ixvario.diablo3.R.string.battlenet_icon_portrait_cn_url)
                    .replaceAll("\\{ICON\\}", icon);
        } else {
            source = context.getResources().getString(com.ixvario.diablo3.R.string.battlenet_icon_portrait_url)
                    .replaceAll("\\{REGION\\}", defaultRegion)
                    .replaceAll("\\{ICON\\}", icon);
        }
        return source;
    }

    public static String getItemIconURL(Context context, String icon) {
        // Region comes from the stored API language.
        return getItemIconURL(context, icon, getRegion(context));
    }

    /**
     * Same template filling as the portrait URL, using the item icon resources.
     */
    public static String getItemIconURL(Context context, String icon, String defaultRegion) {
        String source;
        if (defaultRegion.equals("cn")) {
            source = context.getResources().getString(com.ixvario.diablo3.R.string.battlenet_icon_item_cn_url)
                    .replaceAll("\\{ICON\\}", icon);
        } else {
            source = context.getResources().getString(com.ixvario.diablo3.R.string.battlenet_icon_item_url)
                    .replaceAll("\\{REGION\\}", defaultRegion)
                    .replaceAll("\\{ICON\\}", icon);
        }
        return source;
    }

    public static String getSkillIconURL(Context context, String icon) {
        return getSkillIconURL(context, icon, getRegion(context));
    }

    /**
     * Same template filling as the portrait URL, using the skill icon resources.
     */
    public static String getSkillIconURL(Context context, String icon, String defaultRegion) {
        String source;
        if (defaultRegion.equals("cn")) {
            source = context.getResources().getString(com.ixvario.diablo3.R.string.battlenet_icon_skill_cn_url)
                    .replaceAll("\\{ICON\\}", icon);
        } else {
            source = context.getResources().getString(com.ixvario.diablo3.R.string.battlenet_icon_skill_url)
                    .replaceAll("\\{REGION\\}", defaultRegion)
                    .replaceAll("\\{ICON\\}", icon);
        }
        return source;
    }

    // Private Methods

    private BattlenetAPIService createBattlenetAPIService(Context context, String region) {
        // A fresh Retrofit is built on each call over the shared HTTP client. Converter factories
        // are consulted in the order they were added, so JSONConverterFactory is asked before Gson
        // for each body type.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getAPIDomain(context, region))
                .client(BattlenetHttpClient.getInstance(context).getHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JSONConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(BattlenetAPIService.class);
    }

    private BattlenetService createBattlenetService(Context context, String region) {
        // Only the scalars converter is registered, so these service calls yield raw String
        // bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getDomain(context, region))
                .client(BattlenetHttpClient.getInstance(context).getHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return retrofit.create(BattlenetService.class);
    }

    private String getAPIDomain(Context context, String region) {
        // The replaceAll call binds only to the non-CN resource string; the CN domain is returned
        // unchanged.
        return region.equals("cn")
                ? context.getResources().getString(com.ixvario.diablo3.R.string.battlenet_api_cn_domain)
                : context.getResources().getString(com.ixvario.diablo3.R.string.battlenet_api_domain)
                .replaceAll("\\{REGION\\}", region);
    }

    private String getDomain(Context context, String region) {
        return region.equals("cn")
                ? context.getResources().getString(com.ixvario.diablo3.R.string.battlenet_cn_domain)
                : context.getResources().getString(com.ixvario.diablo3.R.string.battlenet_domain)
                .replaceAll("\\{REGION\\}", region);
    }

    /**
     * A new map is built for every request. Its locale comes from the API language preference, not
     * the API locale used by the HTML calls.
     */
    protected Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("apikey", context.getResources()
                .getString(com.ixvario.diablo3.R.string.battlenet_api_key));
        params.put("locale", D3Preferences.getAPILanguage(context));
        return params;
    }

    public static String getRegion(Context context) {
        String apiLanguage = D3Preferences.getAPILanguage(context);
        // Falls back to "us" when the language is not in the table.
        return getRegion(apiLanguage, "us");
    }

    /**
     * Matching is exact and case-sensitive. For example, "ko_kr" gives "kr", "pt_pt" gives "us",
     * and an unlisted value such as "ja_jp" gives defaultRegion. A null apiLocale throws
     * NullPointerException.
     */
    public static String getRegion(String apiLocale, String defaultRegion) {
        String region = defaultRegion;
        if (apiLocale.equals("en_us") || apiLocale.equals("en_gb") || apiLocale.equals("pt_pt"))
            region = "us";
        else if (apiLocale.equals("es_es") || apiLocale.equals("es_mx") || apiLocale.equals("pl_pl") ||
                apiLocale.equals("fr_fr") || apiLocale.equals("it_it") ||
                apiLocale.equals("de_de") || apiLocale.equals("pl_pl") || apiLocale.equals("ru_ru"))
            region = "eu";
        else if (apiLocale.equals("ko_kr"))
            region = "kr";
        else if (apiLocale.equals("zh_tw"))
            region = "tw";
        else if (apiLocale.equals("zh_cn"))
            region = "cn";
        return region;
    }

}
