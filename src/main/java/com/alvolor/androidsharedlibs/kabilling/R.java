package com.alvolor.androidsharedlibs.kabilling;

public final class R {
}
