/*
 * Declares the hero-ranking contract: paged rankings, a rank lookup by hero id, a lookup by hero
 * name, and profile registration. The Retrofit service behind it builds each request path from
 * String segments, so implementations must turn the Region, GameType, ClassType and OrderBy values
 * into text. The enums list the values callers can choose from.
 */
package com.ixvario.diablo3.api;

import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;

import java.util.List;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface RankingAPI {

    /**
     * page is a plain int here, but the service takes it as a String path segment.
     */
    Observable<List<Hero>> getRanking(Region region, GameType gameType, ClassType classType,
                                      OrderBy orderBy, int page);

    /**
     * Emits the hero's rank as a single Integer.
     */
    Observable<Integer> getRankByHeroId(Region region, GameType gameType, ClassType classType,
                                        OrderBy orderBy, String heroId);

    Observable<List<Hero>> getRankingByHeroName(Region region, GameType gameType,
                                                ClassType classType, OrderBy orderBy, String heroName);

    /**
     * Emits the Profile that comes back from registration.
     */
    Observable<Profile> registerProfile(Profile profile);

    interface RankingAPIService {

        @GET("v2/heroes/{region}/{gameType}/{classType}/{orderBy}/{page}")
        Observable<JSONObject> getRanking(@Path("region") String region, @Path("gameType") String gameType,
                                          @Path("classType") String classType, @Path("orderBy") String orderBy,
                                          @Path("page") String page);

        @GET("v2/heroes/rank/{region}/{gameType}/{classType}/{orderBy}/{heroId}")
        Observable<JSONObject> getRankingByHeroId(@Path("region") String region,
                                                  @Path("gameType") String gameType,
                                                  @Path("classType") String classType,
                                                  @Path("orderBy") String orderBy,
                                                  @Path("heroId") String heroId);

        /**
         * Uses the same path shape as getRankingByHeroId; only the value of the last segment
         * differs.
         */
        @GET("v2/heroes/rank/{region}/{gameType}/{classType}/{orderBy}/{heroName}")
        Observable<JSONObject> getRankingByHeroName(@Path("region") String region,
                                                    @Path("gameType") String gameType,
                                                    @Path("classType") String classType,
                                                    @Path("orderBy") String orderBy,
                                                    @Path("heroName") String heroName);

        /**
         * The body is JSON already serialized to a String, and the content type is declared
         * explicitly.
         */
        @Headers("Content-Type: application/json")
        @POST("v2/profile")
        Observable<JSONObject> registerProfile(@Body String jsonProfile);

    }

    /**
     * Contains an ALL value alongside the individual regions.
     */
    enum Region {ALL, AMERICA, EUROPE, TAIWAN, KOREA, CHINESE};

    enum GameType {SOFTCORE, HARDCORE};

    /**
     * Contains an ALL value alongside the individual classes.
     */
    enum ClassType {ALL, BARBARIAN, DEMON_HUNTER, WIZARD, MONK, WITCH_DOCTOR, CRUSADER, NECROMANCER};

    /**
     * Lists the fields a ranking can be ordered by.
     */
    enum OrderBy {HEROSCORE, LEVEL, DAMAGE, TOUGHNESS, HEALING};

}
