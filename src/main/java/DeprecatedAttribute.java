/*
 * Builds a Deprecated attribute from a class file stream whose name index the caller has already
 * read, then reads its four-byte length; dump adds one summary line.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
* Deprecated Class Attribute.
*/
class DeprecatedAttribute extends Attribute 
{

    private int reserved;
  /**
   * Standard Constructor
   */
    DeprecatedAttribute(final DataInputStream in, int nameIdx) throws IOException 
    {
          tag        = _Deprecated;
          name_index = nameIdx;
          length     = in.readInt();
    }
  
    void dump(final Vector out) 
    {
        out.addElement("\"Deprecated Attribute\"  "
                            .concat(dump2Str()));
    }
}
