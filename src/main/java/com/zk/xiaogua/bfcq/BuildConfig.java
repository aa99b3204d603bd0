package com.zk.xiaogua.bfcq;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zk.xiaogua.dsdg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dalan";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2.1";
}
