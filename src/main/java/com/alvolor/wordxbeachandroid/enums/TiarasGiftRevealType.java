/*
 * Maps the three TiarasGift reveal types to ids 0 to 2 and back.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum TiarasGiftRevealType {
    TIARAS_GIFT_REVEAL_TYPE_FIRST_LETTER(0),
    TIARAS_GIFT_REVEAL_TYPE_INTERSECTION(1),
    TIARAS_GIFT_REVEAL_TYPE_RANDOM(2);

    public final int revealTypeId;
    TiarasGiftRevealType(int revealTypeId ) {
        this.revealTypeId = revealTypeId;
    }

    public int getId(){
        return this.revealTypeId;
    }

    /**
     * Turns a stored id back into a type; any id other than 0 or 1, including negatives or 99,
     * falls to RANDOM rather than throwing.
     */
    public static TiarasGiftRevealType getTypeById(int id) {
        switch(id) {
            case 0:
                return TIARAS_GIFT_REVEAL_TYPE_FIRST_LETTER;
            case 1:
                return TIARAS_GIFT_REVEAL_TYPE_INTERSECTION;
            default:
                return TIARAS_GIFT_REVEAL_TYPE_RANDOM;
        }
    }
}
