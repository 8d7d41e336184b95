/*
 * Turns a constant pool string reference into a quoted Java string literal. asString looks up the
 * referenced entry's text through the pool, then escapes it one character at a time. Printable
 * ASCII characters are copied unchanged, and all other characters become escapes.
 */
import java.io.DataInputStream;
import java.io.IOException;

/**
* Constant Pool String Constant.
*/
class StringConstant extends ConstantPoolEntry 
{
    private int string_index;
  /**
   * Returns the string index
   * @return string index as an int
   */
    int get_string_index() 
    {
        return string_index;
    }
  
  /**
   * Standard Constructor
   */
    StringConstant(final DataInputStream in) throws IOException 
    {
        tag          = _String;
        string_index = in.readUnsignedShort();
    }
  
    String dumpStr()
    {
        return  "CONSTANT_String  string_index="
                .concat(Integer.toString(string_index));
    }
  
    String asString(final ConstantPoolEntry[] cp) 
    {
        // The raw text comes from the entry at string_index, resolved through that entry's own
        // asString.
        final String org = cp[string_index].asString(cp);
        final char[] orgChars = org.toCharArray();
        String ret = "";
      
        for(int index=0; index < orgChars.length; index++) 
        {
            switch(orgChars[index]) 
            {
                // Common control characters, both quote marks and the backslash get Java's short
                // escapes, so the output can be read back as source.
                case '\b':
                    ret = ret.concat("\\b");
                    break;
                case '\t':
                    ret = ret.concat("\\t");
                    break;
                case '\n':
                    ret = ret.concat("\\n");
                    break;
                case '\f':
                    ret = ret.concat("\\f");
                    break;
                case '\r':
                    ret = ret.concat("\\r");
                    break;
                case '"':
                    ret = ret.concat("\\\"");
                    break;
                case '\'':
                    ret = ret.concat("\\'");
                    break;
                case '\\':
                    ret = ret.concat("\\\\");
                    break;
                default:
                    // A Character's hashCode equals its char value, so ch is the UTF-16 code unit.
                    final int ch = new Character(orgChars[index]).hashCode();
                    // Codes 32 through 126 are printable ASCII and are copied as they are.
                    if( ch > 31 && ch < 127) 
                    {
                        ret = ret.concat(String.valueOf(orgChars[index]));
                    } 
                    else 
                    {
                        String tempStr = Integer.toHexString(ch);
                        while (tempStr.length() < 4) 
                            tempStr = "0".concat(tempStr);
                        ret = ret.concat("\\u".concat(tempStr));
                    }
                }
        }
        // Surrounding double quotes complete the literal.
        return new StringBuffer()
                        .append('"')
                        .append(ret)
                        .append('"')
                        .toString();
    }
}
