/*
 * Hands out background image drawable ids for the level complete screen from a rotating queue of
 * the ten BACKGROUND titles, shared through a lazily created single instance.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.wordxbeachandroid.models.levelcomplete.LevelCompleteImageFactory;

import java.util.LinkedList;
import java.util.Random;

public class LevelCompleteImageManager {
  public LevelCompleteImageFactory imageFactory;
  public LinkedList<LevelCompleteImageTitle> titleQueue;

  public static LevelCompleteImageManager sharedInstance;

  public static LevelCompleteImageManager sharedInstance()
  {
    if (sharedInstance == null) {
      sharedInstance = new LevelCompleteImageManager();
      sharedInstance.imageFactory = new LevelCompleteImageFactory();
      sharedInstance.titleQueue = new LinkedList();
      // The queue starts in declaration order, with BACKGROUND_1 first.
      for (LevelCompleteImageTitle v : LevelCompleteImageTitle.values()) {
        sharedInstance.titleQueue.add(v);
      }
    }
    return sharedInstance;
  }

  public int getRandomLevelCompleteBackgroundImageDrawableId()
  {
    Random randomGenerator = new Random();
    // Picks index 0 or 1 and moves that title to the back. For example, from [1,2,3,...,10] index
    // 1 gives background 2 and leaves [1,3,...,10,2], so the title just used cannot be picked on
    // the next call.
    int index = randomGenerator.nextInt(2);

    LevelCompleteImageTitle randomImageTitle = titleQueue.get(index);
    titleQueue.remove(index);
    titleQueue.addLast(randomImageTitle); // bring those used to the last thing in the queue so we don't use the same thing twice in a row

    int imageId = imageFactory.getImageDrawableIdForLevelCompleteImageTitle(randomImageTitle);

    return imageId;
  }

  public enum LevelCompleteImageTitle
  {
    BACKGROUND_1,
    BACKGROUND_2,
    BACKGROUND_3,
    BACKGROUND_4,
    BACKGROUND_5,
    BACKGROUND_6,
    BACKGROUND_7,
    BACKGROUND_8,
    BACKGROUND_9,
    BACKGROUND_10
  }
}
