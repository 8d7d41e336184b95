/*
 * Holds a constant pool integer read as four signed bytes; dumpStr labels it for the raw dump,
 * while asString gives only the decimal text for converted source.
 */
import java.io.DataInputStream;
import java.io.IOException;

/**
* Constant Pool Integer Constant.
*/
class IntegerConstant extends ConstantPoolEntry 
{
    private int value;
  /**
   * Standard Constructor
   */
    IntegerConstant(final DataInputStream in) throws IOException 
    {
        tag   = _Integer;
        value = in.readInt();
    }
  
    String dumpStr() 
    {
        return "CONSTANT_Integer  value="
                .concat(Integer.toString(value));
    }
  
    String asString(final ConstantPoolEntry[] cp) 
    {
        return Integer.toString(value);
    }
}
