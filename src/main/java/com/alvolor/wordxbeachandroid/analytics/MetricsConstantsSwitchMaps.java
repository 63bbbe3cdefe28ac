/*
 * Holds six int lookup tables, one each for the exit, completion, tutorial step, load step, status
 * and launch type enums of MetricsConstants. A switch over one of these constants reads the table
 * at the constant's ordinal() and branches on the number it finds there. The first read of any
 * field runs the whole static block, which fills all six tables at once. The class has no other
 * members, so it is only ever used through these static fields.
 */
package com.alvolor.wordxbeachandroid.analytics;

import com.alvolor.wordxbeachandroid.managers.MetricsConstants;

/**
 * Lookup tables for switch statements over MetricsConstants enums. The index is a constant's
 * ordinal, the value is its case number, and 0 means the constant matches no case.
 */
abstract class MetricsConstantsSwitchMaps {
    /**
     * Sized from values().length, so every current ordinal is in range. The other arrays are sized
     * in the static block just before their own entries are filled.
     */
    public static final int[] $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$ExitType = new int[MetricsConstants.ExitType.values().length];
    /**
     * Blank finals: the compiler accepts each only if the static block assigns it exactly once on
     * every path, which is why each allocation sits outside the try blocks, where a throwing path
     * could leave it unassigned.
     */
    public static final int[] $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$CompletionType;
    public static final int[] $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep;
    public static final int[] $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LoadStep;
    public static final int[] $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$Status;
    /**
     * The fields are final but the arrays they hold are not: writing any slot changes the case
     * that constant reaches in every switch that reads the table.
     */
    public static final int[] $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LaunchType;

