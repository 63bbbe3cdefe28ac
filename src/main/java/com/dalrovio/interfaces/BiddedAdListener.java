package com.dalrovio.interfaces;

/**
 * Callback a bidded ad uses to report that it has been shown.
 */
public interface BiddedAdListener {
    void onAdShown(BiddedAdInterface bai);
}
