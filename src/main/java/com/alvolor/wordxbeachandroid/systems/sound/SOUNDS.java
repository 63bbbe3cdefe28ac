/*
 * Numbers the UI sound types and maps them to raw sound resource ids.
 */
package com.alvolor.wordxbeachandroid.systems.sound;

import com.alvolor.wordxbeachandroid.R;

public enum SOUNDS {
    UNSET(-1),
    CLICK(0),
    CLOSE(1),
    SECRET_WORDS(2),
    NORMAL_HINT(3),
    MEGA_HINT(4),
    SHUFFLE(5);

    public final int value;

    private SOUNDS(int value) {
        this.value = value;
    }

    public final int intValue() {
        return this.value;
    }

    /**
     * Compares n with each enum value in turn: CLICK and CLOSE share the button sound, and any
     * number without a branch, UNSET included, returns -1.
     */
    public static int get(int n) {
        if (n == CLICK.intValue()) {
            return R.raw.ui_button;
        }
        if (n == CLOSE.intValue()) {
            return R.raw.ui_button;
        }
        if (n == NORMAL_HINT.intValue()) {
            return R.raw.game_light_bulb;
        }
        if (n == MEGA_HINT.intValue()) {
            return R.raw.game_triple_light_bulb;
        }
        if (n == SHUFFLE.intValue()) {
            return R.raw.game_shuffle;
        }
        return UNSET.intValue();
    }
}
