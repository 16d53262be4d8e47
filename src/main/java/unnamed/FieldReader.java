/*
 * Declares a reader for typed field values. A descriptor gives the field count and is passed to
 * beginRead, and readGroup and readMessage take a deserializer and the previous value. Scalar,
 * string and enum values are read by tag and field number.
 */
package unnamed;

public interface FieldReader {

  int readFieldCount(ElementCallback descriptor);

  void beginRead(ElementCallback serialDescriptor);

  Object readGroup(
      ElementCallback descriptor,
      int index,
      SerializerContract deserializer,
      Object old);

  Object readMessage(
      ElementCallback descriptor,
      int index,
      SerializerContract deserializer,
      Object old);

  /**
   * The char, byte, short and enum reads take a FieldBuffer tag, while the int, long, float,
   * double, boolean and string reads take an ElementCallback.
   */
  char readChar(FieldBuffer tag, int number);

  byte readByte(FieldBuffer tag, int number);

  short readShort(FieldBuffer tag, int number);

  int readInt(ElementCallback tag, int number);

  long readLong(ElementCallback tag, int number);

  float readFloat(ElementCallback tag, int number);

  double readDouble(ElementCallback tag, int number);

  boolean readBoolean(ElementCallback tag, int number);

  String readString(ElementCallback tag, int number);

  JsonValue readEnum(FieldBuffer tag, int number);

  PageState getSchema();
}
