/*
 * Turns the game's island, pack and puzzle JSON arrays into HashMaps keyed by identifier, and each
 * entry is itself a HashMap of typed values. getIslandsMap links islands to packs by matching each
 * pack's islandIdentifier. getPacksMap links packs to puzzles: it sorts the puzzles by
 * packIdentifier when they are out of order, binary-searches for one puzzle of the pack, then
 * walks outward with addEnabledPuzzleInPack. getPuzzleMapFromConfig and
 * getDailyPuzzleMapFromConfig share splitCommaList and getExcessAnswers to split comma lists and
 * move answers beyond twelve into the secret answers. An entry whose required keys throw
 * JSONException is skipped and the rest still load.
 */
package com.alvolor.wordxbeachandroid.factory;

import com.alvolor.wordxbeachandroid.helpers.StringNameAndLengthComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The methods of this class are all static; only the nested comparator is ever instantiated.
 */
public class PuzzleManagerDataFactory {
    /**
     * Island keys: all but name and packs are read from the island JSON and reused unchanged as
     * keys in the island map. Name is stored under displayName, and packs is built from the pack
     * array.
     */
    public static final String IslandDictionaryIdentifier = "id";
    public static final String IslandDictionaryOrder = "order";
    public static final String IslandDictionaryName = "name";
    public static final String IslandDictionaryTextColor = "textColorRGB";
    public static final String IslandDictionaryShadowColor = "shadowColorRGB";
    public static final String IslandDictionaryBackgroundImage = "backgroundImage";
    public static final String IslandDictionaryPacks = "packs";

    /**
     * Pack keys: orderInIsland is stored as order and name as displayName, and puzzles is built
     * from the puzzle array. The rest are copied under the same key.
     */
    public static final String PackDictionaryIdentifier = "id";
    public static final String PackDictionaryOrder = "orderInIsland";
    public static final String PackDictionaryName = "name";
    public static final String PackDictionaryIconImageName = "iconName";
    public static final String PackDictionaryMaxLetters = "maxLetters";
    public static final String PackDictionaryBackgroundImage = "backgroundImage";
    public static final String PackDictionaryPuzzles = "puzzles";
    public static final String PackDictionaryUnlockImage = "packUnlockImage";

    /**
     * Level keys read by both puzzle parsers; orderInPack is kept under its own key in the output
     * map.
     */
    public static final String LevelDictionaryIdentifier = "id";
    public static final String LevelDictionaryOrder = "orderInPack";
    public static final String LevelDictionaryLetters = "letters";
    public static final String LevelDictionaryAnswers = "answers";
    public static final String LevelDictionaryEnabled = "enabled";
    public static final String LevelDictionaryHasMoneyWord = "hasMoneyWord";
    public static final String LevelDictionaryHardLevel = "hardLevel";
    public static final String LevelDictionaryDolphinWordsNeeded = "dolphinWordsNeeded";
    public static final String LevelDictionaryDatesAvailable = "datesAvailable";

    public static final String LevelDictionarySecretAnswers = "secretAnswers";

    // Alternate keys used in the resulting maps
    public static final String NewIslandDictionaryName = "displayName";
    public static final String NewPackDictionaryName = "displayName";
    public static final String NewPackDictionaryOder = "order";
    public static final String NewLevelDictionaryOrder = "order";

    public static final String SortDescriptorAlphabetical = "self";
    public static final String SortDescriptorByLength = "length";

    /**
     * Separator for every comma-list field. splitCommaList does not trim, so "a, b" yields "a" and
     * " b".
     */
    public static final String StringDelimiter = ",";

