package com.belleto.reply;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belleto.reply";
  public static final String BUILD_TYPE = "release";
}
