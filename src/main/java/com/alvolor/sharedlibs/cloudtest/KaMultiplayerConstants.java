/*
 * Holds string constants shared across the cloud test code: camelCase names such as "kaUserId" and
 * "accessToken", uppercase auth type values, and endpoint strings. Nothing here is computed. Every
 * member is a static final String set from literals, so each is a compile-time constant that Java
 * inlines into any class reading it. A changed value therefore only takes effect once those
 * classes are recompiled.
 */
package com.alvolor.sharedlibs.cloudtest;

/**
 * Has only static members and no declared constructor, so the implicit public constructor still
 * allows instances, which carry no state.
 */
public class KaMultiplayerConstants
{
    /**
     * The names from here down to ACCESS_TOKEN_JSON are camelCase or all-lowercase words. String
     * comparison is case-sensitive, so "smalldata" and "largedata" do not match a camelCase
     * spelling such as "smallData".
     */
    public final static String KA_USER_ID       = "kaUserId";
    public final static String TIMESTAMP        = "timestamp";
    public final static String APP_NAME         = "appName";
    public final static String HASH             = "hash";
    public final static String ACCESS_TOKEN     = "accessToken";
    public final static String REFRESH_TOKEN    = "refreshToken";
    /**
     * EXPIRE ("expire") and EXPIRATION ("expiration") are distinct strings, as are ACCESS_TOKEN
     * and ACCESS_TOKEN_JSON, so choose the constant whose exact text is wanted rather than the one
     * whose name sounds closest.
     */
    public final static String EXPIRE           = "expire";
    public final static String UDID             = "udid";
    public final static String FACEBOOK_ACCESS_TOKEN  = "facebookAccessToken";
    public final static String GOOGLE_PLAYER_ID = "googlePlayerId";
    public final static String SMALL_DATA       = "smalldata";
    public final static String LARGE_DATA       = "largedata";
    public final static String NAME             = "name";
    public final static String RESULT           = "result";
    public final static String TOKEN            = "token";
    public final static String EXPIRATION       = "expiration";
    public final static String GOOGLE_AUTH_CODE = "googleAuthCode";

    public final static String ACCESS_TOKEN_JSON  = "accessTokenJson";
    public final static String ERROR            = "error";
    public final static String API              = "api";
    public final static String TYPE             = "type";
    public final static String VERSION          = "version";

    /**
     * The three AUTH_TYPE_ constants hold uppercase words, while AUTH_TYPE just below holds the
     * camelCase name "authType"; these are two separate sets of strings and one cannot stand in
     * for the other.
     */
    public final static String AUTH_TYPE_UDID        = "UDID";
    public final static String AUTH_TYPE_GOOGLE      = "GOOGLE";
    public final static String AUTH_TYPE_FACEBOOK    = "FACEBOOK";
    public final static String AUTH_TYPE                = "authType";
    public final static String AUTH_TOKEN               = "authToken";
    public final static String USER_DATA_S3             = "userDataS3";
    public final static String USER_GLOBAL_DATA         = "userGlobalData";
    public final static String JOINED_DATE_STRING       = "joinedDateString";
    public final static String LAST_LOGIN_DATE_STRING   = "lastLoginDateString";
    public final static String FACEBOOK_NAME            = "facebookName";
    public final static String FACEBOOK_ID              = "facebookId";
    public final static String GOOGLE_PLAYER_NAME       = "googlePlayerName";
    public final static String IS_FRIENDS               = "isFriends";
    public final static String SAVE_TIMESTAMP           = "saveTimestamp";
    public final static String UPLOAD_TIMESTAMP         = "uploadTimestamp";
    public final static String SAVE_ID                  = "saveId";
    public final static String FORCE                    = "force";
    public final static String ACCOUNT_NAME             = "accountName";
    public final static String PASSWORD                 = "password";
    /**
     * The value is "getDataFor" followed by the KA_USER_ID value "kaUserId", keeping its lowercase
     * k, so the constant's name does not give the letter case of its text.
     */
    public final static String GET_DATA_FOR_KA_USER_ID  = "getDataForkaUserId";
    /**
     * TYPE_AUTHENTICATION and TYPE_SAVE_DATA are lower camelCase values, unlike the uppercase
     * AUTH_TYPE_ values above.
     */
    public final static String TYPE_AUTHENTICATION   = "authentication";
    public final static String TYPE_SAVE_DATA        = "saveData";

    /**
     * Each multi-line URL_ constant is one literal joined from pieces at compile time. Every piece
     * but the last ends in "\n", and every piece but the first begins with a long run of spaces,
     * so the value itself contains those newlines and spaces. The first piece is the same in all
     * of these constants, so they differ only after it. Keep every piece intact when editing,
     * since reflowing or trimming a line changes the value.
     */
    public final static String URL_UDID_CREATE          = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                                                          "                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0NENGQUQ4MTMyRThBMTA1NjhG\n" +
                                                          "                                                                      QTNGQzdCQjNDMkY2OEY4NzhGQ0ExRTcxODUyNkNBQkZFRTYxMTk0M0EyQjQwMA==";

