package com.lanvezo.project;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
