/*
 * Static helpers that build an int by OR-ing flag values together and pick bit groups back out
 * with fixed masks.
 */
package com.alvolor.helpchatter;

public abstract class BitFlags {
    public static int withBaseFlags(int flags) {
        // Adds no extra bits beyond the base: withBaseFlags(5) becomes 5|0|0|0|128 = 133.
        return withFlags3(flags, 0, 0);
    }

    public static int withFlags3(int first, int second, int third) {
        // Always ORs in 128, so the result has that bit set even when all three inputs are 0.
        return combineFlags5(first, second, third, 0, 128);
    }

    public static int combineFlags5(int first, int second, int third, int fourth, int fifth) {
        return first | second | third | fourth | fifth;
    }

    /**
     * Keeps bits 0 to 2: extractLowBits(133) is 5.
     */
    public static int extractLowBits(int flags) {
        return flags & 7;
    }

    /**
     * For 133, 133 & 0x180 gives 128, because of the two mask bits only 128 is set.
     */
    public static int extractMask180(int flags) {
        return flags & 0x180;
    }

    /**
     * For 133 the result is 0, since neither bit 8 nor bit 16 is set in it.
     */
    public static int extractMask18(int flags) {
        return flags & 24;
    }

    public static int extractMask40(int flags) {
        return flags & 0x40;
    }

    public static int extractMask20(int flags) {
        return flags & 0x20;
    }
}
