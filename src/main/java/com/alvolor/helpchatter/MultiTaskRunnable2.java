/*
 * Packs many small deferred actions into one Runnable: the opcode picks which receiver type target
 * is cast to and which call runs with value. Casts happen inside run, so a target or value of the
 * wrong type for the opcode throws ClassCastException only when the task executes.
 */
package com.alvolor.helpchatter;

import android.content.Intent;
import android.text.Html;
import android.view.View;


import com.google.android.gms.ads.AdSize;
import com.alvolor.kaadmob.admobmediation.KaAdMobManager;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.crashlogger.KaCrashLogger;
import com.alvolor.sharedlibs.utils.KaObjectSerializer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.core.GameLoader;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsHintReceivedEvent;
import com.miterix.LogQueue;
import com.miterix.PhoenixCloud;
import com.miterix.Schema;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Runs one of several deferred calls on target and value, selected by opcode.
public final class MultiTaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run(). The opcodes listed there each have their own case, and any
     * other value falls through to the default redeem-credits-hint handler; the opcodes on ad and
     * media SDK internals are in MultiTaskRunnable2Internals, out of the build.
     */
    public final int opcode;
    /**
     * Receiver of the selected call; its expected type depends on opcode.
     */
    public final Object target;
    /**
     * Argument for the selected call, cast per opcode, for example an AdSize for 10 or an Intent
     * for 28.
     */
    public final Object value;

    public MultiTaskRunnable2(int opcode, Object target, Object value) {
        this.opcode = opcode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object value = this.value;
        Object target = this.target;
        switch (opcode) {
            // Opcode 3 finishes game startup: the crash logger is initialized on the game loader's
            // looper and given context, package name, version, device id and serializer before
            // queued logs are sent.
            case 3:
                GameHandler gameHandler = (GameHandler) target;
                Application application = (Application) value;
                GameHandler sharedHandler = GameHandler.instance;
                gameHandler.getClass();
                // This sets the priority of whichever thread runs this task.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
                KaCrashLogger.initialize(GameLoader.getLooper());
                KaCrashLogger.getSharedInstance().setContext(application);
                KaCrashLogger.getSharedInstance().setAppPackageName(AppInfo.getPackageName(application));
                KaCrashLogger.getSharedInstance().setAppVersionName(AppInfo.getBuildVersion());
                KaCrashLogger.getSharedInstance().setDeviceId(EagerPlayerSettings.getUniqueDeviceIdentifier());
                KaCrashLogger.getSharedInstance().setSerializer(KaObjectSerializer.getSharedInstance());
                KaCrashLogger.getSharedInstance().sendQueuedLogs();
                // The config flag is set before tryStartInitialization is called, so the flag is
                // already true during that call.
                gameHandler.configInitDone = true;
                gameHandler.tryStartInitialization();
                return;
            case 5:
                HelpchatterActivity helpchatterActivity = (HelpchatterActivity) target;
                String html = (String) value;
                // The HTML is shown only while a typing timer exists; with no timer the text is
                // dropped and the view is left as it was.
                if (helpchatterActivity.typingTimer != null) {
                    helpchatterActivity.typingText.setVisibility(View.VISIBLE);
                    helpchatterActivity.typingText.setText(Html.fromHtml(html));
                    return;
                }
                return;
            case 10:
                KaAdMobManager.applyBannerAdSize((KaAdMobManager) target, (AdSize) value);
                return;
            case 13:
                ((LogQueue) target).receiveBatch((ArrayList) value);
                return;
            case 23:
                // Opcode 23 casts value to Callable first, so a non-Callable value throws before
                // the override, while opcode 24 passes value through uncast.
                Schema.Base base = (Schema.Base) target;
                Callable callable = (Callable) value;
                String version = PhoenixCloud.VERSION;
                Schema.overrideBase(base, callable);
                return;
            case 24:
                Schema.Base baseToOverride = (Schema.Base) target;
                String currentVersion = PhoenixCloud.VERSION;
                Schema.overrideBase(baseToOverride, value);
                return;
            case 28:
                PuzzleActivity.handleNotificationRewardIntent((PuzzleActivity) target, (Intent) value);
                return;
            // Opcode 7, for instance, lands here and needs a PuzzleActivity target and a
            // RedeemCreditsHintReceivedEvent value.
            default:
                // Reached for any opcode not listed, including negative ones.
                PuzzleActivity.invokeRedeemCreditsHintReceived((PuzzleActivity) target, (RedeemCreditsHintReceivedEvent) value);
                return;
        }
    }
}
