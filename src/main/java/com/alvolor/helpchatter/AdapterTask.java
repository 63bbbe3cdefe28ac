/*
 * Defers a call on an ironsource adapter to a Runnable. The adapter, a name and a list are
 * captured at construction; when run, they go to one of two static methods on
 * com.ironsource.mediationsdk.c, chosen by caseId.
 */
package com.alvolor.helpchatter;

import com.ironsource.mediationsdk.AbstractAdapter;

import java.util.List;

public final class AdapterTask implements Runnable {
    public final int caseId;
    public final AbstractAdapter adapter;
    public final String name;
    public final List entries;

    public AdapterTask(AbstractAdapter abstractAdapter, String name, List entries, int caseId) {
        this.caseId = caseId;
        this.adapter = abstractAdapter;
        this.name = name;
        this.entries = entries;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        List entries = this.entries;
        String name = this.name;
        AbstractAdapter abstractAdapter = this.adapter;
        switch (caseId) {
            case 0:
                com.ironsource.mediationsdk.c.c(abstractAdapter, name, entries);
                return;
            // Any caseId other than 0, such as 1 or -5, lands here and calls f.
            default:
                com.ironsource.mediationsdk.c.f(abstractAdapter, name, entries);
                return;
        }
    }
}
