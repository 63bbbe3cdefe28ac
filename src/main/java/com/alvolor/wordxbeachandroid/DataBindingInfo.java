/*
 * Declares an empty class with no fields or methods.
 */
package com.alvolor.wordxbeachandroid;

public class DataBindingInfo
{

}
