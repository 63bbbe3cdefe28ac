/*
 * Sends data into a zzbtf web view in four forms: a named JSON message, a function-call script, an
 * AFMA event script, and a parameter map that is converted to JSON first.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzbtf;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AfmaMessageDispatcher {

    public static void dispatchJson(zzbtf webView, String messageName, JSONObject json) {
        String jsonString = json.toString();
        webView.zzc(messageName, jsonString);
    }

    public static void evaluateFunction(zzbtf webView, String functionName, String argument) {
        // The total only sizes the builder. String.valueOf turns a null argument into "null", so a
        // null argument counts as length 4.
        int length = StringLengthUtils.sum(1, String.valueOf(argument).length(), functionName);
        // The pieces functionName, "(", argument and ");" go to a_2.s with the presized builder.
        // argument sits between the parentheses unquoted, so it must already be a valid script
        // expression.
        String jsCode = com.bytedance.sdk.openadsdk.core.a_2.s(new StringBuilder(length + 2), functionName, "(", argument, ");");
        webView.zza(jsCode);
    }

    public static void dispatchAfmaEvent(zzbtf webView, String afmaEventName, JSONObject jsonObject) {
        String jsonStr = jsonObject.toString();
        // If the page defines no window.AFMA_ReceiveMessage, the fallback empty function is called
        // instead, so the script does not throw.
        StringBuilder sb = TextBuildUtils.builderFive("(window.AFMA_ReceiveMessage || function() {})('", afmaEventName, "',", jsonStr, ");");
        String afmaScript = sb.toString();
        int ignored = zze.zza;
        String afmaMessage = "Dispatching AFMA event: ".concat(afmaScript);
        // The full script is logged before it is passed to zza.
        zzo.zzd(afmaMessage);
        String afmaEvent = sb.toString();
        webView.zza(afmaEvent);
    }

    public static void dispatchEventParams(zzbtf webView, String eventName, Map eventParams) {
        JSONObject jsonObject;
        try {
            jsonObject = zzay.zza().zzm(eventParams);
        } catch (JSONException e) {
            int ignored = zze.zza;
            zzo.zzi("Could not convert parameters to JSON.");
            return;
        }
        webView.zzd(eventName, jsonObject);
    }
}
