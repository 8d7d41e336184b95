/*
 * Reads a LineNumberTable attribute, a list of start_pc and line_number pairs, from a class-file
 * stream and dumps it as text lines. The constructor clears valid unless the name index points to
 * a Utf8 entry spelling "LineNumberTable". It still reads every entry, so the stream stays
 * aligned, and dump then labels the table invalid.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

//===========================================================================

class LineNumberTableAttribute extends Attribute {
  
  private int lineNumberCount;
  private LineNumberEntry[] lineNumberEntries;
  
  LineNumberTableAttribute (DataInputStream strm, int nm, ConstantPoolEntry [] cpo)
  throws IOException
  {
    
    tag = _LineNumberTable;
    name_index = nm;
    // Index zero is rejected before cpo is indexed.
    if ((name_index == 0) || (cpo[name_index].getTag() != ConstantPoolEntry._Utf8))
      valid = false;
    else if (((Utf8Info)cpo[name_index]).get_value().compareTo
	     ("LineNumberTable") != 0)
      valid = false;

    length= strm.readInt();
    lineNumberCount = strm.readUnsignedShort();
    
    lineNumberEntries = new LineNumberEntry[lineNumberCount];
    for (int i=0; i<lineNumberCount; ++i)
      lineNumberEntries[i] = new LineNumberEntry (strm);
  }

  void dump (Vector cl)
  {
    cl.addElement ("\"LineNumberTable Attribute\"  "+dump2Str());
    if (valid)
      cl.addElement
	("LINE NUMBER TABLE:  ("+Integer.toString (lineNumberCount)
	 +" entries)");
    else
      cl.addElement
	("INVALID LINE NUMBER TABLE:  ("+Integer.toString (lineNumberCount)
	 +" entries)");
    for (int i=0; i<lineNumberCount; ++i)
      cl.addElement
	("idx: " + Integer.toString(i)
	 +"  start_pc="+Integer.toString(lineNumberEntries[i].start_pc)
	 +"  line_number="+Integer.toString(lineNumberEntries[i].line_number));
  }
}
//===========================================================================
