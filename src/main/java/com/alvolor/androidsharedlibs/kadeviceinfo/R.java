package com.alvolor.androidsharedlibs.kadeviceinfo;

public final class R {}
