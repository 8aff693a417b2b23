/*
 * Declares the game-data operations the app consumes as Observables, backed by two Retrofit
 * interfaces. BattlenetAPIService returns JSON for the hero list, careers, single heroes, hero
 * classes and items, each taking extra query parameters in a map. BattlenetService fetches raw
 * HTML strings for a hero profile page and for item tooltips.
 */
package com.ixvario.diablo3.api;

import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.Item;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface BattlenetAPI {

	 Observable<List<Hero>> getHeroes();

	 Observable<Career> getCareer(String battleTag, String region);

	 Observable<Hero> getHero(String battleTag, String region, String heroId);

	 Observable<Item> getItem(String tooltipParams);

	 Observable<HeroClass> getHeroClass(String id);

	 Observable<String> getHTMLItem(String region, String path);

	 Observable<String> getHTMLHero(String battleTag, String region, String heroId);

	 interface BattlenetAPIService {
		 @GET("d3/data/hero/")
		 Observable<JSONObject> getHeroes(@QueryMap Map<String, String> params);

		 @GET("d3/profile/{battleTag}/")
		 Observable<JSONObject> getCareer(@Path("battleTag") String battleTag, @QueryMap Map<String, String> params);

		 @GET("d3/profile/{battleTag}/hero/{id}")
		 Observable<JSONObject> getHero(@Path("battleTag") String battleTag, @Path("id") String id, @QueryMap Map<String, String> params);

		 @GET("d3/data/hero/{id}")
		 Observable<JSONObject> getHeroClass(@Path("id") String id, @QueryMap Map<String, String> params);

		 /**
		  * With encoded = true, tooltipParams is inserted as given, so any slashes in it stay path
		  * separators instead of being percent-encoded.
		  */
		 @GET("d3/data/{tooltipParams}")
		 Observable<JSONObject> getItem(@Path(value = "tooltipParams", encoded = true) String tooltipParams, @QueryMap Map<String, String> params);
	 }

	 interface BattlenetService {
		 @GET("d3/{locale}/profile/{battleTag}/hero/{heroId}")
		 Observable<String> getHtmlBody(@Path("locale") String locale, @Path("battleTag") String battleTag, @Path("heroId") String heroId);

		 /**
		  * The param value is appended without further encoding, so callers must pass it already
		  * URL-encoded.
		  */
		 @GET("action/profile/item")
		 Observable<String> getHtmlCNItem(@Query(value = "param", encoded = true) String paramValue);

		 /**
		  * Like getItem, param is inserted unencoded, so a multi-segment tooltip path survives
		  * intact.
		  */
		 @GET("d3/{language}/tooltip/{param}")
		 Observable<String> getHtmlItem(@Path("language") String language, @Path(value = "param", encoded = true) String param);
	 }
}
