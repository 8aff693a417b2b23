/*
 * Shows the hero ranking list and passes every user action to a D3RankingPresenter, which answers
 * by calling back the D3RankingView methods. The presenter is created in onAttach and handed this
 * view, and the list adapter is built later in onViewCreated, so the draw and append callbacks
 * check for a null adapter. Search, the three spinners, the hardcore button, list scrolling and
 * hero taps all become presenter calls. A loaded hero goes to the host activity through
 * OnHeroListener. The presenter is torn down in onStop and detached in onDetach.
 */
package com.ixvario.diablo3.ui.home.ranking.view;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.heroes.view.D3HeroesFragment;
import com.ixvario.diablo3.ui.home.ranking.adapter.D3RankingAdapter;
import com.ixvario.diablo3.ui.home.ranking.presenter.D3RankingPresenter;
import com.ixvario.diablo3.ui.home.ranking.presenter.D3RankingPresenterImpl;

import java.util.List;

import timber.log.Timber;

public class D3RankingFragment extends D3BaseFragment implements D3RankingView, D3RankingAdapter.OnRankingCallbacks {

    /**
     * The host activity, cast in onAttach and cleared in onDetach; it receives each hero that
     * should be opened.
     */
    private D3HeroesFragment.OnHeroListener mListener;

    private RecyclerView mRecyclerView;
    /**
     * Built in setupRecyclerView, so it stays null until the view exists; every use checks for
     * null.
     */
    private D3RankingAdapter mAdapter;

    /**
     * Created only when null, so one instance survives a detach and re-attach of this fragment.
     */
    private D3RankingPresenter mPresenter;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public static D3RankingFragment newInstance(Bundle args) {
        D3RankingFragment fragment = new D3RankingFragment();
        // A null argument bundle becomes an empty Bundle, so code reading getArguments() always
        // gets a non-null value from this factory.
        fragment.setArguments((args != null) ? args : new Bundle());
        return fragment;
    }

    public D3RankingFragment() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecyle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // A host that does not implement OnHeroListener fails at once with a message naming
            // the activity, rather than failing later on first use.
            mListener = (D3HeroesFragment.OnHeroListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeroListener");
        }
        if (mPresenter == null) mPresenter = new D3RankingPresenterImpl(getActivity());
        // Called on every attach and paired with mPresenter.onDetach() in onDetach, so the
        // presenter only talks to an attached view.
        mPresenter.onTakeView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView(view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            // Recolours the SearchView's inner text field when that field is found; the query hint
            // below is set either way.
            EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
            if (editText != null) {
                editText.setTextColor(getResources().getColor(R.color.text_color_secondary));
                editText.setHintTextColor(getResources().getColor(R.color.text_color_secondary));
            }
            searchView.setQueryHint(getResources().getString(R.string.ranking_search_hero_hint));
            // Links the SearchView to the activity's searchable configuration through the
            // SearchManager obtained above.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Queries that Utils.hasValue rejects never reach the presenter. Returning
                    // false lets SearchView also run its default submit action.
                    if (Utils.hasValue(query) && mPresenter != null)
                        mPresenter.search(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone starts no search; the presenter only hears about a query once
                    // it is submitted.
                    return false;
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Tells the presenter the search ended. Returning false keeps SearchView's own
                    // close behaviour of clearing and collapsing.
                    if (mPresenter != null) mPresenter.closeSearch();
                    return false;
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter's onDestroy runs each time the fragment stops, not only when it is
        // destroyed.
        if (mPresenter != null) mPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) mPresenter.onDetach();
        // With the listener gone, a late onHeroLoaded or tablet auto-selection from the presenter
        // is silently dropped.
        mListener = null;
    }

    @Override
    public void onLoadContent() {
        // The base fragment's content-load hook; the presenter decides what to fetch.
        if (mPresenter != null) mPresenter.loadContent();
    }

