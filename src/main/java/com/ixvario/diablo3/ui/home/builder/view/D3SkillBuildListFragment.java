/*
 * Shows the saved skill builds in a vertical RecyclerView and reacts to both the presenter and the
 * list adapter. The host activity must implement OnSkillBuildListFragmentListener, and the add
 * button uses it to open the builder. Data flows from the presenter through drawBuilds or
 * buildsNotFound into the adapter. Delete requests go from the adapter through
 * onBuildDeleteRequest to the presenter, and onBuildDeleted removes the row, falling back to the
 * empty text when none remain. Selecting a build opens a viewer dialog, kept in mDialog so it can
 * be dismissed along with the view.
 */
package com.ixvario.diablo3.ui.home.builder.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.dialog.D3DialogHelper;
import com.ixvario.diablo3.model.SkillBuild;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.builder.adapter.D3SkillBuildListAdapter;
import com.ixvario.diablo3.ui.home.builder.presenter.D3SkillBuildListPresenter;
import com.ixvario.diablo3.ui.home.builder.presenter.D3SkillBuildListPresenterImpl;

import java.util.List;

import timber.log.Timber;

public class D3SkillBuildListFragment extends D3BaseFragment implements D3SkillBuildListView, D3SkillBuildListAdapter.OnSkillBuildListCallbacks {

    /**
     * Host activity, set in onAttach; the cast there fails at once if the activity lacks the
     * interface.
     */
    private OnSkillBuildListFragmentListener mListener;

    /**
     * Viewer dialog from the latest selection; onDestroyView dismisses and clears it.
     */
    private D3SkillBuildViewerFragment mDialog;

    private D3SkillBuildListPresenter mPresenter;
    private D3SkillBuildListAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public static D3SkillBuildListFragment newInstance(Bundle arguments) {
        final D3SkillBuildListFragment fragment = new D3SkillBuildListFragment();
        // A null bundle is replaced by an empty one, so getArguments() returns a bundle for any
        // instance built here.
        fragment.setArguments(arguments != null ? arguments : new Bundle());
        return fragment;
    }

    /**
     * ***********************************************************
     * LIFECYCLE methods
     * ***********************************************************
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checking if activity implements OnSkillBuildListFragmentListener
        try {
            mListener = (OnSkillBuildListFragmentListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's description so the crash names which host is missing
            // the interface.
            throw new ClassCastException(activity.toString()
                    + " must implement OnSkillBuildListFragmentListener");
        }
        // Initializing presenter
        if (mPresenter == null) {
            mPresenter = new D3SkillBuildListPresenterImpl(activity);
        }
        // Binds this view to the presenter; it must follow the creation above, which guarantees a
        // non-null presenter.
        mPresenter.onTakeView(this);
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
        // Dropped so the next onAttach builds a presenter for the new activity, and presenter
        // calls made from here in the meantime become no-ops.
        mPresenter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, and drawBuilds and buildsNotFound skip it while it is still
        // null.
        setupRecyclerView(view);
        setupAddSkillBuildButton(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            try {
                // Dismissing with state loss allows this to run after state has been saved; an
                // IllegalStateException is only logged, so view teardown still finishes.
                mDialog.dismissAllowingStateLoss();
            }catch(IllegalStateException e){
                Timber.e(e, e.getMessage());
            }
            mDialog = null;
        }
    }

    /**
     * ***********************************************************
     * PRESENTER interface methods
     * ***********************************************************
     */

    @Override
    public void onLoadContent() {
        if (mPresenter != null)
            mPresenter.loadContent();
    }

    @Override
    public void drawBuilds(List<SkillBuild> builds) {
        // Nothing is drawn while detached; the empty-state text is hidden before the adapter
        // receives the list.
        if (getActivity() != null) {
            if (getView() != null)
                getView().findViewById(R.id.content_not_found).setVisibility(View.GONE);
            if (mAdapter != null)
                mAdapter.setItems(builds);
        }
    }

    @Override
    public void buildsNotFound() {
        if (getView() != null) {
            // Old rows are cleared first so they are not left behind the empty-state message.
            if (mAdapter != null)
                mAdapter.clearItems();
            getView().findViewById(R.id.content_not_found).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.content_not_found))
                    .setText(R.string.skill_build_skills_empty);
        }
    }

    @Override
    public void onBuildDeleteRequest(SkillBuild build) {
        // Deletion is left to the presenter; the row itself is removed only in onBuildDeleted.
        if (build != null && mPresenter != null)
            mPresenter.deleteBuild(build);
    }

    @Override
    public void onBuildDeleted(SkillBuild build) {
        if (build != null && mAdapter != null) {
            mAdapter.removeItem(build);
            // Example: deleting the only remaining build leaves a count of 0, which switches the
            // screen to the empty-state message.
            if (mAdapter.getItemCount() == 0)
                buildsNotFound();
        }
    }

    @Override
    public void onBuildSelected(SkillBuild skillBuild) {
        if (skillBuild != null)
            mDialog = D3DialogHelper.showSkillBuild(getActivity(), skillBuild);
    }



    /**
     * ***********************************************************
     * OnClickListener methods
     * ***********************************************************
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the add button is handled; any other id falls through without effect.
            case R.id.add_btn:
                if (mListener != null)
                    mListener.onLoadSkillBuilder();
                break;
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
        // The fragment passes itself to the adapter as its callbacks, which is how delete and
        // select events reach it.
        mAdapter = new D3SkillBuildListAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupAddSkillBuildButton(View view) {
        // The button is optional in the layout; when present, it is made visible and its clicks
        // are routed to onClick.
        if (view != null && view.findViewById(R.id.add_btn) != null) {
            view.findViewById(R.id.add_btn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.add_btn).setOnClickListener(this);
        }
    }


    /**
     * Contract the host activity must implement; onLoadSkillBuilder is called when the add button
     * is tapped.
     */
    public interface OnSkillBuildListFragmentListener {

        void onLoadSkillBuilder();

    }

}
