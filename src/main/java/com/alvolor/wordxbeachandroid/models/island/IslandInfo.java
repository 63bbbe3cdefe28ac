/*
 * Models one island as a group of packs. The constructor copies the given pack list and keeps a
 * second copy sorted by OrderComparator. update fills the island's own fields from a property map
 * keyed by the constants below, and also copies the parsed colors onto each pack. Completion,
 * unlock and lookup queries scan the unsorted packInfoArray in insertion order, so when
 * identifiers or orders repeat, the first pack added wins.
 */
package com.alvolor.wordxbeachandroid.models.island;

import com.alvolor.wordxbeachandroid.customviews.PackSoundPlayingButton;
import com.alvolor.wordxbeachandroid.helpers.OrderComparator;
import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;
import com.alvolor.wordxbeachandroid.models.Color;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class IslandInfo implements OrderSortable {

    /**
     * Keys read by update from the property map; each entry must hold the type update casts it to.
     */
    public final static String IslandIdentifier = "id";
    public final static String IslandName = "displayName";
    public final static String IslandOrder = "order";
    public final static String IslandTextColor = "textColorRGB";
    public final static String IslandBackgroundImage = "backgroundImage";
    public final static String IslandShadowColor = "shadowColorRGB";
    public String identifier;
    public String name;
    public int order;
    public Color textColor;
    public Color shadowColor;
    /**
     * Packs in the order given to the constructor; the lookups below scan this list, not the
     * sorted one.
     */
    public final ArrayList<PackInfo> packInfoArray;
    /**
     * Same packs as packInfoArray, sorted once in the constructor by OrderComparator; later
     * changes to a pack's order field do not re-sort it.
     */
    public ArrayList<PackInfo>arrangedPackInfoArray;
    public String backgroundImage;

    public ArrayList<WeakReference<PackSoundPlayingButton>> packButtonsInIsland;

    public final static String PackOrderPropertyKey="order";
    /**
     * Both lists are copies built from the argument, so later changes to the caller's list do not
     * reach this island; a null argument throws in the ArrayList copy.
     */
    public IslandInfo(ArrayList<PackInfo>packInfoMap) {
        this.packInfoArray = new ArrayList<PackInfo>(packInfoMap);
        ArrayList<PackInfo>sortedPackInfoArray = new ArrayList<PackInfo>(packInfoArray);
        Collections.sort(sortedPackInfoArray, new OrderComparator());
        arrangedPackInfoArray = sortedPackInfoArray;
    }

    // Parses an "r,g,b" string into a Color
    public static Color parseColor(String color) {
        // Components past the third are ignored, and fewer than three throw
        // IndexOutOfBoundsException. A non-numeric part throws NumberFormatException. For
        // "255,128,0" the Color receives 255.0f, 128.0f and 0.0f, unscaled.
        ArrayList<String>colorComponents = new ArrayList<String>(Arrays.asList(color.split(",")));
        float redComponent = Float.parseFloat(colorComponents.get(0));
        float greenComponent = Float.parseFloat(colorComponents.get(1));
        float blueComponent = Float.parseFloat(colorComponents.get(2));

        return new Color(redComponent,greenComponent,blueComponent);
    }

    public boolean doesIslandContainsLevel(String levelIdentifier) {
        for (PackInfo packModel : packInfoArray) {
            if (packModel.packContainsLevel(levelIdentifier)) {
                return true;
            }
        }
        return false;
    }

    public int getCompletedPacksForIsland() {

        if(packInfoArray == null) {
           return 0;
        }

        // Counts packs flagged isCompleted; packs flagged true, false, true give 2.
        int numberOfCompletedPacksForIsland = 0;
        for (PackInfo packInfo : packInfoArray) {
            if (packInfo.isCompleted) {
                numberOfCompletedPacksForIsland++;
            }
        }

        return numberOfCompletedPacksForIsland;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public int getOrderByIdentifier() {
        // Needs a decimal integer identifier: "12" gives 12, while null or non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(identifier);
    }

    public int getPackCount() {
        return this.packInfoArray.size();
    }

    public PackInfo getPackInfo(String packIdentifier) {
        for (PackInfo packInfo : packInfoArray) {
            if (packInfo.identifier.equals(packIdentifier)) {
                return packInfo;
            }
        }

        return null;
    }

    /**
     * Matches each pack's order field, not its list position; the first pack with that order wins,
     * and null means none.
     */
    public PackInfo getPackInfo(int packOrder) {
        for (PackInfo packInfo : packInfoArray) {
            if (packInfo.order == packOrder) {
                return packInfo;
            }
        }
        return null;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes this island's packs.
     */
    public ArrayList<PackInfo> getPackInfoArray() {
        return this.packInfoArray;
    }

    public PackInfo getPackInfoForLevel(String levelIdentifier) {
        for (PackInfo packInfo : packInfoArray) {
            if (packInfo.packContainsLevel(levelIdentifier)) {
                return packInfo;
            }
        }
        return null;
    }

    public boolean isIslandCompleted() {

        // An island with no packs counts as not completed, even though every pack of an empty list
        // is vacuously complete.
        if(packInfoArray == null || packInfoArray.isEmpty()) {
            return false;
        }

        boolean isIslandCompleted =true;
        // Stops at the first unfinished pack, so true only when every pack is flagged completed.
        for (PackInfo packInfo : packInfoArray) {
            if(!packInfo.isCompleted){
                isIslandCompleted =false;
                break;
            }
        }

        return isIslandCompleted;

    }

    /**
     * The island counts as unlocked once any single pack is; with no packs it stays locked.
     */
    public boolean isIslandUnlocked() {
        boolean isIslandUnlocked = false;
        for (PackInfo packInfo : packInfoArray) {
            if (packInfo.isUnlocked) {
                isIslandUnlocked = true;
                break;
            }
        }
        return isIslandUnlocked;
    }

    /**
     * The casts expect Strings for identifier, name, colors and background, and an Integer for
     * order. A missing order entry makes the unboxing throw NullPointerException, and a missing
     * color string throws inside parseColor.
     */
    public void update(HashMap updateProperties) {
        this.identifier = (String) updateProperties.get(IslandIdentifier);
        this.name = (String) updateProperties.get(IslandName);
        this.order = (int) updateProperties.get(IslandOrder);
        this.textColor = parseColor((String)updateProperties.get(IslandTextColor));
        this.shadowColor = parseColor((String)updateProperties.get(IslandShadowColor));
        this.backgroundImage = (String)updateProperties.get(IslandBackgroundImage);
        // Each pack's colors are replaced by the island's, so all packs share the same two Color
        // instances.
        for(PackInfo packInfo : packInfoArray){
            packInfo.textColor = this.textColor;
            packInfo.shadowColor = this.shadowColor;
        }

    }
}
