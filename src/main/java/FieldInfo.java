import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

//  field_info structure of a classfile.

//  this Class supports the Fields section of a classfile.


class FieldInfo {

  static final int PUBLIC    =       0x0001;
  static final int PRIVATE   =       0x0002;
  static final int PROTECTED =       0x0004;
  static final int STATIC    =       0x0008;
  static final int FINAL     =       0x0010;
  static final int VOLATILE  =       0x0040;
  static final int TRANSIENT =       0x0080;


  private int access_flags;
  private int name_index;
  private int descriptor_index;
  private int attributes_count;
  private Attribute[] attributes;


  int get_access_flags() {
    return access_flags;
  }

  int get_name_index() {
    return name_index;
  }

  int get_descriptor_index() {
    return descriptor_index;
  }


  /**
   * Reads one field_info in order: flags, name, descriptor, then attributes; may rename the field
   * in cp as a side effect.
   */
  FieldInfo(DataInputStream df, ConstantPoolEntry[] cp, int majorVersion, int minorVersion)
    throws ConversionException, IOException {

    access_flags = df.readUnsignedShort();
    name_index = df.readUnsignedShort();
    descriptor_index = df.readUnsignedShort();
    attributes_count = df.readUnsignedShort();
    attributes = new Attribute[attributes_count];
    for (int i = 0; i < attributes_count; i++) {
      attributes[i] = ClassFileParser.loadAttribute(df, cp, majorVersion, minorVersion);
    }
    //  there can be no more than one ConstantValue attribute (tag 3)
    int number_of_constantvalue_attributes = 0;
    for (int i = 0; i < attributes_count; i++) {
      // ConstantValue is tag 3; a count above one rejects the field before any renaming touches
      // the pool.
      if (attributes[i].getTag() == Attribute._ConstantValue) {
        ++number_of_constantvalue_attributes;
      }
    }
    if (number_of_constantvalue_attributes > 1) {
      throw new ConversionException("Too many ConstantValue Attributes.");
    }

	String fieldName = cp[name_index].asString(cp);
	
	//  replace unprintable characters in the field name with their hex codes
	if( ClassConverter.convertUnprintableNames )
	{

		boolean renamed = false;
		int cPtr = 0;
		int curPos = 0;
		int fieldNameLen = fieldName.length();
		
		String tempFieldName = "";
		char curChar;
		
		while( cPtr < fieldNameLen )
		{

			curChar = fieldName.charAt( cPtr );
			
			if( curChar <= 31 || curChar >= 127 )
			{

				renamed = true;
				if( cPtr == 0 )
				{
					tempFieldName += "field_" + Integer.toHexString( new Character( curChar ).hashCode() );
				} else
				{
					tempFieldName += fieldName.substring( curPos, cPtr ) + "_" + Integer.toHexString( new Character( curChar ).hashCode() );
				}
				
				// Next printable run starts after this char; the tail after the last bad char is
				// appended once the loop ends.
				curPos = cPtr + 1;
			
			}
	
			cPtr++;

		}

		if( renamed )
		{
			
			tempFieldName += fieldName.substring( curPos );

			// Overwrites the shared constant pool entry, so every later lookup of this index,
			// including prt2j, sees the new name.
			cp[ name_index ] = new Utf8Info( tempFieldName );

		}

	}

  }

  void dump(Vector s) {
    if ((access_flags & FieldInfo.PUBLIC) != 0) {
      s.addElement("access_flags:  PUBLIC");
    }
    if ((access_flags & FieldInfo.PRIVATE) != 0) {
      s.addElement("access_flags:  PRIVATE");
    }
    if ((access_flags & FieldInfo.PROTECTED) != 0) {
      s.addElement("access_flags:  PROTECTED");
    }
    if ((access_flags & FieldInfo.STATIC) != 0) {
      s.addElement("access_flags:  STATIC");
    }
    if ((access_flags & FieldInfo.FINAL) != 0) {
      s.addElement("access_flags:  FINAL");
    }
    if ((access_flags & FieldInfo.VOLATILE) != 0) {
      s.addElement("access_flags:  VOLATILE");
    }
    if ((access_flags & FieldInfo.TRANSIENT) != 0) {
      s.addElement("access_flags:  TRANSIENT");
    }
    s.addElement("name_index="+Integer.toString(name_index)+
                 "  descriptor_index="+Integer.toString(descriptor_index));
    s.addElement("Field ATTRIBUTES:  ("+Integer.toString(attributes_count)+" entries)");
    for (int i = 0; i < attributes_count; i++) {
      s.addElement("attribute idx: "+Integer.toString(i));
      attributes[i].dump(s);
      s.addElement("");
    }
  }  //  end: dump(Vector s)


