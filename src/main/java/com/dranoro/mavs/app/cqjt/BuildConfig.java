package com.dranoro.mavs.app.cqjt;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
