/*
 * Records the app's install date from server time on the first run and persists it. initialize
 * must be called first: it loads the stored millis and then, only on a first run, listens for
 * timestamp updates and tries to record right away. Each update event retries until server time is
 * known. The first successful write stores the date and removes the listener.
 */
package com.alvolor.wordxbeachandroid.helpers;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.TimestampUpdatedEvent;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.R;

import java.util.Date;

public class InstallDateHelper implements EventListener<TimestampUpdatedEvent>
{
    public static final InstallDateHelper instance = new InstallDateHelper();
    /**
     * Zero means no install date is recorded; getInstallDate maps it to null.
     */
    public static long installDateMillis = 0;

    @Nullable
    public static Date getInstallDate()
    {
        return (installDateMillis == 0) ? null:new Date(installDateMillis);
    }

    public static InstallDateHelper getInstance()
    {
        return instance;
    }

    /**
     * First run means no install date is recorded and VersionMismatchChecker returns no previous
     * version.
     */
    public static boolean isFirstRun()
    {
        if(getInstallDate() != null)
        {
            return false;
        }

        String previousVersion = VersionMismatchChecker.getPreviousVersion();
        return ((previousVersion == null) ? true : false);
    }

    public void initialize()
    {
        installDateMillis = UserDefaults.getLong("installDate");
        if(isFirstRun() == false)
        {
            return;
        }

        // Registered before the first attempt so that, if server time is still unknown (-1), a
        // later timestamp event retries the recording.
        EagerEventDispatcher.addListener(R.string.event_timestamp_updated, this);

        recordInstallDate();
    }

    public final void recordInstallDate()
    {
        if(EagerServerTimeHandler.currentTime() == -1)
        {
            return;
        }

        // Server time is multiplied by 1000, so it is treated as seconds and converted to the
        // millis Date expects.
        Date serverDate = new Date(EagerServerTimeHandler.currentTime()*1000);
        // Guards against a second write once a date exists; removing the listener below ends
        // further retries.
        if(getInstallDate() == null)
        {
            installDateMillis = serverDate.getTime();

            UserDefaults.putLong("installDate", installDateMillis);
            UserDefaults.synchronize();

            EagerEventDispatcher.removeListener(R.string.event_timestamp_updated, this);
        }
    }

    @Override
    public void onEvent(TimestampUpdatedEvent event)
    {
        recordInstallDate();
    }
}
