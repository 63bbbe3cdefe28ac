// Stand-in for Google Mobile Ads: the reward a rewarded ad grants. The app sets its own amounts from its config.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    @Override
    public String toString() { return amount + " " + type; }
}
