/*
 * Shows a compare screen with two selector groups, each holding a profile spinner and a hero
 * spinner, and drives them from a presenter. The presenter is created and given this view on
 * attach, gets the hero from the arguments as the preselected one, and is released on detach. The
 * presenter fills the spinners through the draw methods, and each user pick goes back to it as the
 * chosen label. It also toggles a loading state for each group, and once it shows the compare
 * button, a click hands both heroes to the host activity's listener.
 */
package com.ixvario.diablo3.ui.home.compare.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Hero;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.compare.presenter.D3ComparePresenter;
import com.ixvario.diablo3.ui.home.compare.presenter.D3ComparePresenterImpl;

import org.parceler.Parcels;

public class D3CompareFragment extends D3BaseFragment implements D3CompareView {

    @BindView(R.id.select_first_container) View selectorFirstContainerView;
    @BindView(R.id.select_second_container) View selectorSecondContainerView;

    public interface OnCompareHeroesFragmentListener {
        void onCompareHeroes(Hero hero, Hero heroToCompare);
    }

    private OnCompareHeroesFragmentListener mListener;
    private D3ComparePresenter mPresenter;

    /**
     * A null bundle is replaced by an empty one, so the arguments are never null. No hero entry is
     * added, so the presenter later gets null as the selected hero.
     */
    public static D3CompareFragment newInstance(Bundle bundle) {
        final D3CompareFragment fragment = new D3CompareFragment();
        fragment.setArguments(bundle != null ? bundle : new Bundle());
        return fragment;
    }

