package com.jalranix.map;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
