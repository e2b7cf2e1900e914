package com.belleto.main;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.belleto.main";

  public static final String BUILD_TYPE = "release";
}
