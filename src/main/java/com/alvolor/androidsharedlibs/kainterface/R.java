package com.alvolor.androidsharedlibs.kainterface;

public final class R {
}
