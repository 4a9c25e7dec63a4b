package com.alveren.youqu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alveren.youqu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 216;
  public static final String VERSION_NAME = "3.4.0";
  public static final boolean LOG_DEBUG = false;
}
