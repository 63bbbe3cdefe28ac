/*
 * Mutable holder for a single string, read through getValue.
 */
package com.alvolor.helpchatter;

public class ValueHolder
{
    public String value;

    public ValueHolder(String value) { this.value = value; }

    public String getValue() { return value; }
}
