/*
 * Lists what the presenter calls on the friends screen: draw the sorted list or a single updated
 * friend, show the empty state, confirm a save, and show notices.
 */
package com.ixvario.diablo3.ui.home.friends.view;

import com.ixvario.diablo3.dialog.D3DialogHelper;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.square.fragment.OnProgressListener;

import java.util.List;

public interface D3FriendsView extends OnProgressListener {

    void drawFriends(List<Profile> friends);

    void drawFriendProfile(Profile profile);

    void friendsNotFound();

    void onProfileSaved(D3DialogHelper.Operation operation, Profile profile);

    void onNotice(int message, String title, String detail);
}
