/*
 * Reads an InnerClasses attribute from a class-file stream and turns it into readable text lines.
 * The constructor reads, in stream order, the attribute length, a two-byte count and that many
 * InnerClassInfo records, so the stream must sit just after the attribute name index. dump appends
 * a header line and a count line to the caller's Vector, then an index line and an access-flags
 * line for each record.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

//===========================================================================

class InnerClassesAttribute extends Attribute {

   /**
    * Access-flag masks tested by dump; bits not listed here show up only in the numeric value.
    */
   static final int PUBLIC = 0x0001;
   static final int PRIVATE = 0x0002;
   static final int PROTECTED = 0x0004;
   static final int STATIC = 0x0008;
   static final int FINAL = 0x0010;
   static final int INTERFACE = 0x0200;
   static final int ABSTRACT = 0x0400;

   int innerClassCount;
   InnerClassInfo []  innerClasses;

   InnerClassesAttribute (DataInputStream strm, int nm, ConstantPoolEntry [] cpo)
      throws ConversionException,IOException
   {

      // _InnerClasses is this program's tag for the attribute and is unrelated to the constant pool
      // tags.
      tag = _InnerClasses;
      name_index = nm;
      length = strm.readInt();

      // The count is unsigned, from 0 to 65535; zero gives an empty array and a dump with only the
      // two header lines.
      innerClassCount = strm.readUnsignedShort();

      innerClasses = new InnerClassInfo[innerClassCount];
      for (int k=0; k < innerClassCount; k++)
	 innerClasses[k] = new InnerClassInfo(strm, cpo);
   }

   void dump (Vector cl)
   {
      cl.addElement ("\"InnerClasses Attribute\"  "+dump2Str());
      cl.addElement ("CLASSES:  ("+Integer.toString(innerClassCount)+" entries)");
      String str;
      for (int k=0; k<innerClassCount; k++)
      {
	 str = "";
	 // A zero inner_name_index is labelled anonymous.
	 if (innerClasses[k].inner_name_index == 0)
	    str = " (anonymous)";
	 cl.addElement
	    ("idx: "+Integer.toString(k)
	     +"  inner_class_info_index="+Integer.toString(innerClasses[k].inner_class_info_index)
	     +"  outer_class_info_index="+Integer.toString(innerClasses[k].outer_class_info_index)
	     +"  inner_name_index="+Integer.toString(innerClasses[k].inner_name_index)+str);
	 int flags = innerClasses[k].inner_class_access_flags;
	 if (flags == 0)
	 {
	    cl.addElement ("        inner_class_access_flags="+Integer.toString(flags));
	 }
	 else
	 {
	    str = "";
	    // Each set bit adds its name, e.g. flags 0x0009 give " PUBLIC STATIC".
	    if ((flags & PUBLIC) != 0)      str += " PUBLIC";
	    if ((flags & PRIVATE) != 0)     str += " PRIVATE";
	    if ((flags & PROTECTED) != 0)   str += " PROTECTED";
	    if ((flags & STATIC) != 0)      str += " STATIC";
	    if ((flags & FINAL) != 0)       str += " FINAL";
	    if ((flags & INTERFACE) != 0)   str += " INTERFACE";
	    if ((flags & ABSTRACT) != 0)    str += " ABSTRACT";
	    cl.addElement ("        inner_class_access_flags="+Integer.toString(flags)
			   +"  ("+str+" )");
	 }
      }
   }
   
}; // InnerClassesAttribute

//===========================================================================
