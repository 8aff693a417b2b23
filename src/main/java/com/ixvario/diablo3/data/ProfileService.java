/*
 * Profile storage contract keyed by String. It adds operations for the active profile, inactive
 * profiles, activation, friend profiles, and deleting by the Profile object itself.
 */
package com.ixvario.diablo3.data;

import com.ixvario.diablo3.model.Profile;

import java.util.List;

import rx.Observable;

public interface ProfileService extends GenericService<Profile, String> {

    Observable<Profile> getActiveProfile();

    Observable<List<Profile>> getNotActiveProfiles();

    Observable<Profile> activateProfile(Profile profile);

    Observable<Boolean> delete(Profile profile);

    Observable<List<Profile>> getFriendProfiles();

    Observable<Profile> saveFriend(Profile friend);
}
