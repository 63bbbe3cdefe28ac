package com.alvolor.androidsharedlibs.kauserconsent;

public final class R {}
