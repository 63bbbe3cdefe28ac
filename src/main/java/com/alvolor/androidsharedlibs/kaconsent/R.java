package com.alvolor.androidsharedlibs.kaconsent;

public final class R {
}
