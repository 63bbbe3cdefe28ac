/*
 * Builds the localized title and message for a redeemed credit from string resources, inserting
 * the amount with the device's default locale wherever the text takes one.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

import android.content.Context;

import com.alvolor.sharedlibs.R;

import java.util.Locale;

public class RedeemCreditMessageBuilder {

    /**
     * A null type throws NullPointerException at the switch, as any Java switch on an enum does.
     */
    public static RedeemCreditMessage getRedeemMessage(Context context, RedeemCreditType type, int amount) {
        String title = context.getString(R.string.redeem_credits_title_thank_you);
        // The title defaults to the thank-you text; types with no case below, such as UNKNOWN,
        // keep that title and get an empty message.
        String message = "";

        switch (type) {
            case COIN: {
                // Only a positive amount counts as received: 5 formats the receive text with 5,
                // while 0 or -3 switches to the sorry title and the removed message.
                if (amount > 0) {
                    message = String.format(Locale.getDefault(), context.getString(R.string.redeem_credits_message_coin_receive), amount);
                } else {
                    title = context.getString(R.string.redeem_credits_title_sorry);
                    message = context.getString(R.string.redeem_credits_message_coin_removed);
                }

                break;
            }
            case LEVELS: {
                message = String.format(Locale.getDefault(), context.getString(R.string.redeem_credits_message_level), amount);
                break;
            }
            // These three texts take no amount, so the amount is ignored for them.
            case NOADS:
                message = context.getString(R.string.reddem_credits_message_no_ads_receive);
                break;
            case OPTOUT:
                message = context.getString(R.string.redeem_credits_message_opt_out);
                break;
            case BEACH_PASS_30D:
                message = context.getString(R.string.redeem_credits_message_beach_pass);
                break;
            case HINT_FLARE:
                message = String.format(Locale.getDefault(), context.getString(R.string.redeem_credits_message_hint_flare), amount);
                break;
            case HINT_MEGA_REVEAL:
                message = String.format(Locale.getDefault(), context.getString(R.string.redeem_credits_message_hint_mega_reveal), amount);
                break;
            case HINT_REVEAL_LOCATION:
                message = String.format(Locale.getDefault(), context.getString(R.string.redeem_credits_message_hint_reveal_location), amount);
                break;
            case HINT_REVEAL:
                message = String.format(Locale.getDefault(), context.getString(R.string.redeem_credits_message_hint_reveal), amount);
                break;
        }

        return new RedeemCreditMessage(title, message);
    }
}
