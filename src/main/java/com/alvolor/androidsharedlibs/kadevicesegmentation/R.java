package com.alvolor.androidsharedlibs.kadevicesegmentation;

public final class R {}
