import java.util.Vector;

/**
* Base Class for JVM Attribute Objects.
*/
abstract class Attribute 
{
  
    /**
     * These tags are this program's own codes for attribute kinds, not values read from the class
     * file.
     */
    static final byte _General          = 1;
    static final byte _SourceFile       = 2;
    static final byte _ConstantValue    = 3;
    static final byte _Code             = 4;
    static final byte _Exceptions       = 5;
    static final byte _LineNumberTable  = 6;
    static final byte _LocalVariableTable=7;
    static final byte _InnerClasses     = 8;
    static final byte _Synthetic        = 9;
    static final byte _Deprecated       = 10;
  
    byte    tag;/*the attribute type; one of the constants above*/
    int name_index; /*index pointer to the constant with the name of the attribute*/
    /**
     * As in the class file, the length excludes the 6-byte header made of the name index and the
     * length field.
     */
    int length;/*length of the attribute*/
    boolean valid;/*validity flag of the attribute*/
  /**
   * Default Constructor - marks the attribute as valid.
   */
    Attribute() 
    {
        // Every attribute starts out valid.
        valid = true;
    }
  
  /**
   * Returns a constant attribute type
   * @return attribute as a byte  
   */
    byte getTag() 
    {
        return tag;
    }
  /**
   *  Prints details of an attribute object
   * @param out vector to add attribute details
   */  
    abstract void dump(final Vector out);
  /**
   * Translates the name_index, length to a string
   * @return information about the attribute
   */
    protected String dump2Str() 
    {
        return  new StringBuffer("name_index=")
                        .append(Integer.toString(name_index))
                        .append("  length=").append(Integer.toString(length))
                        .toString();
    }
}
