package com.alvolor.androidsharedlibs.solrino;

public final class R {}
