package com.alvolor.helpchatter;

/**
 * The permissions the SDK asks for with a description screen first: saving a chat photo to the gallery.
 */
public enum PermissionType {
    SAVE_PHOTO
}
