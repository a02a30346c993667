package com.lib.jiabao;

/**
 * 自动生产类
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lib.jiabao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "myapp";
  public static final int VERSION_CODE = 662;
  public static final String VERSION_NAME = "6.6.2";
}
