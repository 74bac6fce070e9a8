package ru.renrizo.driver;

public enum AutoType {
  STANDARD(1),
  COMFORT(2),
  VIP(3);

  private long typeId;

  private AutoType(long typeId) {
    this.typeId = typeId;
  }

  private AutoType() {
  }

  public long getTypeId() {
    return typeId;
  }

  /**
   * Type ids are the car-class codes of AutoClass, 1 to 3; falls back to STANDARD when no
   * constant matches.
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
