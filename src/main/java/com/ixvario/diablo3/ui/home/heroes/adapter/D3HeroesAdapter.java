/*
 * Binds a list of Hero objects to RecyclerView rows that show name, class, paragon/level and eight
 * stat figures. While a hero's stats are null, the row's stat fields are blanked and
 * OnHeroCallbacks.onHeroRequestData is called for that hero. updateItem can then put the loaded
 * hero in place of the old list entry with the same id and rebind that row. Taps pass through
 * HeroHolder to onHeroSelected. On tablets the tapped position also becomes mSelectedItem, which
 * binding marks with setSelected.
 */
package com.ixvario.diablo3.ui.home.heroes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvario.commons.util.StringUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.recycler.RecyclerAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class D3HeroesAdapter extends RecyclerAdapter<Hero, D3HeroesAdapter.HeroHolder> {

    /**
     * May be null; every use checks it first, so a null value just turns off selection and data
     * requests.
     */
    OnHeroCallbacks mCallbacks;
    /**
     * The pattern "0" prints whole numbers without grouping, so a damage of 1234567.8 shows as
     * 1234568.
     */
    private final DecimalFormat df = new DecimalFormat("0");
    /**
     * Holds a list position, not a hero id, and starts at 0, so on a tablet the first row shows as
     * selected until setSelectedItem is called.
     */
    private int mSelectedItem;

    public D3HeroesAdapter(Context context, OnHeroCallbacks callbacks) {
        this(context, new ArrayList<>(), callbacks);
    }

    public D3HeroesAdapter(Context context, List<Hero> heroes, OnHeroCallbacks callbacks) {
        super(context, R.layout.d3_heroes_list_item, heroes);
        this.mCallbacks = callbacks;
    }

    @Override
    public HeroHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new HeroHolder(LayoutInflater.from(mContext).inflate(mResource, parent, false));
    }

    @Override
    public void onBindViewItemHolder(HeroHolder holder, Hero hero, int position) {
        // A null hero leaves the row as it is.
        if (hero != null) {
            holder.id = hero.getId();

            holder.heroNameView.setText(hero.getName());
            holder.heroClassView.setText(StringUtils.capitalize(hero.getType()));
            // Paragon level comes first, so paragon 850 at level 70 shows as "850/70".
            holder.heroLevelView.setText(Integer.toString(hero.getParagonLevel()) + "/" + Integer.toString(hero.getLevel()));
            // Selection state is only set on tablets; on other devices it is never touched.
            if (Utils.isTablet(mContext)) {
                holder.itemView.setSelected(position == this.mSelectedItem);
            }
            drawStats(holder, hero);
        }
    }

    public boolean isSelectedHero(Hero hero){
        // indexOf relies on equals, and a hero that is not in the list gives -1, which only
        // matches if mSelectedItem is -1.
        int position = getItems().indexOf(hero);
        return mSelectedItem == position;
    }

    public void setSelectedItem(int selectedItem) {
        this.mSelectedItem = selectedItem;
        // Every row is rebound so the old highlight clears and the new one appears.
        notifyDataSetChanged();
    }

    @Override
    public void updateItem(Hero hero) {
        // If an equal hero is already in the list, that row is only rebound. Otherwise the first
        // entry with the same id is replaced: an old hero A with id 5 is swapped for a loaded B
        // with id 5. A hero whose id matches no entry is ignored.
        if (!getItems().contains(hero)) {
            for (Hero heroToCompare : getItems()) {
                if (hero.getId() == heroToCompare.getId()) {
                    int position = getItems().indexOf(heroToCompare);
                    getItems().set(position, hero);
                    notifyItemChanged(position);
                    break;
                }
            }
        } else {
            notifyItemChanged(getItems().indexOf(hero));
        }
    }

    private void drawStats(HeroHolder holder, Hero hero) {
        if (hero.getStats() != null) {
            // Zero or negative damage or toughness shows empty, not a value a recycled row kept
            // from another hero.
            if (hero.getStats().getDamage() > 0) {
                holder.heroDamageView.setText(df.format(hero.getStats().getDamage()));
            } else {
                holder.heroDamageView.setText("");
            }

            if (hero.getStats().getToughness() > 0) {
                holder.heroToughnessView.setText(df.format(hero.getStats().getToughness()));
            } else {
                holder.heroToughnessView.setText("");
            }

            // Healing and life use Double.toString, so 1234.5 shows as "1234.5" rather than going
            // through df.
            holder.heroHealingView.setText(Double.toString(hero.getStats().getHealing()));
            holder.heroLifeView.setText(Double.toString(hero.getStats().getLife()));
            holder.heroStrenghtView.setText(Integer.toString(hero.getStats().getStrength()));
            holder.heroDexterityView.setText(Integer.toString(hero.getStats().getDexterity()));
            holder.heroVitalityView.setText(Integer.toString(hero.getStats().getVitality()));
            holder.heroIntelligenceView.setText(Integer.toString(hero.getStats().getIntelligence()));
        } else {
            // Until the stats arrive the fields are empty, not those of the hero the row showed.
            for (TextView stat : new TextView[]{holder.heroDamageView, holder.heroToughnessView, holder.heroHealingView,
                    holder.heroLifeView, holder.heroStrenghtView, holder.heroDexterityView, holder.heroVitalityView,
                    holder.heroIntelligenceView}) {
                stat.setText("");
            }
            // This runs on every bind of a hero without stats, so scrolling the row back into view
            // requests the data again until updateItem supplies a hero with stats.
            if (mCallbacks != null) {
                mCallbacks.onHeroRequestData(hero);
            }
        }
    }

    public interface OnHeroCallbacks {
        void onHeroSelected(Hero hero);

        void onHeroRequestData(Hero hero);

        void onHeroRequestRankData(Hero hero);
    }

    public class HeroHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set from hero.getId() on each bind.
         */
        public int id;

        @BindView(R.id.hero_name)
        TextView heroNameView;
        @BindView(R.id.hero_class)
        TextView heroClassView;
        @BindView(R.id.hero_level)
        TextView heroLevelView;
        @BindView(R.id.hero_damage_value)
        TextView heroDamageView;
        @BindView(R.id.hero_toughness_value)
        TextView heroToughnessView;

        @BindView(R.id.hero_healing_value)
        TextView heroHealingView;
        @BindView(R.id.hero_life_value)
        TextView heroLifeView;
        @BindView(R.id.hero_strength_value)
        TextView heroStrenghtView;
        @BindView(R.id.hero_dexterity_value)
        TextView heroDexterityView;
        @BindView(R.id.hero_vitality_value)
        TextView heroVitalityView;
        @BindView(R.id.hero_intelligence_value)
        TextView heroIntelligenceView;

        public HeroHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below; they must be bound before onBindViewItemHolder
            // sets any text.
            ButterKnife.bind(this, itemView);
            // The whole row reacts to taps, not only its text views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The hero is looked up by adapter position at tap time, so a list changed since the
            // last layout still gives this row's hero; a row no longer in the list gets none.
            Hero hero = getItem(getAdapterPosition());
            // A tap is ignored if there are no callbacks or no hero at that position.
            if (mCallbacks != null && hero != null) {
                mCallbacks.onHeroSelected(hero);
                if (Utils.isTablet(mContext)) {
                    // The highlight moves only after the callback has run, and only on tablets.
                    setSelectedItem(getAdapterPosition());
                }
            }
        }
    }
}
