/*
 * Holds one saved skill setup as a Realm object with a primary-key id, a name, a hero type and a
 * portrait. It also keeps three in-memory maps: skills by active slot, skills by passive slot, and
 * each placed skill's slug mapped back to its slot. Helper keeps these maps in step when skills
 * are placed, normalises the type to a lowercase slug that the isX checks compare against, and
 * clears a build for reuse. Parceler copies the object through its getters and setters.
 */
package com.ixvario.diablo3.model;

import android.content.Context;

import com.ixvario.diablo3.api.BattlenetAPIImpl;

import io.realm.RealmObject;
import io.realm.SkillBuildRealmProxy;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel(
        value = Parcel.Serialization.BEAN,
        analyze = {SkillBuild.class},
        implementations = {SkillBuildRealmProxy.class})
public class SkillBuild extends RealmObject {

    public enum Category {
        FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH,
        FIRST_PASSIVE, SECOND_PASSIVE, THIRD_PASSIVE, FOURTH_PASSIVE
    }

    @PrimaryKey
    private long id;
    private String name;
    private String type;
    private String portrait;
    // @Ignore keeps these maps out of Realm storage, so they exist only in memory and in parcels.
    // activeJson and passiveJson are the stored strings, and nothing in this class keeps them in
    // step with the maps.
    @Ignore
    private Map<Category, Skill> activeSkills;
    @Ignore
    private Map<Category, Skill> passiveSkills;
    @Ignore
    private Map<String, Category> skillsAssigned;
    private String activeJson;
    private String passiveJson;

