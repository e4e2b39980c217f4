package com.taldario.natural_remedies;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.taldario.natural_remedies";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.7";
  public static final int VERSION_CODE = 521;
}
