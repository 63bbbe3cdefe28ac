/*
 * Runs one of two static TestSuiteActivity methods on the held activity, so that the call can be
 * posted as a Runnable.
 */
package com.alvolor.helpchatter;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class TestSuiteRunnable
  implements Runnable
{
    public final TestSuiteActivity activity;
    public final int opcode;
    
    public TestSuiteRunnable(TestSuiteActivity activity, int opcode){
        this.opcode = opcode;
        this.activity = activity;
    }

    public final void run() {
        // Opcode 0 calls c; any other value calls i.
        switch (this.opcode) {
        case 0: {
            TestSuiteActivity.c(this.activity);
            return;
        }
        default: {
            TestSuiteActivity.i(this.activity);
        }
        }
    }
}
