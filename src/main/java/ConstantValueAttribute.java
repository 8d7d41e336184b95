/*
 * Parses a field's ConstantValue attribute from a class file stream and keeps the constant pool
 * index of the field's initial value, which dump reports and asString renders through that pool
 * entry.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

//   ConstantValue_attribute {
//   attribute_name_index: 2 byte index
//   attribute_length: 4 bytes
//   constantvalue_index: 2 byte index pointer
//   }

class ConstantValueAttribute extends Attribute {

  private int constantvalue_index;


  /**
   * i is the name index the caller already read, so the stream must sit at the four-byte length.
   */
  ConstantValueAttribute(DataInputStream df, int i) throws ConversionException,
    NumberFormatException, IOException {
    //  ConstantValue attribute tag
    tag = _ConstantValue;
    name_index = i;
    length = df.readInt();
    // Any length other than 2 aborts the conversion.
    if (length != 2) {
      throw new ConversionException("ConstantValue Attribute length error.");
    }
    constantvalue_index = df.readUnsignedShort();
  }

  void dump(Vector s) {
    s.addElement("\"ConstantValue Attribute\"  "+dump2Str() +
                 "  constantvalue_index="+Integer.toString(constantvalue_index));
  }

  String asString (ConstantPoolEntry[] cp) {
    return cp[constantvalue_index].asString(cp);
  }
}
