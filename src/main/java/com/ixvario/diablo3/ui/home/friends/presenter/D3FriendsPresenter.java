/*
 * Declares what a friends-screen presenter offers: attaching and detaching a view, teardown, the
 * season and hardcore flags, loading the friend list, fetching one friend's data and creating a
 * friend.
 */
package com.ixvario.diablo3.ui.home.friends.presenter;

import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.home.friends.view.D3FriendsView;

public interface D3FriendsPresenter {
    void onTakeView(D3FriendsView friendsView);

    void onDetach();

    void onDestroy();

    void setSeason(boolean value);

    void setHardcore(boolean value);

    void loadContent();

    void requestFriendData(Profile profile);

    void createFriend(Profile profile);
}
