package com.alvolor.androidsharedlibs.katimeutil;

public final class R {}
