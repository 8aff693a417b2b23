/*
 * Shows subscription sections in a RecyclerView and passes user actions to a presenter, which
 * reports back through the D3SubscriptionsView methods. The presenter is created in onAttach,
 * bound with onTakeView, told about onDestroy and onDetach, and then set to null. Search submits,
 * search close, loading and adapter row actions all go to the presenter. Results return as
 * drawSubscriptions, subscriptionsNotFound and the toast methods. The adapter exists only after
 * onViewCreated, so drawSubscriptions before then can only hide the empty label.
 */
package com.ixvario.diablo3.ui.home.subscriptions.view;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvario.commons.util.StringUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Subscription;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.subscriptions.adapter.D3SubscriptionsAdapter;
import com.ixvario.diablo3.ui.home.subscriptions.presenter.D3SubscriptionsPresenter;
import com.ixvario.diablo3.ui.home.subscriptions.presenter.D3SubscriptionsPresenterImpl;

import java.util.List;
import java.util.Map;

public class D3SubscriptionsFragment extends D3BaseFragment implements D3SubscriptionsView, D3SubscriptionsAdapter.OnSubscriptionsCallbacks {

  private RecyclerView mRecyclerView;
  /**
   * Null until setupRecyclerView runs in onViewCreated, so sections drawn before the view exists
   * are dropped.
   */
  private D3SubscriptionsAdapter mAdapter;
  /**
   * Exists from onAttach to onDetach; every method that uses it checks for null, so calls after
   * onDetach do nothing.
   */
  private D3SubscriptionsPresenter mPresenter;

  public static D3SubscriptionsFragment newInstance(Bundle args) {
    D3SubscriptionsFragment fragment = new D3SubscriptionsFragment();
    // A null args becomes an empty Bundle, so fragments made here never carry null arguments.
    fragment.setArguments((args != null) ? args : new Bundle());
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A presenter is created only when none exists. Because onDetach clears the field, each new
    // attach builds a fresh presenter and binds this view to it.
    if (mPresenter == null) {
      mPresenter = new D3SubscriptionsPresenterImpl(activity);
    }
    mPresenter.onTakeView(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupRecyclerView(view);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Android calls onDestroy before onDetach, so the presenter still exists here to stop its
    // work.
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
    mPresenter = null;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.search, menu);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
    SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
    searchView.setQueryHint(getResources().getString(R.string.subscriptions_search_subscription_hint));
    // The SearchView uses the host activity's searchable configuration from SearchManager, in
    // addition to the listeners below.
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // A search runs only when Utils.hasValue accepts the query and a presenter exists; the
        // query passes through trimAllWhitespace first. Returning false keeps the SearchView's
        // default submit handling.
        if (Utils.hasValue(query) && mPresenter != null) {
          mPresenter.search(StringUtils.trimAllWhitespace(query));
        }
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Typing alone never starts a search; only a submit does.
        return false;
      }
    });

    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        // Returning false keeps the SearchView's default behaviour of clearing and dismissing
        // after the presenter's closeSearch.
        if (mPresenter != null) {
          mPresenter.closeSearch();
        }
        return false;
      }
    });
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // The share action is hidden while this fragment's menu is shown.
    menu.findItem(R.id.item_to_share).setVisible(false);
  }

  @Override
  public void onLoadContent() {
    if (mPresenter != null) {
      mPresenter.loadContent();
    }
  }

  @Override
  public void drawSubscriptions(Map<String, List<Subscription>> sections) {
    // Ignored once no activity is attached. The not-found label is hidden first so an earlier
    // empty result does not cover the new list.
    if (getActivity() != null) {
      if (getView() != null) {
        getView().findViewById(R.id.content_not_found).setVisibility(View.GONE);
      }

      if (mAdapter != null) {
        mAdapter.setItems(sections);
      }
    }
  }

  @Override
  public void subscriptionAdded(Subscription subscription) {
    // The localized message is a format string that takes the subscription title as its single
    // argument.
    Toast.makeText(
        getActivity(),
        String.format(
            getString(R.string.subscriptions_subscription_added),
            subscription.getTitle()
        ),
        Toast.LENGTH_SHORT
    ).show();
  }

  @Override
  public void subscriptionRemoved(Subscription subscription) {
    Toast.makeText(
        getActivity(),
        String.format(
            getString(R.string.subscriptions_subscription_removed),
            subscription.getTitle()
        ),
        Toast.LENGTH_SHORT
    ).show();
  }

  @Override
  public void onSubscribe(Subscription subscription) {
    // Adapter row actions arrive here and in the methods below and are passed to the presenter
    // unchanged.
    if (mPresenter != null) {
      mPresenter.addSubscription(subscription);
    }
  }

  @Override
  public void onUnsubscribe(Subscription subscription) {
    if (mPresenter != null) {
      mPresenter.removeSubscription(subscription);
    }
  }

  @Override
  public void notificationEnabled(Subscription subscription) {
    // Unlike the add and remove toasts, notification toasts name the subscription's website and
    // are skipped when no activity is attached.
    if (getActivity() != null) {
      Toast.makeText(
          getActivity(),
          String.format(
              getString(R.string.subscription_notification_enabled),
              subscription.getWebsite()
          ),
          Toast.LENGTH_SHORT
      ).show();
    }
  }

  @Override
  public void notificationDisabled(Subscription subscription) {
    if (getActivity() != null) {
      Toast.makeText(
          getActivity(),
          String.format(
              getString(R.string.subscription_notification_disabled),
              subscription.getWebsite()
          ),
          Toast.LENGTH_SHORT
      ).show();
    }
  }

  @Override
  public void subscriptionsNotFound() {
    if (getActivity() != null && getView() != null) {
      // Shows the content_not_found label with the no-results text; drawSubscriptions hides it
      // again.
      getView().findViewById(R.id.content_not_found).setVisibility(View.VISIBLE);
      ((TextView) getView().findViewById(R.id.content_not_found)).setText(R.string.subscriptions_results_not_found);
    }
  }

  @Override
  public void enableNotification(Subscription subscription) {
    if (mPresenter != null) {
      mPresenter.enableNotification(subscription);
    }
  }

  @Override
  public void disableNotification(Subscription subscription) {
    if (mPresenter != null) {
      mPresenter.disableNotification(subscription);
    }
  }

  private void setupRecyclerView(View view) {
    mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    // Builds a vertical list whose adapter reports row actions back to this fragment as
    // OnSubscriptionsCallbacks.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter = new D3SubscriptionsAdapter(getActivity(), this);
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
  }
}
