// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

/**
 * Field accessors of the generated proxy; the model implements them on its own fields.
 */
public interface HeroRealmProxyInterface {

    int realmGet$id();

    String realmGet$name();

    String realmGet$type();

    int realmGet$level();

    int realmGet$gender();

    int realmGet$paragonLevel();

    boolean realmGet$hardcore();

    long realmGet$lastUpdated();

    boolean realmGet$dead();

    boolean realmGet$seasonal();

    int realmGet$seasonCreated();

    int realmGet$rank();

    String realmGet$region();

    String realmGet$battleTag();

    void realmSet$id(int id);

    void realmSet$name(String name);

    void realmSet$type(String type);

    void realmSet$level(int level);

    void realmSet$gender(int gender);

    void realmSet$paragonLevel(int paragonLevel);

    void realmSet$hardcore(boolean hardcore);

    void realmSet$lastUpdated(long lastUpdated);

    void realmSet$dead(boolean dead);

    void realmSet$seasonal(boolean seasonal);

    void realmSet$seasonCreated(int seasonCreated);

    void realmSet$rank(int rank);

    void realmSet$region(String region);

    void realmSet$battleTag(String battleTag);
}
