/*
 * Mutable boolean holder, so code sharing one instance sees each other's changes.
 */
package com.alvolor.wordxbeachandroid.helpers;

public class KABoolean {
    public boolean value;

    public KABoolean(boolean value){
        this.value = value;
    }

    public boolean get(){
        return this.value;
    }

    public void set(boolean value){
        this.value = value;
    }
}
