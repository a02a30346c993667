package com.lanlatro.httplib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanlatro.httplib";
  public static final String BUILD_TYPE = "release";
  public static final String SERVEL_URL = "https://apis.backend.example";
  public static final String SECRET = "YOUR_SECRET";
  public static final String VERSION_NAME = "6.6.2";
  public static final String H5_URL = "http://customerh5.backend.example";
}
