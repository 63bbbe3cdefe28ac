/*
 * Names three collection item states: locked, unlocked or in progress.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum CollectionItemState {
    COLLECTION_ITEM_STATE_LOCKED,
    COLLECTION_ITEM_STATE_UNLOCKED,
    COLLECTION_ITEM_STATE_IN_PROGRESS
}
