/*
 * Mutable save state for secret words: the current tier, the collected count, a tutorial flag, and
 * whether any secret word was found.
 */
package com.alvolor.wordxbeachandroid.models.secretwords;

public class SecretWordsProgress
{
    public enum SecretWordsTier
    {
        Tutorial,
        AfterTutorial,
        Default,
    }

    /**
     * Tier order is Tutorial, then AfterTutorial, then Default.
     */
    public SecretWordsTier tier = SecretWordsTier.Tutorial;
    public int progress;
    public boolean tutorialFinished;
    public boolean hasFoundSecretWord;

    public void setToInitialValue()
    {
        tier = SecretWordsTier.Tutorial;
        progress = 0;
        tutorialFinished = false;
        hasFoundSecretWord = false;
    }
}
