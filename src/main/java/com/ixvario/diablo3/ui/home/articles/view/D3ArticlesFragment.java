/*
 * Shows the articles in a RecyclerView and passes user actions to the hosting activity, which must
 * implement OnNewsFragmentListener. onAttach casts the activity to that listener and binds a
 * presenter to this view. onLoadContent starts the presenter's subscriptions-then-articles load,
 * which ends in drawArticles, articlesNotFound or subscriptionsNotFound. An article placed in the
 * arguments is opened as soon as the arguments are handled. onDetach drops the listener and the
 * presenter's view reference, and onDestroy cancels pending loads.
 */
package com.ixvario.diablo3.ui.home.articles.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.articles.adapter.D3ArticlesAdapter;
import com.ixvario.diablo3.ui.home.articles.presenter.D3ArticlesPresenter;
import com.ixvario.diablo3.ui.home.articles.presenter.D3ArticlesPresenterImpl;

import java.util.List;

import org.parceler.Parcels;

public class D3ArticlesFragment extends D3BaseFragment implements D3ArticlesView, D3ArticlesAdapter.OnArticleCallbacks {

    /**
     * Implemented by the hosting activity: one callback opens the subscriptions screen, the other
     * opens a single article.
     */
    public interface OnNewsFragmentListener {

        void onLoadSubscriptionsFragment();

        void onLoadArticleFragment(Article article);

    }

    public static D3ArticlesFragment newInstance(Bundle extras) {
        D3ArticlesFragment fragment = new D3ArticlesFragment();
        fragment.setArguments(extras == null ? new Bundle() : extras);
        return fragment;
    }

    /**
     * Wraps the article with Parceler under the Article class's simple name, the same key
     * onHandleArguments reads. A null extras Bundle is replaced with a new one; a non-null Bundle
     * is written into directly.
     */
    public static D3ArticlesFragment newInstance(Bundle extras, Article articleToLoad) {
        D3ArticlesFragment fragment = new D3ArticlesFragment();
        if (extras == null) extras = new Bundle();
        extras.putParcelable(Article.class.getSimpleName(), Parcels.wrap(articleToLoad));
        fragment.setArguments(extras);
        return fragment;
    }

    private OnNewsFragmentListener mListener;
    private D3ArticlesPresenter mPresenter;
    private D3ArticlesAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private Article mArticleToLoad;

    public D3ArticlesFragment() {
        // Required empty public constructor
    }

    /**
     * Throws a ClassCastException naming the activity if it does not implement
     * OnNewsFragmentListener. The presenter is created only once per fragment instance, so a later
     * attach reuses it and only rebinds this view.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnNewsFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnNewsFragmentListener");
        }

        if (mPresenter == null) {
            mPresenter = new D3ArticlesPresenterImpl(activity);
        }
        mPresenter.onTakeView(this);
    }

    @Override
    public void onHandleArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onHandleArguments(savedInstanceState, arguments);
        // article passed in the arguments is opened right away
        mArticleToLoad = arguments.containsKey(Article.class.getSimpleName()) ?
                Parcels.<Article>unwrap(arguments.getParcelable(Article.class.getSimpleName())) :
                null;
        // Resetting the field does not remove the article from the arguments Bundle, so the next
        // call to onHandleArguments finds it and opens it again.
        if (mArticleToLoad != null) {
            onArticleSelected(mArticleToLoad);
            mArticleToLoad = null;
        }
    }

    /**
     * Cancels the presenter's pending loads; the view reference is released separately, in
     * onDetach.
     */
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
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
        setupAddSubscriptionButton(view);
    }

    @Override
    public void onLoadContent() {
        if (mPresenter != null) {
            mPresenter.loadContent();
        }
    }

    @Override
    public void drawArticles(List<Article> items) {
        // Does nothing while detached. On a tablet, a non-empty result also selects row 0 and
        // opens items.get(0). For example, three loaded articles open the first one and highlight
        // position 0.
        if (getActivity() != null) {
            if (getView() != null) {
                getView().findViewById(R.id.content_not_found).setVisibility(View.GONE);
            }
            if (mAdapter != null) {
                mAdapter.setItems(items);
            }
            if (!items.isEmpty() && Utils.isTablet(getActivity())) {
                if (mAdapter != null) {
                    mAdapter.setSelectedItem(0);
                }
                if (mListener != null) {
                    mListener.onLoadArticleFragment(items.get(0));
                }
            }
        }
    }

    /**
     * Empties the adapter before showing the not-found text, so stale articles are not left on
     * screen next to it.
     */
    @Override
    public void articlesNotFound() {
        if (getView() != null) {
            if (mAdapter != null) {
                mAdapter.clearItems();
            }
            getView().findViewById(R.id.content_not_found).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.content_not_found)).setText(R.string.news_not_found);
        }
    }

    /**
     * Unlike articlesNotFound, this leaves any adapter items in place and only shows the
     * no-subscriptions text.
     */
    @Override
    public void subscriptionsNotFound() {
        if (getView() != null) {
            getView().findViewById(R.id.content_not_found).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.content_not_found)).setText(R.string.news_subscriptions_not_found);
        }
    }

    @Override
    public void onArticleSelected(Article article) {
        if (article != null && mListener != null) {
            mListener.onLoadArticleFragment(article);
        }
    }


    /**
     * Only the add button is handled; setupAddSubscriptionButton registers this fragment as its
     * click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn:
                if (mListener != null) mListener.onLoadSubscriptionsFragment();
                break;
        }
    }

    /**
     * A new adapter is created each time the view is created, so drawArticles and articlesNotFound
     * always update the adapter of the current view.
     */
    private void setupRecyclerView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new D3ArticlesAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The add button is optional in the layout; when it is present, it is made visible and its
     * clicks go to onClick.
     */
    private void setupAddSubscriptionButton(View view) {
        if (view != null && view.findViewById(R.id.add_btn) != null) {
            view.findViewById(R.id.add_btn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.add_btn).setOnClickListener(this);
        }
    }

}
