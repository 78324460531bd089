package com.garmeto.zhanff;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
