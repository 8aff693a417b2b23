/*
 * Dialog that shows the skills of one saved build and lets the user share a picture of it. The
 * build arrives as a Parceler-wrapped argument and is unwrapped in onHandleArguments. It then
 * titles the dialog and is passed to the presenter in onActivityCreated, which replies through
 * drawSkills or skillsNotFound. Sharing is a round trip: the button hides itself and hands the
 * root view to the presenter, and the reply comes through shareBuild. shareBuild saves the bitmap
 * to the media store, opens a share chooser and shows the button again.
 */
package com.ixvario.diablo3.ui.home.builder.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvario.commons.util.MediaType;
import com.ixvario.commons.util.ShareUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.home.builder.adapter.D3SkillBuildViewerAdapter;
import com.ixvario.diablo3.ui.home.builder.presenter.D3SkillBuildViewerPresenter;
import com.ixvario.diablo3.ui.home.builder.presenter.D3SkillBuildViewerPresenterImpl;
import com.ixvario.square.fragment.dialog.DialogFragmentImproved;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class D3SkillBuildViewerFragment extends DialogFragmentImproved implements D3SkillBuildViewerView,
        D3SkillBuildViewerAdapter.OnSkillCallbacks {

    /**
     * The build being shown; onViewCreated sets the title only when this is not null.
     */
    private SkillBuild mBuild;

    private D3SkillBuildViewerPresenter mPresenter;
    private D3SkillBuildViewerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * The share button, hidden once tapped and shown again in shareBuild.
     */
    private View mShareView;

    public static D3SkillBuildViewerFragment newInstance(SkillBuild skillBuild) {
        D3SkillBuildViewerFragment f = new D3SkillBuildViewerFragment();
        Bundle args = new Bundle();
        args.putInt("theme", R.style.Theme_D3_Dialog);
        // Keyed by the simple class name, matching the lookup in onHandleArguments.
        args.putParcelable(SkillBuild.class.getSimpleName(), Parcels.wrap(skillBuild));
        f.setArguments(args);
        return f;
    }

    /**
     * ***********************************************************
     * LIFECYCLE methods
     * ***********************************************************
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mPresenter == null) {
            // onDetach clears the presenter, so a new one is created on each attach.
            mPresenter = new D3SkillBuildViewerPresenterImpl(getActivity());
        }
        mPresenter.onTakeView(this);
    }

    @Override
    public void onHandleArguments(Bundle arguments) {
        super.onHandleArguments(arguments);
        mBuild = Parcels.unwrap(getArguments().getParcelable(SkillBuild.class.getSimpleName()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d3_skill_builder_viewer_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is the viewer label, a space, then the build name; for example, a label
        // "Build" and a name "Frost" give "Build Frost".
        if (mBuild != null) {
            ((TextView) getView().findViewById(android.R.id.title))
                    .setText(getString(R.string.skill_build_viewer_item_title) + " " + mBuild.getName());
        }
        setupRecyclerView(view);
        // The share button is made visible and wired again on every view creation.
        setupShareView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the adapter exists when the presenter draws skills.
        mPresenter.loadSkills(mBuild);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null)
            mPresenter.onDetach();
        // With the presenter gone, later share clicks skip the presenter call.
        mPresenter = null;
    }

    /**
     * ***********************************************************
     * View methods
     * ***********************************************************
     */

    @Override
    public void drawSkills(Map<String, List<Skill>> skills) {
        if (getActivity() != null) {
            // Hides the empty-state text and hands the grouped skills to the adapter.
            if (getView() != null)
                getView().findViewById(R.id.content_not_found).setVisibility(View.GONE);
            if (mAdapter != null)
                mAdapter.setItems(skills);
        }
    }

    @Override
    public void skillsNotFound() {
        if (getActivity() != null) {
            // Shows the not-found message in the empty-state view and leaves the list as it is.
            getView().findViewById(R.id.content_not_found).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.content_not_found))
                    .setText(R.string.skill_build_skills_not_found);
        }
    }

    @Override
    public void onSkillSelected(Skill skill) {
        // Skills are only displayed here, selection does nothing
    }

    @Override
    public void shareBuild(Bitmap bitmap) {
        if (getActivity() != null) {
            if (bitmap != null) {
                // Saves the bitmap to the device image store under a title made of the app name,
                // an underscore and the current time in milliseconds; the call returns the new
                // image's URI string, or null if the insert fails.
                String source = MediaStore.Images.Media
                        .insertImage(getActivity().getContentResolver(),
                                bitmap,
                                getString(R.string.app_name) + "_" + Calendar.getInstance().getTimeInMillis(),
                                null);

                // Only a saved image is shared; when Utils.hasValue rejects the source, nothing is
                // sent, but the button still comes back below.
                if (Utils.hasValue(source)) {
                    final ShareUtils.ShareContainer sc = new ShareUtils.ShareContainer();
                    sc.subject = getString(R.string.app_name);
                    sc.text = getString(R.string.commons_share_text_label);
                    sc.stream = Uri.parse(source);
                    // The saved image is shared as a PNG stream, with the app name as subject and
                    // a fixed share text.
                    sc.mediaType = MediaType.IMAGE_PNG;

                    ShareUtils.share(getActivity(), getString(R.string.commons_share_label),
                            sc);
                }
            }
            // Restores the button hidden by the click, whether or not sharing happened, provided
            // the activity is still present.
            mShareView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ***********************************************************
     * PRIVATE methods
     * ***********************************************************
     */


    private void setupRecyclerView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This fragment is the adapter's callback, but onSkillSelected ignores taps.
        mAdapter = new D3SkillBuildViewerAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupShareView(View view) {
        mShareView = view.findViewById(R.id.share_btn);
        mShareView.setVisibility(View.VISIBLE);
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is hidden before the root view goes to the presenter and is shown
                // again only in shareBuild; if there is no presenter, it stays hidden.
                mShareView.setVisibility(View.GONE);
                if (mPresenter != null)
                    mPresenter.requestShareView(getView());
            }
        });
    }

}
