/*
 * Processes the server reply to a credit check and delivers eligible credits to the checker's
 * listener. The reply must carry error code NoError and status ok, and each entry of its result
 * array then becomes a RedeemCreditResult unless it is marked claimed. The first entry must also
 * pass extra checks: its verifyRedeemHash must equal one of two MD5 keys built from its fields,
 * its uid must match this device, its hash must be new to checker.hashedCredits, and its time must
 * lie within a day of now. Its hash is then recorded and saved using the isSaving and
 * isSavingQueued flags shared with CreditsSaveTask and CreditsSaveFinisher.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.ServiceQueryResultHandler;
import com.alvolor.sharedlibs.utils.Log;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RedeemCreditsResultHandler implements ServiceQueryResultHandler {

    public final RedeemCreditsChecker checker;
    
    public RedeemCreditsResultHandler(RedeemCreditsChecker checker) {
        this.checker = checker;
    }

    /**
     * Query failures are dropped here without notifying the checker's listener.
     */
    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onComplete(QueryResult result) {
        String message = ((JSONObject) result.resultObject).toString();
        
        // The error code is derived from the whole reply, serialized back to a string.
        KaServerUtils.KaPlatformErrorCode error = KaServerUtils.getErrorCode(message);
        
        if (error == KaServerUtils.KaPlatformErrorCode.NoError) {
            // Parse JSON
            try {
                // A missing key or a wrong value type throws JSONException, which is caught at the
                // end: the stack trace is printed and the rest of the reply is dropped.
                JSONArray results = (JSONArray) ((JSONObject) result.resultObject).getJSONArray("result");
                for(int i = 0; i < results.length(); i++) 
                {
                    JSONObject obj = (JSONObject) results.getJSONObject(i);
                    
                    // Every return in this loop ends processing of the whole reply, not just the
                    // current entry; only the status check uses continue.
                    if(obj == null)
                        return;
                    
                    
                    // Status is read from the top-level reply, not from the entry, so a status
                    // other than ok skips every entry in turn.
                    if (!((JSONObject) result.resultObject).getString("status").equals("ok")) 
                    {
                        if (AppInfo.debuggable())
                            Log.d("RedeemCredits", RedeemCreditsResultHandler.class.getName() + ": Checking for credits failed! Error: " + message);
                        continue;
                    }
                    
                    
                    // Only the first entry is verified against its hash.
                    if(i == 0)
                    {
                        // Entries after index 0 skip the hash, device, replay and age checks, so
                        // for them only the claimed flag is tested.
                        String verifyRedeemHash = obj.getString("verifyRedeemHash");
                        if(verifyRedeemHash == null)
                            return;
                        
                        String verifyUid = obj.getString("uid");
                        if(verifyUid == null)
                            return;
                        
                        String verifyUidUpper = verifyUid.toUpperCase();
                        String verifyUidLower = verifyUid.toLowerCase();
                        
                        String verifyUidMD5;
                        
                        try
                        {
                            verifyUidMD5 = KaServerUtils.md5(verifyUidLower);
                        }
                        catch (Exception e)
                        {
                            // If md5 throws, the reply is dropped without logging.
                            return;
                        }
                        
                        if(verifyUidMD5 == null)
                            return;
                        
                        // Both keys hash the same list: the MD5 of the lowercase uid, then amount,
                        // appName, claimed, time and type. They differ only in the last item, the
                        // lowercase uid for key1 and the uppercase uid for key2, so a key built
                        // with either case is accepted.
                        ArrayList<String> createHash1 = new ArrayList<String>();
                        createHash1.add(verifyUidMD5);
                        createHash1.add(obj.getString("amount"));
                        createHash1.add(obj.getString("appName"));
                        createHash1.add(obj.getString("claimed"));
                        createHash1.add(obj.getString("time"));
                        createHash1.add(obj.getString("type"));
                        createHash1.add(verifyUidLower);
                        String verifyHashKey1 = KaServerUtils.md5(createHash1);
                        

                        ArrayList<String> createHash2 = new ArrayList<String>();
                        createHash2.add(verifyUidMD5);
                        createHash2.add(obj.getString("amount"));
                        createHash2.add(obj.getString("appName"));
                        createHash2.add(obj.getString("claimed"));
                        createHash2.add(obj.getString("time"));
                        createHash2.add(obj.getString("type"));
                        createHash2.add(verifyUidUpper);
                        String verifyHashKey2 = KaServerUtils.md5(createHash2);
                        
                        if(!verifyRedeemHash.equals(verifyHashKey1) && !verifyRedeemHash.equals(verifyHashKey2))
                        {
                            if (AppInfo.debuggable())
                                Log.d("RedeemCredits", "%s: Checking for credits failed! Error: Hash Mismatch!");
                            return;
                        }
                        
                        // Verify that the UID is correct
                        String uniqueDeviceID = EagerPlayerSettings.getUniqueDeviceIdentifier();
                        
                        // A missing device identifier is logged even in non-debuggable builds, and
                        // it ends processing.
                        if(uniqueDeviceID == null)
                        {
                            Log.e("RedeemCredits", "UDID NULL");
                            return;
                        }
                        
                    
                        // Both sides are lowercased, so the case of the device identifier does not
                        // matter.
                        if(!uniqueDeviceID.toLowerCase().equals(verifyUidLower))
                        {
                            if (AppInfo.debuggable())
                                Log.d("RedeemCredits", "%s: Checking for credits failed! Error: RESULT_UID Mismatch!");
                            return;
                        }

                        // A hash already in hashedCredits was added by the save step below when an
                        // earlier first entry was delivered.
                        if(checker.hashedCredits.contains(obj.getString("verifyRedeemHash"))) 
                        {
                            if (AppInfo.debuggable())
                                Log.d("RedeemCredits", "%s: Checking for credits failed! Error: Credit already claimed (hash)!");
                            return;
                        }
                    }
                    
                    

                    // Check to see if claimed
                    if(obj.getString("claimed").equals("1")) 
                    {
                        // A claimed entry at any index ends the loop, so entries after it are not
                        // delivered.
                        if (AppInfo.debuggable())
                            Log.d("RedeemCredits", "%s: Checking for credits failed! Error: Credit already claimed!");
                        return;
                    }
                    
                    if(i == 0)
                    {
                        // Check to see if credit is within 24 hrs.
                        long timestamp = Long.parseLong(obj.getString("time"));
                        // Server time is in seconds, so now is converted from milliseconds. The
                        // difference is absolute, so future times count too: time 1000 with now
                        // 88000 gives 87000, which is above 86400, so the entry is rejected.
                        long now = new Date().getTime() / 1000;
                        
                        long difference = Math.abs(now - timestamp);
                        if(difference > 60*60*24) {
                            if (AppInfo.debuggable())
                                Log.d("RedeemCredits", String.format("%s: Credits expired (%f hrs)", RedeemCreditsResultHandler.class.getName(), ((float)difference / (60*60))));
                            return;
                        }
                    }


                    RedeemCreditType type = RedeemCreditType.enumValue(obj.getString("type"));
                    // A non-numeric amount throws NumberFormatException, which the JSONException
                    // handler does not catch, so it leaves onComplete.
                    int amount = Integer.parseInt(obj.getString("amount"));

                    RedeemCreditResult redeemResult = new RedeemCreditResult();
                    redeemResult.creditType = type;
                    redeemResult.credit = amount;
                    redeemResult.redeemCreditMessage = RedeemCreditMessageBuilder.getRedeemMessage(checker.context, type, amount);
                    
                    // With no listener the credit is not delivered, yet for the first entry its
                    // hash is still recorded and saved below.
                    if(checker.listener != null)
                        checker.listener.receivedCredits(redeemResult);
                    
                    // Save
                    if(i == 0)
                    {
                        String verifyRedeemHash = new String(obj.getString("verifyRedeemHash"));
                        // Only the first entry's hash is stored, and CreditsSaveTask writes the
                        // whole set to kaRedeemCredits.sav.
                        checker.hashedCredits.add(verifyRedeemHash);

                        // If a save is already running, only isSavingQueued is set.
                        // CreditsSaveFinisher then starts one more save that includes this hash,
                        // so several requests made during one save collapse into a single
                        // follow-up save.
                        if(!checker.isSaving)
                        {
                            checker.isSaving = true;

                            CreditsSaveTask task = new CreditsSaveTask(checker);
                            Thread thread = new Thread(task);
                            thread.start();
                        }
                        else
                            checker.isSavingQueued = true;
                    }

                    if (AppInfo.debuggable())
                        Log.d("RedeemCredits", RedeemCreditsResultHandler.class.getName() + ": Checking received(" + type.toString() + " : " + amount + ")");
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        else if (AppInfo.debuggable())
            Log.d("RedeemCredits", "Checking for credits failed! Error: " + message);
    }
}