    /**
     * For each island, scans the whole pack array and keeps the id of every pack whose
     * islandIdentifier equals the island's id, in pack-array order, so cost grows with islands
     * times packs. A pack missing islandIdentifier or id is ignored. An island missing any of its
     * six keys is left out, an island with no packs gets an empty list, and a repeated island id
     * keeps the last one.
     */
    static public HashMap getIslandsMap(JSONArray islandsJsonArray, JSONArray packsJsonArray) {
        HashMap islandsMap = new HashMap();
        for (int i = 0 ; i < islandsJsonArray.length() ; ++i) {
            try {
                JSONObject jsonObject = islandsJsonArray.getJSONObject(i);
                HashMap island = new HashMap();
                String identifier = jsonObject.getString(IslandDictionaryIdentifier);
                int order = jsonObject.getInt(IslandDictionaryOrder);
                String name = jsonObject.getString(IslandDictionaryName);
                String textColor  = jsonObject.getString(IslandDictionaryTextColor);
                String shadowColor = jsonObject.getString(IslandDictionaryShadowColor);
                String backgroundImage = jsonObject.getString(IslandDictionaryBackgroundImage);

                ArrayList packs = new ArrayList();
                for (int j = 0 ; j < packsJsonArray.length() ; ++j) {
                    try {
                        JSONObject packObject = packsJsonArray.getJSONObject(j);
                        try {
                            String islandIdentifier = packObject.getString("islandIdentifier");
                            if (islandIdentifier.equals(identifier)) {
                                packs.add(packObject.getString(PackDictionaryIdentifier));
                            }
                        } catch (JSONException e) {
                            // This pack is missing a key so skip it
                        }
                    } catch (JSONException e) {
                        // Something is wrong with this pack json so skip
                    }
                }

                island.put(IslandDictionaryIdentifier, identifier);
                island.put(IslandDictionaryOrder, order);
                island.put(NewIslandDictionaryName, name);
                island.put(IslandDictionaryTextColor, textColor);
                island.put(IslandDictionaryShadowColor, shadowColor);
                island.put(IslandDictionaryBackgroundImage, backgroundImage);
                island.put(IslandDictionaryPacks, packs);
                islandsMap.put(identifier, island);
            } catch (JSONException e) {
                e.getMessage();
            }

        }

        return islandsMap;
    }

