package com.belleto.home;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belleto.home";
  public static final String BUILD_TYPE = "release";
}
