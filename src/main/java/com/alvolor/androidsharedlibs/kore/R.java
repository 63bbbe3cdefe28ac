package com.alvolor.androidsharedlibs.kore;

public final class R {
}
