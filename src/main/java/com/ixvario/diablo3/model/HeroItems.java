/*
 * Holds a hero's thirteen equipped Items, one field per slot, and groups them into hand, jewellery
 * and armour lists. Every slot getter tags the Item it returns with that slot's Item.Type, so an
 * Item learns where it is worn only when read through its getter, including the reads the parcel
 * writer makes. The three group lists are built lazily from those getters on first call and then
 * cached, while getAll concatenates them afresh on each call.
 */
package com.ixvario.diablo3.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * The parcel layout carries only the thirteen slots. The cached group lists therefore do not
 * travel and are rebuilt on demand after a round trip.
 */
@Parcel(Parcel.Serialization.BEAN)
public class HeroItems {

    private Item head;
    private Item torso;
    private Item feet;
    private Item hands;
    private Item shoulders;
    private Item legs;
    private Item bracers;
    private Item mainHand;
    private Item offHand;
    private Item waist;
    private Item rightFinger;
    private Item leftFinger;
    private Item neck;

    /**
     * Lazy caches, filled on the first call to their getter. Once built, a list keeps the Items
     * present at that moment, so a later setter call on a slot does not change an already built
     * list.
     */
    private List<Item> handItems;
    private List<Item> jewerlyItems;
    private List<Item> armourItems;

    public HeroItems() {
    }

    /**
     * Holds main hand then off hand. Empty slots are added as null entries, so the list always has
     * two elements.
     */
    public List<Item> getHandItems() {
        if (handItems == null) {
            handItems = new ArrayList<>();
            handItems.add(getMainHand());
            handItems.add(getOffHand());
        }
        return handItems;
    }

    public List<Item> getJewerlyItems() {
        if (jewerlyItems == null) {
            jewerlyItems = new ArrayList<>();
            jewerlyItems.add(getNeck());
            jewerlyItems.add(getLeftFinger());
            jewerlyItems.add(getRightFinger());
        }
        return jewerlyItems;
    }

    /**
     * Holds eight armour slots in the order head, shoulders, torso, hands, bracers, waist, feet,
     * legs, with nulls for empty slots.
     */
    public List<Item> getArmourItems() {
        if (armourItems == null) {
            armourItems = new ArrayList<>();
            armourItems.add(getHead());
            armourItems.add(getShoulders());
            armourItems.add(getTorso());
            armourItems.add(getHands());
            armourItems.add(getBracers());
            armourItems.add(getWaist());
            armourItems.add(getFeet());
            armourItems.add(getLegs());
        }

        return armourItems;
    }

    /**
     * Builds a new list on every call: 2 hand + 3 jewellery + 8 armour = 13 entries in that order,
     * nulls included. Changing the returned list does not touch the caches, though the Item
     * objects are shared.
     */
    public List<Item> getAll() {
        List<Item> items = new ArrayList<>();
        items.addAll(getHandItems());
        items.addAll(getJewerlyItems());
        items.addAll(getArmourItems());
        return items;
    }

    /**
     * Tags the item with its slot type on every read, while a null slot is returned as null
     * without tagging. The same pattern repeats in each slot getter below.
     */
    public Item getHead() {
        if (head != null)
            head.setItemType(Item.Type.HEAD);
        return head;
    }

    /**
     * Setters only store the Item; its type is assigned when the matching getter later reads it.
     */
    public void setHead(Item head) {
        this.head = head;
    }

    public Item getTorso() {
        if (torso != null)
            torso.setItemType(Item.Type.TORSO);
        return torso;
    }

    public void setTorso(Item torso) {
        this.torso = torso;
    }

    public Item getFeet() {
        if (feet != null)
            feet.setItemType(Item.Type.FEET);
        return feet;
    }

    public void setFeet(Item feet) {
        this.feet = feet;
    }

    public Item getHands() {
        if (hands != null)
            hands.setItemType(Item.Type.HANDS);
        return hands;
    }

    public void setHands(Item hands) {
        this.hands = hands;
    }

    public Item getShoulders() {
        if (shoulders != null)
            shoulders.setItemType(Item.Type.SHOULDERS);
        return shoulders;
    }

    public void setShoulders(Item shoulders) {
        this.shoulders = shoulders;
    }

    public Item getLegs() {
        if (legs != null)
            legs.setItemType(Item.Type.LEGS);
        return legs;
    }

    public void setLegs(Item legs) {
        this.legs = legs;
    }

    public Item getBracers() {
        if (bracers != null)
            bracers.setItemType(Item.Type.BRACERS);
        return bracers;
    }

    public void setBracers(Item bracers) {
        this.bracers = bracers;
    }

    public Item getMainHand() {
        if (mainHand != null)
            mainHand.setItemType(Item.Type.MAINHAND);
        return mainHand;
    }

    public void setMainHand(Item mainHand) {
        this.mainHand = mainHand;
    }

    public Item getOffHand() {
        if (offHand != null)
            offHand.setItemType(Item.Type.OFFHAND);
        return offHand;
    }

    public void setOffHand(Item offHand) {
        this.offHand = offHand;
    }

    public Item getWaist() {
        if (waist != null)
            waist.setItemType(Item.Type.WAIST);
        return waist;
    }

    public void setWaist(Item waist) {
        this.waist = waist;
    }

    public Item getRightFinger() {
        if (rightFinger != null)
            rightFinger.setItemType(Item.Type.RIGHTFINGER);
        return rightFinger;
    }

    public void setRightFinger(Item rightFinger) {
        this.rightFinger = rightFinger;
    }

    public Item getLeftFinger() {
        if (leftFinger != null)
            leftFinger.setItemType(Item.Type.LEFTFINGER);
        return leftFinger;
    }

    public void setLeftFinger(Item leftFinger) {
        this.leftFinger = leftFinger;
    }

    public Item getNeck() {
        if (neck != null)
            neck.setItemType(Item.Type.NECK);
        return neck;
    }

    public void setNeck(Item neck) {
        this.neck = neck;
    }
}
