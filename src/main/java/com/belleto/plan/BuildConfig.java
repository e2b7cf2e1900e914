package com.belleto.plan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belleto.plan";
  public static final String BUILD_TYPE = "release";
}
