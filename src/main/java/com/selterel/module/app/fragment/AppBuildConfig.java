/*
 * Compile-time constants marking a release, non-debug build and naming the library package.
 */
package com.selterel.module.app.fragment;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.selterel.module.app.fragment";
  public static final String BUILD_TYPE = "release";
}
