/*
 * Shows one row per ranked Hero and tracks which row is selected. onCreateViewHolder inflates the
 * layout given to the superclass into a HeroHolder, whose constructor binds its views and
 * registers itself as the row's click listener. onBindViewItemHolder fills in rank, name, class,
 * paragon/level and stats. A click passes the hero to OnRankingCallbacks and, on tablets, moves
 * the selection index, which rebinds every row so the highlight follows.
 */
package com.ixvario.diablo3.ui.home.ranking.adapter;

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
import com.ixvario.diablo3.model.Stats;
import com.ixvario.recycler.RecyclerAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class D3RankingAdapter extends RecyclerAdapter<Hero, D3RankingAdapter.HeroHolder> {

    /**
     * The pattern "0" prints no fraction digits, so a damage of 123456.7 shows as "123457".
     */
    private final DecimalFormat df = new DecimalFormat("0");

    OnRankingCallbacks mCallbacks;

    /**
     * Adapter position of the selected row; it starts at 0, so on tablets the first row shows as
     * selected before any click.
     */
    private int mSelectedItem;

    public D3RankingAdapter(Context context, List<Hero> list, OnRankingCallbacks callbacks) {
        super(context, R.layout.d3_ranking_list_item, list);
        mCallbacks = callbacks;
    }

    /**
     * Starts from an empty ArrayList.
     */
    public D3RankingAdapter(Context context, OnRankingCallbacks callbacks) {
        this(context, new ArrayList<Hero>(), callbacks);
    }

    @Override
    public HeroHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext and mResource come from the superclass, and mResource is the ranking row layout
        // passed in the constructor; attachToRoot is false because the RecyclerView adds the row
        // itself.
        return new HeroHolder(LayoutInflater.from(mContext).inflate(mResource, parent, false));
    }

    @Override
    public void onBindViewItemHolder(HeroHolder holder, Hero item, int position) {

        if (item != null) {

            // A rank of 0 counts as unset and becomes the 1-based position, so the third row gets
            // 3; this writes into the Hero, so the rank stays even if the row later moves.
            if (item.getRank() == 0) {
                item.setRank(position + 1);
            }
            holder.heroPositionView.setText(Integer.toString(item.getRank()));

            holder.heroNameView.setText(item.getName());

            holder.heroClassView.setText(StringUtils.capitalize(Hero.Helper.getClassType(mContext, item)));

            // Shown as paragon/level, e.g. paragon 800 and level 70 give "800/70".
            String level = Integer.toString(item.getParagonLevel()) + "/" + Integer.toString(item.getLevel());
            holder.heroLevelView.setText(level);

            // Only tablets show the selection; on phones the selected state is not touched.
            if (Utils.isTablet(mContext)) {
                holder.itemView.setSelected(position == mSelectedItem);
            }

            Stats stats = item.getStats();
            if (stats != null) {

                // Zero or negative damage leaves the cell blank instead of showing "0"; toughness
                // below follows the same rule.
                if (stats.getDamage() > 0) {
                    holder.heroDamageView.setText(df.format(item.getStats().getDamage()));
                } else {
                    holder.heroDamageView.setText(null);
                }

                if (stats.getToughness() > 0) {
                    holder.heroToughnessView.setText(df.format(item.getStats().getToughness()));
                } else {
                    holder.heroToughnessView.setText(null);
                }

                // Healing uses Double.toString, so it keeps its fraction, e.g. 1234.5 shows as
                // "1234.5", unlike the cells formatted with df.
                holder.heroHealingView.setText(Double.toString(item.getStats().getHealing()));

                holder.heroHeroScoreView.setText(df.format(item.getStats().getHeroScore()));

            } else {
                // A recycled row drops the previous hero's values.
                holder.heroDamageView.setText(null);
                holder.heroToughnessView.setText(null);
                holder.heroHealingView.setText(null);
                holder.heroHeroScoreView.setText(null);
            }

        }

    }

    /**
     * Compares the hero's index in the list, found through equals, with the selection; a hero that
     * is not in the list gives -1 and so matches only when mSelectedItem is -1.
     */
    public boolean isSelectedHero(Hero hero) {
        int selectedHero = getItems().indexOf(hero);
        return mSelectedItem == selectedHero;
    }

    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
        // Every row is rebound so the old row loses its selected state and the new row gains it.
        notifyDataSetChanged();
    }

    public interface OnRankingCallbacks {

        void onHeroSelected(Hero item);

    }

    /**
     * Declared as an inner class so a click can reach the adapter's callbacks, items and
     * selection.
     */
    public class HeroHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.hero_position)
        TextView heroPositionView;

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

        @BindView(R.id.hero_heroscore_value)
        TextView heroHeroScoreView;

        public HeroHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Does nothing without a callback or with an empty list; getLayoutPosition indexes
            // into the current items.
            if (mCallbacks != null && !getItems().isEmpty()) {
                mCallbacks.onHeroSelected(getItems().get(getLayoutPosition()));
                if (Utils.isTablet(mContext)) {
                    setSelectedItem(getLayoutPosition());
                }
            }
        }
    }

}
