/*
 * Holds one level's metadata as public fields and fills them from a loosely typed map in update.
 * The map's keys and value types are fixed by the casts there. Through OrderSortable it offers two
 * integer sort keys: the stored order, and the identifier parsed as a number. Fields that update
 * never sets, such as isPlayable and isCompleted, keep whatever value other code gave them.
 */
package com.alvolor.wordxbeachandroid.models.levels;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class LevelInfo implements OrderSortable {

    public String identifier;
    public int order;

    public boolean isEnabled;
    public boolean isPlayable;
    public boolean isCompleted;
    public ArrayList<String> letters;
    public boolean  isSpecialLevel;
    public boolean hasMoneyWord;
    public boolean hardLevel;
    public String  levelIcon;
    public String dolphinWordsNeeded;
    public ArrayList<String> datesAvailable;

    public LevelInfo() {
        identifier = "0";
        letters = new ArrayList<>();
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public int getOrderByIdentifier() {
        // The identifier must be a numeric string, otherwise parseInt throws
        // NumberFormatException. The default "0" gives 0.
        return Integer.parseInt(identifier);
    }

    public void update(HashMap levelHashmap) {
        // A missing "id" key leaves identifier null. A non-String value throws ClassCastException.
        identifier = (String) levelHashmap.get("id");
        if(levelHashmap.containsKey("orderInPack"))
            order = (int) levelHashmap.get("orderInPack");
        letters = (ArrayList<String>) levelHashmap.get("letters");
        // "enabled" is required: a missing key yields null, and unboxing it throws
        // NullPointerException. Only the value 1 counts as true.
        isEnabled = ((int) levelHashmap.get("enabled") == 1);
        if(levelHashmap.containsKey("hasMoneyWord"))
            hasMoneyWord = ((int) levelHashmap.get("hasMoneyWord") == 1);
        if(levelHashmap.containsKey("hardLevel"))
            hardLevel = ((int) levelHashmap.get("hardLevel") == 1);
        if(levelHashmap.containsKey("dolphinWordsNeeded"))
            dolphinWordsNeeded = (String) levelHashmap.get("dolphinWordsNeeded");
        if(levelHashmap.containsKey("datesAvailable")) {
            String dates = (String) levelHashmap.get("datesAvailable");
            // "3,5,7" becomes ["3","5","7"]. The result is copied into a new ArrayList because
            // Arrays.asList is fixed-size. An empty string yields [""].
            datesAvailable = new ArrayList<>(Arrays.asList(dates.split(",")));
        }
    }

}
