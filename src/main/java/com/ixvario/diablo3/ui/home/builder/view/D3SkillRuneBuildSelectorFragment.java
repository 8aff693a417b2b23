/*
 * Shows the runes of one skill in a dialog list and reports the rune the user taps. The skill
 * arrives wrapped in the arguments and is read in onHandleArguments. The presenter is created on
 * attach and asked to load runes in onActivityCreated, after onViewCreated has built the adapter.
 * Results come back through drawRunes, runesNotFound or drawError, with progress shown by hiding
 * the list container. A tap flows from the adapter through onRuneSelected to the callback given to
 * newInstance.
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

import com.ixvario.commons.util.AlertDialogUtils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Rune;
import com.ixvario.diablo3.model.Skill;
import com.ixvario.diablo3.ui.home.builder.adapter.D3SkillRuneBuildAdapter;
import com.ixvario.diablo3.ui.home.builder.presenter.D3SkillRuneBuildSelectorPresenter;
import com.ixvario.diablo3.ui.home.builder.presenter.D3SkillRuneBuildSelectorPresenterImpl;
import com.ixvario.square.fragment.dialog.DialogFragmentImproved;

import java.util.List;

import org.parceler.Parcels;

public class D3SkillRuneBuildSelectorFragment extends DialogFragmentImproved implements
    D3SkillRuneBuildSelectorView, D3SkillRuneBuildAdapter.OnRuneCallbacks {

  private RecyclerView mRecyclerView;

  private D3SkillRuneBuildAdapter mAdapter;

  private D3SkillRuneBuildSelectorPresenter mPresenter;

  private OnRuneSelectorCallback mCallback;

  private Skill mSkill;

  /**
   * The callback is held in a field and not in the arguments. A fragment that the system rebuilds
   * from its arguments therefore has no callback, and taps on it are dropped.
   */
  public static D3SkillRuneBuildSelectorFragment newInstance(Skill skill,
      OnRuneSelectorCallback callback) {
    D3SkillRuneBuildSelectorFragment fragment = new D3SkillRuneBuildSelectorFragment();
    Bundle args = new Bundle();
    args.putInt("theme", R.style.Theme_D3_Dialog);
    args.putParcelable(Skill.class.getSimpleName(), Parcels.wrap(skill));
    fragment.setCallback(callback);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (mPresenter == null) {
      // The presenter is kept across re-attachment and only re-bound to this view.
      mPresenter = new D3SkillRuneBuildSelectorPresenterImpl(getActivity());
    }
    mPresenter.onTakeView(this);
  }

  @Override
  public void onHandleArguments(Bundle args) {
    super.onHandleArguments(args);
    mSkill = Parcels.unwrap(getArguments().getParcelable(Skill.class.getSimpleName()));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflater is given no parent container.
    return inflater.inflate(R.layout.d3_rune_selector_fragment, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((TextView) getView().findViewById(android.R.id.title))
        .setText(R.string.skill_build_runes_select_label);
    setupRecyclerView(view);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The adapter already exists at this point, because onViewCreated has run, so drawRunes can
    // hand it the results.
    mPresenter.loadRunes(mSkill);
  }

  @Override
  public void onRuneSelected(Rune rune) {
    // Null after onDetach, or when no callback was given, in which case the tap is ignored.
    if (mCallback != null) {
      mCallback.onRuneSelected(rune);
    }
  }

  @Override
  public void drawRunes(List<Rune> runes) {
    if (getActivity() != null) {
      if (getView() != null) {
        // Hides the "not found" message that an earlier empty result may have shown.
        getView().findViewById(R.id.content_not_found).setVisibility(View.GONE);
      }
      if (mAdapter != null) {
        mAdapter.setItems(runes);
      }
    }
  }

  @Override
  public void runesNotFound() {
    if (getActivity() != null) {
      // Shows the "not found" message in the same view that drawRunes hides.
      getView().findViewById(R.id.content_not_found).setVisibility(View.VISIBLE);
      ((TextView) getView().findViewById(R.id.content_not_found))
          .setText(R.string.skill_build_skills_not_found);
    }
  }

  @Override
  public void onProgressShow(String progressLabel) {
    if (getView() != null) {
      getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
      // INVISIBLE keeps the container's space in the layout while the progress bar shows, so the
      // dialog does not resize.
      getView().findViewById(R.id.rune_dialog_container).setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onProgressHide() {
    if (getView() != null) {
      getView().findViewById(R.id.progressbar).setVisibility(View.GONE);
      getView().findViewById(R.id.rune_dialog_container).setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void drawError(String errorMessage) {
    if (getView() != null) {
      // Restores the content state before the error dialog opens, so the progress bar does not
      // stay visible.
      getView().findViewById(R.id.progressbar).setVisibility(View.GONE);
      getView().findViewById(R.id.rune_dialog_container).setVisibility(View.VISIBLE);
      AlertDialogUtils.showAlertDialog(getActivity(), getString(R.string.commons_error_label), errorMessage,
          new AlertDialogUtils.AlertDialogButton(android.R.string.ok, null));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.onDestroy();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (mPresenter != null) {
      mPresenter.onDetach();
    }
    // The presenter and the callback are both dropped so the detached fragment holds neither;
    // onAttach creates a new presenter if the fragment is attached again.
    mPresenter = null;
    mCallback = null;
  }

  private void setupRecyclerView(View rootView) {
    mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The fragment is the adapter's rune callback, so a tapped row reaches onRuneSelected.
    mAdapter = new D3SkillRuneBuildAdapter(getActivity(), this);
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  public void setCallback(OnRuneSelectorCallback callback) {
    mCallback = callback;
  }

  public interface OnRuneSelectorCallback {
    void onRuneSelected(Rune rune);
  }
}
