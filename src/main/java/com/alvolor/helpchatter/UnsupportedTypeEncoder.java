/*
 * Firebase ObjectEncoder that can only fail: whatever kind it was built with, encode throws
 * EncodingException naming the object's canonical class, such as "Couldn't find encoder for type
 * java.lang.String" for a String.
 */
package com.alvolor.helpchatter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class UnsupportedTypeEncoder implements ObjectEncoder {
    public final int kind;

    public UnsupportedTypeEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object object, Object context) {
        int kind = this.kind;
        // The context cast runs first, so a non-context argument gives ClassCastException, and a
        // null object gives NullPointerException from getClass().
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        switch (kind) {
            case 0:
                UnsupportedTypeEncoder fallbackEncoder = JsonDataEncoderBuilder.e;
                throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
            default:
                throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
        }
    }
}
