/*
 * Holds fixed string constants used as map keys and values, so the same text must be used wherever
 * a key is written and where it is read.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

public class KaSocialNetworkKeys
{
    //keys
    static public final String  STORE = "store";
    static public final String PHOTO_FILE_LINK = "photo";
    static public final String DOWNLOAD_MESSAGE = "downloadMessage";
    static public final String SHARE_MESSAGE = "shareMessage";

    public static final String LETTER_COUNT = "numberOfLetters";

    public static final String NORMAL_SCREENSHOT= "normal_screenshot";
    public static final String SQUARE_PHOTO = "square_photo";

    public static final String STORE_GOOGLE = "storeGoogle";
    public static final String STORE_AMAZON = "storeAmazon";
    public static final String FACEBOOK_URL = "facebookUrl";
    public static final String APP_STORE_LINK = "appStoreLink";
}
