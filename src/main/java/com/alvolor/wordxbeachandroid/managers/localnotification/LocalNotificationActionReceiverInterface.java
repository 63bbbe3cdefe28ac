/*
 * Receives the reward that each notification action grants: coins with an amount, a free word, or
 * a free hint.
 */
package com.alvolor.wordxbeachandroid.managers.localnotification;

public interface LocalNotificationActionReceiverInterface {
    void localNotificationReceivedWithCoin(int amount);
    void localNotificationReceivedWithFreeWord();
    void localNotificationReceivedWithFreeHint();
}