    /**
     * Relies on the puzzle array being ordered by packIdentifier, so that each pack's puzzles form
     * one contiguous run; the first loop sorts into a new JSONArray only when that order is
     * broken. Example: packIdentifiers 1,1,2,1 pass until the last entry (1 < lastId 2), which
     * triggers a full sort to 1,1,1,2 and ends the check.
     */
    static public HashMap getPacksMap(JSONArray packsJsonArray, JSONArray puzzlesJsonArray) {
        HashMap packsMap = new HashMap();
        // lastId starts at 0, so a negative packIdentifier also counts as out of order and forces
        // the sort.
        int lastId = 0;
        JSONArray sortedPuzzlesJsonArray = puzzlesJsonArray;
        // Check if puzzlesJsonArray is sorted by packIdentifier. If not, sort the array
        for (int i = 0; i < puzzlesJsonArray.length(); ++i) {
            try {
                JSONObject puzzleJson = puzzlesJsonArray.getJSONObject(i);
                int packIdentifier = puzzleJson.getInt("packIdentifier");

                if (packIdentifier >= lastId) {
                    lastId = packIdentifier;
                    continue;
                }
            } catch (JSONException e) {
                // A puzzle whose packIdentifier can't be read falls through to the sort, just as
                // an out-of-order one does.
                e.toString();
            }

            try {
                ArrayList puzzleJSONList = new ArrayList();
                for (int j = 0; j < puzzlesJsonArray.length(); ++j) {
                    puzzleJSONList.add(puzzlesJsonArray.get(j));
                }

                // Collections.sort is stable, so puzzles of one pack keep their relative order
                // after sorting by packIdentifier.
                Collections.sort(puzzleJSONList, new LevelsPackIdentifierComparator());
                sortedPuzzlesJsonArray = new JSONArray(puzzleJSONList);
            } catch (JSONException e) {
                e.toString();
            }
            // Leaving after the first out-of-order entry means the array is sorted at most once.
            break;
        }

        for (int i = 0 ;i < packsJsonArray.length() ; ++i) {
            try {
                JSONObject jsonObject = packsJsonArray.getJSONObject(i);
                HashMap pack = new HashMap();
                String identifier = jsonObject.getString(PackDictionaryIdentifier);
                int order = jsonObject.getInt(PackDictionaryOrder);
                String name = jsonObject.getString(PackDictionaryName);
                String imageName = jsonObject.getString(PackDictionaryIconImageName);
                int maxLetters = jsonObject.getInt(PackDictionaryMaxLetters);
                String backgroundImage = jsonObject.getString(PackDictionaryBackgroundImage);
                // Pack ids must be numeric strings, because the parsed value is what the binary
                // search compares. Integer.parseInt throws NumberFormatException, which the
                // JSONException handler below does not catch.
                int packIdentifier = Integer.parseInt(identifier);

                // Do a binary search to find the index of a json puzzle with packIdentifier
                int indexOfPuzzle = -1;
                // The search stops at any matching index, not necessarily the first of the run,
                // which is why the walks below go in both directions. If nothing matches, or a
                // read throws before a match, indexOfPuzzle stays -1.
                try {
                    int low = 0;
                    int high = sortedPuzzlesJsonArray.length() - 1;
                    while (low <= high)
                    {
                        // Computed as low + (high-low)/2 so that the midpoint cannot overflow int.
                        int mid = low + (high-low)/2;
                        int currentPackIdentifier = sortedPuzzlesJsonArray.getJSONObject(mid).getInt("packIdentifier");
                        if (currentPackIdentifier == packIdentifier)
                        {
                            indexOfPuzzle = mid;
                            break;
                        }
                        else if (currentPackIdentifier < packIdentifier)
                        {
                            low = mid + 1;
                        }
                        else
                        {
                            high = mid - 1;
                        }
                    }
                }catch (Exception e) {
                    e.toString();
                }

                // Collect the ids of enabled puzzles with this identifier around the found index
                ArrayList puzzleJSONList = new ArrayList();
                // Walks forward from the found index (offset 0 includes it), then backward from
                // offset -1, until addEnabledPuzzleInPack returns false at an array end or at a
                // different pack. Example: a match at 5 in a run covering 3..7 visits 5,6,7 then
                // 4,3. With indexOfPuzzle -1, both walks stop at once (indices -1 and -2) and the
                // list stays empty.
                for (int j = 0; addEnabledPuzzleInPack(puzzleJSONList, indexOfPuzzle, j, sortedPuzzlesJsonArray, identifier); ++j) { }
                for (int j = -1; addEnabledPuzzleInPack(puzzleJSONList, indexOfPuzzle, j, sortedPuzzlesJsonArray, identifier); --j) { }

                // Sort the puzzle list
                Comparator<String> comparator = new Comparator<String>() {
                    @Override
                    public int compare(String puzzleIdentiter1, String puzzleIdentifier2) {
                        // Ids are compared as integers, so "12","3","7" sorts to 3, 7, 12 rather
                        // than the string order 12, 3, 7. A non-numeric puzzle id throws
                        // NumberFormatException here.
                        return (new Integer(puzzleIdentiter1)).compareTo(new Integer(puzzleIdentifier2));
                    }
                };
                Collections.sort(puzzleJSONList, comparator);

                // Get pack unlock image name
                String packUnlockImageName = jsonObject.getString(PackDictionaryUnlockImage);

                // gridColorHSL is optional and defaults to an empty string. packUnlockImage above
                // is required, so a pack without it is dropped.
                String packBackgroundHSVValues = "";
                if (jsonObject.has("gridColorHSL")) {
                    packBackgroundHSVValues = jsonObject.getString("gridColorHSL");
                }

                pack.put(PackDictionaryIdentifier, identifier);
                pack.put(NewPackDictionaryOder, order);
                pack.put(NewPackDictionaryName, name);
                pack.put(PackDictionaryIconImageName, imageName);
                pack.put(PackDictionaryMaxLetters, maxLetters);
                pack.put(PackDictionaryBackgroundImage, backgroundImage);
                pack.put(PackDictionaryPuzzles, puzzleJSONList);
                pack.put(PackDictionaryUnlockImage, packUnlockImageName);
                pack.put("gridColorHSL", packBackgroundHSVValues);

                packsMap.put(identifier, pack);
            } catch (JSONException e) {
                e.getMessage();
            }
        }

        return packsMap;
    }

    // Comparator used to sort puzzle json objects by packIdentifier
    public static class LevelsPackIdentifierComparator implements Comparator {
        @Override
        public int compare(Object json1, Object json2) {
            // If a packIdentifier can't be read, that value and any not yet read stay 0, so the
            // pair compares as though each had pack 0. The casts require both elements to be
            // JSONObjects.
            Integer identifier1 = new Integer(0);
            Integer identifier2 = new Integer(0);

            try {
                identifier1 = ((JSONObject)json1).getInt("packIdentifier");
                identifier2 = ((JSONObject)json2).getInt("packIdentifier");

            } catch (JSONException e) {
                e.toString();
            }

            int order = identifier1.compareTo(identifier2);
            return order;
        }
    }

