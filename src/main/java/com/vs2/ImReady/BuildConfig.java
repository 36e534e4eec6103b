package com.vs2.ImReady;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
