/*
 * Shows a profile's heroes in a RecyclerView and serves as the view its presenter draws into,
 * while adapter callbacks flow back to the presenter as detail and rank requests. The presenter
 * lives from attach to detach and the adapter only from view creation, so both are null-checked
 * where calls can arrive outside those windows. Season, hardcore and dead buttons persist a filter
 * through the presenter and redraw the list.
 */
package com.ixvario.diablo3.ui.home.heroes.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.heroes.adapter.D3HeroesAdapter;
import com.ixvario.diablo3.ui.home.heroes.presenter.D3HeroesPresenter;
import com.ixvario.diablo3.ui.home.heroes.presenter.D3HeroesPresenterImpl;

import java.util.List;

import org.parceler.Parcels;

public class D3HeroesFragment extends D3BaseFragment implements D3HeroesView, D3HeroesAdapter.OnHeroCallbacks {

  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.content_not_found) View mContentNotFoundView;

  private OnHeroListener mListener;
  private D3HeroesAdapter mAdapter;
  private D3HeroesPresenter mPresenter;

  /**
   * The profile is stored wrapped by Parceler under its class's simple name, and a caller's bundle
   * is reused so its other arguments are kept.
   */
  public static D3HeroesFragment newInstance(Bundle args, Profile profile) {
    D3HeroesFragment fragment = new D3HeroesFragment();
    if (args == null) args = new Bundle();
    args.putParcelable(Profile.class.getSimpleName(), Parcels.wrap(profile));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity must implement OnHeroListener; otherwise attaching fails with a
      // ClassCastException naming the activity.
      mListener = (OnHeroListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnHeroListener");
    }
    if (mPresenter == null)
      mPresenter = new D3HeroesPresenterImpl(activity);
    mPresenter.onTakeView(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupRecyclerView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // onDestroy runs before onDetach, so the presenter still exists here to cancel pending loads.
    mPresenter.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mPresenter.onDetach();
    mPresenter = null;
    mListener = null;
  }

  @Override
  public void onLoadContent() {
    // Uses the profile field inherited from the base fragment; a null profile leads to
    // profileNotFound.
    mPresenter.loadContent(mProfile);
  }

  @Override
  public void profileNotFound() {
    if (getView() != null)
      Snackbar.make(getView().findViewById(R.id.snackbarPosition), R.string.commons_profile_not_found, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void heroesNotFound() {
    if (getActivity() != null) {
      if (mAdapter != null)
        mAdapter.clearItems();
      // The not-found view must be a TextView in the layout, or the cast below fails.
      mContentNotFoundView.setVisibility(View.VISIBLE);
      ((TextView) mContentNotFoundView).setText(R.string.heroes_not_found);
    }
  }

  @Override
  public void drawHeroes(List<Hero> heroes) {
    if (getActivity() != null) {
      mContentNotFoundView.setVisibility(View.GONE);
      if (mAdapter != null) {
        mAdapter.setItems(heroes);
      }
      // On a tablet the first row is selected as soon as a non-empty list is drawn.
      if (!heroes.isEmpty() && Utils.isTablet(getActivity())) {
        if (mAdapter != null)
          mAdapter.setSelectedItem(0);
      }
    }
  }

  @Override
  public void drawHero(Hero hero) {
    if (mAdapter != null) {
      mAdapter.updateItem(hero);
      // Only on a tablet, and only when the updated hero is the selected one, is it handed to the
      // listener again, so newly loaded detail or rank is passed on through onLoadHeroFragment.
      if (Utils.isTablet(getActivity()) && mAdapter.isSelectedHero(hero) && mListener != null)
        mListener.onLoadHeroFragment(hero);
    }
  }

  @Override
  public void onHeroRequestData(Hero hero) {
    if (mPresenter != null)
      mPresenter.requestHeroData(hero);
  }

  @Override
  public void onHeroRequestRankData(Hero hero) {
    if (mPresenter != null)
      mPresenter.requestHeroRankData(hero);
  }

  @Override
  public void onHeroSelected(Hero hero) {
    // A hero whose stats are still null is not opened; the user gets a toast with the hero's name
    // instead.
    if (hero != null && hero.getStats() != null) {
      if (mListener != null)
        mListener.onLoadHeroFragment(hero);
    } else if (hero != null) {
      Toast.makeText(getActivity(), String.format(getString(R.string.commons_still_loading_wildcard_label), hero.getName()), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Each filter button sends its current selected state; the presenter stores it and reloads the
    // list.
    switch (v.getId()) {
      case R.id.season_btn:
        if (mPresenter != null)
          mPresenter.setSeason(v.isSelected());
        break;
      case R.id.hardcore_btn:
        if (mPresenter != null)
          mPresenter.setHardcore(v.isSelected());
        break;
      case R.id.dead_btn:
        if (mPresenter != null)
          mPresenter.setDead(v.isSelected());
        break;
    }
  }

  private void setupRecyclerView() {
    // Runs from onViewCreated, after the bound views exist; before that mAdapter is null, which
    // the drawing methods check.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter = new D3HeroesAdapter(getActivity(), this);
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  public interface OnHeroListener {
    void onLoadHeroFragment(Hero hero);

    void onLoadCompareFragment(Hero hero);
  }


}
