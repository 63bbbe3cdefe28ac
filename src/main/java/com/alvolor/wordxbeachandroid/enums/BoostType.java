/*
 * Names four boost kinds: reveal, reveal location, mega reveal and flare.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum  BoostType {
    BoostTypeReveal,
    BoostTypeRevealLocation,
    BoostTypeMegaReveal,
    BoostTypeFlare
}
