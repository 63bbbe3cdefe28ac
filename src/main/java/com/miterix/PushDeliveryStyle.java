/*
 * Three push delivery settings, each carrying a readable label exposed through value and getValue.
 */
package com.miterix;

public enum PushDeliveryStyle {
    PUSH_DELIVERY_STYLE_DISABLED("Disabled"),
    PUSH_DELIVERY_STYLE_QUIETLY("Enabled (delivered quietly)"),
    PUSH_DELIVERY_STYLE_PROMINENTLY("Enabled (prominent)");

    public final String value;

    PushDeliveryStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
