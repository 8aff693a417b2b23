/*
 * Shows one hero, or two heroes side by side, as tabbed pages whose views are filled in by a
 * presenter. The fragment reads the hero and an optional second hero from its arguments, creates
 * the presenter on attach, registers it as the pager's page-change listener and asks it to load
 * content. The presenter then calls back the draw and show methods, passing the page root view to
 * fill. Item, skill and legendary power taps, menu actions and share requests go back to the
 * presenter, while starting a comparison goes to the hosting activity. The presenter is cleared on
 * detach, so every listener registered here checks it for null before using it.
 */
package com.ixvario.diablo3.ui.home.hero.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvario.commons.manager.ResourceManager;
import com.ixvario.commons.util.AlertDialogUtils;
import com.ixvario.commons.util.MediaType;
import com.ixvario.commons.util.ShareUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Item;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.hero.adapter.D3ItemAdapter;
import com.ixvario.diablo3.ui.home.hero.adapter.D3ItemCompareAdapter;
import com.ixvario.diablo3.ui.home.hero.adapter.D3SkillAdapter;
import com.ixvario.diablo3.ui.home.hero.adapter.D3SkillCompareAdapter;
import com.ixvario.diablo3.ui.home.hero.presenter.D3HeroPresenter;
import com.ixvario.diablo3.ui.home.hero.presenter.D3HeroPresenterImpl;
import com.ixvario.diablo3.ui.home.heroes.view.D3HeroesFragment;
import com.ixvario.square.adapter.ViewPagerAdapter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.parceler.Parcels;

public class D3HeroFragment extends D3BaseFragment implements D3HeroView {

    /**
     * Hero whose stats fill the primary columns; restored from the arguments in onHandleArguments
     * and replaced by setHero.
     */
    private Hero mHero;
    /**
     * Second hero for comparison mode; null means single-hero mode, which is what
     * onPrepareOptionsMenu and loadContent distinguish on.
     */
    private Hero mHeroToCompare;
    /**
     * Created in onAttach only when null and set to null in onDetach, so code that runs after
     * detach sees null and must skip its call.
     */
    private D3HeroPresenter mPresenter;
    /**
     * Hosting activity, cast in onAttach; used only to open the comparison screen and cleared on
     * detach.
     */
    private D3HeroesFragment.OnHeroListener mListener;
    /**
     * Last item dialog view inflated by showItemDialog; shareItem reads it to bring back the share
     * button, so shareItem relies on a dialog having been shown first.
     */
    private View mItemDialog;
    /**
     * Pattern "0" prints no fraction digits and rounds with the DecimalFormat default half-even
     * mode, so 12345.6 shows as "12346".
     */
    private DecimalFormat df = new DecimalFormat("0");
    /**
     * Two fraction digits, used for attack speed: 1.456 shows as "1.46".
     */
    private DecimalFormat df_two_decimals = new DecimalFormat("0.00");
    /**
     * The "%" suffix makes DecimalFormat multiply by 100 before rounding to a whole number, so a
     * ratio of 0.456 shows as "46%"; values passed here must be fractions, since 46 would print as
     * "4600%".
     */
    private DecimalFormat df_percent = new DecimalFormat("0%");
    /**
     * Pager and tabs are looked up in onViewCreated; setViewPagerAdapter does nothing until then
     * because it checks the pager for null.
     */
    private ViewPager heroViewPager;
    private TabLayout tabLayout;
    /**
     * Kept so drawItem can push a refreshed item into the list built by drawHeroItems; null until
     * that method runs, and drawItem does nothing while it is null.
     */
    private D3ItemAdapter mItemAdapter;
    /**
     * Same role as mItemAdapter for the comparison list built by drawHeroToCompareItems and
     * updated by drawItemCompare.
     */
    private D3ItemCompareAdapter mItemCompareAdapter;

