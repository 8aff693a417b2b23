/*
 * Shows a hero's skills in a RecyclerView, grouped under string section headers. The base
 * sectioned adapter receives a map from section name to skill list, plus a header layout and a row
 * layout, and it calls the create and bind hooks here for each header and each row. SkillHolder
 * gets its views through ButterKnife and is also its own click listener. On a click it looks up
 * the skill at its adapter position and hands it to OnSkillCallbacks. Row binding fills in the
 * name, description, rune name and thumbnail, or blanks the whole row when the skill is null.
 */
package com.ixvario.diablo3.ui.home.hero.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.recycler.RecyclerSectionedAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class D3SkillAdapter extends
        RecyclerSectionedAdapter<String, D3SkillAdapter.StringSectionViewHolder, Skill, D3SkillAdapter.SkillHolder> {

    /**
     * May be null; clicks then select nothing.
     */
    OnSkillCallbacks mCallbacks;

    public D3SkillAdapter(Context context, OnSkillCallbacks callbacks) {
        // Starts with an empty map, so the list shows no sections or rows until data is supplied.
        this(context, new HashMap<String, List<Skill>>(), callbacks);
    }

    public D3SkillAdapter(Context context, Map<String, List<Skill>> data, OnSkillCallbacks callbacks) {
        // The header layout is given first and the row layout second.
        super(context, R.layout.d3_section_item, R.layout.d3_hero_skills_list_item, data);
        mCallbacks = callbacks;
    }

    @Override
    public StringSectionViewHolder onCreateViewSectionHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        final View view = LayoutInflater.from(mContext).inflate(mSectionedResource, parent, false);
        return new StringSectionViewHolder(view);
    }

    @Override
    public SkillHolder onCreateViewItemHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(mContext).inflate(mItemResource, parent, false);
        return new SkillHolder(view);
    }

    @Override
    public void onBindViewSectionHolder(StringSectionViewHolder holder, String section, int position) {
        holder.textView.setText(section);
    }

    @Override
    public void onBindViewItemHolder(SkillHolder holder, Skill skill, int position) {
        // A null skill blanks the row through holder.clear(), so a recycled row never keeps
        // showing the previous skill.
        if (skill != null) {
            if (holder.skillNameView != null) {
                holder.skillNameView.setText(skill.getName());
            }
            if (holder.skillDescriptionView != null) {
                // Each blank line written as two CRLF pairs becomes ". ", so "Strike\r\n\r\nBurn"
                // is shown as "Strike. Burn"; a null description shows empty text.
                holder.skillDescriptionView.setText((skill.getDescription() != null) ? skill.getDescription().replaceAll("\\r\\n\\r\\n", ". ") : "");
            }
            if (holder.skillRuneNameView != null) {
                // A skill without a rune shows an empty rune name.
                holder.skillRuneNameView.setText((skill.getRune() != null) ? skill.getRune().getName() : "");
            }
            // The border background is set before the image loads. With no icon value, no image
            // is loaded and the one shown before (or still loading) is cleared.
            if (holder.skillThumbnailView != null && Utils.hasValue(skill.getIcon())) {
                holder.skillThumbnailView.setBackgroundResource(R.drawable.button_border_round_default_bg);
                Glide.with(mContext).load(Skill.Helper.getThumbnail(mContext, skill)).crossFade().into(holder.skillThumbnailView);
            } else if (holder.skillThumbnailView != null) {
                Glide.clear(holder.skillThumbnailView);
                holder.skillThumbnailView.setImageDrawable(null);
            }
        } else {
            holder.clear();
        }
    }

    /**
     * Inner class so it can reach mCallbacks and the adapter's position lookup.
     */
    public class SkillHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.skill_thumbnail)
        ImageView skillThumbnailView;

        @BindView(R.id.skill_name)
        TextView skillNameView;

        @BindView(R.id.skill_rune_name)
        TextView skillRuneNameView;

        @BindView(R.id.skill_description)
        TextView skillDescriptionView;

        public SkillHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The skill is looked up when the click happens instead of being stored at bind time,
            // so a row that has moved still reports its current item; a null result or null
            // callbacks ignores the click.
            Skill skill = getItemByAdapterPosition(getAdapterPosition());
            if (mCallbacks != null && skill != null) {
                mCallbacks.onSkillSelected(skill);
            }
        }

        /**
         * Blanks every view but keeps the default round border behind the thumbnail.
         */
        public void clear() {
            if (skillNameView != null) {
                skillNameView.setText("");
            }
            if (skillRuneNameView != null) {
                skillRuneNameView.setText("");
            }
            if (skillDescriptionView != null) {
                skillDescriptionView.setText("");
            }
            if (skillThumbnailView != null) {
                skillThumbnailView.setBackgroundResource(R.drawable.button_border_round_default_bg);
                skillThumbnailView.setImageDrawable(null);
            }
        }
    }

    /**
     * Finds its single view by id with no view binder.
     */
    public class StringSectionViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public StringSectionViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.section_item_name);
        }
    }

    public interface OnSkillCallbacks {
        void onSkillSelected(Skill skill);
    }
}
