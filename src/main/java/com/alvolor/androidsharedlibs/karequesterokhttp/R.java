package com.alvolor.androidsharedlibs.karequesterokhttp;

public final class R {
}
