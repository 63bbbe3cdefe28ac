/*
 * Callback contract: rewardCoinsForMoneyWord receives the word's letter count as an int.
 */
package com.alvolor.wordxbeachandroid.interfaces;

public interface MoneyWordInputListener {
    public void rewardCoinsForMoneyWord(int numberOfLetters);
}
