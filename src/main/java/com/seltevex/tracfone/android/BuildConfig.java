package com.seltevex.tracfone.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
