/*
 * Shows one row per friend profile in a RecyclerView and fills the row's texts from the friend's
 * career. The season, season id and hardcore settings are read from D3Preferences on each bind and
 * passed to the career queries. When a profile has no career yet, the row is cleared and the
 * callbacks are asked to load its data. Row clicks and the three buttons report the friend through
 * OnFriendsCallbacks. On tablets the tapped position is kept in mSelectedItem and that row is
 * drawn selected.
 */
package com.ixvario.diablo3.ui.home.friends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Career;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.util.D3Preferences;
import com.ixvario.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class D3FriendsAdapter extends RecyclerAdapter<Profile, D3FriendsAdapter.ProfileHolder> {

    OnFriendsCallbacks mCallbacks;
    /**
     * Position of the selected row; it starts at 0, so the first profile counts as selected until
     * setSelectedItem is called.
     */
    private int mSelectedItem;

    public D3FriendsAdapter(Context context, OnFriendsCallbacks callbacks) {
        // Starts from a new, empty mutable list that the base adapter holds as its items.
        this(context, new ArrayList<>(), callbacks);
    }

    public D3FriendsAdapter(Context context, List<Profile> friends, OnFriendsCallbacks callbacks) {
        super(context, R.layout.d3_friends_list_item, friends);
        mCallbacks = callbacks;
    }

    @Override
    public D3FriendsAdapter.ProfileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates mResource, the list item layout passed to super, without attaching it, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        return new ProfileHolder(view);
    }

    @Override
    public void onBindViewItemHolder(D3FriendsAdapter.ProfileHolder holder, final Profile friend, final int position) {
        // The settings are read on every bind, so calling notifyDataSetChanged after a mode change
        // redraws the counts under the new mode.
        boolean season = D3Preferences.isSeason(mContext);
        int seasonId = D3Preferences.getSeason(mContext);
        boolean hardcore = D3Preferences.isHardcore(mContext);
        // A null friend leaves the row exactly as it was last bound.
        if (friend != null) {
            holder.battleTagView.setText(friend.getBattleTag());
            Career career = friend.getCareer();
            if (career != null) {
                holder.guildNameView.setText(career.getGuildName());
                // Shows the size of the hero list returned for the current season and hardcore
                // mode, called with false as the third argument.
                holder.heroesView.setText(Integer.toString(career.getHeroes(season, hardcore, false).size()));
                holder.killsView.setText(Integer.toString(career.getMonstersKills(season, seasonId, hardcore)));
                holder.eliteKillsView.setText(Integer.toString(career.getElitesKills(season, seasonId, hardcore)));
                if (career.getTimePlayed() != null) {
                    holder.mostPlayedView.setText(career.getTimePlayed().getClassMostTimePlayed(mContext));
                } else {
                    holder.mostPlayedView.setText(null);
                }
                // The level is inserted into the localized label's format string; for example,
                // level 250 fills the placeholder with "250".
                holder.paragonView.setText(String.format(mContext.getString(R.string.friend_paragon_level_label), Integer.toString(career.getParagonLevel(season, seasonId, hardcore))));
                // The listeners are replaced on every bind, and each captures the final friend
                // parameter, so a recycled row reports the friend it now shows.
                holder.statsButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallbacks.onStatsButtonClick(friend);
                    }
                });
                holder.heroesButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallbacks.onHeroesButtonClick(friend);
                    }
                });
                holder.configButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallbacks.onConfigButtonClick(friend);
                    }
                });
                // Selection is drawn only on tablets; on phones this code never changes the row's
                // selected state.
                if (Utils.isTablet(mContext)) {
                    holder.itemView.setSelected(position == mSelectedItem);
                }
            } else {
                // A recycled row drops the previous friend's stats and button listeners.
                holder.guildNameView.setText(null);
                holder.heroesView.setText(null);
                holder.killsView.setText(null);
                holder.eliteKillsView.setText(null);
                holder.mostPlayedView.setText(null);
                holder.paragonView.setText(null);
                holder.statsButtonView.setOnClickListener(null);
                holder.heroesButtonView.setOnClickListener(null);
                holder.configButtonView.setOnClickListener(null);
                // Data is requested only for a friend whose career is still null, and only when
                // callbacks were given.
                if (mCallbacks != null) mCallbacks.onProfileRequestData(friend);
            }
        }
    }

    /**
     * indexOf relies on Profile.equals; a profile that is not in the list gives -1, which matches
     * only if mSelectedItem was set to -1.
     */
    public boolean isSelectedProfile(Profile profile) {
        int position = getItems().indexOf(profile);
        return (mSelectedItem == position);
    }

    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
        // Redraws the whole list, so both the previously selected row and the newly selected row
        // update.
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner class so that it can reach mCallbacks, getItems and setSelectedItem of
     * its adapter.
     */
    public class ProfileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.battle_tag)
        TextView battleTagView;
        @BindView(R.id.guild_name)
        TextView guildNameView;
        @BindView(R.id.heroes_value)
        TextView heroesView;
        @BindView(R.id.kills_value)
        TextView killsView;
        @BindView(R.id.elite_kills_value)
        TextView eliteKillsView;
        @BindView(R.id.most_played_value)
        TextView mostPlayedView;
        @BindView(R.id.paragon_level)
        TextView paragonView;
        @BindView(R.id.stats_btn)
        View statsButtonView;
        @BindView(R.id.heroes_btn)
        View heroesButtonView;
        @BindView(R.id.config_btn)
        View configButtonView;

        public ProfileHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; this must happen before
            // onBindViewItemHolder touches them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The empty check keeps get from being called on an empty list; getLayoutPosition
            // gives the row's current place in the layout.
            if (mCallbacks != null && !getItems().isEmpty()) {
                mCallbacks.onProfileSelected(getItems().get(getLayoutPosition()));
                if (Utils.isTablet(mContext)) {
                    // On tablets, records the tapped row and redraws the list so it shows as
                    // selected.
                    setSelectedItem(getLayoutPosition());
                }
            }
        }
    }

    public interface OnFriendsCallbacks {

        void onProfileSelected(Profile profile);

        void onProfileRequestData(Profile profile);

        void onStatsButtonClick(Profile profile);

        void onHeroesButtonClick(Profile profile);

        void onConfigButtonClick(Profile profile);
    }
}
