package com.garvenia.cityguide_bangkok;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
