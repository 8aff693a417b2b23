/*
 * Shows the user's friends in a RecyclerView and acts as the D3FriendsView that the presenter
 * draws into. onAttach creates the presenter and gives it this fragment, onViewCreated builds the
 * adapter, and onLoadContent asks the presenter to load. Adapter callbacks then request each
 * friend's data and report taps. Navigation to a friend's career or heroes goes through the host
 * activity, which must implement OnFriendProfileListener. Most actions check that the presenter
 * exists, which only holds between onAttach and onDetach.
 */
package com.ixvario.diablo3.ui.home.friends.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.dialog.D3DialogHelper;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.friends.adapter.D3FriendsAdapter;
import com.ixvario.diablo3.ui.home.friends.presenter.D3FriendsPresenter;
import com.ixvario.diablo3.ui.home.friends.presenter.D3FriendsPresenterImpl;

import java.util.List;

import org.parceler.Parcels;

public class D3FriendsFragment extends D3BaseFragment implements D3FriendsView, D3DialogHelper.OnDialogProfileListener, D3FriendsAdapter.OnFriendsCallbacks {

    private RecyclerView recyclerView;
    private D3FriendsAdapter mAdapter;
    private D3FriendsPresenter mPresenter;
    /**
     * The host activity cast in onAttach; cleared in onDetach so no detached activity is called.
     */
    private OnFriendProfileListener mListener;

