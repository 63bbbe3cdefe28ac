package com.alvolor.androidsharedlibs.kagooglecloudsave;

public final class R {
}
