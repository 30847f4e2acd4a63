package com.talrario.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talrario.app";
  public static final String BUILD_TYPE = "release";

  public static final String SITE_BASE = System.getProperty("talrario.site", "https://video-site.example");

  /** API base derived from SITE_BASE. */
  public static final String API_BASE = SITE_BASE + "/api/v1";

  public static final String VERSION_NAME = "2.4.11";
  public static final int VERSION_CODE = 78;
}
