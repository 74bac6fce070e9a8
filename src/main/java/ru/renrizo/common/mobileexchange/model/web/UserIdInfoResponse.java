/*
 * Carries a single UserIdInfo through a get/set pair; it is null until set.
 */
package ru.renrizo.common.mobileexchange.model.web;

public class UserIdInfoResponse {

  private UserIdInfo info;

  public UserIdInfo getInfo() {
    return info;
  }

  public void setInfo(UserIdInfo info) {
    this.info = info;
  }

}
