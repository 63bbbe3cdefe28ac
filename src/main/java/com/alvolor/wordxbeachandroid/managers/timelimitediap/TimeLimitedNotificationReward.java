/*
 * A notification reward that adds a time-limited offer's product identifier. The identifier is
 * read from the same config map given to NotificationReward, under the key iapProductIdentifier.
 */
package com.alvolor.wordxbeachandroid.managers.timelimitediap;

import com.alvolor.wordxbeachandroid.models.NotificationReward;

import java.util.HashMap;

public class TimeLimitedNotificationReward extends NotificationReward {
    public static final String KEY_IAP_PRODUCT_IDENTIFIER = "iapProductIdentifier";

    public final String iapProductIdentifier;

    public TimeLimitedNotificationReward(HashMap<String, String> config) {
        super(config);
        // HashMap.get returns null when the key is absent, so the identifier can be null.
        iapProductIdentifier = config.get(KEY_IAP_PRODUCT_IDENTIFIER);
    }

    public String getIapProductIdentifier() {
        return iapProductIdentifier;
    }
}