    static {
        // Each entry is wrapped on its own. If a listed constant no longer exists,
        // NoSuchFieldError is raised, that entry is skipped and its slot stays 0, and class
        // initialization still completes.
        try {
            // Case numbers follow the listing order starting at 1 and do not depend on ordinals.
            // For example, if FORCE_QUIT had ordinal 0, slot 0 would hold 2.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$ExitType[MetricsConstants.ExitType.MULTITASK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // FORCE_QUIT is the second and last exit case; every other ExitType constant keeps 0,
        // which no case label matches, so it falls to the switch's default branch if there is one.
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$ExitType[MetricsConstants.ExitType.FORCE_QUIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Each array must be allocated before its try blocks write to it. A write into an
        // unallocated array throws NullPointerException, which these catch blocks do not handle.
        $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$CompletionType = new int[MetricsConstants.CompletionType.values().length];
        // The table is as long as CompletionType has constants; with more than the four listed,
        // the extra slots keep 0 until an entry here gives them a number.
        try {
            // Completion types take cases 1 to 4, from all levels down to a single puzzle.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$CompletionType[MetricsConstants.CompletionType.ALL_LEVELS_COMPLETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Example: a switch on ISLAND_COMPLETE reads the slot at that constant's ordinal, finds 2
        // and runs its second case.
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$CompletionType[MetricsConstants.CompletionType.ISLAND_COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$CompletionType[MetricsConstants.CompletionType.PACK_COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$CompletionType[MetricsConstants.CompletionType.PUZZLE_COMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Tutorial cases run feature by feature: intro takes 1 to 3, hints 4 to 9, and so on up to
        // the tournament title screen at 37 and 38.
        $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep = new int[MetricsConstants.TutorialStep.values().length];
        try {
            // The 38 tutorial steps take cases 1 to 38 in this order. A step missing from this
            // list keeps 0 and matches no case.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.INTRO_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.INTRO_FIRST_WORD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.INTRO_COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // Hint steps occupy 4 to 9: start at 4, the shuffle and free-hint uses at 5 and 6,
            // got-it at 7, wrong word at 8 and completion at 9.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.HINT_SHUFFLE_FREE_HINT_START.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.HINT_SHUFFLE_USE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.HINT_FREE_HINT_USE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.HINT_SHUFFLE_GOT_IT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.HINT_WRONG_WORD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.HINT_SHUFFLE_FREE_HINT_COMPLETE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // The smoothie run spans five cases, 10 to 14, because its prompt at 10 comes before
            // its start at 11; money word right after it has only start and complete, at 15 and
            // 16.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.SMOOTHIE_PROMPT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.SMOOTHIE_START.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.SMOOTHIE_OPEN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.SMOOTHIE_USE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.SMOOTHIE_COMPLETE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.MONEY_WORD_START.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.MONEY_WORD_COMPLETE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // Reveal location and mega reveal each take three cases, start, complete and
            // use-complete, at 17 to 19 and 20 to 22.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.REVEAL_LOCATION_START.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.REVEAL_LOCATION_COMPLETE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.REVEAL_LOCATION_USE_COMPLETE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.MEGA_REVEAL_START.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.MEGA_REVEAL_COMPLETE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.MEGA_REVEAL_USE_COMPLETE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            // From hard level at 23 and 24 onward, each feature takes exactly two cases, start
            // then complete, ending at 38.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.HARD_LEVEL_START.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.HARD_LEVEL_COMPLETE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // The three flare runs, title screen, game screen and letter availability, take 25 to
            // 30 in that order.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.FLARE_TITLE_SCREEN_START.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.FLARE_TITLE_SCREEN_COMPLETE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.FLARE_GAME_SCREEN_START.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.FLARE_GAME_SCREEN_COMPLETE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.FLARE_LETTER_AVAILABILITY_START.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.FLARE_LETTER_AVAILABILITY_COMPLETE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // Daily puzzle has two runs: the dolphin at 31 and 32, then its title screen at 33 and
            // 34.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.DAILY_PUZZLE_DOLPHIN_START.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.DAILY_PUZZLE_DOLPHIN_COMPLETE.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.DAILY_PUZZLE_TITLE_SCREEN_START.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.DAILY_PUZZLE_TITLE_SCREEN_COMPLETE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.WORD_SEARCH_TITLE_SCREEN_START.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.WORD_SEARCH_TITLE_SCREEN_COMPLETE.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.TOURNAMENT_TITLE_SCREEN_START.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: a switch on TOURNAMENT_TITLE_SCREEN_COMPLETE reads 38 from its slot and
            // runs the last tutorial case.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$TutorialStep[MetricsConstants.TutorialStep.TOURNAMENT_TITLE_SCREEN_COMPLETE.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        // If anything other than NoSuchFieldError escapes this block, class initialization fails
        // with ExceptionInInitializerError and later reads of any table throw
        // NoClassDefFoundError, so every switch that uses these tables fails with it.
        $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LoadStep = new int[MetricsConstants.LoadStep.values().length];
        try {
            // Load steps map to 1 to 4 in the order start, user, progress, end.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LoadStep[MetricsConstants.LoadStep.START_LOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Example: a switch on USER_LOAD reads 2 from the slot at its ordinal, whatever position
        // USER_LOAD holds in the enum.
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LoadStep[MetricsConstants.LoadStep.USER_LOAD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LoadStep[MetricsConstants.LoadStep.PROGRESS_LOAD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // END_LOAD takes the last load case, 4; a LoadStep constant beyond these four keeps 0
            // and reaches no load branch.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LoadStep[MetricsConstants.LoadStep.END_LOAD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$Status = new int[MetricsConstants.Status.values().length];
        try {
            // Attempt, success and failed take cases 1 to 3. Any other status matches no case.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$Status[MetricsConstants.Status.ATTEMPT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: a switch on SUCCESS finds 2 and runs its second case, between attempt at 1
            // and failed at 3.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$Status[MetricsConstants.Status.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // FAILED takes 3; since each slot is found through ordinal() when the block runs,
            // swapping ATTEMPT and FAILED in the enum leaves both case numbers as they are.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$Status[MetricsConstants.Status.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // LaunchType's table is the last allocated, so within the static block it is null until
        // this line. Another thread that reads any table waits for class initialization to finish,
        // so it never sees a null field or a half-filled table.
        $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LaunchType = new int[MetricsConstants.LaunchType.values().length];
        try {
            // Launch types map to 1 to 4. A type missing from this list reaches none of the four
            // branches.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LaunchType[MetricsConstants.LaunchType.LOCAL_NOTIFICATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LaunchType[MetricsConstants.LaunchType.PUSH_NOTIFICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: a launch through URL_SCHEME reads 3 and runs the third case.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LaunchType[MetricsConstants.LaunchType.URL_SCHEME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // REGULAR takes the highest launch case, 4, and its slot is the last one the static
            // block fills.
            $SwitchMap$com$alvolor$wordxbeachandroid$managers$MetricsConstants$LaunchType[MetricsConstants.LaunchType.REGULAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
