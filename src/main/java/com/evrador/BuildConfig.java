package com.evrador;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
