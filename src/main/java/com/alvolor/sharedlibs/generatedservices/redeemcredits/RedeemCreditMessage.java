/*
 * Immutable title and message pair produced by RedeemCreditMessageBuilder; both are fixed at
 * construction.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

public class RedeemCreditMessage {
    public final String title;
    public final String message;

    public RedeemCreditMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }


}
