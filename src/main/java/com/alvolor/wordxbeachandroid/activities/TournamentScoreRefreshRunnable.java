package com.alvolor.wordxbeachandroid.activities;

/**
 * Posted on the diamond bar once a level completed during a tournament has added its words to the
 * score: the bar then shows the new score on the UI thread (ScoreUpdateRunnable).
 */
class TournamentScoreRefreshRunnable implements Runnable {
    public final PuzzleActivity activity;

    public TournamentScoreRefreshRunnable(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ScoreUpdateRunnable(this));
    }
}
