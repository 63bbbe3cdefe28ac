/*
 * Credit kinds, each with the string that toString gives and enumValue reads back.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

public enum RedeemCreditType {

    UNKNOWN("unknown"),
    COIN("coin"),
    NOADS("noAds"),
    OPTOUT("optOut"),
    LEVELS("levels"),
    HINT_REVEAL("hintReveal"),
    HINT_REVEAL_LOCATION("hintRevealLoc"),
    HINT_MEGA_REVEAL("hintMegaReveal"),
    HINT_FLARE("hintFlare"),
    BEACH_PASS_30D("beachPass30D");

    public final String value;

    RedeemCreditType(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive: coin gives COIN, while Coin or any unlisted string
     * gives UNKNOWN. A null argument throws NullPointerException on the first equals.
     */
    public static RedeemCreditType enumValue(String value) {
        if (value.equals("unknown")) {
            return UNKNOWN;
        } else if (value.equals("coin")) {
            return COIN;
        } else if (value.equals("noAds")) {
            return NOADS;
        } else if (value.equals("optOut")) {
            return OPTOUT;
        } else if (value.equals("levels")) {
            return LEVELS;
        } else if (value.equals("hintReveal")) {
            return HINT_REVEAL;
        } else if (value.equals("hintRevealLoc")) {
            return HINT_REVEAL_LOCATION;
        } else if (value.equals("hintMegaReveal")) {
            return HINT_MEGA_REVEAL;
        } else if (value.equals("hintFlare")) {
            return HINT_FLARE;
        } else if (value.equals("beachPass30D")) {
            return BEACH_PASS_30D;
        } else {
            return UNKNOWN;
        }
    }

    @Override
    public String toString() {
        return value;
    }

}
