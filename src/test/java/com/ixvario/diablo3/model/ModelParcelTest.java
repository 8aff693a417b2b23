/*
 * Checks that model object graphs come back intact after being wrapped with Parceler, put in a
 * Bundle, written to a Parcel and read back through a fresh class loader lookup. Every test goes
 * through roundTrip. The first test builds a profile whose career and hero point at each other,
 * and whose item points back at its hero. It checks that these back-references return as the same
 * instances and that null slots inside lists stay null. The second test does the same for a hero
 * class's nested skill categories, skills and runes.
 */
package com.ixvario.diablo3.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Models go between screens as Parcels.wrap in a Bundle; here the Bundle is really marshalled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModelParcelTest {

    /**
     * The result type T is inferred from the caller's variable, so a target type that does not
     * match the unwrapped model fails with a ClassCastException at the caller.
     */
    private static <T> T roundTrip(Object model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", Parcels.wrap(model));
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to 0 first; without
        // this readBundle would start past the written bytes.
        parcel.setDataPosition(0);
        // The test's class loader is passed so the Bundle can resolve the Parceler wrapper classes
        // when it unparcels.
        Bundle read = parcel.readBundle(ModelParcelTest.class.getClassLoader());
        parcel.recycle();
        // The "model" entry is unparcelled here, so Parceler rebuilds the whole graph during this
        // call.
        return Parcels.unwrap(read.getParcelable("model"));
    }

    @Test
    public void profileWithItsCareerAndAHeroWithItemsAndSkillsSurvivesABundle() {
        Item gem = new Item();
        gem.setName("Royal Ruby");
        Item head = new Item();
        head.setName("Mask");
        head.setGems(new ArrayList<>(Collections.singletonList(gem)));
        Rune rune = new Rune();
        rune.setName("Resentful Spirits");
        Skill haunt = new Skill();
        haunt.setName("Haunt");
        haunt.setRune(rune);
        HeroSkills skills = new HeroSkills();
        // The second slot is null on purpose, to show that an empty skill slot comes back as null
        // rather than being dropped or shifting the list.
        skills.setActiveSkills(new ArrayList<>(Arrays.asList(haunt, null)));
        HeroItems items = new HeroItems();
        items.setHead(head);
        Hero hero = new Hero();
        hero.setName("Zul");
        hero.setItems(items);
        hero.setSkills(skills);
        hero.setStats(new Stats());
        hero.getStats().setToughness(12.5);
        // This closes a cycle from the hero through its items and head item back to the hero,
        // which the round trip must keep as one instance.
        head.setHero(hero);

        CareerSeason season = new CareerSeason();
        season.setSeasonId(11);
        season.setParagonLevel(150);
        Career career = new Career();
        career.setBattleTag("Tester#1234");
        career.getHeroes().add(hero);
        career.setSeasonalProfiles(Collections.singletonMap("season11", season));
        TimePlayed played = new TimePlayed();
        played.setWizard(1);
        played.setMonk(0.5);
        career.setTimePlayed(played);
        // This is a second cycle, career to hero and back, on top of the item cycle.
        hero.setCareer(career);
        Profile profile = new Profile.Builder().battleTag("Tester-1234").region("eu").create();
        // After the trip the profile still reaches its career, but the career's own profile
        // reference reads back as null.
        career.addProfile(profile);

        Profile read = roundTrip(profile);

        assertNotSame(profile, read);
        Career readCareer = read.getCareer();
        assertEquals("Tester#1234", readCareer.getBattleTag());
        // The value 150 can only come from the seasonal map entry for season 11, so the map and
        // its values survived.
        assertEquals(150, readCareer.getParagonLevel(true, 11, false));
        assertNull(readCareer.getProfile());
        // Wizard at 1 beats monk at 0.5, so the most-played class resolves to the Wizard label.
        assertEquals("Wizard", readCareer.getTimePlayed().getClassMostTimePlayed(RuntimeEnvironment.getApplication()));
        Hero readHero = readCareer.getHeroes().get(0);
        // assertSame rather than assertEquals shows that the back-reference points at the rebuilt
        // career itself, not at a second copy.
        assertSame(readCareer, readHero.getCareer());
        Item readHead = readHero.getItems().getHead();
        assertEquals("Mask", readHead.getName());
        assertSame(readHero, readHead.getHero());
        assertEquals("Royal Ruby", readHead.getGems().get(0).getName());
        assertEquals("Resentful Spirits", readHero.getSkills().getActiveSkills().get(0).getRune().getName());
        assertNull(readHero.getSkills().getActiveSkills().get(1));
        assertEquals(12.5, readHero.getStats().getToughness(), 0.001);
        // This wraps the hero alone instead of the profile, and its career is still carried along
        // through the back-reference.
        assertEquals("Tester#1234", ((Hero) roundTrip(hero)).getCareer().getBattleTag());
    }

    @Test
    public void heroClassWithItsSkillsSurvivesABundle() {
        Rune rune = new Rune();
        rune.setName("Thunderclap");
        Skill fists = new Skill();
        fists.setCategorySlug("primary");
        fists.setRunes(new ArrayList<>(Collections.singletonList(rune)));
        HeroClass.SkillCategory primary = new HeroClass.SkillCategory();
        primary.setSlug("primary");
        HeroClass.Skills classSkills = new HeroClass.Skills();
        classSkills.setActive(new ArrayList<>(Collections.singletonList(fists)));
        HeroClass monk = new HeroClass();
        monk.setSlug("monk");
        monk.setSkillCategories(new ArrayList<>(Collections.singletonList(primary)));
        monk.setSkills(classSkills);

        HeroClass read = roundTrip(monk);

        assertEquals("monk", read.getSlug());
        assertEquals("primary", read.getSkillCategories().get(0).getSlug());
        // getActive takes a category slug; the skill's category slug "primary" matches, so its
        // single rune comes back at index 0.
        assertEquals("Thunderclap", read.getSkills().getActive("primary").get(0).getRunes().get(0).getName());
    }
}