    /**
     * Builds a single-hero instance. A caller-supplied bundle is written into directly rather than
     * copied. The keys are the simple class names of Profile and Hero, matching what
     * onHandleArguments reads back.
     */
    public static D3HeroFragment newInstance(Bundle args, Profile profile, Hero hero) {
        D3HeroFragment fragment = new D3HeroFragment();
        Bundle bundle = (args == null)?new Bundle():args;
        bundle.putParcelable(Profile.class.getSimpleName(), Parcels.wrap(profile));
        bundle.putParcelable(Hero.class.getSimpleName(), Parcels.wrap(hero));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a comparison instance: it uses the same keys as the single-hero factory plus the Hero
     * key with a "ToCompare" suffix, and the presence of that key in the arguments is what puts
     * the fragment in comparison mode.
     */
    public static D3HeroFragment newInstance(Bundle args, Profile profile, Hero hero, Hero heroToCompare) {
        D3HeroFragment fragment = new D3HeroFragment();
        Bundle bundle = (args == null)?new Bundle():args;
        bundle.putParcelable(Profile.class.getSimpleName(), Parcels.wrap(profile));
        bundle.putParcelable(Hero.class.getSimpleName(), Parcels.wrap(hero));
        bundle.putParcelable(Hero.class.getSimpleName() + "ToCompare", Parcels.wrap(heroToCompare));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement OnHeroListener; a failed cast is rethrown with a message naming
        // the activity, so a wrong host fails at attach rather than at the first compare tap.
        try {
            mListener = (D3HeroesFragment.OnHeroListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeroListener");
        }

        // The presenter is reused only if onDetach has not run in between; because onDetach nulls
        // it, a new attach builds a fresh one. onTakeView runs on each attach so the presenter is
        // tied to this fragment.
        if (mPresenter == null) {
            mPresenter = new D3HeroPresenterImpl(getActivity());
        }
        mPresenter.onTakeView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        heroViewPager = (ViewPager) view.findViewById(R.id.hero_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        // Passing the presenter to addOnPageChangeListener means it must implement
        // ViewPager.OnPageChangeListener; attach runs before view creation, so it is normally set
        // by this point.
        if (mPresenter!=null) {
            heroViewPager.addOnPageChangeListener(mPresenter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter finish its own cleanup when the fragment is destroyed; the reference
        // itself is dropped later in onDetach.
        if (mPresenter!=null) mPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter!=null) mPresenter.onDetach();
        // Both references are nulled after the presenter's own onDetach, so click and dialog
        // callbacks that fire late fall through their null checks instead of reaching a stale
        // presenter or activity.
        mPresenter = null;
        mListener = null;
    }

    @Override
    public void onHandleArguments(Bundle savedInstanceState, Bundle bundle) {
        super.onHandleArguments(savedInstanceState, bundle);
        // A missing bundle or key leaves the hero null. The second hero is read the same way under
        // the "ToCompare" key, and its presence decides single or comparison mode for loadContent
        // and the menu.
        mHero = (bundle != null && bundle.containsKey(Hero.class.getSimpleName())) ? Parcels.unwrap(bundle.getParcelable(Hero.class.getSimpleName())) : null;
        mHeroToCompare =
                (bundle != null && bundle.containsKey(Hero.class.getSimpleName() + "ToCompare")) ? Parcels.unwrap(bundle.getParcelable(Hero.class.getSimpleName() + "ToCompare")) : null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Both actions use order 6 and SHOW_AS_ACTION_ALWAYS so they sit in the toolbar; whether
        // they show is decided later, by id, in onPrepareOptionsMenu.
        MenuItem menuItem = menu.add(0, R.id.menu_item_compare_hero, 6, R.string.hero_compare).setIcon(R.drawable.ic_menu_compare);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The host activity starts the comparison with the current hero; the click counts
                // as handled even when no listener is attached.
                if (mListener!=null) mListener.onLoadCompareFragment(mHero);
                return true;
            }
        });

        MenuItem menuItemAddHero = menu.add(0, R.id.menu_item_add_to_friend, 6, R.string.hero_add_to_friend_title).setIcon(R.drawable.ic_menu_add);
        MenuItemCompat.setShowAsAction(menuItemAddHero, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        menuItemAddHero.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Adding to friends is routed to the presenter, the same path the add_btn click
                // takes in onClick.
                if (mPresenter!=null) mPresenter.requestAddHeroToFriends();
                return true;
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Skipped while detached. Compare is offered only when a primary hero exists and no second
        // hero is set, so the comparison screen shows no compare action; add-to-friend is hidden
        // on tablets.
        if (getActivity() != null) {
            menu.findItem(R.id.menu_item_compare_hero).setVisible((mHero != null && mHeroToCompare == null));
            menu.findItem(R.id.menu_item_add_to_friend).setVisible(Utils.isTablet(getActivity()) ? false : true);
        }
    }

    @Override
    public void onLoadContent() {
        // Hands both heroes to the presenter, a null second hero meaning single mode, then
        // invalidates the options menu so onPrepareOptionsMenu reruns against the current heroes.
        // getActivity is not checked here, so this must run while attached.
        if (mPresenter!=null) mPresenter.loadContent(mHero, mHeroToCompare);
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void setViewPagerAdapter(ViewPagerAdapter viewPagerAdapter, int pageToSelect) {
        if (heroViewPager != null) {
            heroViewPager.setAdapter(viewPagerAdapter);
            // Keeps up to two pages on each side of the current one alive, so nearby pages keep
            // their filled views when the user swipes between them.
            heroViewPager.setOffscreenPageLimit(2);
            if (tabLayout != null) {
                // Tabs are bound before the page is selected so the highlighted tab follows the
                // setCurrentItem call below.
                tabLayout.setupWithViewPager(heroViewPager);
            }
            heroViewPager.setCurrentItem(pageToSelect);
        }
    }

    @Override
    public void showAddToFriendDialog(String title, String subtitle) {
        // Yes adds the hero held in mHero, read at click time, so a hero swapped in by setHero
        // meanwhile is the one added; No has no listener.
        AlertDialogUtils.showAlertDialog(getActivity(), title, subtitle,
                new AlertDialogUtils.AlertDialogButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mPresenter!=null) mPresenter.addToFriends(mHero);
            }
        }),
                new AlertDialogUtils.AlertDialogButton(android.R.string.no, null));
    }

    @Override
    public void drawHeroName(String heroName) {
        // The hero name becomes the toolbar title through the base fragment.
        drawTitleToolbar(heroName);
    }

    @Override
    public void drawAddToFriendsButton(View rootView, final Hero hero) {
        // Only layouts that contain add_btn get the button; it is revealed and its clicks go to
        // this fragment's onClick, which forwards them to the presenter.
        if (rootView.findViewById(R.id.add_btn) != null) {
            rootView.findViewById(R.id.add_btn).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.add_btn).setOnClickListener(this);
        }
    }

    @Override
    public void drawHeroAttributesBases(View rootView, Hero hero) {
        // Reveals the attributes block and fills the base stats column. Each section header reuses
        // a layout with a section_item_name text view, hence the nested lookup for its label.
        // Integer stats print as they are, floating stats go through the no-fraction format, and
        // healing alone uses Double.toString, so 1234.5 prints as "1234.5" rather than being
        // rounded.
        rootView.findViewById(R.id.attributes_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.bases_separator).findViewById(R.id.section_item_name)).setText(R.string.hero_section_attributes_bases_label);
        ((TextView) rootView.findViewById(R.id.attributes_strenght_value)).setText(Integer.toString(hero.getStats().getStrength()));
        ((TextView) rootView.findViewById(R.id.attributes_dexterity_value)).setText(Integer.toString(hero.getStats().getDexterity()));
        ((TextView) rootView.findViewById(R.id.attributes_intelligence_value)).setText(Integer.toString(hero.getStats().getIntelligence()));
        ((TextView) rootView.findViewById(R.id.attributes_vitality_value)).setText(Integer.toString(hero.getStats().getVitality()));
        ((TextView) rootView.findViewById(R.id.attributes_toughness_value)).setText(df.format(hero.getStats().getToughness()));
        ((TextView) rootView.findViewById(R.id.attributes_armor_value)).setText(Integer.toString(hero.getStats().getArmor()));
        ((TextView) rootView.findViewById(R.id.attributes_damage_value)).setText(df.format(hero.getStats().getDamage()));
        ((TextView) rootView.findViewById(R.id.attributes_healing_value)).setText(Double.toString(hero.getStats().getHealing()));
        ((TextView) rootView.findViewById(R.id.attributes_life_value)).setText(df.format(hero.getStats().getLife()));
    }

    @Override
    public void drawHeroToughnessRank(View rootView, String rank) {
        ((TextView)rootView.findViewById(R.id.attributes_rank_toughness_value)).setText(rank);
        // The rank view is revealed only after its text is set; the damage and score rank methods
        // below follow the same order.
        rootView.findViewById(R.id.attributes_rank_toughness_value).setVisibility(View.VISIBLE);
    }

    @Override
    public void drawHeroDamageRank(View rootView, String rank) {
        ((TextView)rootView.findViewById(R.id.attributes_rank_damage_value)).setText(rank);
        rootView.findViewById(R.id.attributes_rank_damage_value).setVisibility(View.VISIBLE);
    }

    @Override
    public void drawHeroScoreRank(View rootView, String rank) {
        ((TextView)rootView.findViewById(R.id.attributes_rank_score_value)).setText(rank);
        rootView.findViewById(R.id.attributes_rank_score_value).setVisibility(View.VISIBLE);
    }

    /**
     * Attack speed uses two decimals, while crit damage, crit chance and damage increase are
     * ratios shown as whole percents, so a crit chance of 0.337 shows as "34%".
     */
    @Override
    public void drawHeroAttributesOffense(View rootView, Hero hero) {
        ((TextView)rootView.findViewById(R.id.attack_separator).findViewById(R.id.section_item_name)).setText(R.string.hero_section_attributes_attack_label);
        ((TextView) rootView.findViewById(R.id.attributes_attack_speed_value)).setText(df_two_decimals.format(hero.getStats().getAttackSpeed()));
        ((TextView) rootView.findViewById(R.id.attributes_critical_damage_value)).setText(df_percent.format(hero.getStats().getCritDamage()));
        ((TextView) rootView.findViewById(R.id.attributes_critical_chance_value)).setText(df_percent.format(hero.getStats().getCritChance()));
        ((TextView) rootView.findViewById(R.id.attributes_damage_increase_value)).setText(df_percent.format(hero.getStats().getDamageIncrease()));
    }

    /**
     * Damage reduction and block chance are ratios shown as percents, block amounts are the
     * integer minimum and maximum, and thorns is rounded to a whole number.
     */
    @Override
    public void drawHeroAttributesDefense(View rootView, Hero hero) {
        ((TextView)rootView.findViewById(R.id.defense_separator).findViewById(R.id.section_item_name)).setText(R.string.hero_section_attributes_defense_label);
        ((TextView) rootView.findViewById(R.id.attributes_defense_damage_reduction_value)).setText(df_percent.format(hero.getStats().getDamageReduction()));
        ((TextView) rootView.findViewById(R.id.attributes_defense_block_chance_value)).setText(df_percent.format(hero.getStats().getBlockChance()));
        ((TextView) rootView.findViewById(R.id.attributes_defense_block_amount_min_value)).setText(Integer.toString(hero.getStats().getBlockAmountMin()));
        ((TextView) rootView.findViewById(R.id.attributes_defense_block_amount_max_value)).setText(Integer.toString(hero.getStats().getBlockAmountMax()));
        ((TextView) rootView.findViewById(R.id.attributes_defense_thorns_value)).setText(df.format(hero.getStats().getThorns()));
    }

    /**
     * Each resistance is an integer printed without formatting, unlike the ratio stats above.
     */
    @Override
    public void drawHeroAttributesResistances(View rootView, Hero hero) {
        ((TextView)rootView.findViewById(R.id.res_separator).findViewById(R.id.section_item_name)).setText(R.string.hero_section_attributes_res_label);
        ((TextView) rootView.findViewById(R.id.attributes_physical_res_value)).setText(Integer.toString(hero.getStats().getPhysicalResist()));
        ((TextView) rootView.findViewById(R.id.attributes_fire_res_value)).setText(Integer.toString(hero.getStats().getFireResist()));
        ((TextView) rootView.findViewById(R.id.attributes_cold_res_value)).setText(Integer.toString(hero.getStats().getColdResist()));
        ((TextView) rootView.findViewById(R.id.attributes_lightning_res_value)).setText(Integer.toString(hero.getStats().getLightningResist()));
        ((TextView) rootView.findViewById(R.id.attributes_poison_res_value)).setText(Integer.toString(hero.getStats().getPoisonResist()));
        ((TextView) rootView.findViewById(R.id.attributes_arcane_res_value)).setText(Integer.toString(hero.getStats().getArcaneResist()));
    }

    /**
     * Life steal is a ratio shown as a percent; life per kill and life on hit are rounded to whole
     * numbers.
     */
    @Override
    public void drawHeroAttributesLife(View rootView, Hero hero) {
        ((TextView)rootView.findViewById(R.id.life_separator).findViewById(R.id.section_item_name)).setText(R.string.hero_section_attributes_life_header_label);
        ((TextView) rootView.findViewById(R.id.attributes_life_steal_value)).setText(df_percent.format(hero.getStats().getLifeSteal()));
        ((TextView) rootView.findViewById(R.id.attributes_life_per_kill_value)).setText(df.format(hero.getStats().getLifePerKill()));
        ((TextView) rootView.findViewById(R.id.attributes_life_on_hit_value)).setText(df.format(hero.getStats().getLifeOnHit()));
    }

    /**
     * Gold and magic find are ratios shown as percents; hero score is rounded to a whole number.
     */
    @Override
    public void drawHeroAttributesAdventure(View rootView, Hero hero) {
        ((TextView)rootView.findViewById(R.id.adventure_separator).findViewById(R.id.section_item_name)).setText(R.string.hero_section_attributes_adventure_label);
        ((TextView) rootView.findViewById(R.id.attributes_gold_find_value)).setText(df_percent.format(hero.getStats().getGoldFind()));
        ((TextView) rootView.findViewById(R.id.attributes_magic_find_value)).setText(df_percent.format(hero.getStats().getMagicFind()));
        ((TextView) rootView.findViewById(R.id.attributes_hero_score_value)).setText(df.format(hero.getStats().getHeroScore()));
    }

    @Override
    public void drawHeroAttributesKanaiPowers(View rootView, final Hero hero) {
        ((TextView)rootView.findViewById(R.id.kanai_powers_separator).findViewById(R.id.section_item_name)).setText(R.string.hero_section_attributes_kanai_powers_label);
        ((TextView) rootView.findViewById(R.id.attributes_kanai_weapon_value)).setText("-");
        ((TextView) rootView.findViewById(R.id.attributes_kanai_armor_value)).setText("-");
        ((TextView) rootView.findViewById(R.id.attributes_kanai_jewerly_value)).setText("-");
        // The three slots have just been reset to "-", so a slot without a power shows a dash
        // instead of leftover text. With an empty power list nothing else changes; otherwise the
        // weapon, armor and jewelry slots are filled independently, so one missing power does not
        // block the others.
        if (!hero.getLegendaryPowers().isEmpty()) {
            final Item weaponLegendaryPower = hero.getLegendaryWeaponPower();
            final Item armorLegendaryPower = hero.getLegendaryArmorPower();
            final Item jewerlyLegendaryPower = hero.getLegendaryJewerlyPower();
            // Each filled slot gets a tap handler that sends its own power to the presenter, a
            // thumbnail loaded by Glide, and the power's name in place of the dash. The powers are
            // held in final locals so the anonymous listeners can capture them.
            if (weaponLegendaryPower != null) {
                rootView.findViewById(R.id.kanai_weapon_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPresenter!=null) mPresenter.selectLegendaryPower(weaponLegendaryPower);
                    }
                });
                // The thumbnail is requested only when the power has an icon; otherwise the image
                // view keeps what the layout gave it while the name is still shown.
                if (weaponLegendaryPower.getIcon() != null) Glide.with(getActivity()).load(weaponLegendaryPower.getThumbnail(getActivity())).crossFade().into(
                        (ImageView)rootView.findViewById(R.id.kanai_weapon_image));
                ((TextView) rootView.findViewById(R.id.attributes_kanai_weapon_value)).setText(weaponLegendaryPower.getName());
            }

            if (armorLegendaryPower != null) {
                rootView.findViewById(R.id.kanai_armor_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPresenter!=null) mPresenter.selectLegendaryPower(armorLegendaryPower);
                    }
                });
                if (armorLegendaryPower.getIcon() != null) Glide.with(getActivity()).load(armorLegendaryPower.getThumbnail(getActivity())).crossFade().into(
                        (ImageView)rootView.findViewById(R.id.kanai_armor_image));
                ((TextView) rootView.findViewById(R.id.attributes_kanai_armor_value)).setText(armorLegendaryPower.getName());
            }

            if (jewerlyLegendaryPower != null) {
                rootView.findViewById(R.id.kanai_jewerly_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPresenter!=null) mPresenter.selectLegendaryPower(jewerlyLegendaryPower);
                    }
                });
                if (jewerlyLegendaryPower.getIcon() != null) Glide.with(getActivity()).load(jewerlyLegendaryPower.getThumbnail(getActivity())).crossFade().into(
                        (ImageView)rootView.findViewById(R.id.kanai_jewerly_image));
                ((TextView) rootView.findViewById(R.id.attributes_kanai_jewerly_value)).setText(jewerlyLegendaryPower.getName());
            }
        }
    }

    /**
     * Fills the secondary column with the second hero's base stats and reveals each value, using
     * the same formats as drawHeroAttributesBases, so healing again prints through Double.toString
     * while the other floating stats are rounded.
     */
    @Override
    public void drawHeroToCompareAttributesBases(View rootView, Hero hero) {
        ((TextView) rootView.findViewById(R.id.attributes_strenght_secondary_value)).setText(Integer.toString(hero.getStats().getStrength()));
        rootView.findViewById(R.id.attributes_strenght_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_dexterity_secondary_value)).setText(Integer.toString(hero.getStats().getDexterity()));
        rootView.findViewById(R.id.attributes_dexterity_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_intelligence_secondary_value)).setText(Integer.toString(hero.getStats().getIntelligence()));
        rootView.findViewById(R.id.attributes_intelligence_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_vitality_secondary_value)).setText(Integer.toString(hero.getStats().getVitality()));
        rootView.findViewById(R.id.attributes_vitality_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_toughness_secondary_value)).setText(df.format(hero.getStats().getToughness()));
        rootView.findViewById(R.id.attributes_toughness_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_armor_secondary_value)).setText(Integer.toString(hero.getStats().getArmor()));
        rootView.findViewById(R.id.attributes_armor_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_damage_secondary_value)).setText(df.format(hero.getStats().getDamage()));
        rootView.findViewById(R.id.attributes_damage_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_healing_secondary_value)).setText(Double.toString(hero.getStats().getHealing()));
        rootView.findViewById(R.id.attributes_healing_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_life_secondary_value)).setText(df.format(hero.getStats().getLife()));
        rootView.findViewById(R.id.attributes_life_secondary_value).setVisibility(View.VISIBLE);
    }

    /**
     * Rank methods for the second hero set the secondary rank text and then reveal it, mirroring
     * the primary rank methods.
     */
    @Override
    public void drawHeroToCompareScoreRank(View rootView, String rank) {
        ((TextView)rootView.findViewById(R.id.attributes_rank_score_secondary_value)).setText(rank);
        rootView.findViewById(R.id.attributes_rank_score_secondary_value).setVisibility(View.VISIBLE);
    }

    @Override
    public void drawHeroToCompareDamageRank(View rootView, String rank) {
        ((TextView)rootView.findViewById(R.id.attributes_rank_damage_secondary_value)).setText(rank);
        rootView.findViewById(R.id.attributes_rank_damage_secondary_value).setVisibility(View.VISIBLE);
    }

    @Override
    public void drawHeroToCompareToughnessRank(View rootView, String rank) {
        ((TextView)rootView.findViewById(R.id.attributes_rank_toughness_secondary_value)).setText(rank);
        rootView.findViewById(R.id.attributes_rank_toughness_secondary_value).setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same formats as the primary offense column: two decimals for attack speed and whole
     * percents for the three ratios.
     */
    @Override
    public void drawHeroToCompareAttributesOffense(View rootView, Hero hero) {
        ((TextView) rootView.findViewById(R.id.attributes_attack_speed_secondary_value)).setText(df_two_decimals.format(hero.getStats().getAttackSpeed()));
        rootView.findViewById(R.id.attributes_attack_speed_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_critical_damage_secondary_value)).setText(df_percent.format(hero.getStats().getCritDamage()));
        rootView.findViewById(R.id.attributes_critical_damage_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_critical_chance_secondary_value)).setText(df_percent.format(hero.getStats().getCritChance()));
        rootView.findViewById(R.id.attributes_critical_chance_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_damage_increase_secondary_value)).setText(df_percent.format(hero.getStats().getDamageIncrease()));
        rootView.findViewById(R.id.attributes_damage_increase_secondary_value).setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors the primary defense column, with each secondary value revealed right after its text
     * is set.
     */
    @Override
    public void drawHeroToCompareAttributesDefense(View rootView, Hero hero) {
        ((TextView) rootView.findViewById(R.id.attributes_defense_damage_reduction_secondary_value)).setText(df_percent.format(hero.getStats().getDamageReduction()));
        rootView.findViewById(R.id.attributes_defense_damage_reduction_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_defense_block_chance_secondary_value)).setText(df_percent.format(hero.getStats().getBlockChance()));
        rootView.findViewById(R.id.attributes_defense_block_chance_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_defense_block_amount_min_secondary_value)).setText(Integer.toString(hero.getStats().getBlockAmountMin()));
        rootView.findViewById(R.id.attributes_defense_block_amount_min_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_defense_block_amount_max_secondary_value)).setText(Integer.toString(hero.getStats().getBlockAmountMax()));
        rootView.findViewById(R.id.attributes_defense_block_amount_max_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_defense_thorns_secondary_value)).setText(df.format(hero.getStats().getThorns()));
        rootView.findViewById(R.id.attributes_defense_thorns_secondary_value).setVisibility(View.VISIBLE);
    }

    /**
     * Integer resistances for the second hero, each revealed after it is filled.
     */
    @Override
    public void drawHeroToCompareAttributesResistances(View rootView, Hero hero) {
        ((TextView) rootView.findViewById(R.id.attributes_physical_res_secondary_value)).setText(Integer.toString(hero.getStats().getPhysicalResist()));
        rootView.findViewById(R.id.attributes_physical_res_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_fire_res_secondary_value)).setText(Integer.toString(hero.getStats().getFireResist()));
        rootView.findViewById(R.id.attributes_fire_res_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_cold_res_secondary_value)).setText(Integer.toString(hero.getStats().getColdResist()));
        rootView.findViewById(R.id.attributes_cold_res_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_lightning_res_secondary_value)).setText(Integer.toString(hero.getStats().getLightningResist()));
        rootView.findViewById(R.id.attributes_lightning_res_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_poison_res_secondary_value)).setText(Integer.toString(hero.getStats().getPoisonResist()));
        rootView.findViewById(R.id.attributes_poison_res_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_arcane_res_secondary_value)).setText(Integer.toString(hero.getStats().getArcaneResist()));
        rootView.findViewById(R.id.attributes_arcane_res_secondary_value).setVisibility(View.VISIBLE);
    }

    /**
     * Life steal as a percent, life per kill and life on hit rounded, as in the primary column.
     */
    @Override
    public void drawHeroToCompareAttributesLife(View rootView, Hero hero) {
        ((TextView) rootView.findViewById(R.id.attributes_life_steal_secondary_value)).setText(df_percent.format(hero.getStats().getLifeSteal()));
        rootView.findViewById(R.id.attributes_life_steal_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_life_per_kill_secondary_value)).setText(df.format(hero.getStats().getLifePerKill()));
        rootView.findViewById(R.id.attributes_life_per_kill_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_life_on_hit_secondary_value)).setText(df.format(hero.getStats().getLifeOnHit()));
        rootView.findViewById(R.id.attributes_life_on_hit_secondary_value).setVisibility(View.VISIBLE);
    }

    /**
     * Gold and magic find as percents and hero score rounded, as in the primary column.
     */
    @Override
    public void drawHeroToCompareAttributesAdventure(View rootView, Hero hero) {
        ((TextView) rootView.findViewById(R.id.attributes_gold_find_secondary_value)).setText(df_percent.format(hero.getStats().getGoldFind()));
        rootView.findViewById(R.id.attributes_gold_find_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_magic_find_secondary_value)).setText(df_percent.format(hero.getStats().getMagicFind()));
        rootView.findViewById(R.id.attributes_magic_find_secondary_value).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.attributes_hero_score_secondary_value)).setText(df.format(hero.getStats().getHeroScore()));
        rootView.findViewById(R.id.attributes_hero_score_secondary_value).setVisibility(View.VISIBLE);
    }

    @Override
    public void drawHeroToCompareAttributesKanaiPowers(View rootView, Hero hero) {
        // Comparison mode has no legendary power column: both the header and the whole section are
        // hidden, whatever hero is passed in.
        rootView.findViewById(R.id.kanai_powers_separator).setVisibility(View.GONE);
        rootView.findViewById(R.id.hero_attributes_kanai_powers).setVisibility(View.GONE);
    }

    @Override
    public void drawHeroSkills(View rootView, Map<String, List<Skill>> skills) {
        // A fresh layout manager and adapter are built on each call, replacing any list already
        // shown; skill taps are forwarded to the presenter.
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final D3SkillAdapter mAdapter = new D3SkillAdapter(getActivity(), skills, new D3SkillAdapter.OnSkillCallbacks() {
            @Override
            public void onSkillSelected(Skill skill) {
                if (mPresenter!=null) mPresenter.selectSkill(skill);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void drawHeroToCompareSkills(View rootView, Map<String, List<D3SkillCompareAdapter.BundleSkill>> skills) {
        // Comparison variant of drawHeroSkills: entries are BundleSkill values from the compare
        // adapter, but taps still report a single Skill to the same presenter method.
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final D3SkillCompareAdapter mAdapter = new D3SkillCompareAdapter(getActivity(), skills, new D3SkillCompareAdapter.OnSkillCallbacks() {
            @Override
            public void onSkillSelected(Skill skill) {
                if (mPresenter!=null) mPresenter.selectSkill(skill);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void drawItem(Item item) {
        // Pushes one refreshed item into the list adapter; calls that arrive before drawHeroItems
        // has built the adapter are dropped.
        if (mItemAdapter!=null) mItemAdapter.updateItem(item);
    }

    @Override
    public void drawItemCompare(Item item) {
        // Same as drawItem for the comparison list; dropped until drawHeroToCompareItems has built
        // its adapter.
        if (mItemCompareAdapter!=null) mItemCompareAdapter.updateItem(item);
    }

    @Override
    public void drawHeroItems(View rootView, Map<String, List<Item>> mapItems) {
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Unlike the skill adapter, this one is kept in a field, because drawItem needs it to
        // deliver details the adapter asked for through onItemRequestData.
        mItemAdapter = new D3ItemAdapter(getActivity(), mapItems, new D3ItemAdapter.OnItemCallbacks() {
            @Override
            public void onItemRequestData(Item item) {
                if (mPresenter!=null) mPresenter.requestItemData(item);
            }

            @Override
            public void onItemSelected(Item item) {
                if (mPresenter!=null) mPresenter.selectItem(item);
            }
        });
        mRecyclerView.setAdapter(mItemAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void drawHeroToCompareItems(View rootView, Map<String, List<D3ItemCompareAdapter.BundleItem>> mapItems) {
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Detail requests from the comparison list use a separate presenter method,
        // requestItemCompareData, while taps share selectItem with the single-hero list.
        mItemCompareAdapter = new D3ItemCompareAdapter(getActivity(), mapItems, new D3ItemCompareAdapter.OnItemCallbacks() {
            @Override
            public void onItemRequestData(Item item) {
                if (mPresenter!=null) mPresenter.requestItemCompareData(item);
            }

            @Override
            public void onItemSelected(Item item) {
                if (mPresenter!=null) mPresenter.selectItem(item);
            }
        });
        mRecyclerView.setAdapter(mItemCompareAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void drawHeroAttributesBarbarianResource(View rootView, String resource) {
        // Each class has its own resource row, and revealing its container makes that row appear
        // before the primary value is filled. The comparison variants reveal the same container
        // and fill the secondary value instead, so one row serves both heroes.
        rootView.findViewById(R.id.attributes_resource_barbarian_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_barbarian_value)).setText(resource);
    }

    @Override
    public void drawHeroToCompareAttributesBarbarianToCompareResource(View rootView, String resource) {
        // The container is revealed here too, so the row appears even when only the second hero
        // has this class.
        rootView.findViewById(R.id.attributes_resource_barbarian_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_barbarian_secondary_value)).setText(resource);
    }

    @Override
    public void drawHeroAttributesWizardResource(View rootView, String resource) {
        rootView.findViewById(R.id.attributes_resource_wizard_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_wizard_value)).setText(resource);
    }

    @Override
    public void drawHeroToCompareAttributesWizardToCompareResource(View rootView, String resource) {
        rootView.findViewById(R.id.attributes_resource_wizard_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_wizard_secondary_value)).setText(resource);
    }

    @Override
    public void drawHeroAttributesDemonHunterResource(View rootView, String resource) {
        rootView.findViewById(R.id.attributes_resource_demon_hunter_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_demon_hunter_value)).setText(resource);
    }

    @Override
    public void drawHeroToCompareAttributesDemonHunterToCompareResource(View rootView, String resource) {
        rootView.findViewById(R.id.attributes_resource_demon_hunter_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_demon_hunter_secondary_value)).setText(resource);
    }

    @Override
    public void drawHeroAttributesMonkResource(View rootView, String resource) {
        rootView.findViewById(R.id.attributes_resource_monk_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_monk_value)).setText(resource);
    }

    @Override
    public void drawHeroToCompareAttributesMonkToCompareResource(View rootView, String resource) {
        rootView.findViewById(R.id.attributes_resource_monk_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_monk_secondary_value)).setText(resource);
    }

    @Override
    public void drawHeroAttributesWitchDoctorResource(View rootView, String resource) {
        rootView.findViewById(R.id.attributes_resource_witch_doctor_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_witch_doctor_value)).setText(resource);
    }

    @Override
    public void drawHeroToCompareAttributesWitchDoctorToCompareResource(View rootView, String resource) {
        rootView.findViewById(R.id.attributes_resource_witch_doctor_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_witch_doctor_secondary_value)).setText(resource);
    }

    @Override
    public void drawHeroAttributesCrusaderResource(View rootView, String resource) {
        rootView.findViewById(R.id.attributes_resource_crusader_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_crusader_value)).setText(resource);
    }

    @Override
    public void drawHeroToCompareAttributesCrusaderToCompareResource(View rootView, String resource) {
        rootView.findViewById(R.id.attributes_resource_crusader_container).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.attributes_resource_crusader_secondary_value)).setText(resource);
    }

    @Override
    public void drawHeroToCompareAttributesToCompareResource(View rootView) {
        // Reveals every secondary resource value at once so comparison rows show two columns; the
        // row containers are left as the per-class methods set them.
        rootView.findViewById(R.id.attributes_resource_barbarian_secondary_value).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.attributes_resource_wizard_secondary_value).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.attributes_resource_demon_hunter_secondary_value).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.attributes_resource_monk_secondary_value).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.attributes_resource_witch_doctor_secondary_value).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.attributes_resource_crusader_secondary_value).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSkillDialog(String urlIcon, String skillName, String description) {
        // Shown only while a presenter is attached; the skill name becomes the title and the
        // description the message, with a single OK button.
        if (mPresenter != null) {
            AlertDialogUtils.showAlertDialog(getActivity(), skillName, description,
                    new AlertDialogUtils.AlertDialogButton(android.R.string.ok, null));
        }
    }

    @Override
    public void showItemDialog(int backgroundClass, String htmlContent) {
        if (mPresenter != null) {
            // A new dialog view is inflated for every item and kept in mItemDialog so shareItem
            // can restore its share button; backgroundClass is a resource id applied to the dialog
            // container.
            mItemDialog = LayoutInflater.from(getActivity()).inflate(R.layout.d3_hero_item_dialog_view, null);
            mItemDialog.findViewById(R.id.dialog_container).setBackgroundResource(backgroundClass);
            final RelativeLayout itemContainer = ((RelativeLayout) mItemDialog.findViewById(R.id.item_container));
            mItemDialog.findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
            mItemDialog.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share button is hidden as soon as sharing starts and shown again by
                    // shareItem; the presenter receives the item container view.
                    mItemDialog.findViewById(R.id.share_btn).setVisibility(View.GONE);
                    if (mPresenter!=null) mPresenter.requestShareView(itemContainer);
                }
            });

            // The WebView is created in code and added into the item container; its black
            // background stops white showing behind the item HTML.
            WebView webView = new WebView(getActivity());
            webView.setBackgroundColor(getResources().getColor(android.R.color.black));
            // The pattern escapes "$", "{" and "}" so it matches the literal ${CONTENT}
            // placeholder in the asset template. Every occurrence is replaced, not just the first,
            // and a "$" or "\" in the item's HTML is taken as it is.
            String content = ((String)ResourceManager.getAssets(getActivity(), "item_template.html", ResourceManager
                    .ResourceType.STRING)).replaceAll("\\$\\{CONTENT\\}", Matcher.quoteReplacement(htmlContent));
            // With the asset folder as the base URL, relative references in the template resolve
            // to the app's bundled assets; the final empty argument is the history URL.
            webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", "");
            // swallow scroll gestures so the item view stays fixed
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                }
            });
            itemContainer.addView(webView);

            // Title and message ids are 0 and the inflated view is passed as the dialog content.
            AlertDialogUtils.showAlertDialog(getActivity(), 0, 0, mItemDialog);
        }
    }

    @Override
    public void shareItem(Bitmap bitmap) {
        // Skipped while detached. The bitmap is saved to the media store with a title made of the
        // app name, an underscore and the current time in milliseconds. insertImage returns the
        // new image's URI as a string, or null when saving fails, and the hasValue check then
        // skips sharing.
        if (getActivity() != null) {
            if (bitmap!=null) {
                String pathSource = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, getString(R.string.app_name) + "_" +
                        Calendar.getInstance().getTimeInMillis(), null);
                if (Utils.hasValue(pathSource)) {
                    // The share carries the app name as subject, a fixed text and the saved image
                    // URI, typed as PNG.
                    ShareUtils.ShareContainer container = new ShareUtils.ShareContainer();
                    container.subject = getString(R.string.app_name);
                    container.text = getString(R.string.commons_share_text_label);
                    container.stream = Uri.parse(pathSource);
                    container.mediaType = MediaType.IMAGE_PNG;
                    ShareUtils.share(getActivity(), getString(R.string.commons_share_label), container);
                }
            }
            // The share button comes back whether or not the share went ahead, including for a
            // null bitmap; mItemDialog must already be set by showItemDialog, or this line throws
            // a NullPointerException.
            mItemDialog.findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the primary hero and writes it into the arguments on a background thread, so a
     * recreated fragment restores this hero in onHandleArguments. The thread reads mHero when it
     * runs rather than the parameter, so after two quick calls both threads may write the later
     * hero.
     */
    public void setHero(final Hero hero) {
        mHero = hero;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getArguments() != null) getArguments().putParcelable(Hero.class.getSimpleName(), Parcels.wrap(mHero));
            }
        }).start();
    }

    /**
     * Same as setHero for the second hero; a non-null value switches the next loadContent and menu
     * preparation into comparison mode, and the arguments are updated the same way.
     */
    public void setHeroToCompare(final Hero heroToCompare) {
        mHeroToCompare = heroToCompare;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getArguments() != null) getArguments().putParcelable(Hero.class.getSimpleName() + "ToCompare", Parcels.wrap(mHeroToCompare));
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; add_btn is the button revealed by
        // drawAddToFriendsButton and takes the same presenter path as the menu action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_btn : {
                if (mPresenter!=null) mPresenter.requestAddHeroToFriends();
            }
        }
    }
}