    // Maps start empty because Helper calls clear, get and put on them without null checks. A
    // setter call that passes null leaves a build that those Helper methods cannot use.
    public SkillBuild() {
        this.activeSkills  = new LinkedHashMap<>();
        this.passiveSkills = new LinkedHashMap<>();
        this.skillsAssigned = new HashMap<>();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public Map<Category, Skill> getActiveSkills() {
        return activeSkills;
    }

    public void setActiveSkills(Map<Category, Skill> activeSkills) {
        this.activeSkills = activeSkills;
    }

    public Map<Category, Skill> getPassiveSkills() {
        return passiveSkills;
    }

    public void setPassiveSkills(Map<Category, Skill> passiveSkills) {
        this.passiveSkills = passiveSkills;
    }

    public Map<String, Category> getSkillsAssigned() {
        return skillsAssigned;
    }

    public void setSkillsAssigned(Map<String, Category> skillsAssigned) {
        this.skillsAssigned = skillsAssigned;
    }

    public String getActiveJson() {
        return activeJson;
    }

    public void setActiveJson(String activeJson) {
        this.activeJson = activeJson;
    }

    public String getPassiveJson() {
        return passiveJson;
    }

    public void setPassiveJson(String passiveJson) {
        this.passiveJson = passiveJson;
    }

    // Returns the name, which is null on a new build and empty after Helper.clear.
    @Override
    public String toString() {
        return name;
    }

    public static class Helper {

        /**
         * Resets the strings to empty rather than null, so the isX checks return false afterwards
         * instead of throwing; id, activeJson and passiveJson keep their values.
         */
        public static void clear(SkillBuild skillBuild) {
            skillBuild.setName("");
            skillBuild.setType("");
            skillBuild.setPortrait("");
            skillBuild.getActiveSkills().clear();
            skillBuild.getPassiveSkills().clear();
            skillBuild.getSkillsAssigned().clear();
        }

        /**
         * Membership is by slug, so a different Skill object with the same slug also counts as
         * assigned.
         */
        public static boolean isAsigned(SkillBuild skillBuild, Skill skill) {
            return skillBuild.getSkillsAssigned().containsKey(skill.getSlug());
        }

        /**
         * Putting into an occupied category replaces the skill there. The replaced skill's slug
         * leaves skillsAssigned, so it no longer counts as placed.
         */
        public static void addActiveSkill(SkillBuild skillBuild, Category category, Skill skill) {
            // Order matters. Re-adding S to FIRST, where it already sits, first empties FIRST, so
            // the put returns null and S's slug is simply recorded as FIRST again. Moving S from
            // FIRST to THIRD, where T sits, empties FIRST, drops T's slug, then records S at
            // THIRD.
            leaveAssignedSlot(skillBuild.getActiveSkills(), skillBuild, skill);
            leaveReplacedSkill(skillBuild, skillBuild.getActiveSkills().put(category, skill));
            skillBuild.getSkillsAssigned().put(skill.getSlug(), category);
        }

        public static void addPassiveSkill(SkillBuild skillBuild, Category category, Skill skill) {
            // Same steps as addActiveSkill, applied to the passive map. The old slot is looked for
            // only in that map, so a skill held in an active slot stays there while its slug now
            // points to the passive category.
            leaveAssignedSlot(skillBuild.getPassiveSkills(), skillBuild, skill);
            leaveReplacedSkill(skillBuild, skillBuild.getPassiveSkills().put(category, skill));
            skillBuild.getSkillsAssigned().put(skill.getSlug(), category);
        }

        // A skill moved to another slot leaves the slot it held.
        private static void leaveAssignedSlot(Map<Category, Skill> skills, SkillBuild skillBuild, Skill skill) {
            Category held = getCategoryAsigned(skillBuild, skill);
            // For an unassigned slug, held is null and the lookup returns null, so nothing is
            // removed. The slug comparison leaves the slot alone if another skill now occupies it.
            Skill assigned = skills.get(held);
            if (assigned != null && assigned.getSlug().equals(skill.getSlug())) skills.remove(held);
        }

        // A skill replaced in its slot is no longer assigned.
        private static void leaveReplacedSkill(SkillBuild skillBuild, Skill replaced) {
            if (replaced != null) skillBuild.getSkillsAssigned().remove(replaced.getSlug());
        }

        public static Category getCategoryAsigned(SkillBuild skillBuild, Skill skill) {
            return skillBuild.getSkillsAssigned().get(skill.getSlug());
        }

        // Stores known hero types as their lowercase slug; unknown values are kept as given.
        public static void setType(SkillBuild skillBuild, String type) {
            // A null type leaves the current type unchanged. Only the exact uppercase constant or
            // the exact slug matches, so "WITCH_DOCTOR" becomes "witch-doctor" while "Barbarian"
            // is stored as given.
            if (type != null) {
                if (type.equals("BARBARIAN") || type.equals("barbarian")) {
                    skillBuild.setType("barbarian");
                } else if (type.equals("WIZARD") || type.equals("wizard")) {
                    skillBuild.setType("wizard");
                } else if (type.equals("MONK") || type.equals("monk")) {
                    skillBuild.setType("monk");
                } else if (type.equals("WITCH_DOCTOR") || type.equals("witch-doctor")) {
                    skillBuild.setType("witch-doctor");
                } else if (type.equals("DEMON_HUNTER") || type.equals("demon-hunter")) {
                    skillBuild.setType("demon-hunter");
                } else if (type.equals("CRUSADER") || type.equals("crusader")) {
                    skillBuild.setType("crusader");
                } else {
                    skillBuild.setType(type);
                }
            }
        }

        public static boolean isBarbarian(SkillBuild skillBuild) {
            // Throws NullPointerException if the type was never set, since a new build's type is
            // null.
            return skillBuild.getType().equals("barbarian");
        }

        public static boolean isCrusader(SkillBuild skillBuild) {
            return skillBuild.getType().equals("crusader");
        }

        public static boolean isDemonHunter(SkillBuild skillBuild) {
            return skillBuild.getType().equals("demon-hunter");
        }

        public static boolean isMonk(SkillBuild skillBuild) {
            return skillBuild.getType().equals("monk");
        }

        public static boolean isWitchDoctor(SkillBuild skillBuild) {
            return skillBuild.getType().equals("witch-doctor");
        }

        public static boolean isWizard(SkillBuild skillBuild) {
            return skillBuild.getType().equals("wizard");
        }

        public static String getThumbnail(Context context, SkillBuild skillBuild) {
            // Passes only the portrait value on; the URL itself comes from BattlenetAPIImpl.
            return BattlenetAPIImpl.getPortraitIconURL(context, skillBuild.getPortrait());
        }
    }

}
