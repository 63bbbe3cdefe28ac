/*
 * Plain mutable holder of a credit type, an int credit value and its message.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

public class RedeemCreditResult {

    public RedeemCreditType creditType;
    public int credit;
    public RedeemCreditMessage redeemCreditMessage;
}
