package com.Obvitro.school.www;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