    /**
     * Builds a map from level id to its level map. Letters and answers are split on commas,
     * answers past twelve move to the secret list, and hardLevel defaults to 0 when absent. A
     * level missing id, orderInPack, enabled, hasMoneyWord, letters or answers is skipped
     * silently, and a repeated id keeps the last one.
     */
    static public HashMap getPuzzleMapFromConfig(JSONArray puzzleJsonArray) {
        HashMap puzzleMap = new HashMap();

        for (int i = 0 ; i < puzzleJsonArray.length() ; ++i) {
            try {
                HashMap puzzle = new HashMap();
                JSONObject jsonObject = puzzleJsonArray.getJSONObject(i);
                String levelIdentifier = jsonObject.getString(LevelDictionaryIdentifier);
                int levelOrder = jsonObject.getInt(LevelDictionaryOrder);
                int isEnabled = jsonObject.getInt(LevelDictionaryEnabled);
                int hasMoneyWord = jsonObject.getInt(LevelDictionaryHasMoneyWord);
                int hardLevel = 0;
                if (jsonObject.has(LevelDictionaryHardLevel)) {
                    hardLevel = jsonObject.getInt(LevelDictionaryHardLevel);
                }

                ArrayList letters = splitCommaList(jsonObject.getString(LevelDictionaryLetters));
                ArrayList answers = splitCommaList(jsonObject.getString(LevelDictionaryAnswers));

                ArrayList excess = new ArrayList();
                // Example: 15 answers give excessCount 3, so the first three move to excess and
                // twelve stay visible. removeAll drops every occurrence of an excess word, so a
                // duplicate later in the list is removed too and fewer than twelve may remain.
                if (answers.size() > 12) {
                    excess = getExcessAnswers(answers);
                    answers.removeAll(excess);
                }

                ArrayList sortedAnswers = new ArrayList(answers);
                Collections.sort(sortedAnswers, new StringNameAndLengthComparator());

                // Stays null when the level has no secretAnswers and no excess answers, and the key
                // is then left out of the map, so readers must treat a missing key as no secret
                // answers.
                ArrayList hiddenAnswers = null;
                if (jsonObject.has(LevelDictionarySecretAnswers) || excess.size() > 0) {
                    // A level with excess answers but no secretAnswers key falls back to "-". That
                    // splits to ["-"], which is removed next, leaving only the excess; remove
                    // deletes just the first "-".
                    hiddenAnswers = splitCommaList(jsonObject.optString(LevelDictionarySecretAnswers, "-"));
                    // If the secret answers include a hyphen then remove it
                    if (hiddenAnswers.contains("-")) {
                        hiddenAnswers.remove("-");
                    }

                    if (excess.size() > 0) {
                        hiddenAnswers.addAll(excess);
                    }

                    hiddenAnswers = new ArrayList(hiddenAnswers);
                    Collections.sort(hiddenAnswers, new StringNameAndLengthComparator());
                }

                puzzle.put(LevelDictionaryIdentifier, levelIdentifier);
                puzzle.put(LevelDictionaryOrder, levelOrder);
                puzzle.put(LevelDictionaryLetters, letters);
                puzzle.put(LevelDictionaryAnswers, sortedAnswers);
                puzzle.put(LevelDictionaryEnabled, isEnabled);
                puzzle.put(LevelDictionaryHasMoneyWord, hasMoneyWord);
                puzzle.put(LevelDictionaryHardLevel, hardLevel);
                if (hiddenAnswers != null) {
                    puzzle.put(LevelDictionarySecretAnswers, hiddenAnswers);
                }

                puzzleMap.put(levelIdentifier, puzzle);

            }catch (JSONException e) {
            }
        }
        return puzzleMap;
    }

