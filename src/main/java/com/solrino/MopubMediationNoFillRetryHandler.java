/*
 * Process-wide singleton holding tunable no-fill retry settings and computing each next retry
 * delay by multiplying the previous one, capped at backOffMax seconds.
 */
package com.solrino;

public class MopubMediationNoFillRetryHandler
{
    /**
     * Eagerly created once per class loader, so every caller shares and mutates the same settings.
     */
    private static MopubMediationNoFillRetryHandler instance = new MopubMediationNoFillRetryHandler();
    private boolean enabled = false;
    private float defaultSeconds = 2.0f;
    private int multiplier = 4;
    private int backOffMax = 180;

    public static MopubMediationNoFillRetryHandler getInstance()
    {
        return instance;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Takes whole seconds and widens them to float.
     */
    public void setDefaultSeconds(int defaultSeconds)
    {
        this.defaultSeconds = defaultSeconds;
    }

    public void setMultiplier(int multiplier)
    {
        this. multiplier = multiplier;
    }

    public void setBackOffMax(int backOffMax)
    {
        this.backOffMax = backOffMax;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public float increaseNoFillRetryDelay(float current)
    {
        // A zero delay means no earlier retry, so the start is defaultSeconds / multiplier, making
        // the first result equal defaultSeconds: 2 / 4 = 0.5, then 0.5 * 4 = 2.
        current = current == 0f ? getDefaultSeconds() : current;

        float retrySeconds = current * multiplier;
        // With the defaults the sequence is 2, 8, 32, 128 and then 512 clipped to 180, after which
        // it stays at 180.
        retrySeconds = retrySeconds > backOffMax ? backOffMax : retrySeconds;
        return retrySeconds;
    }

    public float getDefaultSeconds()
    {
        return defaultSeconds / multiplier;
    }
}
