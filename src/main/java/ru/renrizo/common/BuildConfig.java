package ru.renrizo.common;

public final class BuildConfig {
  public static final String APPLICATION_ID = "ru.renrizo.common";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "stg";
  public static final String NODE_URL = "http://staging.example:5000";
  public static final String PHP_URL = "http://staging.example:81/index.php";
  public static final String SERVER_URL = "http://staging.example";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
