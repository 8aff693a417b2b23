// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

import com.ixvario.cron.model.Cron;
import com.ixvario.diablo3.model.ProfileNotification;

/**
 * Field accessors of the generated proxy; the model implements them on its own fields.
 */
public interface ProfileRealmProxyInterface {

    String realmGet$battleTag();

    Cron realmGet$cron();

    boolean realmGet$friend();

    int realmGet$portrait();

    ProfileNotification realmGet$profileNotification();

    String realmGet$region();

    boolean realmGet$status();

    void realmSet$battleTag(String battleTag);

    void realmSet$cron(Cron cron);

    void realmSet$friend(boolean friend);

    void realmSet$portrait(int portrait);

    void realmSet$profileNotification(ProfileNotification profileNotification);

    void realmSet$region(String region);

    void realmSet$status(boolean status);
}
