package ru.renrizo.driver;

public enum AutoType {
  STANDARD,
  COMFORT,
  VIP;

  private long typeId;

  private AutoType(long stateId) {
    this.typeId = stateId;
  }

  private AutoType() {
  }

  public long getTypeId() {
    return typeId;
  }

  /**
   * Falls back to STANDARD when no constant matches. Every constant is built with the no-argument
   * constructor, so every typeId is 0: a value of 0 matches STANDARD first, and any other value
   * also yields STANDARD.
   */
  public static AutoType getByValue(long value) {
    AutoType result = STANDARD;
    for (AutoType item : AutoType.values()) {
      if (item.getTypeId() ==value) {
        result = item;
        break;
      }
    }

    return result;
  }
}