    /**
     * Stores the hero, wrapped with Parceler, under the Hero class's simple name, which is the key
     * onHandleArguments reads back. A non-null bundle receives the entry itself; a null bundle
     * gets a fresh one.
     */
    public static D3CompareFragment newInstance(Bundle bundle, Hero hero) {
        final D3CompareFragment fragment = new D3CompareFragment();
        final Bundle newBundle = bundle != null ? bundle : new Bundle();
        newBundle.putParcelable(Hero.class.getSimpleName(), Parcels.wrap(hero));
        fragment.setArguments(newBundle);
        return fragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The cast both checks and stores the listener. A host that doesn't implement it fails at
        // once on attach, with a message naming the activity, instead of later on a compare click.
        try {
            mListener = (OnCompareHeroesFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompareHeroesFragmentListener");
        }

        // onDetach nulls the presenter, so each attach after a detach builds a new one, while
        // onTakeView hands it this view on every attach.
        if (mPresenter == null) {
            mPresenter = new D3ComparePresenterImpl(activity);
        }
        mPresenter.onTakeView(this);
    }

    @Override
    public void onHandleArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onHandleArguments(savedInstanceState, arguments);
        // Arguments are handled only while a presenter exists, that is, between attach and detach.
        // Without the hero key the presenter receives null, meaning no hero is preselected.
        if (mPresenter != null) {
            mPresenter.setHeroSelected(
                    (arguments != null && arguments.containsKey(Hero.class.getSimpleName())) ?
                            Parcels.unwrap(arguments.getParcelable(Hero.class.getSimpleName())) : null);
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
        // Both references are dropped after the presenter's own onDetach, so later spinner picks
        // or compare clicks find null and do nothing.
        mPresenter = null;
        mListener = null;
    }

    @Override
    public void onLoadContent() {
        if (mPresenter != null) {
            mPresenter.loadContent();
        }
    }

    @Override
    public void onHeroProgressShow() {
        // The presenter may report progress after the fragment's view is gone, so every view
        // update first checks getView(). Showing progress reveals the first group's hero
        // container, hides its hero spinner and shows its loading indicator.
        if (getView() != null) {
            getView().findViewById(R.id.select_first_container).findViewById(R.id.select_hero_container).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.select_first_container).findViewById(R.id.select_hero).setVisibility(View.GONE);
            getView().findViewById(R.id.select_first_container).findViewById(R.id.loading_heroes_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHeroProgressHide() {
        // Hiding restores the spinner and removes the loading indicator but leaves the hero
        // container visible, so once shown it stays shown.
        if (getView() != null) {
            getView().findViewById(R.id.select_first_container).findViewById(R.id.select_hero).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.select_first_container).findViewById(R.id.loading_heroes_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeroToCompareProgressShow() {
        // Same sequence as onHeroProgressShow, applied to the second selector group.
        if (getView() != null) {
            getView().findViewById(R.id.select_second_container).findViewById(R.id.select_hero_container).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.select_second_container).findViewById(R.id.select_hero).setVisibility(View.GONE);
            getView().findViewById(R.id.select_second_container).findViewById(R.id.loading_heroes_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHeroToCompareProgressHide() {
        if (getView() != null) {
            getView().findViewById(R.id.select_second_container).findViewById(R.id.select_hero).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.select_second_container).findViewById(R.id.loading_heroes_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void showButtonToCompare(final Hero hero, final Hero heroToCompare) {
        // The button captures the two heroes of this call. Each call replaces the click listener,
        // so a click always compares the pair from the most recent call.
        if (getView() != null) {
            getView().findViewById(R.id.compare_btn).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.compare_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCompareHeroes(hero, heroToCompare);
                    }
                }
            });
        }
    }

    @Override
    public void drawProfileSelector(final String battleTags[], int position) {
        // The selection listener maps a spinner position straight back into battleTags. Because
        // the profile adapter hides the last label, the user can never pick the trailing label:
        // with four tags, only indices 0 to 2 can be chosen.
        if (getActivity() != null) {
            initSelector(battleTags, 1, position,
                    (Spinner) selectorFirstContainerView.findViewById(R.id.select_profile),
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (mPresenter != null) {
                                mPresenter.setProfile(battleTags[position]);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) { }
            });
        }
    }

    @Override
    public void drawHeroSelector(final String[] heroes, int position) {
        // Hero arrays hide no labels, so every entry can be selected and the picked name goes to
        // the presenter unchanged.
        if (getActivity() != null) {
            initSelector(heroes, 0, position,
                    (Spinner) selectorFirstContainerView.findViewById(R.id.select_hero),
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (mPresenter != null) {
                                mPresenter.setHero(heroes[position]);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) { }
            });
        }
    }

    @Override
    public void drawProfileToCompareSelector(final String battleTags[], int position) {
        // Mirrors drawProfileSelector for the second group and sends picks to setProfileToCompare.
        if (getActivity() != null) {
            initSelector(battleTags, 1, position,
                    (Spinner) selectorSecondContainerView.findViewById(R.id.select_profile),
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (mPresenter != null) {
                                mPresenter.setProfileToCompare(battleTags[position]);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) { }
                    });
        }
    }

    @Override
    public void drawHeroToCompareSelector(final String[] heroes, int position) {
        // Mirrors drawHeroSelector for the second group and sends picks to setHeroToCompare.
        if (getActivity() != null) {
            initSelector(heroes, 0, position,
                    (Spinner) selectorSecondContainerView.findViewById(R.id.select_hero),
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (mPresenter != null) {
                                mPresenter.setHeroToCompare(heroes[position]);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) { }
                    });
        }
    }

    /**
     * The adapter hides the last hiddenLabels labels: 1 for the profile arrays, whose last label
     * is "select profile", 0 for the hero arrays. With three profile labels, two are listed.
     * position should index a shown item.
     */
    private void initSelector(String[] labelsArray, final int hiddenLabels, int position, Spinner spinner, AdapterView.OnItemSelectedListener onItemSelectedListener) {
        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.d3_compare_spinner_item, labelsArray) {
            public int getCount() {
                return super.getCount()-hiddenLabels; // the trailing hidden labels are not displayed
            }
        };
        // Closed spinner rows use the compare item layout, while the open list uses the ranking
        // dropdown layout.
        spinnerAdapter.setDropDownViewResource(R.layout.d3_ranking_spinner_dropdown_item);

        // If the container has no such spinner, the adapter is built but never attached and no
        // listener is set.
        if (spinner != null) {
            spinner.setAdapter(spinnerAdapter);
            spinner.setSelection(position);
            spinner.setOnItemSelectedListener(onItemSelectedListener);
        }
    }
}
