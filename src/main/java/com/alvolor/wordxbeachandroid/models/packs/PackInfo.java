/*
 * Holds one pack's display data, unlock state and levels, and exposes its order values through
 * OrderSortable. update fills the fields from a map, and afterwards the grid color is always set,
 * either parsed from the map or taken from a fixed fallback HSL string.
 */
package com.alvolor.wordxbeachandroid.models.packs;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;
import com.alvolor.wordxbeachandroid.models.Color;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfoArray;

import java.util.HashMap;
import java.util.Iterator;

public class PackInfo implements OrderSortable {

	//Attributes -----
	public String identifier;
	public String name;
	public String icon;
	public Color shadowColor;
	public Color textColor;
	public int order;
    public boolean isUnlocked;
    public boolean isCompleted;
    public LevelInfoArray levelInfoArray;
    public int maxNumberOfLetters;
    public String unlockImage;
    public int unlockRequirement;
    public boolean isUnlockableByCoins;
    public String backgroundImage;
    public PuzzleGridColor gridColor;



	//Methods -----
	
	public PackInfo(){
	}

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public int getOrderByIdentifier() {
        // Requires a numeric identifier: "12" yields 12, while a non-numeric or null identifier
        // makes Integer.parseInt throw.
        return Integer.parseInt(identifier);
    }

    public PuzzleGridColor getPuzzleGridColor() {
        return gridColor;
    }
	
	public boolean packContainsLevel(String levelIdentifier){
		// Linear scan comparing identifiers with equals, ending at the first match; levelInfoArray
		// must already be set.
		Iterator<LevelInfo> levelIterator = levelInfoArray.getAllLevelInfos(false).iterator();
		while(levelIterator.hasNext()){
			LevelInfo	levelInfo	= levelIterator.next();
			if(levelInfo.identifier.equals(levelIdentifier)){
				return true;
			}
		}
		return false;
	}
    
    public void update(HashMap mapInfo){
        identifier = (String)mapInfo.get("id");
        name = (String)mapInfo.get("displayName");
        icon = (String)mapInfo.get("iconName");
        // These casts unbox the map values, so "order" and "maxLetters" must be present as Integer
        // values; a missing key throws NullPointerException and another type throws
        // ClassCastException.
        order = (int)mapInfo.get("order");
        maxNumberOfLetters = (int)mapInfo.get("maxLetters");
        unlockImage = (String)mapInfo.get("packUnlockImage");

        // Optional keys: when one is absent, the field keeps its current value instead of being
        // reset.
        if(mapInfo.get("unlockRequirement") != null){
            unlockRequirement = (int)mapInfo.get("unlockRequirement");
        }

        if(mapInfo.get("isUnlockableByCoins") != null){
            isUnlockableByCoins = (boolean)mapInfo.get("isUnlockableByCoins");
        }

        backgroundImage = (String)mapInfo.get("backgroundImage");

        // A null or empty gridColorHSL falls back to the fixed triple below, which PuzzleGridColor
        // splits into hue, saturation and lightness.
        if (mapInfo.get("gridColorHSL") != null && !((String)mapInfo.get("gridColorHSL")).isEmpty()) {
            gridColor = new PuzzleGridColor((String)mapInfo.get("gridColorHSL"));
        } else {
            this.gridColor = new PuzzleGridColor("279,0.87,0.63");
        }
    }
}
