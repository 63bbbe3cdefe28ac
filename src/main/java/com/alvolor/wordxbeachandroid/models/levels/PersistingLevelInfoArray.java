/*
 * Stores the ids of completed levels in a ConcurrentSkipListSet, so duplicates collapse and
 * iteration follows natural String order. That order is lexicographic: "10" comes before "2" in
 * getArrayCopy. Both init methods replace the whole set instead of merging into it.
 */
package com.alvolor.wordxbeachandroid.models.levels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentSkipListSet;

public class PersistingLevelInfoArray {

    /**
     * The set is raw and holds Strings. ConcurrentSkipListSet rejects null elements.
     */
    public ConcurrentSkipListSet levelIdentifiers;

    public PersistingLevelInfoArray() {
        this.levelIdentifiers = new ConcurrentSkipListSet();
    }

    public void addLevel(String levelIdentifier) {
        // Lookup is a linear scan. The set would also ignore a duplicate on its own.
        if(!this.isContainingLevel(levelIdentifier))
            this.levelIdentifiers.add(levelIdentifier);
    }

    public ArrayList<String> getArrayCopy() {
        return new ArrayList(this.levelIdentifiers);
    }

    public void initWithLevelIdentifier(ArrayList<String> levelIdentifierArray) {
        this.levelIdentifiers = new ConcurrentSkipListSet(levelIdentifierArray);
    }

    public void initWithLevelInfo(ArrayList<LevelInfo> levelInfoArray) {
        ArrayList<String> identifiers = new ArrayList<>();
        for(int i=0;i < levelInfoArray.size();i++) {
            identifiers.add(levelInfoArray.get(i).identifier);
        }
        this.levelIdentifiers = new ConcurrentSkipListSet(identifiers);
    }

    public boolean isContainingLevel(String levelIdentifier) {
        Iterator levelIter = this.levelIdentifiers.iterator();

        while(levelIter.hasNext()) {
            String identifier = (String)levelIter.next();
            // levelIdentifier must not be null once the set has elements, because equals is called
            // on it.
            if (levelIdentifier.equals(identifier)) {
                return true;
            }
        }

        return false;
    }

    public void removeLevel(String levelIdentifier) {
        if(this.isContainingLevel(levelIdentifier))
            this.levelIdentifiers.remove(levelIdentifier);    }
}
