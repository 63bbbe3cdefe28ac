package com.alvolor.androidsharedlibs.kaserverutils;

public final class R {}
