/*
 * Static entry point for audio. init registers the letter sound handler, preloads effect and music
 * resources into SoundPlayer, and applies the stored music and effect settings. The enable methods
 * keep three copies of each on/off state in step: SoundPlayer, persisted Settings, and the static
 * flags read by isBGMEnabled and isSFXEnabled. The play methods pass fixed raw resource ids to
 * SoundPlayer; playEffect translates a SOUNDS number first, and playGameMusic picks a random track
 * different from the previous one.
 */
package com.alvolor.wordxbeachandroid.systems.sound;

import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.core.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class SoundManager {
    public static boolean bgmEnabled;
    public static boolean sfxEnabled;
    /**
     * Resource id of the last game track started; it is 0 until then, which no resource id equals,
     * so the first random pick is always accepted.
     */
    public static int lastGameMusic;
    /**
     * Held statically so its listeners stay registered; its finalize unregisters them.
     */
    public static LetterSoundInputHandler mLetterSoundInputHandler;

    /**
     * Pool for playGameMusic; the menu track is left out, so the random choice only ever yields
     * game tracks.
     */
    public static final ArrayList<Integer> gameMusicTracks = new ArrayList<Integer>(Arrays.asList(R.raw.game1, R.raw.game2, R.raw.game3, R.raw.game4, R.raw.game5, R.raw.game6));

    public static void enableBGM(boolean enabled) {
        SoundPlayer.enableMusic(enabled);
        // Writing to Settings lets init restore the choice on the next start.
        Settings.defaultSettings().enableBGM(enabled);
        bgmEnabled = enabled;
    }

    public static void enableSFX(boolean enabled) {
        SoundPlayer.enableSFX(enabled);
        Settings.defaultSettings().enableSFX(enabled);
        sfxEnabled = enabled;
    }

    public static final void init() {
        // Created before preloading, so its listeners are registered even when the preload below
        // fails.
        mLetterSoundInputHandler = new LetterSoundInputHandler();

        boolean isSoundLoadingSuccess;

        // Effects to preload, including the seven notes and seven undo notes that
        // LetterSoundInputHandler plays.
        ArrayList<Integer> sounds = new ArrayList();
        sounds.add(R.raw.ui_button);
        sounds.add(R.raw.game_note_1);
        sounds.add(R.raw.game_note_2);
        sounds.add(R.raw.game_note_3);
        sounds.add(R.raw.game_note_4);
        sounds.add(R.raw.game_note_5);
        sounds.add(R.raw.game_note_6);
        sounds.add(R.raw.game_note_7);
        sounds.add(R.raw.game_light_bulb);
        sounds.add(R.raw.game_light_bulb_tile);
        sounds.add(R.raw.game_triple_light_bulb);
        sounds.add(R.raw.game_tile_place);
        sounds.add(R.raw.game_shuffle);
        sounds.add(R.raw.game_puzzle_won);
        sounds.add(R.raw.game_puzzle_start);
        sounds.add(R.raw.game_encouragement);
        sounds.add(R.raw.ui_popup_open);
        sounds.add(R.raw.ui_popup_close);
        sounds.add(R.raw.gacha_ui_progress_bar);
        sounds.add(R.raw.gacha_ui_coin_drop);
        sounds.add(R.raw.gacha_ui_appear);
        sounds.add(R.raw.gacha_ui_next_level_button);
        sounds.add(R.raw.game_note_1_undo);
        sounds.add(R.raw.game_note_2_undo);
        sounds.add(R.raw.game_note_3_undo);
        sounds.add(R.raw.game_note_4_undo);
        sounds.add(R.raw.game_note_5_undo);
        sounds.add(R.raw.game_note_6_undo);
        sounds.add(R.raw.game_note_7_undo);
        sounds.add(R.raw.game_word_found);
        sounds.add(R.raw.game_word_already_found);
        sounds.add(R.raw.game_invalid_word);
        sounds.add(R.raw.piggy_bank_bloom_effect_when_piggy_bank_breaks);
        sounds.add(R.raw.piggy_bank_coin_drop_into_filled_bank);
        sounds.add(R.raw.piggy_bank_coin_drop_into_full_bank);
        sounds.add(R.raw.piggy_bank_coin_falling_from_top);
        sounds.add(R.raw.piggy_bank_first_drop_into_bank);
        sounds.add(R.raw.piggy_bank_when_coins_appear);

        // The six game tracks plus the menu track, matching what playGameMusic and playMenuMusic
        // can request.
        ArrayList<Integer> music = new ArrayList();
        music.add(R.raw.game1);
        music.add(R.raw.game2);
        music.add(R.raw.game3);
        music.add(R.raw.game4);
        music.add(R.raw.game5);
        music.add(R.raw.game6);
        music.add(R.raw.menu);

        try{
            SoundPlayer.preloadSounds(sounds);
            SoundPlayer.preloadMusic(music);
        } catch(Exception e){
            KaErrorLog.getSharedInstance().logExceptionStack("SoundPlayer", "Loading error", e);
            isSoundLoadingSuccess = false;
            SoundPlayer.setHasErrorWhileLoading(true);
            SoundPlayer.enableMusic(isSoundLoadingSuccess);
            SoundPlayer.enableSFX(isSoundLoadingSuccess);
            return;
        }

        // Stored settings are applied only after a successful preload.
        bgmEnabled = Settings.defaultSettings().isBGMEnabled();
        sfxEnabled = Settings.defaultSettings().isSFXEnabled();
        SoundPlayer.enableMusic(bgmEnabled);
        SoundPlayer.enableSFX(sfxEnabled);

    }

    public static boolean isBGMEnabled() {
        return bgmEnabled;
    }

    public static boolean isSFXEnabled() {
        return sfxEnabled;
    }

    public static void playClickSFX() {
        SoundPlayer.playEffect(R.raw.ui_button);
    }

    public static void playCoinSFX() {
        SoundPlayer.playEffect(R.raw.gacha_ui_coin_drop);
    }

    public static void playEffect(int soundType) {
        // SOUNDS.get maps the type number to a resource id; types without a mapping pass -1.
        SoundPlayer.playEffect(SOUNDS.get(soundType));
    }

    public static void playEncouragementSFX() {
        SoundPlayer.playEffect(R.raw.game_encouragement);
    }

    public static void playGameMusic() {
        Random random = new Random();
        // nextInt(6) gives an index from 0 to 5 into the six tracks.
        int music = gameMusicTracks.get(random.nextInt(gameMusicTracks.size()));

        // Never play the same track twice in a row
        if (lastGameMusic != music) {
            lastGameMusic = music;
        } else {
            // Redraws until the track differs from the last one; with six tracks, each draw
            // repeats the last track with probability 1/6.
            do {
                music = gameMusicTracks.get(new Random().nextInt(gameMusicTracks.size()));
            } while (lastGameMusic == music);
            lastGameMusic = music;
        }
        SoundPlayer.playMusic(music, false);
    }

    public static void playMenuMusic() {
        SoundPlayer.playMusic(R.raw.menu, false);
    }

    public static void playPiggyBankCoinDropToEmptySFX() {
        SoundPlayer.playEffect(R.raw.piggy_bank_first_drop_into_bank);
    }

    public static void playPiggyBankCoinDropToFilledSFX() {
        SoundPlayer.playEffect(R.raw.piggy_bank_coin_drop_into_filled_bank);
    }

    public static void playPiggyBankCoinDropToFullSFX() {
        SoundPlayer.playEffect(R.raw.piggy_bank_coin_drop_into_full_bank);
    }

    public static void playPiggyBankCoinFallingFromTop() {
        SoundPlayer.playEffect(R.raw.piggy_bank_coin_falling_from_top);
    }

    public static void playPiggyBankCoinOpening() {
        SoundPlayer.playEffect(R.raw.piggy_bank_bloom_effect_when_piggy_bank_breaks);
    }

    public static void playPiggyBankCoinsAppeared() {
        SoundPlayer.playEffect(R.raw.piggy_bank_when_coins_appear);
    }

    public static void playPopupCloseSFX() {
        SoundPlayer.playEffect(R.raw.ui_popup_close);
    }

    public static void playPopupOpenSFX() {
        SoundPlayer.playEffect(R.raw.ui_popup_open);
    }

    public static void playProgressBarSFX() {
        SoundPlayer.playEffect(R.raw.gacha_ui_progress_bar);
    }

    public static void playPuzzleStartSFX() {
        SoundPlayer.playEffect(R.raw.game_puzzle_start);
    }

    public static void playPuzzleWinSFX() {
        SoundPlayer.playEffect(R.raw.game_puzzle_won);
    }

    public static void playTilePlaceSFX() {
        SoundPlayer.playEffect(R.raw.game_tile_place);
    }
}
