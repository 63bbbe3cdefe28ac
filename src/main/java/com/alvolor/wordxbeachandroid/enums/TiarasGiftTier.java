/*
 * Maps the TiarasGift tiers, including a NONE tier at -1, to ids and back.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum TiarasGiftTier  {
    TIARAS_GIFT_TIER_NONE(-1),
    TIARAS_GIFT_TIER_ONE(0),
    TIARAS_GIFT_TIER_TWO(1),
    TIARAS_GIFT_TIER_THREE(2);

    public final int tierId;
    TiarasGiftTier(int tierId ) {
        this.tierId = tierId;
    }

    public int getValue(){
        return this.tierId;
    }

    /**
     * Ids -1 to 2 map directly; any other id, e.g. 7, falls back to TIER_ONE rather than NONE, so
     * an unknown stored value still yields a real tier.
     */
    public static TiarasGiftTier getTierById(int id) {
        switch(id) {
            case -1:
                return TIARAS_GIFT_TIER_NONE;
            case 0:
                return TIARAS_GIFT_TIER_ONE;
            case 1:
                return TIARAS_GIFT_TIER_TWO;
            case 2:
                return TIARAS_GIFT_TIER_THREE;
            default:
                return TIARAS_GIFT_TIER_ONE;
        }
    }
}