    /**
     * Handles letters, answers and secret answers the same way as getPuzzleMapFromConfig, but
     * reads no order, hasMoneyWord or hardLevel. Instead it stores the optional dolphinWordsNeeded
     * and datesAvailable strings, each defaulting to empty. A null or empty array returns an empty
     * map.
     */
    static public HashMap getDailyPuzzleMapFromConfig(JSONArray puzzleJsonArray) {
        HashMap puzzleMap = new HashMap();

        if (puzzleJsonArray == null || puzzleJsonArray.length() == 0) {
            return puzzleMap;
        }

        for (int i = 0 ; i < puzzleJsonArray.length() ; ++i) {
            try {
                HashMap puzzle = new HashMap();
                JSONObject jsonObject = puzzleJsonArray.getJSONObject(i);
                String levelIdentifier = jsonObject.getString(LevelDictionaryIdentifier);
                int isEnabled = jsonObject.getInt(LevelDictionaryEnabled);

                ArrayList letters = splitCommaList(jsonObject.getString(LevelDictionaryLetters));
                ArrayList answers = splitCommaList(jsonObject.getString(LevelDictionaryAnswers));
                String dolphinWordsNeeded = "";

                ArrayList excess = new ArrayList();
                if (answers.size() > 12) {
                    excess = getExcessAnswers(answers);
                    answers.removeAll(excess);
                }

                ArrayList sortedAnswers = new ArrayList(answers);
                Collections.sort(sortedAnswers, new StringNameAndLengthComparator());

                ArrayList hiddenAnswers = null;
                if (jsonObject.has(LevelDictionarySecretAnswers) || excess.size() > 0) {
                    hiddenAnswers = splitCommaList(jsonObject.optString(LevelDictionarySecretAnswers, "-"));
                    // If the secret answers include a hyphen then remove it
                    if (hiddenAnswers.contains("-")) {
                        hiddenAnswers.remove("-");
                    }

                    if (excess.size() > 0) {
                        hiddenAnswers.addAll(excess);
                    }

                    hiddenAnswers = new ArrayList(hiddenAnswers);
                    Collections.sort(hiddenAnswers, new StringNameAndLengthComparator());
                }

                if (jsonObject.has("dolphinWordsNeeded")) {
                    dolphinWordsNeeded = jsonObject.getString("dolphinWordsNeeded");
                }

                String datesAvailable = "";
                if (jsonObject.has("datesAvailable")) {
                    datesAvailable = jsonObject.getString("datesAvailable");
                }

                puzzle.put(LevelDictionaryIdentifier, levelIdentifier);
                puzzle.put(LevelDictionaryLetters, letters);
                puzzle.put(LevelDictionaryAnswers, sortedAnswers);
                puzzle.put(LevelDictionaryEnabled, isEnabled);
                puzzle.put("dolphinWordsNeeded", dolphinWordsNeeded);
                puzzle.put("datesAvailable", datesAvailable);
                if (hiddenAnswers != null) {
                    puzzle.put(LevelDictionarySecretAnswers, hiddenAnswers);
                }

                puzzleMap.put(levelIdentifier, puzzle);

            }catch (JSONException e) {
            }
        }
        return puzzleMap;
    }

    /**
     * With 12 or fewer answers, excessCount is zero or negative and the result is empty; the input
     * list is not modified. Elements must be Strings or the cast throws ClassCastException.
     */
    static public ArrayList getExcessAnswers(ArrayList answers) {
        // Returns the first (size - 12) answers
        ArrayList excess = new ArrayList();
        int excessCount = answers.size() - 12;
        for (int i = 0; i < excessCount; ++i) {
            String answer = (String)answers.get(i);
            excess.add(answer);
        }

        return excess;
    }

    static public ArrayList splitCommaList(String commaListString) {
        // String.split drops trailing empty pieces but keeps inner ones, so "a,b," gives [a, b]
        // while "a,,b" gives [a, , b]. The result is wrapped in an ArrayList because Arrays.asList
        // is fixed-size and callers remove and add elements.
        List<String> letterList = Arrays.asList(commaListString.split(StringDelimiter));
        ArrayList resultArrayList = new ArrayList(letterList);
        return  resultArrayList;
    }

    /**
     * Returns whether the caller's walk should go on: false past either array end or at the first
     * puzzle of another pack, and true otherwise, even when the puzzle is disabled or a read
     * throws. Only a puzzle whose enabled value equals the String "1" has its id appended, so
     * disabled puzzles extend the run without being listed.
     */
    static public boolean addEnabledPuzzleInPack(ArrayList puzzleList, int index, int offset, JSONArray puzzleJsonList, String packIdentifier) {
        index+=offset;
        if (index < 0 || index >= puzzleJsonList.length()) {
            return false;
        }

        try {
            JSONObject puzzleJson = puzzleJsonList.getJSONObject(index);

            // The packIdentifier does not match what we want so we have reached the end of this section anc can leave
            if ((puzzleJson.getString("packIdentifier")).equals(packIdentifier) == false) {
                return false;
            }

            if (puzzleJson.get("enabled").equals("1")) {
                puzzleList.add(puzzleJson.getString("id"));
            }
        }
        catch (Exception e) {
        }

        return true;
    }
}
