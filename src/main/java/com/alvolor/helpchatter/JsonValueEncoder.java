/*
 * Firebase ValueEncoder that writes the value straight into the context as a primitive: type 0
 * expects a String and any other type expects a Boolean.
 */
package com.alvolor.helpchatter;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class JsonValueEncoder implements ValueEncoder {
    public final int type;

    public JsonValueEncoder(int i) {
        this.type = i;
    }

    public final void encode(Object value, Object encoderContext) throws IOException {
        switch (this.type) {
            case 0:
                {
                    // A value of another class throws ClassCastException before anything is added
                    // to the context.
                    String string = (String) value;
                    ValueEncoderContext context = (ValueEncoderContext) encoderContext;
                    JsonDefaultEncoder defaultEncoder = JsonDataEncoderBuilder.e;
                    context.add(string);
                    return;
                }
            default:
                {
                    // The Boolean is unboxed with booleanValue, so a null value throws
                    // NullPointerException instead of writing anything.
                    Boolean bool = (Boolean) value;
                    ValueEncoderContext context = (ValueEncoderContext) encoderContext;
                    JsonDefaultEncoder defaultEncoder = JsonDataEncoderBuilder.e;
                    context.add(bool.booleanValue());
                    return;
                }
        }
    }
}
