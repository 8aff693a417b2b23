/*
 * Serves hand-written JSON bodies through HostsRule before each test and reads them back through
 * BattlenetAPIImpl, checking the model getters the screens use. The bodies are written with single
 * quotes and turned into JSON by serve. Career and hero bodies sit on the eu host, item and class
 * data on the us host, so a call sent to the wrong host finds no file.
 */
package com.ixvario.diablo3.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixvario.diablo3.HostsRule;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.BattlenetAPIImpl;
import com.ixvario.diablo3.util.GsonHelper;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

/**
 * Battle.net JSON made for the test, served by the hosts stand-in, read through BattlenetAPIImpl
 * and GsonHelper as the screens get it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    @Rule
    public HostsRule hosts = new HostsRule();

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void serveBodies() throws Exception {
        // The career holds three heroes (a plain witch doctor, a seasonal barbarian, a hardcore
        // monk), one fallen hardcore wizard, time played of 1.0, 0.5 and 0.5, and two seasons with
        // season11 listed first.
        serve("eu.api.battle.net/d3/profile/Tester-1234/index", "{'battleTag':'Tester#1234','guildName':'Horadrim',"
                + "'paragonLevel':300,'paragonLevelHardcore':20,'kills':{'monsters':5000,'elites':400,'hardcoreMonsters':60},"
                + "'heroes':[{'id':11,'name':'Zul','class':'witch-doctor','level':70,'last-updated':1500000000},"
                + "{'id':12,'name':'Axe','class':'barbarian','seasonal':true},{'id':13,'name':'Li','class':'monk','hardcore':true}],"
                + "'fallenHeroes':[{'name':'Gone','class':'wizard','hardcore':true}],"
                + "'timePlayed':{'barbarian':1.0,'witch-doctor':0.5,'monk':0.5},"
                + "'progression':{'act1':true,'act2':true,'act3':false,'act4':false,'act5':false},"
                + "'blacksmith':{'level':12},'jeweler':{'level':10},'mystic':{'level':8},'blacksmithSeason':{'level':4},"
                + "'seasonalProfiles':{'season11':{'seasonId':11,'paragonLevel':150,'kills':{'monsters':900,'elites':80}},"
                + "'season10':{'seasonId':10,'paragonLevel':90}}}");
        // Hero 11 has one real and one empty active skill, a legendary powers list whose second
        // entry is null, and a head item whose tooltipParams item/mask is the path served as item
        // data below.
        serve("eu.api.battle.net/d3/profile/Tester-1234/hero/11", "{'id':11,'name':'Zul','class':'witch-doctor',"
                + "'skills':{'active':[{'skill':{'slug':'haunt','name':'Haunt'},'rune':{'name':'Resentful Spirits'}},{}],"
                + "'passive':[{'skill':{'slug':'jungle-fortitude','name':'Jungle Fortitude'}}]},"
                + "'items':{'head':{'id':'Unique_Helm','name':'Mask','displayColor':'orange','tooltipParams':'item/mask'}},"
                + "'legendaryPowers':[{'name':'Power'},null],"
                + "'stats':{'life':250000.5,'armor':9000,'strength':77,'primaryResource':750},'kills':{'elites':400},"
                + "'progression':{'act1':{'completed':true,'completedQuests':[{'slug':'the-fallen-star','name':'The Fallen Star'}]}}}");
        // The item data says green while the hero's head entry says orange, so the two sources can
        // be told apart in the tests.
        serve("us.api.battle.net/d3/data/item/mask", "{'id':'Unique_Helm','name':'Mask','typeName':'Set Helm',"
                + "'displayColor':'green','armor':{'min':560.0,'max':560.0},'attacksPerSecond':{'min':1.2,'max':1.4},"
                + "'gems':[{'item':{'id':'Ruby','name':'Royal Ruby'},'isGem':true}],'isSeasonRequiredToDrop':true,"
                + "'seasonRequiredToDrop':9,'attributes':{'primary':[{'text':'+500 Intelligence','color':'blue'}]}}");
        // Monk class data: two categories, fists of thunder in primary with two runes, blinding
        // flash in defensive with none, and one passive.
        serve("us.api.battle.net/d3/data/hero/monk", "{'slug':'monk','name':'Monk','icon':'monk_male',"
                + "'skillCategories':[{'slug':'primary','name':'Primary'},{'slug':'defensive','name':'Defensive'}],"
                + "'skills':{'active':[{'skill':{'slug':'fists-of-thunder','name':'Fists of Thunder','categorySlug':'primary'},"
                + "'runes':[{'name':'Thunderclap'},{'name':'Bounding Light'}]},"
                + "{'skill':{'slug':'blinding-flash','categorySlug':'defensive'},'runes':[]}],"
                + "'passive':[{'skill':{'slug':'resolve','name':'Resolve'}}]}}");
    }

    private void serve(String path, String body) throws Exception {
        hosts.put("http://" + path + ".json", body.replace('\'', '"'));
    }

    @Test
    public void careerReadsIntoTheValuesTheCareerScreensShow() {
        // The battle tag is passed with '-' and the region eu picks the host.
        Career career = new BattlenetAPIImpl(mContext).getCareer("Tester-1234", "eu").toBlocking().single();

        assertEquals("Tester#1234", career.getBattleTag());
        assertEquals("Horadrim", career.getGuildName());
        assertEquals(3, career.getHeroes().size());
        // The three flags choose one group of heroes: all false keeps only the plain witch doctor,
        // the first true gives the seasonal barbarian, and the last two true give the fallen
        // hardcore wizard.
        List<Hero> heroes = career.getHeroes(false, false, false);
        assertEquals(1, heroes.size());
        assertEquals("witch-doctor", heroes.get(0).getType());
        assertEquals(1500000000L, heroes.get(0).getLastUpdated());
        assertEquals("Axe", career.getHeroes(true, false, false).get(0).getName());
        assertEquals("Gone", career.getHeroes(false, true, true).get(0).getName());

        // For these getters false, 0, false reads the main figures (300), a last true reads the
        // hardcore ones (20, 60), and true with 11 reads season 11 (150, 900).
        assertEquals(300, career.getParagonLevel(false, 0, false));
        assertEquals(20, career.getParagonLevel(false, 0, true));
        assertEquals(60, career.getMonstersKills(false, 0, true));
        assertEquals(400, career.getElitesKills(false, 0, false));
        assertEquals(150, career.getParagonLevel(true, 11, false));
        assertEquals(900, career.getMonstersKills(true, 11, false));
        // Season 10 is at index 0 although season11 comes first in the JSON.
        assertEquals(10, career.getSeasonalCareerList().get(0).getSeasonId());
        // The barbarian's 1.0 out of a total of 2.0 time played gives 50 percent.
        assertEquals(50f, career.getBarbarianTimePlayedPercentage(false, 0, false), 0.01f);
        assertTrue(career.getProgression(false, 0, false).isAct2());
        assertFalse(career.getProgression(false, 0, false).isAct3());
        assertEquals(8, career.getMystic(false, 0, false).getLevel());
        // The highest of blacksmith 12, jeweler 10 and mystic 8 is 12; for season 11 the result is
        // the seasonal blacksmith's 4.
        assertEquals(12, career.getMaxArtisanLevel(false, 0, false));
        assertEquals(4, career.getMaxArtisanLevel(true, 11, false));

        Profile profile = new Profile.Builder().battleTag("Tester-1234").region("eu").create();
        // addProfile links both ways: the profile gets the career and the career the profile.
        career.addProfile(profile);
        assertEquals(career, profile.getCareer());
        assertEquals(profile, career.getProfile());
    }

    @Test
    public void heroReadsSkillsWithTheirRunesItemsStatsAndProgression() {
        // The hero id is passed as a string and ends the request path, hero/11 on the eu host.
        Hero hero = new BattlenetAPIImpl(mContext).getHero("Tester-1234", "eu", "11").toBlocking().single();

        assertEquals("Zul", hero.getName());
        Skill haunt = hero.getSkills().getActiveSkills().get(0);
        assertEquals("Haunt", haunt.getName());
        assertEquals("Resentful Spirits", haunt.getRune().getName());
        // The empty object in the active list reads as a null skill, not an empty one.
        assertNull(hero.getSkills().getActiveSkills().get(1));
        assertEquals("Jungle Fortitude", hero.getSkills().getPassiveSkills().get(0).getName());

        Item head = hero.getItems().getHead();
        assertEquals("Mask", head.getName());
        // The item type comes from the slot the item was read from, head, and this entry's dialog
        // background is item_unique, unlike the item data's item_set below.
        assertEquals(Item.Type.HEAD, head.getItemType());
        assertEquals(R.color.item_unique, head.getDialogBackgroundResource());
        // Legendary powers are read by position: the first entry is the weapon power, and the null
        // second one gives no armor power.
        assertEquals("Power", hero.getLegendaryWeaponPower().getName());
        assertNull(hero.getLegendaryArmorPower());

        // Life keeps its decimals, while armor and primaryResource are compared as whole numbers.
        assertEquals(250000.5, hero.getStats().getLife(), 0.001);
        assertEquals(9000, hero.getStats().getArmor());
        assertEquals(750, hero.getStats().getPrimaryResource());
        assertEquals(400, hero.getKills().getElites());
        assertEquals("The Fallen Star", hero.getProgression().getAct1().getCompletedQuests().get(0).getName());
    }

    @Test
    public void itemDataTurnsArmorIntoTextAndUnwrapsGems() {
        // getItem takes the tooltipParams path and fetches it from the data path on the us host.
        Item item = new BattlenetAPIImpl(mContext).getItem("item/mask").toBlocking().single();

        assertEquals("Set Helm", item.getTypeName());
        // Armor with min and max 560.0 comes out as the text 560, and with no dps in the body
        // getDps is null.
        assertEquals("560", item.getArmor());
        assertNull(item.getDps());
        assertEquals(1.4, item.getAttacksPerSecond().getMax(), 0.001);
        // Each gem entry is unwrapped to its inner item, so the gem's name is Royal Ruby.
        assertEquals("Royal Ruby", item.getGems().get(0).getName());
        assertTrue(item.isSeasonRequiredToDrop());
        assertEquals(9, item.getSeasonRequiredToDropValue());
        assertEquals("+500 Intelligence", item.getAttributes().getPrimary().get(0).getText());
        assertEquals(R.color.item_set, item.getBackgroundResource());
    }

    @Test
    public void heroClassSkillsGroupByCategoryAndABuildStoredAsJsonReadsBack() {
        HeroClass monk = new BattlenetAPIImpl(mContext).getHeroClass("monk").toBlocking().single();

        assertTrue(monk.isMonk());
        assertEquals("Defensive", monk.getSkillCategories().get(1).getName());
        // getActive filters the active skills by categorySlug: primary holds only fists of
        // thunder.
        List<Skill> primary = monk.getSkills().getActive("primary");
        assertEquals(1, primary.size());
        assertEquals("Bounding Light", primary.get(0).getRunes().get(1).getName());
        assertEquals("blinding-flash", monk.getSkills().getActive("defensive").get(0).getSlug());
        assertEquals("Resolve", monk.getSkills().getPassive().get(0).getName());

        // A build is made with fists of thunder and its first rune chosen, its active skills map
        // is written as JSON through the app's Gson, and it is read back with an enum-keyed map
        // type.
        SkillBuild build = new SkillBuild();
        Skill fists = primary.get(0);
        fists.setRune(fists.getRunes().get(0));
        SkillBuild.Helper.addActiveSkill(build, SkillBuild.Category.FIRST, fists);
        String json = GsonHelper.getGson().toJson(build.getActiveSkills());
        Map<SkillBuild.Category, Skill> read = GsonHelper.getGson().fromJson(json,
                new TypeToken<Map<SkillBuild.Category, Skill>>() {}.getType());

        Skill stored = read.get(SkillBuild.Category.FIRST);
        assertEquals("fists-of-thunder", stored.getSlug());
        assertEquals("Thunderclap", stored.getRune().getName());
        // Both the chosen rune and the full list of two runes survive the round trip.
        assertEquals(2, stored.getRunes().size());
    }

    @Test
    public void notFoundGivesNoHeroForACodeBodyAndAnErrorForA404() throws Exception {
        // Hero 12 gets a body with code NOTFOUND, which getHero turns into a null emission; hero
        // 13 has no file, so the request gets a 404 and the stream fails with Retrofit's
        // HttpException.
        serve("eu.api.battle.net/d3/profile/Tester-1234/hero/12", "{'code':'NOTFOUND'}");
        BattlenetAPIImpl api = new BattlenetAPIImpl(mContext);

        assertNull(api.getHero("Tester-1234", "eu", "12").toBlocking().single());
        try {
            api.getHero("Tester-1234", "eu", "13").toBlocking().single();
            fail();
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }
}
