package com.alvolor.androidsharedlibs.kaadmob;

public final class R {
}