    /**
     * A null bundle is replaced with a new one. The profile is wrapped with Parceler and stored
     * under the Profile class's simple name.
     */
    public static D3FriendsFragment newInstance(Bundle args, Profile profile) {
        D3FriendsFragment fragment = new D3FriendsFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable(Profile.class.getSimpleName(), Parcels.wrap(profile));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OnFriendProfileListener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            mListener = (OnFriendProfileListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFriendProfileListener");
        }
        // The presenter is created only if none exists and is then handed this fragment as its
        // view on every attach.
        if (mPresenter == null) {
            mPresenter = new D3FriendsPresenterImpl(activity);
        }
        mPresenter.onTakeView(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The fragment's onDestroy comes before onDetach, so the interactor is stopped while
            // the presenter is still held.
            mPresenter.onDestroy();
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        // Dropping the presenter makes the next onAttach build a new one and turns every later
        // presenter-guarded action into a no-op.
        mPresenter = null;
        mListener = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView(view);

        setupAddFriendButton(view);
    }

    @Override
    public void onLoadContent() {
        if (mPresenter != null) {
            mPresenter.loadContent();
        }
    }

    @Override
    public void drawFriends(List<Profile> friends) {
        // avoid crash when fragment not attached
        if (getActivity() != null) {
            // hide friends not found variant
            if (getView() != null) {
                getView().findViewById(R.id.content_not_found).setVisibility(View.GONE);
            }
            // update recyclerView
            if (mAdapter != null) {
                mAdapter.setItems(friends);
            }
            // selected item in tablet
            if (!friends.isEmpty() && Utils.isTablet(getActivity()) && mAdapter != null) {
                mAdapter.setSelectedItem(0);
            }
        }
    }

    @Override
    public void drawFriendProfile(Profile profile) {
        // update recyclerView item
        if (mAdapter != null) {
            // Replaces the row for the profile whose data just arrived. On tablets, if that row is
            // the selected one, the host is asked to load its career so the selection shows the
            // loaded data.
            mAdapter.updateItem(profile);
            // load friend career of the selected profile in tablet
            if (Utils.isTablet(getActivity())) {
                if (mAdapter.isSelectedProfile(profile) && mListener != null) {
                    mListener.onLoadFriendCareerFragment(profile);
                }
            }
        }
    }

    @Override
    public void onProfileRequestData(Profile profile) {
        if (mPresenter != null) {
            // Called by the adapter for each friend that needs details; the result comes back
            // through drawFriendProfile.
            mPresenter.requestFriendData(profile);
        }
    }

    @Override
    public void friendsNotFound() {
        if (getView() != null) {
            // reset recyclerView items
            if (mAdapter != null) {
                // Rows are cleared before the message is shown, so no list rows stay on screen
                // under the not-found message.
                mAdapter.clearItems();
            }
            // show friends not found variant
            getView().findViewById(R.id.content_not_found).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.content_not_found)).setText(R.string.friends_not_found);
        }
    }

    @Override
    public void onProfileSelected(Profile profile) {
        // A profile without a career is treated as still loading: instead of navigating, a short
        // toast names its battle tag. Null profiles are ignored.
        if (profile != null && profile.getCareer() != null) {
            if (mListener != null) {
                mListener.onLoadFriendCareerFragment(profile);
            }
        } else if (profile != null) {
            Toast.makeText(getActivity(), String.format(getString(R.string.commons_still_loading_wildcard_label), profile.getBattleTag()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProfileSaved(D3DialogHelper.Operation operation, Profile profile) {
        // CREATE appends the new profile locally without reloading. EDIT calls onRefreshContent
        // instead, because the edited profile's row can't be patched here. Each case posts a
        // success snackbar when a view exists.
        switch (operation) {
            case CREATE:
                if (mPresenter != null) {
                    // add created tag to recyclerView
                    if (mAdapter != null) {
                        mAdapter.addItem(profile);
                    }
                    // update not found or show info
                    if (getView() != null) {
                        // The list had at least one entry after the add, so the not-found message
                        // is hidden.
                        getView().findViewById(R.id.content_not_found).setVisibility(View.GONE);
                        Snackbar.make(getView().findViewById(R.id.snackbarPosition), R.string.dialog_profile_create_success, Snackbar.LENGTH_LONG).show();
                    }
                }
                break;
            case EDIT:
                if (mPresenter != null) {
                    // refresh content
                    onRefreshContent();
                    if (getView() != null) {
                        Snackbar.make(getView().findViewById(R.id.snackbarPosition), R.string.dialog_profile_update_success, Snackbar.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onProfileDeleted(final Profile profile) {
        if (mPresenter != null) {
            // The snackbar's undo action does not restore the row directly; it calls createFriend,
            // whose success comes back through onProfileSaved with CREATE and appends the profile
            // again.
            Snackbar.make(getView().findViewById(R.id.snackbarPosition), R.string.dialog_profile_delete_success, Snackbar.LENGTH_LONG)
                    .setAction(R.string.commons_undo_label, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPresenter != null) {
                                mPresenter.createFriend(profile);
                            }
                        }
                    })
                    .show();
            // remove from recyclerView
            if (mAdapter != null) {
                mAdapter.removeItem(profile);
                // show not found, if no have more items
                if (mAdapter.getItemCount() == 0) {
                    friendsNotFound();
                }
            }
        }
    }

    @Override
    public void onStatsButtonClick(Profile profile) {
        // Same rule as onProfileSelected: career data must be loaded before the host can show it.
        if (profile != null && profile.getCareer() != null) {
            if (mListener != null) {
                mListener.onLoadFriendCareerFragment(profile);
            }
        } else if (profile != null) {
            Toast.makeText(getActivity(), String.format(getString(R.string.commons_still_loading_wildcard_label), profile.getBattleTag()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHeroesButtonClick(Profile profile) {
        if (profile != null && profile.getCareer() != null) {
            if (mListener != null) {
                mListener.onLoadFriendHeroesFragment(profile);
            }
        } else if (profile != null) {
            Toast.makeText(getActivity(), String.format(getString(R.string.commons_still_loading_wildcard_label), profile.getBattleTag()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigButtonClick(Profile profile) {
        // The edit dialog opens only once the career is loaded, and the dialog reports back to
        // this fragment through onProfileSaved or onProfileDeleted.
        if (profile != null && profile.getCareer() != null) {
            D3DialogHelper.editFriendProfileDialog(getActivity(), profile, this);
        } else if (profile != null) {
            Toast.makeText(getActivity(), String.format(getString(R.string.commons_still_loading_wildcard_label), profile.getBattleTag()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void onClick(View v) {
        // The base class handles the click first; the cases below cover only this screen's
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_btn:
                if (mPresenter != null) {
                    D3DialogHelper.createFriendProfileDialog(getActivity(), this);
                }
                break;
            case R.id.hardcore_btn:
                if (mPresenter != null) {
                    // Passes the button's current selected state as the new flag; the presenter
                    // stores it and reloads the list.
                    mPresenter.setHardcore(v.isSelected());
                }
                break;
            case R.id.season_btn:
                if (mPresenter != null) {
                    mPresenter.setSeason(v.isSelected());
                }
                break;
        }
    }

    /** PRIVATE */

    private void setupRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new D3FriendsAdapter(getActivity(), this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupAddFriendButton(View view) {
        // The add button may be missing from the layout, so it is shown and wired only when found.
        if (view != null && view.findViewById(R.id.add_btn) != null) {
            view.findViewById(R.id.add_btn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.add_btn).setOnClickListener(this);
        }
    }

    /**
     * Implemented by the host activity to open a friend's career or heroes screen.
     */
    public interface OnFriendProfileListener {
        void onLoadFriendCareerFragment(Profile profile);

        void onLoadFriendHeroesFragment(Profile profile);
    }
}
