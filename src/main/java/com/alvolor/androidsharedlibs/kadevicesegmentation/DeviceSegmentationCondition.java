/*
 * Lists the device conditions a segmentation profile can test, each with a numeric code, plus
 * UNDEFINED for anything unrecognized.
 */
package com.alvolor.androidsharedlibs.kadevicesegmentation;

public enum DeviceSegmentationCondition {
    DEVICE_RAM_MB(1),
    AVAIL_RAM_MB(2),
    MANUFACTURER(3),
    DEVICE_MODEL(4),
    OPENGL_MIN_VERSION(5),
    UNDEFINED(-1);

    public final int value;

    DeviceSegmentationCondition(int value ) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This matches the constant name case-insensitively, not the numeric code. So "device_model"
     * gives DEVICE_MODEL, while "4" or null gives UNDEFINED.
     */
    public static DeviceSegmentationCondition fromValue(String value) {
        for (DeviceSegmentationCondition type : DeviceSegmentationCondition.values()) {
            if (type.toString().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return DeviceSegmentationCondition.UNDEFINED;
    }

}
