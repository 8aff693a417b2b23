/*
 * Asynchronous friend operations that report through OnFinishedListener: load all saved friends,
 * create one, load one friend's data, and stop pending work on destroy.
 */
package com.ixvario.diablo3.ui.home.friends.interactor;

import com.ixvario.diablo3.model.Profile;
import com.ixvario.diablo3.ui.OnFinishedListener;

import java.util.List;

public interface D3FriendsInteractor {

    void onDestroy();

    void loadFriends(OnFinishedListener<List<Profile>> listener);

    void createFriend(Profile profile, OnFinishedListener<Profile> listener);

    void loadFriendData(Profile profile, OnFinishedListener<Profile> listener);

}