    /**
     * URL_UDID_LINK_AUTH and URL_GOOGLE_LINK_AUTH also share their whole second piece and the
     * start of their third, so only the tail of the third piece tells them apart.
     */
    public final static String URL_UDID_LINK_AUTH       = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                                                          "                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0NjIxNjg3NEIyMDUxNzY1NUEz\n" +
                                                          "                                                                      NjBFNTJFQTg5MzlDNzY1NzYzQUJBNzJDRTQzQUE5MDg0QUYzMDY3ODA2NjBCNA==";

    public final static String URL_UDID_LOGIN           = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                                                          "                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0REM3ODA4RjQ4NzA0QThCRjVC\n" +
                                                          "                                                                      MEZFRjVEOUNDMDE2OUNEM0Q1NTBEQTRGNUI0ODNDQUY0RDQ1MzhCQzNBQjBERQ==";

    public final static String URL_GOOGLE_CREATE        = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                                                          "                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0MzhEODY2NTgxNTc3Mzc0MjUy\n" +
                                                          "                                                                      NzIwODBCODUxODg0MTQyQjY5MTdDQkFFQkJBM0M1REUyQzVDOTQ0OEVFOEM5Ng==";

    public final static String URL_GOOGLE_LINK_AUTH     = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                                                          "                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0NjIxNjg3NEIyMDUxNzY1NUEz\n" +
                                                          "                                                                      NjBFNTJFQTg5MzlDNzZFM0YzMDIxOUY0NUVERUYzQUJEMzE3NTZFQzVFOEE4Qw==";

    public final static String URL_GOOGLE_LOGIN         = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                                                          "                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0QThGOTcxMzk4RUE4REZFQ0FG\n" +
                                                          "                                                                      QTIzQTNFOUIyNzI0MjE1NTNFMTMwRkM3Qzc1NkY2MThBRDlFMTI0MUNBNTEyQQ==";

    /**
     * The three Facebook constants are plain https strings on one line, with no embedded newline
     * or spaces, unlike the multi-line URL_ members. The link constant is named URL_FACEBOOK_LINK,
     * without the _AUTH suffix that the UDID and Google link constants carry.
     */
    public final static String URL_FACEBOOK_CREATE      = "https://api.auth-server.example/authentication/createWithFacebook.php";

    public final static String URL_FACEBOOK_LINK        = "https://api.auth-server.example/authentication/linkAuthWithFacebook.php";

    public final static String URL_FACEBOOK_LOGIN       = "https://api.auth-server.example/authentication/loginWithFacebook.php";

    /**
     * URL_UPDATE_USER opens its second piece like the create and login constants.
     * URL_UPDATE_USER_LARGE_DATA and URL_GET_USER_SHARE_DATA instead share a different opening for
     * their second piece.
     */
    public final static String URL_UPDATE_USER          = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                                                          "                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0NDA1RTg3QTRCMjRGNUUzRTAx\n" +
                                                          "                                                                      QTZGMzhCMjIzOEM2NjRDNzU4NTFDRUQ2NDBBQjNDNjBFNTg1RjcyMTRBQjA4Mg==";

    public final static String URL_UPDATE_USER_LARGE_DATA   = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                                                              "                                                                      NjI5ODM3NTFCQTlBRkY0Q0YyMERBMkNBNTY5RUJCODgyMzFFQkIwMUYyRUVFMDUwQjk5RTFCRjhF\n" +
                                                              "                                                                      OUM0MzFCRkIzOUM4NkE5NERCMzdCRUM5ODY0N0IzRjM5QTRFRTNDRUM3QTdCRA==";

    public final static String URL_GET_USER_SHARE_DATA  = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                                                          "                                                                      NjI5ODM3NTFCQTlBRkY0Q0YyMERBMkNBNTY5RUJCODgyMzFFQkIwNDE4MjNBQkEyMjI5MjlCRjA4\n" +
                                                          "                                                                      NDUxQjc3OTJFNDNDQUE1RkE3RUUwMzVDOUQwOEJCOEE4NzI0RjU0NTAyMzhENQ==";
    /**
     * Has four pieces instead of three, and its continuation pieces start with more leading spaces
     * than those of the other URL_ constants, so the whitespace inside its value differs from
     * theirs.
     */
    public final static String URL_GOOGLE_ACCESS_REFRESH_TOKEN  = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                                                                  "                                                                                  NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0QUM1MTFERTg0MDBBOTg2MUVD\n" +
                                                                  "                                                                                  N0NGMjMyN0EzRDg1NTE4NzM4NzdDNTU0OTBCODYyQzdERjgyMTJDMjVDNEFFNUQxNEIwRURBOEJB\n" +
                                                                  "                                                                                  MjdGRTE1QzBENEZDRjY5ODg5OUY1";

}
