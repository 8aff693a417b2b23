/*
 * Binds each view field of a friends-list row holder to its child view by resource id, and returns
 * an unbinder that nulls those same fields. bind looks up every id with findRequiredView, casts
 * the seven text fields, and stores the three buttons as plain views. The returned InnerUnbinder
 * keeps the holder until unbind is called once.
 */
package com.ixvario.diablo3.ui.home.friends.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvario.diablo3.R;

public class D3FriendsAdapter$ProfileHolder$$ViewBinder<T extends com.ixvario.diablo3.ui.home.friends.adapter.D3FriendsAdapter.ProfileHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, through an overridable factory, so a subclass
        // can supply its own unbind steps.
        D3FriendsAdapter$ProfileHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The field description is what findRequiredView puts in its failure message when the id
        // is missing from source.
        view = finder.findRequiredView(source, R.id.battle_tag, "field 'battleTagView'");
        target.battleTagView = finder.castView(view, R.id.battle_tag, "field 'battleTagView'");
        view = finder.findRequiredView(source, R.id.guild_name, "field 'guildNameView'");
        target.guildNameView = finder.castView(view, R.id.guild_name, "field 'guildNameView'");
        view = finder.findRequiredView(source, R.id.heroes_value, "field 'heroesView'");
        target.heroesView = finder.castView(view, R.id.heroes_value, "field 'heroesView'");
        view = finder.findRequiredView(source, R.id.kills_value, "field 'killsView'");
        target.killsView = finder.castView(view, R.id.kills_value, "field 'killsView'");
        view = finder.findRequiredView(source, R.id.elite_kills_value, "field 'eliteKillsView'");
        target.eliteKillsView = finder.castView(view, R.id.elite_kills_value, "field 'eliteKillsView'");
        view = finder.findRequiredView(source, R.id.most_played_value, "field 'mostPlayedView'");
        target.mostPlayedView = finder.castView(view, R.id.most_played_value, "field 'mostPlayedView'");
        view = finder.findRequiredView(source, R.id.paragon_level, "field 'paragonView'");
        target.paragonView = finder.castView(view, R.id.paragon_level, "field 'paragonView'");
        view = finder.findRequiredView(source, R.id.stats_btn, "field 'statsButtonView'");
        // The button fields are declared as View in the holder, so the found view is stored
        // without a cast.
        target.statsButtonView = view;
        view = finder.findRequiredView(source, R.id.heroes_btn, "field 'heroesButtonView'");
        target.heroesButtonView = view;
        view = finder.findRequiredView(source, R.id.config_btn, "field 'configButtonView'");
        target.configButtonView = view;
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.ixvario.diablo3.ui.home.friends.adapter.D3FriendsAdapter.ProfileHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call throws instead of silently
            // doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls exactly the ten fields that bind sets; a field added to one list has to be added
         * to the other as well.
         */
        protected void unbind(T target) {
            target.battleTagView = null;
            target.guildNameView = null;
            target.heroesView = null;
            target.killsView = null;
            target.eliteKillsView = null;
            target.mostPlayedView = null;
            target.paragonView = null;
            target.statsButtonView = null;
            target.heroesButtonView = null;
            target.configButtonView = null;
        }
    }
}
