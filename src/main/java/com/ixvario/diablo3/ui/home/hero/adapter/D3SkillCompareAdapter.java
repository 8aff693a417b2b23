/*
 * Shows pairs of skills side by side, a skill and one to compare it with, under string section
 * headers. Each row's data is a BundleSkill. onBindViewItemHolder splits the pair and runs one
 * per-half binder twice, each time with that half's own views. A non-null skill gets a click
 * listener on its half's container, which passes that skill to OnSkillCallbacks; a null skill
 * blanks its half and removes the listener. The row holder finds its ten views with findViewById,
 * while the header holder binds through ButterKnife.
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

public class D3SkillCompareAdapter extends
        RecyclerSectionedAdapter<String, D3SkillCompareAdapter.StringSectionViewHolder, D3SkillCompareAdapter.BundleSkill, D3SkillCompareAdapter.BundleSkillHolder> {

    /**
     * May be null; the click listeners then do nothing.
     */
    OnSkillCallbacks mCallbacks;

    public D3SkillCompareAdapter(Context context, OnSkillCallbacks callbacks) {
        // Starts with an empty map, so nothing is shown until data is supplied.
        this(context, new HashMap<String, List<BundleSkill>>(), callbacks);
    }

    public D3SkillCompareAdapter(Context context, Map<String, List<BundleSkill>> data, OnSkillCallbacks callbacks) {
        // Same header layout as the single-skill list, but a row layout that holds two halves.
        super(context, R.layout.d3_section_item, R.layout.d3_hero_skills_to_compare_list_item, data);
        mCallbacks = callbacks;
    }

    @Override
    public StringSectionViewHolder onCreateViewSectionHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(mContext).inflate(mSectionedResource, parent, false);
        return new StringSectionViewHolder(view);
    }

    @Override
    public BundleSkillHolder onCreateViewItemHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(mContext).inflate(mItemResource, parent, false);
        return new BundleSkillHolder(view);
    }

    @Override
    public void onBindViewSectionHolder(StringSectionViewHolder holder, String section, int position) {
        holder.textView.setText(section);
    }

    @Override
    public void onBindViewItemHolder(BundleSkillHolder holder, BundleSkill bundle, int position) {
        // The bundle itself must be non-null because both of its fields are read directly; this
        // call fills the left half.
        onBindViewSkillHolder(holder.skillContainerView,
                holder.skillNameView,
                holder.skillDescriptionView,
                holder.skillRuneNameView,
                holder.skillThumbnailView,
                bundle.skill,
                position);
        // Fills the right half from skillToCompare, using the second set of views.
        onBindViewSkillHolder(holder.skillToCompareContainerView,
                holder.skillNameToCompareView,
                holder.skillDescriptionToCompareView,
                holder.skillRuneNameToCompareView,
                holder.skillThumbnailToCompareView,
                bundle.skillToCompare,
                position);
    }

    /**
     * Binds one half of a row. Each text and image view is null-checked, so a layout without one
     * of them still binds the rest.
     */
    private void onBindViewSkillHolder(View containerView, TextView nameView,
                                       TextView descriptionView, TextView runeNameView,
                                       ImageView thumbnailView, final Skill skill, int position) {
        if (skill != null) {
            // A new listener is set on every bind so it captures this bind's skill; the parameter
            // is final so the anonymous class can use it.
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallbacks != null) {
                        mCallbacks.onSkillSelected(skill);
                    }
                }
            });
            if (nameView != null) {
                nameView.setText(skill.getName());
            }
            if (descriptionView != null) {
                // Blank lines made of two CRLF pairs become ". ", for example "Strike\r\n\r\nBurn"
                // becomes "Strike. Burn"; a null description shows empty text.
                descriptionView.setText((skill.getDescription() != null) ? skill.getDescription().replaceAll("\\r\\n\\r\\n", ". ") : "");
            }
            if (runeNameView != null) {
                runeNameView.setText((skill.getRune() != null) ? skill.getRune().getName() : "");
            }
            // The default round border is set before Glide loads the icon into the view with a
            // cross-fade.
            if (thumbnailView != null && Utils.hasValue(skill.getIcon())) {
                thumbnailView.setBackgroundResource(R.drawable.button_border_round_default_bg);
                Glide.with(mContext).load(Skill.Helper.getThumbnail(mContext, skill)).crossFade().into(thumbnailView);
            } else if (thumbnailView != null) {
                // No icon: the image of the skill this half showed before is cleared.
                Glide.clear(thumbnailView);
                thumbnailView.setImageDrawable(null);
            }
        } else {
            // a recycled row must not keep the listener of the skill it showed before
            if (containerView != null) {
                containerView.setOnClickListener(null);
            }
            if (nameView != null) {
                nameView.setText("");
            }
            if (descriptionView != null) {
                descriptionView.setText("");
            }
            if (runeNameView != null) {
                runeNameView.setText("");
            }
            if (thumbnailView != null) {
                thumbnailView.setBackgroundResource(R.drawable.button_border_round_default_bg);
                thumbnailView.setImageDrawable(null);
            }
        }
    }

    /**
     * Fields are public and read straight from the adapter. findViewById returns null for an id
     * the layout lacks, and the binder then skips that view.
     */
    public class BundleSkillHolder extends RecyclerView.ViewHolder {

        public View skillContainerView;

        public ImageView skillThumbnailView;

        public TextView skillNameView;

        public TextView skillRuneNameView;

        public TextView skillDescriptionView;

        public View skillToCompareContainerView;

        public ImageView skillThumbnailToCompareView;

        public TextView skillNameToCompareView;

        public TextView skillRuneNameToCompareView;

        public TextView skillDescriptionToCompareView;

        public BundleSkillHolder(View view) {
            super(view);
            skillContainerView = view.findViewById(R.id.skill_container);
            skillThumbnailView = (ImageView) view.findViewById(R.id.skill_thumbnail);
            skillNameView = (TextView) view.findViewById(R.id.skill_name);
            skillRuneNameView = (TextView) view.findViewById(R.id.skill_rune_name);
            skillDescriptionView = (TextView) view.findViewById(R.id.skill_description);
            skillToCompareContainerView = view.findViewById(R.id.skill_to_compare_container);
            skillThumbnailToCompareView = (ImageView) view.findViewById(R.id.skill_to_compare_thumbnail);
            skillNameToCompareView = (TextView) view.findViewById(R.id.skill_to_compare_name);
            skillRuneNameToCompareView = (TextView) view.findViewById(R.id.skill_rune_to_compare_name);
            skillDescriptionToCompareView = (TextView) view.findViewById(R.id.skill_to_compare_description);
        }
    }

    /**
     * Uses ButterKnife, which relies on the matching ViewBinder class to fill textView.
     */
    public class StringSectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.section_item_name)
        TextView textView;

        public StringSectionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSkillCallbacks {
        void onSkillSelected(Skill skill);
    }

    /**
     * Either skill may be null, and that half of the row is then shown blank and unclickable.
     */
    public static class BundleSkill {

        public Skill skill;

        public Skill skillToCompare;

        public BundleSkill(Skill skill, Skill skillToCompare) {
            this.skill = skill;
            this.skillToCompare = skillToCompare;
        }
    }
}
