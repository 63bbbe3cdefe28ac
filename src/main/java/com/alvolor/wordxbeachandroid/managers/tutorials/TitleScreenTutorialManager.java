/*
 * Contract for title-screen tutorials that the factory returns. Callers attach a listener, start
 * the tutorial with or without a slide-in, pause or resume its arrow animation, and can force it
 * to complete.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

public interface TitleScreenTutorialManager {

    public enum TitleScreenAction {
        TITLE_SCREEN_ACTION_GO_TO_PUZZLE_SCREEN,
    }

    public interface TitleScreenTutorialManagerListener {
        public void didFinishTitleScreenTutorial(TitleScreenAction userAction);
        public void showTitleScreenTutorialDialog(TitleScreenTutorialPopup titleScreenTutorialPopup);
    }

    public void setTitleScreenTutorialManagerListener(TitleScreenTutorialManagerListener titleScreenTutorialManagerListener);
    public void completeTitleScreenTutorial();
    public void startTitleScreenTutorial(boolean animateOnStart);
    public void startAnimation();
    public void stopAnimation();

}
