package com.alvolor.androidsharedlibs.karequest;

public final class R {
}
