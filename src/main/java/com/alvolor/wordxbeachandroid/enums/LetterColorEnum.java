/*
 * Holds seven opaque ARGB letter colors, handed out at random or by index through the shared
 * static colorOrder array. Shuffling colorOrder changes which color every later index lookup
 * returns.
 */
package com.alvolor.wordxbeachandroid.enums;

import android.graphics.Color;

import java.util.Random;

public enum LetterColorEnum {
    Red(0xFFFF0000),
    Orange(0xFFFFA500),
    Yellow(0xFFFFFF00),
    Green(0xFF00FF00),
    Blue(0xFF0000FF),
    Indigo(Color.rgb(75, 0, 130)),
    Violet(Color.rgb(238, 130, 238));

    public final int colorValue;

    LetterColorEnum(int colorValue) {
        this.colorValue = colorValue;
    }

    public int getColorValue() {
        return colorValue;
    }

    public static final LetterColorEnum[] VALUES = values();
    public static final int colorCount = VALUES.length;
    public static final int[] colorOrder = {0,1,2,3};
    public static final Random random = new Random();

    public static LetterColorEnum getColorForIndex(int index){
        // The index wraps modulo 4, so only the first four colors come from here; index 5 reads
        // colorOrder[1]. A negative index leaves a negative remainder and throws.
        return VALUES[colorOrder[index%colorOrder.length]];
    }

    public static LetterColorEnum getRandomColor(){
        return VALUES[random.nextInt(colorCount)];
    }

    public static void randomizeLetterColors(){
        Random random = new Random();
        // Fisher–Yates shuffle in place: each slot from last down to 1 swaps with a random slot at
        // or below it.
        for (int i= colorOrder.length-1; i>0; i--){
            int randomIndex = random.nextInt(i+1);
            int temp = colorOrder[randomIndex];
            colorOrder[randomIndex] = colorOrder[i];
            colorOrder[i] = temp;
        }
    }


}
