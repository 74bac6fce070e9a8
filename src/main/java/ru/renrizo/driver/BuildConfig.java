package ru.renrizo.driver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.renrizo.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "stg";
  public static final int VERSION_CODE = 58;
  public static final String VERSION_NAME = "1.6.13";
  public static final String NODE_URL = "http://stg.driver-backend.example:5000";
  public static final String SERVER_URL = "http://stg.driver-backend.example";
}
