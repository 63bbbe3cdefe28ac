/*
 * Gathers save sections from registered CloudSaveIO objects into one JSON object for upload, and
 * on download hands each section back to its owner. Sections in cloudSaveIOs go to every
 * destination, while kaServerExclusiveCloudSaveIOs are added only for SERVER. On load, both lists
 * are restored from whatever object is given. After restoring, loadDataFromCloud moves the latest
 * unsolved level to a known level, then selects and unlocks that level's pack. Last, it has the
 * flyer, beach pass, piggy bank and quest managers refresh.
 */
package com.alvolor.wordxbeachandroid.managers.remotedata;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.factory.IslandInfoArrayFactory;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.User;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WordBeachCloudSaveDataManager
{
    public ArrayList<CloudSaveIO> cloudSaveIOs;
    public ArrayList<CloudSaveIO> kaServerExclusiveCloudSaveIOs;

    public WordBeachCloudSaveDataManager(){
        cloudSaveIOs = new ArrayList<CloudSaveIO>();
        kaServerExclusiveCloudSaveIOs = new ArrayList<CloudSaveIO>();
    }

    public void addCloudSaveIO(@NonNull CloudSaveIO cloudSaveIO){
        // A repeated registration is ignored by equals, so one list never exports the same section
        // twice.
        if (cloudSaveIOs.contains(cloudSaveIO)){
            return;
        }
        cloudSaveIOs.add(cloudSaveIO);
    }

    public void addKaServerExclusiveCloudSaveIOs(@NonNull CloudSaveIO cloudSaveIO){
        if (kaServerExclusiveCloudSaveIOs.contains(cloudSaveIO)){
            return;
        }
        kaServerExclusiveCloudSaveIOs.add(cloudSaveIO);
    }

    public void clearCloudSaveIOs() {
        // Assigns new lists rather than clearing the old ones, so a loop already iterating an old
        // list keeps its own reference.
        cloudSaveIOs = new ArrayList<>();
        kaServerExclusiveCloudSaveIOs = new ArrayList<>();
    }

    public enum DataForCloudSaveManager
    {
        SERVER,
        GOOGLE
    }

    public JSONObject getSaveDataForCloud(DataForCloudSaveManager manager) throws JSONException
    {
        JSONObject data = new JSONObject();
        for (CloudSaveIO cloudSaveIO : cloudSaveIOs){
            // Each section is stored under its own identifier. If two sections share an
            // identifier, the later put overwrites the earlier, so exclusive sections win over
            // shared ones for SERVER.
            data.put(cloudSaveIO.getDataIdentifier(), cloudSaveIO.getSaveDataForCloud());
        }

        if (manager == DataForCloudSaveManager.SERVER){
            for (CloudSaveIO cloudSaveIO : kaServerExclusiveCloudSaveIOs){
                data.put(cloudSaveIO.getDataIdentifier(), cloudSaveIO.getSaveDataForCloud());
            }
        }

        return data;
    }

    public static void loadDataForIOs(ArrayList<CloudSaveIO> list, JSONObject data) throws JSONException {

        for (CloudSaveIO cloudSaveIO : list){
            // A null payload resets every section by passing it null.
            if (data == null){
                cloudSaveIO.loadDataFromCloud(null);
                continue;
            }

            // A section missing from the payload also gets null. getJSONObject throws
            // JSONException when the stored value is not an object, which ends the loop for the
            // remaining sections.
            if (data.has(cloudSaveIO.getDataIdentifier())){
                cloudSaveIO.loadDataFromCloud(data.getJSONObject(cloudSaveIO.getDataIdentifier()));
            } else {
                cloudSaveIO.loadDataFromCloud(null);
            }
        }
    }

    public void loadDataFromCloud(JSONObject saveDataFromCloud) throws JSONException
    {
        loadDataForIOs(cloudSaveIOs, saveDataFromCloud);
        // Exclusive sections are restored from any payload. A payload without their keys, such as
        // one built for GOOGLE, hands each of them null.
        loadDataForIOs(kaServerExclusiveCloudSaveIOs, saveDataFromCloud);

        //as a fail safe, update the current level of user
        // so that if ever user has a current level corresponding to a level that is locked,
        // set the current level as the one that is unlocked
        PuzzleManager puzzleManager = PuzzleManager.sharedInstance();
        User user = UserManager.sharedInstance().getUser();
        LevelProgressTracker levelProgressTracker = GameHandler.sharedInstance().getLevelProgressTracker();
        // Built from copies of the user's unlocked and completed pack lists as they stand after
        // the sections above were restored.
        IslandInfoArray mapInfoArray= IslandInfoArrayFactory.getIslandInfoArray(puzzleManager.getAllIslands(), new ArrayList<String>(user.unlockedPackIdentifiers), new ArrayList<String>(UserManager.sharedInstance().getUser().completedPackIdentifiers));
        LevelInfoArray levelInfoArray = PuzzleManager.sharedInstance().getAllLevelInfosArray();
        LevelInfo levelInfo = levelInfoArray.getLevelInfo(levelProgressTracker.latestUnsolvedLevelIdentifier);
        // The restored latest unsolved id may not exist in the current level set. In that case the
        // search steps down one id at a time until it finds a known level or the id reaches 0.
        if(levelInfo == null) {
            // Example: for a saved id "57", "56" is tried first, then the loop below tries "55",
            // "54" and so on.
            String previousLevelId = "" + (Integer.parseInt(levelProgressTracker.latestUnsolvedLevelIdentifier) - 1);

            levelInfo = levelInfoArray.getLevelInfo(previousLevelId);
            while (levelInfo == null && Integer.parseInt(previousLevelId) > 0) {
                previousLevelId = "" + (Integer.parseInt(previousLevelId) - 1);
                levelInfo = levelInfoArray.getLevelInfo(previousLevelId);
            }
            // with no known lower id, the next level is the first arranged one
            int previousLevelIndex = levelInfo != null ? levelInfoArray.getIndexOfPuzzle(levelInfo.identifier) : -1;

            // no next level when the previous level is the last one
            LevelInfo nextLevel = previousLevelIndex + 1 < levelInfoArray.getArrangedLevelInfoByIdentifier().size()
                    ? (LevelInfo) levelInfoArray.getArrangedLevelInfoByIdentifier().get(previousLevelIndex + 1)
                    : null;
            // Continuing the example, if "55" sits at arranged index 10, the level at index 11
            // becomes the latest unsolved, current and unlocked level.
            if (nextLevel != null){
                levelProgressTracker.latestUnsolvedLevelIdentifier = nextLevel.identifier;
                levelProgressTracker.setCurrentLevelIdentifier(levelProgressTracker.latestUnsolvedLevelIdentifier);
                levelProgressTracker.unlockLevel(levelProgressTracker.latestUnsolvedLevelIdentifier);
            } else {
                // When the found level is the last arranged one, it becomes the latest and current
                // level without an unlock call.
                levelProgressTracker.latestUnsolvedLevelIdentifier = levelInfo.identifier;
                levelProgressTracker.setCurrentLevelIdentifier(levelProgressTracker.latestUnsolvedLevelIdentifier);
            }
        }

        // A latest level that is already completed is advanced, so play resumes on an unsolved
        // one.
        if (levelProgressTracker.isLevelCompleted(levelProgressTracker.latestUnsolvedLevelIdentifier)){
            // Special case: with exactly 1417 levels completed and a latest id numerically below
            // 1417, play jumps to level "1528" when its puzzle map exists, instead of to the next
            // arranged level.
            if (levelProgressTracker.getNumberOfLevelsCompleted()==1417&&Integer.parseInt(levelProgressTracker.latestUnsolvedLevelIdentifier)<1417){

                if (PuzzleManager.sharedInstance().getPuzzleMap("1528")!=null){
                    levelProgressTracker.latestUnsolvedLevelIdentifier = "1528";
                    levelProgressTracker.setCurrentLevelIdentifier("1528");
                    levelProgressTracker.unlockLevel(levelProgressTracker.latestUnsolvedLevelIdentifier);
                }
            } else {
                // Otherwise play advances to the next arranged level, but only if it exists and
                // has a puzzle map. If not, the latest level stays as it is.
                int latestUnsolvedLevelIndex = levelInfoArray.getIndexOfPuzzle(levelProgressTracker.latestUnsolvedLevelIdentifier);
                int nextLevelIndex = latestUnsolvedLevelIndex + 1;

                if (nextLevelIndex < levelInfoArray.getArrangedLevelInfoByIdentifier().size()) {
                    LevelInfo nextLevel = (LevelInfo) levelInfoArray.getArrangedLevelInfoByIdentifier().get(nextLevelIndex);

                    if (nextLevel != null) {
                        String nextLevelIdentifier = nextLevel.identifier;

                        if (PuzzleManager.sharedInstance().getPuzzleMap(nextLevelIdentifier) != null) {
                            levelProgressTracker.latestUnsolvedLevelIdentifier = nextLevelIdentifier;
                            levelProgressTracker.setCurrentLevelIdentifier(levelProgressTracker.latestUnsolvedLevelIdentifier);
                            levelProgressTracker.unlockLevel(levelProgressTracker.latestUnsolvedLevelIdentifier);
                        }
                    }
                }
            }
        }

        // The pack is looked up for the repaired latest level, and its isUnlocked reflects the
        // pack lists copied into mapInfoArray above.
        PackInfo packInfo = mapInfoArray.getPackInfoForLevel(levelProgressTracker.latestUnsolvedLevelIdentifier);

        if (!packInfo.isUnlocked){
            PacksProgressTracker.unlockPack(packInfo);
        }

        // The current pack and island array are set after the unlock, so the tracker holds the
        // pack for the final latest level.
        PacksProgressTracker.sharedInstance().setCurrentPack(packInfo);
        PacksProgressTracker.sharedInstance().setIslandInfoArray(mapInfoArray);

        // Called after the level and pack repair above, so each refresh follows the final restored
        // state.
        GameHandler.sharedInstance().getFlyerProgressionManager().loadUserPoints();
        GameHandler.sharedInstance().getBeachpassManager().updateBeachPassStatus();

        GameHandler.sharedInstance().getPiggyBankManager().setupPiggyBankLevelCounter();
        GameHandler.sharedInstance().getPiggyBankPopupManager().setupPiggyBankPopupCounter();
        QuestManager.getSharedInstance().refreshQuestProgressArray();
    }
}
