/*
 * Describes what the hero screen must be able to draw for one hero and, through the ToCompare
 * variants, for a second hero shown beside it. The presenter calls these with data it has already
 * prepared: ranks and class resources come as Strings, and items and skills come as maps of lists.
 * Dialogs, sharing and the friends button are also driven from here. Because it extends
 * OnProgressListener, an implementation also acts as a progress listener.
 */
package com.ixvario.diablo3.ui.home.hero.view;

import android.graphics.Bitmap;
import android.view.View;

import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Item;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.ui.home.hero.adapter.D3ItemCompareAdapter;
import com.ixvario.diablo3.ui.home.hero.adapter.D3SkillCompareAdapter;
import com.ixvario.square.adapter.ViewPagerAdapter;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;
import java.util.Map;

public interface D3HeroView extends OnProgressListener {
    /**
     * The three rank methods take toughness, damage and score as ready-made Strings, so any number
     * formatting happens before the call.
     */
    void drawHeroToughnessRank(View view, String toughness);

    void drawHeroDamageRank(View view, String damage);

    void drawHeroScoreRank(View view, String score);

    void drawHeroAttributesBases(View view, Hero hero);

    void drawHeroAttributesAdventure(View view, Hero hero);

    void drawHeroAttributesKanaiPowers(View view, Hero hero);

    void drawHeroAttributesDefense(View view, Hero hero);

    void drawHeroAttributesLife(View view, Hero hero);

    void drawHeroAttributesOffense(View view, Hero hero);

    void drawHeroAttributesResistances(View view, Hero hero);

    void drawHeroName(String heroName);

    /**
     * There is one resource method per hero class, six in all, and each takes the resource as a
     * String; the caller picks the method that matches the hero's class.
     */
    void drawHeroAttributesWizardResource(View view, String resource);

    void drawHeroAttributesDemonHunterResource(View view, String resource);

    void drawHeroAttributesWitchDoctorResource(View view, String resource);

    void drawHeroAttributesBarbarianResource(View view, String resource);

    void drawHeroAttributesCrusaderResource(View view, String resource);

    void drawHeroAttributesMonkResource(View view, String resource);

    /**
     * Items and skills come grouped in lists under String keys, so one key can hold several
     * entries.
     */
    void drawHeroItems(View view, Map<String, List<Item>> mapItems);

    /**
     * Unlike drawHeroItems, the lists here hold D3ItemCompareAdapter.BundleItem values rather than
     * plain Item values.
     */
    void drawHeroToCompareItems(View view, Map<String, List<D3ItemCompareAdapter.BundleItem>> mapItems);

    void drawHeroSkills(View view, Map<String, List<Skill>> mapSkills);

    /**
     * This mirrors drawHeroToCompareItems, but for skills, using
     * D3SkillCompareAdapter.BundleSkill.
     */
    void drawHeroToCompareSkills(View view, Map<String, List<D3SkillCompareAdapter.BundleSkill>> mapSkills);

    void drawItem(Item item);

    void drawItemCompare(Item item);

    /**
     * This receives a finished Bitmap, while D3HeroPresenter.requestShareView takes a View.
     */
    void shareItem(Bitmap bitmap);

    void drawHeroToCompareAttributesBases(View view, Hero hero);

    void drawHeroToCompareAttributesAdventure(View view, Hero hero);

    void drawHeroToCompareAttributesKanaiPowers(View view, Hero hero);

    void drawHeroToCompareAttributesDefense(View view, Hero hero);

    void drawHeroToCompareAttributesLife(View view, Hero hero);

    void drawHeroToCompareAttributesOffense(View view, Hero hero);

    void drawHeroToCompareAttributesResistances(View view, Hero hero);

    void drawHeroToCompareAttributesWizardToCompareResource(View view, String string);

    void drawHeroToCompareAttributesDemonHunterToCompareResource(View view, String string);

    void drawHeroToCompareAttributesWitchDoctorToCompareResource(View view, String string);

    void drawHeroToCompareAttributesBarbarianToCompareResource(View view, String string);

    void drawHeroToCompareAttributesCrusaderToCompareResource(View view, String string);

    void drawHeroToCompareAttributesMonkToCompareResource(View view, String string);

    void drawHeroToCompareScoreRank(View view, String score);

    void drawHeroToCompareToughnessRank(View view, String toughness);

    void drawHeroToCompareDamageRank(View view, String damage);

    /**
     * Unlike the six per-class compare resource methods, this one takes only a View and no
     * resource String.
     */
    void drawHeroToCompareAttributesToCompareResource(View view);

    void setViewPagerAdapter(ViewPagerAdapter adapter, int initPageNumber);

    void drawAddToFriendsButton(View view, Hero hero);

    void showAddToFriendDialog(String title, String subtitle);

    /**
     * The type int carries whatever meaning the caller gives it.
     */
    void onNotice(int type, String title, String message);

    /**
     * The item's detail arrives as HTML text, and its background is chosen by an int.
     */
    void showItemDialog(int backgroundClass, String htmlContent);

    /**
     * The skill icon is passed as a URL String, not as a loaded image.
     */
    void showSkillDialog(String urlIcon, String skillName, String description);
}
