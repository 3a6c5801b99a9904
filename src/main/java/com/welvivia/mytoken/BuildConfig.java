package com.welvivia.mytoken;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.welvivia.mytoken";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playGoogle";
  public static final int VERSION_CODE = 195;
  public static final String VERSION_NAME = "3.6.1";
  public static final String FLAVOR_isStore = "google";
  public static final String FLAVOR_channel = "play";
  public static final boolean TINKER_ENABLE = true;
  public static final String UMENG_APIS = "api_host";
  public static final String userfromid = "";
  public static final String SERVER_URL = "https://api.mytokenapi.com/";
}