  //
  //  This method builds the output string and then uses
  //  "s.addElement(...)" to make it available for printing.
  //
  void prt2j(Vector s, Vector selfRefs, boolean headerFlag, int hdrIndex,    
              String className, ConstantPoolEntry[] cp) {
    //  /s/ receives the java source declaration of this field.
    //  /selfRefs/ is a Vector containing the self (className)
    //  references found during the scanning of all methods; a
    //  matching entry supplies the initializer of the field.
    //  /headerFlag/, when true, limits that search to the first
    //  /hdrIndex/ entries of /selfRefs/.
    //  /className/ is the string describing the highlevel
    //  class name as viewed by java source.
    //  This method produces no output of it's own.

    String javaStr = ClassConverter.tabChar;
    int entryNdx;

    if ((access_flags & FieldInfo.PUBLIC) != 0) {
      javaStr +="public ";
    }
    if ((access_flags & FieldInfo.PRIVATE) != 0) {
      javaStr +="private ";
    }
    if ((access_flags & FieldInfo.PROTECTED) != 0) {
      javaStr +="protected ";
    }
    if ((access_flags & FieldInfo.STATIC) != 0) {
      javaStr +="static ";
    }
    if ((access_flags & FieldInfo.FINAL) != 0) {
      javaStr +="final ";
    }
    if ((access_flags & FieldInfo.VOLATILE) != 0) {
      javaStr +="volatile ";
    }
    if ((access_flags & FieldInfo.TRANSIENT) != 0) {
      javaStr +="transient ";
    }

    String descriptorString;
    int numberOfArrayInfos = 0;
    descriptorString = ((Utf8Info) cp[descriptor_index]).get_value();
    int descEntries = descriptorString.length();

    for(entryNdx = 0; entryNdx < descEntries; entryNdx++){
      //  copy the descriptor in accordance with it's type on descriptor
      switch(descriptorString.charAt(entryNdx)){
        case 'B': javaStr += "byte";   break;
        case 'C': javaStr += "char";   break;
        case 'D': javaStr += "double"; break;
        case 'F': javaStr += "float";  break;
        case 'I': javaStr += "int";    break;
        case 'J': javaStr += "long";   break;
        case 'L': //  L<classname>;  ::reference
          //  search for a ';'
          entryNdx++;
          // Runs to the terminating ';' and leaves entryNdx on it, so the for loop's increment
          // steps past it; a descriptor without ';' throws StringIndexOutOfBoundsException.
          while( descriptorString.charAt(entryNdx) != ';') {
            if( descriptorString.charAt(entryNdx) == '/' ){
             //  replace '/' with the configured separator
             javaStr += ClassConverter.slashReplacement;
            }else {
              //  copy a single char from the descriptor
              javaStr += descriptorString.charAt(entryNdx);
            }
            entryNdx++;
          }
          break;
        case 'S': javaStr += "short";             break;
        // Booleans are emitted as int with a marker comment rather than as boolean.
        case 'Z': javaStr += "int/*boolean*/";    break;
        case '[':
          // Each '[' adds one "[]" after the field name, so "[[I" yields "int name[][]".
          ++numberOfArrayInfos;
          break;
        default: //  ignore
      } //  end switch(descriptorString.charAt(loop))
    }  //  end: for(loop=0,...)


    //  shorten the qualified self class name to its simple name
    if ( ClassConverter.smartMode && !ClassConverter.qualifySelf) {
        int startPos = className.lastIndexOf('.');
        if (startPos >= 0) {
          // Replaces every occurrence of the qualified self name in the declaration, not only the
          // type.
          javaStr = ClassConverter.replaceString( javaStr, className, className.substring(startPos + 1));
        }
    }
    //  add the variable name
    String fieldName = cp[name_index].asString(cp);
    javaStr += " " + fieldName;

    //  now add on an array count, if necessary
    for(entryNdx = 0; entryNdx < numberOfArrayInfos; entryNdx++){
      javaStr += "[]";
    }
    //  look in /selfRefs/ for a candidate
    if( selfRefs.size() > 0){
      //  there are one or more components in /selfRefs/; look for a match.
      int howMany = selfRefs.size();
      if( headerFlag ){
        // In header mode only the first hdrIndex entries are searched, and also only those are
        // used for continuation lines below.
        howMany = hdrIndex;
      }
      String entry;
      String buildStr;
      int beginHit;
      int loop;
      for(entryNdx = 0; entryNdx < howMany; entryNdx++){
        entry = (String) selfRefs.elementAt(entryNdx);
        if( ClassConverter.smartMode && !ClassConverter.qualifyClass){
          // The leading space or dot keeps "x" from matching inside "max"; the trailing space
          // keeps it from matching "xy".
          buildStr = " " + fieldName + " ";
        }else{
          buildStr = "." + fieldName + " ";
        }
        beginHit = entry.indexOf(buildStr);
        if( beginHit >= 0){
          // Takes the text from the '=' after the hit; if none follows, indexOf gives -1 and
          // substring throws.
          beginHit = entry.indexOf('=', beginHit);
          javaStr += " " + entry.substring(beginHit, entry.length());
          // A matched initializer is emitted without appending ';', so the entry itself must carry
          // it.
          s.addElement(javaStr);

          if( entry.endsWith(";")){
            //  statement complete; we're out of here
            return;
          }
          //  copy the continuation lines of the statement
          for(loop = entryNdx + 1; loop < howMany; loop++){
            entry = (String) selfRefs.elementAt(loop);
            s.addElement(ClassConverter.tabChar + ClassConverter.tabChar + entry);
            if( entry.endsWith(";")){
              //  statement complete; we're out of here
              return;
            }
          }  //  end: for(loop = (entryNdx + 1); ...
          // Once a selfRefs match is emitted, ConstantValue attributes are not consulted and no
          // extra ';' is added.
          return;
        }   //  end: if( beginHit >= 0)
      }  //  end: for(entryNdx = 0;...
    }  //  end: if(... .size() > 0)
    //  now search thru all attributes; only rpt a ConstantValue Attr (tag 3)
    for(entryNdx = 0; entryNdx < attributes_count; entryNdx++){
      // Only the first ConstantValue attribute is used; the constructor already rejects more than
      // one.
      if( attributes[entryNdx].getTag() == Attribute._ConstantValue){
        //  found it; add it, terminate fieldInfo, quit scann
        javaStr += " = "+
                   ((ConstantValueAttribute) attributes[entryNdx]).asString(cp);
      break;
    }  //  end: if( attributes[j].getTag() == 3)
  }

  //  now, place var decl terminator on the string;
  s.addElement(javaStr + ";");

  }  //  end: prt2j(...s...)
}  //  end: :::class FieldInfo
