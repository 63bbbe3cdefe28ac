/*
 * Maps three button shapes to fixed integer ids; fromId turns a stored id back into its shape.
 */
package com.alvolor.wordxbeachandroid.enums;

/**
 * Enum Of Different Button Shapes
 */

public enum ButtonShape{
    CIRCULAR(0),
    ROUNDEDRECT(1),
    CAPSULE(2);

    public final int shapeId;
    private ButtonShape(int shapeId){
        this.shapeId = shapeId;
    }

    /**
     * Scans every constant in declaration order, so id 2 yields CAPSULE.
     */
    public static ButtonShape fromId(int id){
        for (ButtonShape buttonShape: ButtonShape.values()) {
            if(buttonShape.shapeId == id){
                return buttonShape;
            }
        }
        // Any id other than 0, 1 or 2 throws instead of returning null.
        throw new IllegalArgumentException();
    }

    public int getId(){
        return shapeId;
    }
}
