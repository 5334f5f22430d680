package com.elrilor.dramevik;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fasttrack.uae.icp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "moi_live";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "9";
  public static final String API_TOKEN = "";
  public static final String API_URL = "https://backend.example/mw/imw/";
  public static final String VARIANT = "moi_live";
}
