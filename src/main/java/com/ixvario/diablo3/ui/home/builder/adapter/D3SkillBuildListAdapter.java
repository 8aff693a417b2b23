/*
 * Shows saved skill builds as a list, one row per build with its portrait, name, six active skill
 * icons and four passive icons. onCreateViewHolder inflates the row layout given to the base
 * adapter. Each SkillBuildHolder binds its views in its constructor and reports taps through the
 * adapter's OnSkillBuildListCallbacks. onBindViewItemHolder clears every image slot before loading
 * the build's images, so a recycled row doesn't keep another build's pictures. A tap on the row
 * selects the build, and a tap on the remove button asks for its deletion; in both cases the build
 * is looked up by adapter position when tapped.
 */
package com.ixvario.diablo3.ui.home.builder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.recycler.RecyclerAdapter;
import com.ixvario.widget.CircularImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class D3SkillBuildListAdapter extends RecyclerAdapter<SkillBuild, D3SkillBuildListAdapter.SkillBuildHolder> {

    /**
     * May be null; holders then ignore taps on rows and on remove buttons.
     */
    OnSkillBuildListCallbacks mCallbacks;

    /**
     * Starts the adapter on a new, empty, modifiable list.
     */
    public D3SkillBuildListAdapter(Context context, OnSkillBuildListCallbacks callbacks) {
        this(context, new ArrayList<SkillBuild>(), callbacks);
    }

    public D3SkillBuildListAdapter(Context context, List<SkillBuild> builds, OnSkillBuildListCallbacks callbacks) {
        super(context, R.layout.d3_skill_build_list_item, builds);
        mCallbacks = callbacks;
    }

    @Override
    public SkillBuildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout params from the parent while
        // leaving the RecyclerView to attach the row itself.
        return new SkillBuildHolder(LayoutInflater.from(mContext).inflate(mResource, parent, false));
    }

    @Override
    public void onBindViewItemHolder(final SkillBuildHolder holder, SkillBuild build, int position) {
        // A null build skips every step, so the row keeps whatever it showed when last bound.
        if (build != null) {
            // Only builds with a portrait start an image load. Otherwise the thumbnail is cleared,
            // so a recycled row drops another build's portrait; the progress bar is left as it is.
            if (Utils.hasValue(build.getPortrait()))
                Glide.with(mContext)
                        .load(SkillBuild.Helper.getThumbnail(mContext, build))
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // Both outcomes hide the progress bar. Returning false lets Glide
                            // carry on with its own handling, which shows the image on success and
                            // the error drawable on failure.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                holder.progressView.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                holder.progressView.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .crossFade()
                        .into(holder.buildThumb);
            else {
                Glide.clear(holder.buildThumb);
                holder.buildThumb.setImageDrawable(null);
            }
            // Replaced by the build's name on every bind, so recycled rows never show a stale
            // name.
            holder.buildName.setText(build.getName());
            // Every slot starts empty, so one the build leaves unset, or whose skill has no icon,
            // does not keep the image of the build this row showed before.
            for (ImageView slot : new ImageView[]{holder.firstSkill, holder.secondSkill, holder.thirdSkill,
                    holder.fourthSkill, holder.fifthSkill, holder.sixthSkill, holder.firstPassive,
                    holder.secondPassive, holder.thirdPassive, holder.fourthPassive}) {
                Glide.clear(slot);
                slot.setImageDrawable(null);
            }
            ImageView view;
            // Each active entry's category picks one of the six active slots. For example, an
            // entry keyed SECOND loads into secondSkill. A skill without an icon leaves its slot
            // empty, as cleared above.
            for (Map.Entry<SkillBuild.Category, Skill> entry : build.getActiveSkills().entrySet()) {
                final SkillBuild.Category category = entry.getKey();
                view = null;
                switch (category) {
                    case FIRST:
                        view = holder.firstSkill;
                        break;
                    case SECOND:
                        view = holder.secondSkill;
                        break;
                    case THIRD:
                        view = holder.thirdSkill;
                        break;
                    case FOURTH:
                        view = holder.fourthSkill;
                        break;
                    case FIFTH:
                        view = holder.fifthSkill;
                        break;
                    case SIXTH:
                        view = holder.sixthSkill;
                        break;
                }
                Skill skill = entry.getValue();
                if (Utils.hasValue(skill.getIcon())) {
                    Glide.with(mContext)
                            .load(Skill.Helper.getThumbnail(mContext, skill))
                            .crossFade()
                            .into(view);
                }
            }
            // Passive entries are handled the same way, with FIRST_PASSIVE through FOURTH_PASSIVE
            // mapped to the four passive slots.
            for (Map.Entry<SkillBuild.Category, Skill> entry : build.getPassiveSkills().entrySet()) {
                final SkillBuild.Category category = entry.getKey();
                view = null;
                switch (category) {
                    case FIRST_PASSIVE:
                        view = holder.firstPassive;
                        break;
                    case SECOND_PASSIVE:
                        view = holder.secondPassive;
                        break;
                    case THIRD_PASSIVE:
                        view = holder.thirdPassive;
                        break;
                    case FOURTH_PASSIVE:
                        view = holder.fourthPassive;
                        break;
                }
                Skill skill = entry.getValue();
                if (Utils.hasValue(skill.getIcon())) {
                    Glide.with(mContext)
                            .load(Skill.Helper.getThumbnail(mContext, skill))
                            .crossFade()
                            .into(view);
                }
            }
        }
    }

    /**
     * Receives row taps: onBuildSelected for a tap on the row itself, and onBuildDeleteRequest for
     * a tap on its remove button.
     */
    public interface OnSkillBuildListCallbacks {
        void onBuildSelected(SkillBuild skillBuild);

        void onBuildDeleteRequest(SkillBuild skillBuild);
    }

    /**
     * An inner class, so each holder can reach the adapter's mCallbacks and getItem when tapped.
     */
    public class SkillBuildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int id;

        @BindView(R.id.skill_build_thumb) CircularImageView buildThumb;
        @BindView(R.id.progressbar) ProgressBar progressView;
        @BindView(R.id.skill_build_name) TextView buildName;
        @BindView(R.id.skill_build_remove_btn) View removeBuild;
        @BindView(R.id.fifth) ImageView fifthSkill;
        @BindView(R.id.first_passive) ImageView firstPassive;
        @BindView(R.id.first) ImageView firstSkill;
        @BindView(R.id.fourth_passive) ImageView fourthPassive;
        @BindView(R.id.fourth) ImageView fourthSkill;
        @BindView(R.id.second_passive) ImageView secondPassive;
        @BindView(R.id.second) ImageView secondSkill;
        @BindView(R.id.sixth) ImageView sixthSkill;
        @BindView(R.id.third_passive) ImageView thirdPassive;
        @BindView(R.id.third) ImageView thirdSkill;

        public SkillBuildHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @OnClick(R.id.skill_build_remove_btn)
        public void removeSkillBuild() {
            // The build is looked up by adapter position at tap time, so a list changed since the
            // last layout still gives this row's build. A row no longer in the list (no position)
            // gets no build, and the tap is dropped.
            SkillBuild build = getItem(getAdapterPosition());
            if (mCallbacks != null && build != null) {
                mCallbacks.onBuildDeleteRequest(build);
            }
        }

        /**
         * Uses the same position lookup and null checks as removeSkillBuild, but reports a
         * selection instead of a delete request.
         */
        @Override
        public void onClick(View view) {
            SkillBuild build = getItem(getAdapterPosition());
            if (mCallbacks != null && build != null) {
                mCallbacks.onBuildSelected(build);
            }
        }
    }

}