    ///////////////////////////////////////////////////////////////////////////
    // OnProgressListener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onProgressShow(String msg) {
        super.onProgressShow(msg);
        Timber.d("[onProgressShow] " + msg);
    }

    @Override
    public void onProgressHide() {
        super.onProgressHide();
        Timber.d("[onProgressHide]");
    }

    ///////////////////////////////////////////////////////////////////////////
    // D3RankingView
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void drawRanking(List<Hero> data) {
        // Drops results that arrive after the fragment has left its activity.
        if (getActivity() == null) return;
        // Hides any "not found" message left by an earlier heroesNotFound before showing new data.
        if (getView() != null)
            getView().findViewById(R.id.content_not_found).setVisibility(View.GONE);
        if (mAdapter != null) mAdapter.setItems(data);
        // Only in tablet
        if (Utils.isTablet(getActivity()) && data != null && !data.isEmpty()) {
            Hero hero = data.get(0);
            hero.setRank(1);
            if (mAdapter != null) mAdapter.setSelectedItem(0);
            if (mListener != null) mListener.onLoadHeroFragment(hero);
        }
    }

    @Override
    public void heroesNotFound() {
        // Empties the list and reuses the same text view for the not-found message, so drawRanking
        // must hide it again.
        if (getView() == null) return;
        if (mAdapter != null) mAdapter.clearItems();
        getView().findViewById(R.id.content_not_found).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.content_not_found)).setText(R.string.heroes_not_found);
    }

    @Override
    public void addHeroesToRanking(List<Hero> data) {
        // Appends to the current rows instead of replacing them as drawRanking does.
        if (mAdapter != null) mAdapter.addItems(data);
    }

    @Override
    public void drawGameTypeToogle(boolean hardcore) {
        // The selected state drawn here is what onClick later reads and passes to setGameType.
        View hardcoreBtn = getView().findViewById(R.id.hardcore_btn);
        if (hardcoreBtn != null) hardcoreBtn.setSelected(hardcore);
    }

    @Override
    public void drawClassTypeSelector(final String[] data, int selected) {
        // The three selectors share one pattern: build an adapter from the labels, set the
        // dropdown layout, apply the current index, then attach a listener.
        ArrayAdapter<String> classTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.d3_ranking_spinner_item, data);
        classTypeAdapter.setDropDownViewResource(R.layout.d3_ranking_spinner_dropdown_item);
        Spinner classTypeSelector = (Spinner) getView().findViewById(R.id.class_type_selector);
        classTypeSelector.setAdapter(classTypeAdapter);
        classTypeSelector.setSelection(selected);
        // Spinner can still report the initial position once it is laid out, so the presenter may
        // get setClassType with the index it just supplied.
        classTypeSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is an index into the data array given to this method.
                if (mPresenter != null) mPresenter.setClassType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void drawRegionSelector(final String[] data, int selected) {
        ArrayAdapter<String> regionAdapter = new ArrayAdapter<>(getActivity(), R.layout.d3_ranking_spinner_item, data);
        regionAdapter.setDropDownViewResource(R.layout.d3_ranking_spinner_dropdown_item);
        Spinner regionSelector = (Spinner) getView().findViewById(R.id.region_selector);
        regionSelector.setAdapter(regionAdapter);
        regionSelector.setSelection(selected);
        regionSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the class selector, for regions.
                if (mPresenter != null) mPresenter.setRegion(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void drawOrderBySelector(String[] data, int selected) {
        ArrayAdapter<String> orderByAdapter = new ArrayAdapter<>(getActivity(), R.layout.d3_ranking_spinner_item, data);
        orderByAdapter.setDropDownViewResource(R.layout.d3_ranking_spinner_dropdown_item);
        Spinner orderBySelector = (Spinner) getView().findViewById(R.id.order_by_selector);
        orderBySelector.setAdapter(orderByAdapter);
        orderBySelector.setSelection(selected);
        orderBySelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern again; position indexes the order-by labels.
                if (mPresenter != null) mPresenter.setOrderBy(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onHeroSelected(Hero hero) {
        // A tap only asks the presenter for the hero's data; the host is told later, through
        // onHeroLoaded.
        if (mPresenter != null) mPresenter.loadHeroData(hero);
    }

    @Override
    public void onHeroLoaded(Hero hero) {
        // End of the tap path: the presenter's loaded hero goes to the host activity.
        if (mListener != null) mListener.onLoadHeroFragment(hero);
    }

    @Override
    public void onClick(View v) {
        // The base class handles clicks first; only hardcore_btn is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.hardcore_btn:
                // Passes the button's selected state as it stands when the click arrives.
                if (mPresenter != null) mPresenter.setGameType(v.isSelected());
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Internal methods
    ///////////////////////////////////////////////////////////////////////////

    protected void setupRecyclerView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A vertical list whose layout manager is read back on every scroll below.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // Runs on every scroll event; the presenter uses the layout manager to decide
                // whether to fetch more rows, which then arrive through addHeroesToRanking.
                if (mPresenter != null) mPresenter.loadMoreContent(layoutManager);
            }
        });
        // This fragment is the adapter's callback, so row taps reach onHeroSelected.
        mAdapter = new D3RankingAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
