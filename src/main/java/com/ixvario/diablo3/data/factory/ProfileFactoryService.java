/*
 * Serves profile storage by forwarding every call unchanged to a ProfileRealmServiceImpl built
 * from the given context. This includes the active-profile, friend and activation operations.
 * Callers depend only on ProfileService, so the backing implementation is chosen in this one
 * constructor and nothing else here changes with it.
 */
package com.ixvario.diablo3.data.factory;

import android.content.Context;

import com.ixvario.diablo3.data.ProfileService;
import com.ixvario.diablo3.data.realm.ProfileRealmServiceImpl;
import com.ixvario.diablo3.model.Profile;

import java.util.List;

import rx.Observable;

public class ProfileFactoryService implements ProfileService {

    /**
     * Assigned once in the constructor and never replaced. Every method returns its Observable as
     * it comes, adding no threading, caching or error handling.
     */
    private ProfileService mProfileService;

    public ProfileFactoryService(Context context) {
        mProfileService = new ProfileRealmServiceImpl(context);
    }

    @Override
    public Observable<Profile> getActiveProfile() {
        return mProfileService.getActiveProfile();
    }

    @Override
    public Observable<List<Profile>> getNotActiveProfiles() {
        return mProfileService.getNotActiveProfiles();
    }

    @Override
    public Observable<Profile> activateProfile(Profile profile) {
        return mProfileService.activateProfile(profile);
    }

    /**
     * Overloads delete: a Profile argument goes to the object-based delete, and a String id goes
     * to the id-based delete near the end of the class.
     */
    @Override
    public Observable<Boolean> delete(Profile profile) {
        return mProfileService.delete(profile);
    }

    @Override
    public Observable<List<Profile>> getFriendProfiles() {
        return mProfileService.getFriendProfiles();
    }

    @Override
    public Observable<Profile> saveFriend(Profile friend) {
        return mProfileService.saveFriend(friend);
    }

    @Override
    public Observable<List<Profile>> getAll() {
        return mProfileService.getAll();
    }

    @Override
    public Observable<Profile> getById(String id) {
        return mProfileService.getById(id);
    }

    @Override
    public Observable<Profile> save(Profile profile) {
        return mProfileService.save(profile);
    }

    @Override
    public Observable<Boolean> delete(String id) {
        return mProfileService.delete(id);
    }

    @Override
    public Observable<Boolean> deleteAll() {
        return mProfileService.deleteAll();
    }
}
