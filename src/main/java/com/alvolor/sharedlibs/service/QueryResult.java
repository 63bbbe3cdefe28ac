package com.alvolor.sharedlibs.service;

/**
 * What a service made of the server's answer.
 */
public class QueryResult<T> {
    public T resultObject;
}
