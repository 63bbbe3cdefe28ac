/*
 * Declares an empty class with no fields or methods.
 */
package com.alvolor.wordxbeachandroid.models.quest;

public class LoginData {

}
