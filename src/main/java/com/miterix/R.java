package com.miterix;

public final class R {

    public static final class string {
        public static final int event_network_state_changed = 2131952039;
    }
}
