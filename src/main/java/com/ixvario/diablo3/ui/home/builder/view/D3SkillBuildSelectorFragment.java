/*
 * Dialog that lists the skills a hero class can take, filtered by a passive flag and a level, and
 * hands the tapped skill to a callback. newInstance packs the hero, level, flag and dialog theme
 * into arguments, and onHandleArguments reads them back. onActivityCreated then asks the presenter
 * to load skills, once the adapter exists. The presenter answers through drawSkills or
 * skillsNotFound. The callback lives only in a field, not in the arguments, so it must be set
 * again if the dialog is recreated.
 */
package com.ixvario.diablo3.ui.home.builder.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.HeroClass;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.ui.home.builder.presenter.D3SkillBuildSelectorPresenter;
import com.ixvario.diablo3.ui.home.builder.presenter.D3SkillBuildSelectorPresenterImpl;
import com.ixvario.diablo3.ui.home.hero.adapter.D3SkillAdapter;
import com.ixvario.square.fragment.dialog.DialogFragmentImproved;

import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class D3SkillBuildSelectorFragment extends DialogFragmentImproved implements D3SkillBuildSelectorView, D3SkillAdapter.OnSkillCallbacks {

    /**
     * These three filters are restored from arguments in onHandleArguments and passed to the
     * presenter's loadSkills.
     */
    private boolean isPassive;
    private int mLevel;
    private HeroClass mHero;
    /**
     * Receives the chosen skill; it is cleared in onDetach and checked for null before use.
     */
    private OnSkillSelectorCallback mCallback;

    private D3SkillBuildSelectorPresenter mPresenter;
    private D3SkillAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public static D3SkillBuildSelectorFragment newInstance(HeroClass hero, boolean isPassive, int level,
                                                           OnSkillSelectorCallback callback) {
        D3SkillBuildSelectorFragment f = new D3SkillBuildSelectorFragment();
        Bundle args = new Bundle();
        args.putInt("theme", R.style.Theme_D3_Dialog);
        args.putInt("level", level);
        // The hero is wrapped with Parceler and keyed by its simple class name, the same key
        // onHandleArguments uses to unwrap it.
        args.putParcelable(HeroClass.class.getSimpleName(), Parcels.wrap(hero));
        args.putBoolean("isPassive", isPassive);
        // Set on the instance rather than in the bundle, so it does not survive fragment
        // recreation.
        f.setCallback(callback);
        f.setArguments(args);
        return f;
    }

    /**
     * ***********************************************************
     * LIFECYCLE
     * ***********************************************************
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mPresenter == null) {
            // onDetach nulls the presenter, so each attach builds a new one.
            mPresenter = new D3SkillBuildSelectorPresenterImpl(getActivity());
        }
        mPresenter.onTakeView(this);
    }

    @Override
    public void onHandleArguments(Bundle arguments) {
        super.onHandleArguments(arguments);
        // Reads getArguments() with the keys written in newInstance; a missing level yields 0 and
        // a missing flag yields false.
        mHero = Parcels.unwrap(getArguments().getParcelable(HeroClass.class.getSimpleName()));
        mLevel = getArguments().getInt("level");
        isPassive = getArguments().getBoolean("isPassive");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d3_skill_builder_selector_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) getView().findViewById(android.R.id.title))
                .setText(R.string.skill_build_skills_select_label);
        // The list is set up here, before onActivityCreated triggers loading, so drawSkills finds
        // an adapter.
        setupRecyclerView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so results can reach the adapter created there.
        mPresenter.loadSkills(mHero, isPassive, mLevel);
    }

    @Override
    public void onSkillSelected(final Skill skill) {
        // Taps are ignored while no callback is set.
        if (mCallback != null)
            mCallback.onSkillSelected(skill);
    }

    /**
     * ***********************************************************
     * View methods
     * ***********************************************************
     */

    @Override
    public void drawSkills(Map<String, List<Skill>> skills) {
        if (getActivity() != null) {
            // Hides the empty-state text and passes the whole map, skills grouped under string
            // keys, to the adapter.
            if (getView() != null)
                getView().findViewById(R.id.content_not_found).setVisibility(View.GONE);
            if (mAdapter != null)
                mAdapter.setItems(skills);
        }
    }

    @Override
    public void skillsNotFound() {
        if (getActivity() != null) {
            // Shows the not-found message in the empty-state view; the adapter's current items are
            // left as they are.
            getView().findViewById(R.id.content_not_found).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.content_not_found))
                    .setText(R.string.skill_build_skills_not_found);
        }
    }

    /**
     * ***********************************************************
     * LIFECYCLE methods
     * ***********************************************************
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null)
            mPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null)
            mPresenter.onDetach();
        // Cleared together with the callback, so a detached dialog holds neither the presenter nor
        // the host's listener.
        mPresenter = null;
        mCallback = null;
    }

    /**
     * ***********************************************************
     * SETTER methods
     * ***********************************************************
     */

    public void setCallback(OnSkillSelectorCallback callback) {
        mCallback = callback;
    }

    /**
     * ***********************************************************
     * PRIVATE methods
     * ***********************************************************
     */


    private void setupRecyclerView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This fragment is the adapter's OnSkillCallbacks, so row taps arrive at onSkillSelected.
        mAdapter = new D3SkillAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Contract for whoever opens the selector; it receives the skill the user tapped.
     */
    public interface OnSkillSelectorCallback {

        void onSkillSelected(final Skill skill);

    }

}
