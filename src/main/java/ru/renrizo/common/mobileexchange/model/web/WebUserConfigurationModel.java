/*
 * Holds one string setting, asteriskIP, through a plain get/set pair; it is null until set.
 */
package ru.renrizo.common.mobileexchange.model.web;

public class WebUserConfigurationModel {
  private String asteriskIP;

  public String getAsteriskIP() {
    return asteriskIP;
  }

  public void setAsteriskIP(String asteriskIP) {
    this.asteriskIP = asteriskIP;
  }
}
