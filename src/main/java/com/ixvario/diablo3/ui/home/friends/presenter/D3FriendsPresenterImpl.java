/*
 * Sits between the friends view and D3FriendsInteractorImpl. It forwards each request to the
 * interactor and turns the listener callbacks into view calls. The view is held only between
 * onTakeView and onDetach, and every callback checks for it, so late results after detaching are
 * dropped. Changing the season or hardcore flag stores it through D3Preferences and then starts a
 * fresh load.
 */
package com.ixvario.diablo3.ui.home.friends.presenter;

import android.content.Context;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.dialog.D3DialogHelper;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;
import com.ixvario.diablo3.ui.home.friends.interactor.D3FriendsInteractor;
import com.ixvario.diablo3.ui.home.friends.interactor.D3FriendsInteractorImpl;
import com.ixvario.diablo3.ui.home.friends.view.D3FriendsView;
import com.ixvario.diablo3.util.D3Preferences;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class D3FriendsPresenterImpl implements D3FriendsPresenter {

    /**
     * Kept to reach D3Preferences and string resources, and handed to the interactor it builds.
     */
    private Context mContext;
    private D3FriendsInteractor mFriendsInteractor;
    /**
     * Null until onTakeView and again after onDetach; each callback must check it before use.
     */
    private D3FriendsView mFriendsView;

    public D3FriendsPresenterImpl(Context context) {
        mContext = context;
        mFriendsInteractor = new D3FriendsInteractorImpl(context);
    }

    @Override
    public void onTakeView(D3FriendsView friendsView) {
        mFriendsView = friendsView;
    }

    @Override
    public void onDetach() {
        mFriendsView = null;
    }

    @Override
    public void onDestroy() {
        // Only the interactor is told to stop; the view reference is cleared separately by
        // onDetach.
        mFriendsInteractor.onDestroy();
    }

    @Override
    public void setSeason(boolean value) {
        // The flag is written before the reload starts, so the load always begins after the new
        // value is stored.
        D3Preferences.setSeason(mContext, value);
        loadContent();
    }

    @Override
    public void setHardcore(boolean value) {
        D3Preferences.setHardcore(mContext, value);
        loadContent();
    }

    @Override
    public void loadContent() {
        // The view gets progress on prepare, and an error notice on failure. On success it gets
        // the not-found state for an empty list or the sorted list otherwise.
        mFriendsInteractor.loadFriends(new OnFinishedListener<List<Profile>>() {
            @Override
            public void onPrepare(String subTitle) {
                if (mFriendsView != null) {
                    mFriendsView.onProgressShow(subTitle);
                }
            }

            @Override
            public void onError(String message) {
                if (mFriendsView != null) {
                    mFriendsView.onProgressHide();
                    // Progress is hidden before the notice so the error does not sit under a
                    // spinner.
                    mFriendsView.onNotice(0, mContext.getString(R.string.commons_error_label), message);
                }
            }

            @Override
            public void onDataLoaded(List<Profile> data) {
                if (mFriendsView != null) {
                    // A null list matches neither branch, so the view only has its progress hidden
                    // and keeps its current contents.
                    if (data != null && data.isEmpty()) {
                        mFriendsView.friendsNotFound();
                    } else if (data != null) {
                        // Sorts the interactor's list in place by the natural order of battle tags
                        // before drawing, so the rows appear in tag order whatever order arrived.
                        Collections.sort(data, new Comparator<Profile>() {
                            @Override
                            public int compare(Profile lhs, Profile rhs) {
                                return lhs.getBattleTag().compareTo(rhs.getBattleTag());
                            }
                        });
                        mFriendsView.drawFriends(data);
                    }
                    // Runs for the empty, non-empty and null cases alike, so progress is always
                    // closed once data arrives while a view is attached.
                    mFriendsView.onProgressHide();
                }
            }
        });
    }

    @Override
    public void requestFriendData(Profile profile) {
        // Prepare and error are ignored here: a per-friend fetch shows no progress and a failure
        // leaves the row as it was. Only a success reaches the view.
        mFriendsInteractor.loadFriendData(profile, new OnFinishedListener<Profile>() {
            @Override
            public void onPrepare(String subTitle) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onDataLoaded(Profile profile) {
                if (mFriendsView != null) {
                    mFriendsView.drawFriendProfile(profile);
                }
            }
        });
    }

    @Override
    public void createFriend(final Profile profile) {
        // Used by the fragment's undo after a delete. A success is reported as a CREATE save,
        // which makes the view add the profile back to its list.
        mFriendsInteractor.createFriend(profile, new OnFinishedListener<Profile>() {
            @Override
            public void onPrepare(String title) {
                if (mFriendsView != null) {
                    mFriendsView.onProgressShow(title);
                }
            }

            @Override
            public void onError(String message) {
                if (mFriendsView != null) {
                    mFriendsView.onProgressHide();
                    mFriendsView.onNotice(0, mContext.getString(R.string.commons_error_label), message);
                }
            }

            @Override
            public void onDataLoaded(Profile profile) {
                if (mFriendsView != null) {
                    mFriendsView.onProgressHide();
                    mFriendsView.onProfileSaved(D3DialogHelper.Operation.CREATE, profile);
                }
            }
        });
    }
}
