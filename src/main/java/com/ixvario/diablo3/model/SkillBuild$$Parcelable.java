/*
 * Wraps a SkillBuild so it can travel in an Android Parcel, writing its fields in a fixed order
 * and reading them back in that same order into a fresh instance. writeToParcel and CREATOR each
 * start a new IdentityCollection, while the static write and read take one as a parameter so
 * nested Skill values share it with the build. An object already seen in the same collection is
 * written as just its identity number, so a repeated instance is sent once and comes back as one
 * shared instance.
 */
package com.ixvario.diablo3.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SkillBuild$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixvario.diablo3.model.SkillBuild> {

  /**
   * The wrapped build; getParcel hands it back as is, and writeToParcel serialises it.
   */
  private com.ixvario.diablo3.model.SkillBuild skillBuild$$0;

  public SkillBuild$$Parcelable(com.ixvario.diablo3.model.SkillBuild skillBuild$$2) {
    skillBuild$$0 = skillBuild$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(skillBuild$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Every record begins with an int identity. A build already in identityMap$$0 is written as that
   * identity alone; otherwise put assigns a new one and the fields follow in this order:
   * activeJson, skillsAssigned, name, activeSkills, id, type, portrait, passiveSkills,
   * passiveJson. read consumes exactly this order, so adding or moving a field means changing both
   * methods together.
   */
  public static void write(com.ixvario.diablo3.model.SkillBuild skillBuild$$1,
      android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0;
    identity$$0 = identityMap$$0.getKey(skillBuild$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(skillBuild$$1));
      parcel$$1.writeString(skillBuild$$1.getActiveJson());
      // Maps are written as a count, then their entries; a null map is written as count -1 so read
      // can tell it apart from an empty map, which writes 0 and comes back empty.
      if (skillBuild$$1.getSkillsAssigned() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(skillBuild$$1.getSkillsAssigned().size());
        for (java.util.Map.Entry<java.lang.String, com.ixvario.diablo3.model.SkillBuild.Category> entry$$0
            : skillBuild$$1.getSkillsAssigned().entrySet()) {
          parcel$$1.writeString(entry$$0.getKey());
          // Enum values go out by name(), and a null one as a null string; read turns them back
          // with Enum.valueOf, so renaming a Category constant stops a parcel that carries the old
          // name from being read.
          java.lang.Enum<com.ixvario.diablo3.model.SkillBuild.Category> entry$$0Category = (java.lang.Enum<com.ixvario.diablo3.model.SkillBuild.Category>)entry$$0.getValue();
          parcel$$1.writeString(entry$$0Category == null ? null : entry$$0Category.name()
          );
        }
      }
      parcel$$1.writeString(skillBuild$$1.getName());
      if (skillBuild$$1.getActiveSkills() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(skillBuild$$1.getActiveSkills().size());
        for (java.util.Map.Entry<com.ixvario.diablo3.model.SkillBuild.Category, com.ixvario.diablo3.model.Skill> entry$$1
            : skillBuild$$1.getActiveSkills().entrySet()) {
          java.lang.Enum<com.ixvario.diablo3.model.SkillBuild.Category> entry$$1Key = (java.lang.Enum<com.ixvario.diablo3.model.SkillBuild.Category>)entry$$1.getKey();
          parcel$$1.writeString(entry$$1Key == null ? null : entry$$1Key.name());
          // Each Skill is written through the same identityMap$$0, so a Skill object that appears
          // in both activeSkills and passiveSkills is written in full once and afterwards only by
          // its identity.
          com.ixvario.diablo3.model.Skill$$Parcelable.write(entry$$1.getValue(), parcel$$1, flags$$0, identityMap$$0);
        }
      }
      parcel$$1.writeLong(skillBuild$$1.getId());
      parcel$$1.writeString(skillBuild$$1.getType());
      parcel$$1.writeString(skillBuild$$1.getPortrait());
      if (skillBuild$$1.getPassiveSkills() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(skillBuild$$1.getPassiveSkills().size());
        for (java.util.Map.Entry<com.ixvario.diablo3.model.SkillBuild.Category, com.ixvario.diablo3.model.Skill> entry$$2
            : skillBuild$$1.getPassiveSkills().entrySet()) {
          java.lang.Enum<com.ixvario.diablo3.model.SkillBuild.Category> entry$$2Key = (java.lang.Enum<com.ixvario.diablo3.model.SkillBuild.Category>)entry$$2.getKey();
          parcel$$1.writeString(entry$$2Key == null ? null : entry$$2Key.name());
          com.ixvario.diablo3.model.Skill$$Parcelable.write(entry$$2.getValue(), parcel$$1, flags$$0, identityMap$$0);
        }
      }
      parcel$$1.writeString(skillBuild$$1.getPassiveJson());
    }
  }

  @Override
  public int describeContents() {
    // Zero: the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public com.ixvario.diablo3.model.SkillBuild getParcel() {
    return skillBuild$$0;
  }

  /**
   * Reads one build in the layout that write produces. A known identity returns the instance
   * already built for it, unless the collection reports that identity as reserved, in which case
   * it throws ParcelerRuntimeException instead of returning.
   */
  public static com.ixvario.diablo3.model.SkillBuild read(android.os.Parcel parcel$$2,
      IdentityCollection identityMap$$1) {
    com.ixvario.diablo3.model.SkillBuild skillBuild$$3;
    skillBuild$$3 = null;
    int identity$$1;
    identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      skillBuild$$3 = (com.ixvario.diablo3.model.SkillBuild) identityMap$$1.get(identity$$1);
    } else {
      int realIdentity$$0;
      // The identity is reserved and the new instance is stored under it before any field is read,
      // so a nested reference to this identity can find the same object.
      realIdentity$$0 = identityMap$$1.reserve();
      com.ixvario.diablo3.model.SkillBuild skillBuild$$2;
      skillBuild$$2 = new com.ixvario.diablo3.model.SkillBuild();
      identityMap$$1.put(realIdentity$$0, skillBuild$$2);
      skillBuild$$2.setActiveJson(parcel$$2.readString());
      int int$$0$$0;
      int$$0$$0 = parcel$$2.readInt();
      java.util.HashMap<java.lang.String, com.ixvario.diablo3.model.SkillBuild.Category> map$$0$$0;
      // A negative count restores a null map. Otherwise the entries are read into a HashMap sized
      // to the count, so the maps come back as HashMap rather than the LinkedHashMap the
      // SkillBuild constructor creates.
      if (int$$0$$0 < 0) {
        map$$0$$0 = null;
      } else {
        map$$0$$0 = new java.util.HashMap<java.lang.String, com.ixvario.diablo3.model.SkillBuild.Category>(int$$0$$0);
        for (int i$$0 = 0; i$$0 < int$$0$$0; i$$0++) {
          java.lang.String key$$0$$0;
          key$$0$$0 = parcel$$2.readString();
          java.lang.Enum<com.ixvario.diablo3.model.SkillBuild.Category> value$$0$$0;
          java.lang.String string$$0$$0;
          string$$0$$0 = parcel$$2.readString();
          // A name with no matching Category makes Enum.valueOf throw IllegalArgumentException,
          // which ends the read.
          value$$0$$0 = (string$$0$$0 == null ? null : java.lang.Enum.valueOf(com.ixvario.diablo3.model.SkillBuild.Category.class, string$$0$$0));
          map$$0$$0.put(key$$0$$0, (com.ixvario.diablo3.model.SkillBuild.Category)value$$0$$0);
        }
      }
      skillBuild$$2.setSkillsAssigned(map$$0$$0);
      skillBuild$$2.setName(parcel$$2.readString());
      int int$$1$$0;
      int$$1$$0 = parcel$$2.readInt();
      java.util.HashMap<com.ixvario.diablo3.model.SkillBuild.Category, com.ixvario.diablo3.model.Skill> map$$1$$0;
      if (int$$1$$0 < 0) {
        map$$1$$0 = null;
      } else {
        map$$1$$0 = new java.util.HashMap<com.ixvario.diablo3.model.SkillBuild.Category, com.ixvario.diablo3.model.Skill>(int$$1$$0);
        for (int i$$1 = 0; i$$1 < int$$1$$0; i$$1++) {
          java.lang.Enum<com.ixvario.diablo3.model.SkillBuild.Category> key$$1$$0;
          java.lang.String string$$1$$0;
          string$$1$$0 = parcel$$2.readString();
          key$$1$$0 = (string$$1$$0 == null ? null : java.lang.Enum.valueOf(com.ixvario.diablo3.model.SkillBuild.Category.class, string$$1$$0));
          com.ixvario.diablo3.model.Skill value$$1$$0;
          // Skills are read with the shared identityMap$$1, so a Skill repeated across both maps
          // resolves to one object.
          value$$1$$0 = (com.ixvario.diablo3.model.Skill) com.ixvario.diablo3.model.Skill$$Parcelable.read(parcel$$2, identityMap$$1);
          map$$1$$0.put((com.ixvario.diablo3.model.SkillBuild.Category)key$$1$$0, value$$1$$0);
        }
      }
      skillBuild$$2.setActiveSkills(map$$1$$0);
      skillBuild$$2.setId(parcel$$2.readLong());
      skillBuild$$2.setType(parcel$$2.readString());
      skillBuild$$2.setPortrait(parcel$$2.readString());
      int int$$2$$0;
      int$$2$$0 = parcel$$2.readInt();
      java.util.HashMap<com.ixvario.diablo3.model.SkillBuild.Category, com.ixvario.diablo3.model.Skill> map$$2$$0;
      if (int$$2$$0 < 0) {
        map$$2$$0 = null;
      } else {
        map$$2$$0 = new java.util.HashMap<com.ixvario.diablo3.model.SkillBuild.Category, com.ixvario.diablo3.model.Skill>(int$$2$$0);
        for (int i$$2 = 0; i$$2 < int$$2$$0; i$$2++) {
          java.lang.Enum<com.ixvario.diablo3.model.SkillBuild.Category> key$$2$$0;
          java.lang.String string$$2$$0;
          string$$2$$0 = parcel$$2.readString();
          key$$2$$0 = (string$$2$$0 == null ? null : java.lang.Enum.valueOf(com.ixvario.diablo3.model.SkillBuild.Category.class, string$$2$$0));
          com.ixvario.diablo3.model.Skill value$$2$$0;
          value$$2$$0 = (com.ixvario.diablo3.model.Skill) com.ixvario.diablo3.model.Skill$$Parcelable.read(parcel$$2, identityMap$$1);
          map$$2$$0.put((com.ixvario.diablo3.model.SkillBuild.Category)key$$2$$0, value$$2$$0);
        }
      }
      skillBuild$$2.setPassiveSkills(map$$2$$0);
      skillBuild$$2.setPassiveJson(parcel$$2.readString());
      skillBuild$$3 = skillBuild$$2;
    }
    return skillBuild$$3;
  }

  public static final Creator$$33 CREATOR = new Creator$$33();

  public static final class Creator$$33 implements android.os.Parcelable.Creator<com.ixvario.diablo3.model.SkillBuild$$Parcelable> {
    @Override
    public com.ixvario.diablo3.model.SkillBuild$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // Each top-level read starts a fresh identity collection, matching the fresh one that
      // writeToParcel uses.
      return new com.ixvario.diablo3.model.SkillBuild$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.ixvario.diablo3.model.SkillBuild$$Parcelable[] newArray(int size) {
      return new com.ixvario.diablo3.model.SkillBuild$$Parcelable[size];
    }
  }
}
