/*
 * Shows a build's skills grouped into sections, each a header string followed by its skill rows.
 * The base sectioned adapter takes a map from section title to skill list, plus one layout for
 * headers and one for items. This class inflates and fills a holder of each kind. Item rows show a
 * skill's name, description, rune name and icon, and a tap on a row reports its skill through
 * OnSkillCallbacks.
 */
package com.ixvario.diablo3.ui.home.builder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.recycler.RecyclerSectionedAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class D3SkillBuildViewerAdapter
        extends RecyclerSectionedAdapter<String, D3SkillBuildViewerAdapter.StringSectionViewHolder, Skill, D3SkillBuildViewerAdapter.SkillBuildViewerHolder> {

    /**
     * May be null; taps are then ignored.
     */
    OnSkillCallbacks mCallbacks;

    public D3SkillBuildViewerAdapter(Context context, OnSkillCallbacks callbacks) {
        // Starts with an empty map, so no sections or rows are shown.
        this(context, new HashMap<String, List<Skill>>(), callbacks);
    }

    public D3SkillBuildViewerAdapter(Context context, Map<String, List<Skill>> skills, OnSkillCallbacks callbacks) {
        super(context, R.layout.d3_section_item, R.layout.d3_skill_build_viewer_list_item, skills);
        mCallbacks = callbacks;
    }

    @Override
    public StringSectionViewHolder onCreateViewSectionHolder(ViewGroup parent) {
        // Header rows use the section layout passed to super, and item rows use the item layout.
        return new StringSectionViewHolder(LayoutInflater.from(mContext).inflate(mSectionedResource, parent, false));
    }

    @Override
    public SkillBuildViewerHolder onCreateViewItemHolder(ViewGroup parent) {
        return new SkillBuildViewerHolder(LayoutInflater.from(mContext).inflate(mItemResource, parent, false));
    }

    @Override
    public void onBindViewSectionHolder(StringSectionViewHolder holder, String item, int position) {
        holder.textView.setText(item);
    }

    /**
     * Every view is null-checked because the holder finds them with findViewById, which gives null
     * when the item layout lacks that id. A layout may therefore leave out any of the four views.
     */
    @Override
    public void onBindViewItemHolder(SkillBuildViewerHolder holder, Skill skill, int position) {
        if (skill != null) {
            if (holder.skillNameView != null) holder.skillNameView.setText(skill.getName());
            // Each double CR LF break in the description becomes ". ", keeping the text on one
            // line; for example "Hit\r\n\r\nRun" becomes "Hit. Run".
            if (holder.skillDescriptionView != null)
                holder.skillDescriptionView.setText(skill.getDescription().replaceAll("\\r\\n\\r\\n", ". "));
            if (holder.skillRuneNameView != null) {
                // A skill without a rune gets empty, hidden rune text, so a reused row doesn't
                // show an earlier skill's rune.
                if (skill.getRune() != null) {
                    holder.skillRuneNameView.setText(skill.getRune().getName());
                    holder.skillRuneNameView.setVisibility(View.VISIBLE);
                } else {
                    holder.skillRuneNameView.setText("");
                    holder.skillRuneNameView.setVisibility(View.GONE);
                }
            }
            if (holder.skillThumbnailView != null && Utils.hasValue(skill.getIcon()))
                Glide.with(mContext)
                        .load(Skill.Helper.getThumbnail(mContext, skill))
                        .crossFade()
                        .into(holder.skillThumbnailView);
            else if (holder.skillThumbnailView != null) {
                // Without an icon a reused row shows no earlier skill's image.
                Glide.clear(holder.skillThumbnailView);
                holder.skillThumbnailView.setImageDrawable(null);
            }
        }
    }

    public interface OnSkillCallbacks {
        void onSkillSelected(Skill skill);
    }

    /**
     * A header holder that only carries the section title view.
     */
    public class StringSectionViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public StringSectionViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.section_item_name);
        }
    }

    /**
     * Holds a skill row's views, any of which may be null if the layout lacks it. The whole row is
     * its click target.
     */
    public class SkillBuildViewerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView skillThumbnailView;
        public TextView skillNameView;
        public TextView skillRuneNameView;
        public TextView skillDescriptionView;

        public SkillBuildViewerHolder(View view) {
            super(view);
            skillThumbnailView = (ImageView) view.findViewById(R.id.skill_thumbnail);
            skillNameView = (TextView) view.findViewById(R.id.skill_name);
            skillRuneNameView = (TextView) view.findViewById(R.id.skill_rune_name);
            skillDescriptionView = (TextView) view.findViewById(R.id.skill_description);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position counts header rows too, so it is mapped back to a skill. The
            // tap is reported only when that gives a skill and a callback is set.
            Skill skill = getItemByAdapterPosition(getAdapterPosition());
            if (mCallbacks != null && skill != null)
                mCallbacks.onSkillSelected(skill);
        }

    }

}
