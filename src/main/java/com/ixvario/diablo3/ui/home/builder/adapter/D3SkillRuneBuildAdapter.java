/*
 * Lists a skill's runes, one row each with the rune's name and description, and reports a tapped
 * rune through OnRuneCallbacks. Rows are inflated from the layout given to the base adapter and
 * filled in onBindViewItemHolder. A tap looks the rune up by the row's adapter position at that
 * moment, so changes to the list since the last layout are taken into account.
 */
package com.ixvario.diablo3.ui.home.builder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Rune;
import com.ixvario.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class D3SkillRuneBuildAdapter
        extends RecyclerAdapter<Rune, D3SkillRuneBuildAdapter.RuneHolder> {

    /**
     * May be null; taps are then ignored.
     */
    OnRuneCallbacks mCallbacks;

    public D3SkillRuneBuildAdapter(Context context, OnRuneCallbacks callbacks) {
        this(context, new ArrayList<Rune>(), callbacks);
    }

    public D3SkillRuneBuildAdapter(Context context, List<Rune> runes, OnRuneCallbacks callbacks) {
        super(context, R.layout.d3_hero_runes_list_item, runes);
        mCallbacks = callbacks;
    }

    @Override
    public RuneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RuneHolder(LayoutInflater.from(mContext).inflate(mResource, parent, false));
    }

    @Override
    public void onBindViewItemHolder(RuneHolder holder, Rune rune, int position) {
        // A null rune leaves the row as it was last bound. The name and description views are
        // checked because findViewById gives null when the layout lacks their ids.
        if (rune != null) {
            if (holder.nameView != null) {
                holder.nameView.setText(rune.getName());
            }
            if (holder.descriptionView != null) {
                holder.descriptionView.setText(rune.getDescription());
            }
        }
    }

    public interface OnRuneCallbacks {
        void onRuneSelected(Rune rune);
    }

    public class RuneHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView nameView;
        public TextView descriptionView;

        public RuneHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.rune_name);
            descriptionView = (TextView) view.findViewById(R.id.rune_description);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Nothing is reported unless the position gives a rune and a callback is set.
            Rune rune = getItem(getAdapterPosition());
            if (mCallbacks != null && rune != null) mCallbacks.onRuneSelected(rune);
        }
    }

}
