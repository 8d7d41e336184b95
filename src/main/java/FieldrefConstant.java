import java.io.DataInputStream;
import java.io.IOException;

/**
* Constant Pool Field Reference.
*/
class FieldrefConstant extends ConstantPoolEntry 
{
    private int class_index;
    private int name_and_type_index;
  
  /**
   * Returns the name and type index for the constant.
   * @return name and type index as an int
   */
  
    int  get_name_and_type_index() { return name_and_type_index; }
  /**
   * Returns the class index
   * @return class index as int
   */
  
    int get_class_index() { return class_index;}
  /**
   * Constructor for Field Reference
   * @param in class file data stream
   */
    FieldrefConstant(DataInputStream in) throws IOException {
        // Tag 9 is CONSTANT_Fieldref in the class file format. The class index comes before the
        // name-and-type index, and each is an unsigned 16-bit value.
        tag             = _Fieldref;
        class_index          = in.readUnsignedShort();
        name_and_type_index = in.readUnsignedShort();
    }
  
    String dumpStr() {
        return new StringBuffer("CONSTANT_Fieldref  class_index=")
                  .append(Integer.toString(class_index))
                  .append(" , name_and_type_index=")
                  .append(Integer.toString(name_and_type_index))
                  .toString();
    }
  
    /**
     * Joins the class text and the name-and-type text with slashReplacement; both indices must
     * point to existing entries in cp.
     */
    String asString(final ConstantPoolEntry[] cp) 
    {
        return new StringBuffer(cp[class_index].asString(cp))
                    .append(ClassConverter.slashReplacement)
                    .append(cp[name_and_type_index].asString(cp))
                    .toString();
    }
}
