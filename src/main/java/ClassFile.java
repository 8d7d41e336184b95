/*
 * Holds a parsed class file's constant pool, flags, interfaces, fields, methods and class
 * attributes, and turns them into text in two ways. dump lists the raw structures line by line.
 * prt2j writes Java-like source into a Vector: in smart mode a package line and an inner-class
 * note, then the class header, the fields, a static block rebuilt from <clinit>, the other methods
 * and a closing brace, with FieldInfo and MethodInfo adding their own lines to the same Vector.
 * The verify_ methods check constant pool links, flags and indices, and each throws
 * ConversionException at the first problem it finds. Every method reads the shared arrays and
 * counts, so these must be filled before any of them is called.
 */
import java.util.Vector;

/* all of the information in the classFile */
class ClassFile {
    /**
     * Bit masks for access_flags: prt2j and dump test accessFlags with them, and verify_fields and
     * verify_methods also apply them to member flags, alongside FieldInfo's and MethodInfo's own
     * bits.
     */
    static final int PUBLIC 	    = 0x0001;
    static final int PRIVATE 	    = 0x0002;
    static final int PROTECTED 	    = 0x0004;
    static final int STATIC 	    = 0x0008;
    static final int FINAL 	        = 0x0010;
    static final int SUPER 	        = 0x0020;
    static final int INTERFACE 	    = 0x0200;
    static final int ABSTRACT 	    = 0x0400;
    static final int STRICT         = 0x0800;
    
    int interfaceCount;
    /**
     * Indexed by constant pool number; dump and verify_constant_pool walk 1 to constantPoolCount-1
     * and never read slot 0.
     */
    ConstantPoolEntry[] constantPool;
    int[] interfaces;
    MethodInfo[] methods;
    /**
     * closingBraceIndex and unexpectedBraceIndex are only read inside prt2j, which assigns them
     * before using them.
     */
    int accessFlags, closingBraceIndex, unexpectedBraceIndex;
    int classAttributeCount, methodCount, constantPoolCount;
    FieldInfo[] fields;
    int superClassIndex, fieldCount;
    /**
     * prt2j writes these marker lines when the static block's braces do not balance, and it drops
     * any line of the pre-rendered <clinit> text that ends with either one.
     */
    String closingBraceExpected = "/* closing brace expected */",
           unexpectedClosingBrace = "/* unexpected closing brace */";
    Attribute[] classAttributes;
    int thisClassIndex;
    
    
    /**
     * prt2j splits this result at its last '.' to get the package name, so the text is expected in
     * dotted form.
     */
    String getThisClassName() {
	return constantPool[thisClassIndex].asString(constantPool);
    }
    
    String getSuperClassName() {
	return constantPool[superClassIndex].asString(constantPool);
    }
    
    /**
     * idx counts positions within interfaces, not pool numbers; valid values run from 0 to
     * interfaceCount-1.
     */
    String getInterfaceName(int idx) {
	return constantPool[interfaces[idx]].asString(constantPool);
    }
    
    /**
     * Finds the simple name of className from the first InnerClasses attribute that yields a
     * match, and returns null when none does, including when the class has no such attribute. Each
     * entry is scored and the highest score wins; on a tie the earlier entry wins because the
     * comparison is strict.
     */
    String getInnerClassName(String className) {
	String nclass = "";
	int i, bestElem;
	boolean nameResolved = false;
	
    // Only attributes carrying the inner-classes tag are examined, and the loop stops at the first
    // one that resolves a name.
    for (i = 0; i < classAttributeCount; i++) {
	    // The attribute tag that the InnerClassesAttribute cast below expects. It is not the
	    // constant pool's string tag, which has the same value.
	    if (classAttributes[i].getTag() == Attribute._InnerClasses) {
            int bestLen, j, length;
            int numClasses = ((InnerClassesAttribute)classAttributes[i]).innerClassCount;
            // lenArr[j] is the score of entry j: how many trailing characters of className the
            // entry accounts for, with 0 meaning no match.
            int[] lenArr = new int[numClasses];
            
            /* This code will choose the best match for our class from the */
            /* INNER_CLASSES attribute */

            /* the general idea is to use the name which is the longest */
            /* substring of className (i.e. the one which has the most */
            /* right matching characters) */

            for (j= 0; j < numClasses; j++) {
                int idx = ((InnerClassesAttribute)classAttributes[i]).innerClasses[j].inner_name_index;
                
                if (idx == 0)  {
                    // An entry with no inner name stands for an anonymous class. For className
                    // "p.Outer$12", sIdx is 7, the next character is a digit, and the score is 10
                    // - 7 - 1 = 2, the length of the number.
                    int sIdx = className.lastIndexOf('$');
                    
                    /* anonomous innerclass */
                    if (Character.isDigit(className.charAt(sIdx+1)))
                        lenArr[j] = className.length() - sIdx - 1;
                    else
                        lenArr[j] = 0;
                }
                else {
                    // For "p.Outer$Inner" and an inner name "Inner", the name is a suffix and a
                    // '$' is present, so the score is 5.
                    String innerName = ((Utf8Info)constantPool[idx]).get_value();
                    
                    /* Let's see if the inner class name is a substring of */
                    /* the className that is passed in; a class without a '$' */
                    /* is a top-level one and never an inner class */
                    if (className.endsWith(innerName) && className.indexOf('$') >= 0)
                        lenArr[j] = innerName.length();
                    else
                        lenArr[j] = 0;
                }
            } /* end for */
            
            /* Now we'll really find out which string was the best. */
            /* this means, we simply find highest number in the array */
            bestLen  = 0;
            // bestElem only matters when bestLen ends above 0; if every score is zero, no name is
            // taken from this attribute.
            bestElem = 0;
            
            for (j = 0; j < numClasses; j++) {
                if (lenArr[j] > bestLen) {
                    bestLen  = lenArr[j];
                    bestElem = j;
                }
            }
        /* end of code to choose the best match */
        
            if (bestLen > 0) {
                // Re-reads the winning entry: with no inner name the result is the text after the
                // last '$' (the number, for an anonymous class); otherwise it is the stored inner
                // name.
                int idx = ((InnerClassesAttribute)classAttributes[i]).innerClasses[bestElem].inner_name_index;
                
                if (idx == 0) {
                    nclass = className.substring(className.lastIndexOf('$') + 1);
                }
                else {
                    nclass = ((Utf8Info)constantPool[idx]).get_value();
                }
			    nameResolved = true;
			    break;
            }
	    }
    }
	
    if (nameResolved)
        return nclass;
    else
        return null;
    }
    
    /**
     * Appends a plain listing to data, one String per line, in class-file order: constant pool,
     * class flags, this and super indices, interfaces, fields, methods and class attributes.
     * Fields, methods and attributes add their own lines through their dump methods.
     */
    void dump(Vector data) {
	int i;
	
	data.addElement(String.valueOf(
	    new StringBuffer("CONSTANT POOL:  (")
					.append(Integer.toString(constantPoolCount))
					.append(" entries)")
			   ));
	// Starts at 1 because pool numbering does; a null slot still gets an "idx: n " line, so the
	// numbering stays continuous.
	for (i=1; i< constantPoolCount; i++) {
	    if (constantPool[i] != null) {
		data.addElement(String.valueOf(
		    new StringBuffer("idx: ")
					.append(Integer.toString(i))
					.append(" ")
					.append(constantPool[i].dumpStr())
				       ));
	    }
	    else {
		data.addElement(String.valueOf(
		    new StringBuffer("idx: ")
					.append(Integer.toString(i))
					.append(" ")
				));
	    }
	}
	
	/*  Print Class access flags */
	data.addElement("");
	// Each set flag gets its own line, so a public final class yields two access_flags lines.
	if ((accessFlags & PUBLIC) != 0) {
	    data.addElement("access_flags:  PUBLIC");
	}
	if ((accessFlags & PRIVATE) != 0) {
	    data.addElement("access_flags:  PRIVATE");
	}
	if ((accessFlags & PROTECTED) != 0) {
	    data.addElement("access_flags:  PROTECTED");
	}
	if ((accessFlags & STATIC) != 0) {
	    data.addElement("access_flags:  STATIC");
	}
	if ((accessFlags & FINAL) != 0) {
	    data.addElement("access_flags:  FINAL");
	}
	if ((accessFlags & SUPER) != 0) {
	    data.addElement("access_flags:  SUPER");
	}
	if ((accessFlags & INTERFACE) != 0) {
	    data.addElement("access_flags:  INTERFACE");
	}
	if ((accessFlags & ABSTRACT) != 0) {
	    data.addElement("access_flags:  ABSTRACT");
	}	
	if ((accessFlags & STRICT) != 0) {
	    data.addElement("access_flags:  STRICT");
	}
	
	// Raw pool indices are printed here, not resolved names.
	data.addElement("this_class=".concat(Integer.toString(thisClassIndex)));
	data.addElement("super_class=".concat(Integer.toString(superClassIndex)));
	
	/* print interfaces */
	data.addElement("");
	data.addElement(String.valueOf(
	    new StringBuffer("INTERFACES:  (")
					.append(Integer.toString(interfaceCount))
					.append(" entries)")
			   ));
	for (i=0; i<interfaceCount; i++) {
	    data.addElement(String.valueOf(
		new StringBuffer("interface idx: ")
					.append(Integer.toString(i))
					.append("  index=")
					.append(Integer.toString(interfaces[i]))
			       ));
	}
	
	/* print fields */
	data.addElement("");
	data.addElement(String.valueOf(
	    new StringBuffer("FIELDS:  (")
					.append(Integer.toString(fieldCount))
					.append(" entries)")
			   ));
	// Each field and method listing ends with an empty line after the member's own dump output.
	for (i=0; i<fieldCount; i++) {
	    data.addElement(String.valueOf(
		new StringBuffer("field idx: ")
					.append(Integer.toString(i))
					.append("  ")
			   ));
	    fields[i].dump(data);
	    data.addElement("");
	}
	
	/* print methods */
	data.addElement("");
	data.addElement(String.valueOf(
	    new StringBuffer("METHODS:  (")
					.append(Integer.toString(methodCount))
					.append(" entries)")
			   ));
	for (i=0; i<methodCount; i++) {
	    data.addElement("method idx: ".concat(Integer.toString(i)));
	    methods[i].dump(data);
	    data.addElement("");
	}
	
	/* print CLASS attributes */
	data.addElement("");
	data.addElement(String.valueOf(
	    new StringBuffer("Class ATTRIBUTES:  (")
					.append(Integer.toString(classAttributeCount))
					.append(" entries)")
			   ));
	for (i=0; i<classAttributeCount; i++) {
	    data.addElement("attribute idx: ".concat(Integer.toString(i)));	
	    classAttributes[i].dump(data);
	    data.addElement("");
	}
    }
    
    /**
     * Writes the class as Java-like source lines into data. The method loop at the end reads its
     * count back from element 0 of data, which holds the text written first here only if data is
     * empty on entry. After that first element come the optional package line and inner-class
     * note, the header and '{', the fields, a static block rebuilt from <clinit>, every other
     * method and the closing '}'.
     */
    void prt2j(Vector data) {
	int i;
	String customizedString, stringToPrt = "";
	int access = accessFlags;
	
	// The method count as text; the method loop at the end parses it back as tmpNumMethods, and it
	// remains in data as an output line.
	data.addElement(String.valueOf(methodCount));
	// Interface headers omit final, list superinterfaces after "extends" and never print
	// super_class.
	if ((access & INTERFACE) != 0) { 	    // this is an interface
	    if ((access & PUBLIC) != 0) {
		stringToPrt = stringToPrt.concat("public ");
	    }
	    if ((access & PRIVATE) != 0) {
		stringToPrt = stringToPrt.concat("private ");
	    }
	    if ((access & PROTECTED) != 0) {
		stringToPrt = stringToPrt.concat("protected ");
	    }
	    if ((access & STATIC) != 0) {
		stringToPrt = stringToPrt.concat("static ");
	    }
	    if ((access & ABSTRACT) != 0) {
		stringToPrt = stringToPrt.concat("abstract ");
	    }
	    if ((access & STRICT) != 0) {
		stringToPrt = stringToPrt.concat("strictfp ");
	    }
	    // Modifiers come first, then the keyword and the name, so a public abstract interface
	    // reads "public abstract interface Name".
	    String theClass = getThisClassName();
        theClass = "interface " + theClass;
        stringToPrt = stringToPrt + theClass;
    
        if (interfaceCount != 0) {
            stringToPrt = stringToPrt.concat(" extends ");
            
            for (i=0; i < interfaceCount; i++) {
                String s;
                
                if (i > 0) {
                    stringToPrt = stringToPrt.concat(", ");
                }
                
                s = getInterfaceName(i);
                stringToPrt = stringToPrt + s;
            }
        }
    }
    
    else {								      
	    // Class headers add final, print the superclass only when superClassIndex is nonzero, and
	    // list interfaces after "implements".
	    if ((access & PUBLIC) != 0) {
		stringToPrt = stringToPrt.concat("public ");
	    }
	    if ((access & PRIVATE) != 0) {
		stringToPrt = stringToPrt.concat("private ");
	    }
	    if ((access & PROTECTED) != 0) {
		stringToPrt = stringToPrt.concat("protected ");
	    }
	    if ((access & STATIC) != 0) {
		stringToPrt = stringToPrt.concat("static ");
	    }
	    if ((access & FINAL) != 0) {
		stringToPrt = stringToPrt.concat("final ");
	    }
	    if ((access & ABSTRACT) != 0) {
		stringToPrt = stringToPrt.concat("abstract ");
	    }
	    if ((access & STRICT) != 0) {
		stringToPrt = stringToPrt.concat("strictfp ");
	    }
	    String theClass = getThisClassName();
        theClass = "class " + theClass;
        stringToPrt = stringToPrt + theClass;
    
        if (superClassIndex != 0) {
            theClass = getSuperClassName();
            theClass = " extends " + theClass;
            stringToPrt = stringToPrt + theClass;
        }
              
        if (interfaceCount != 0) {
            stringToPrt = stringToPrt.concat(" implements ");
            
            for (i=0; i < interfaceCount; i++) {
                String s;
                if (i > 0) {
                stringToPrt = stringToPrt.concat(", ");
                }

                s = getInterfaceName(i);
                stringToPrt = stringToPrt + s;
            }
        }
    }
    // With the marker strings as initialized, charAt(8) gives 'n' (110) and 'e' (101), so after
    // the two subtractions below closingBraceIndex is 110 - 101 - 6 = 3. The check before the
    // fields then takes its else branch and resets it to 0, and the method count is read from data
    // element 0.
    closingBraceIndex = closingBraceExpected.charAt(8);
    unexpectedBraceIndex = unexpectedClosingBrace.charAt(8);
    
    String packageName = "";

    // In smart mode without qualifySelf, the class's own package is written as a package line, and
    // the header text is passed through ClassConverter.replaceString with packageName plus '.' and
    // an empty replacement.
    if (ClassConverter.smartMode && (!ClassConverter.qualifySelf)) {
        String s = getThisClassName();
        int slash = s.lastIndexOf('.');
        if (slash >= 0) {
            packageName = s.substring(0, slash);
            stringToPrt = ClassConverter.replaceString(stringToPrt, packageName.concat("."), "");
            data.addElement(String.valueOf(
                new StringBuffer("package ")
                            .append(packageName)
                            .append(";")
                           ));
            data.addElement("");
        }
        
        // The inner-class note is written as a block comment above the header; a leading digit in
        // the resolved name marks an anonymous class.
        String innerName = getInnerClassName(s);
        
        if (innerName != null) {
            int k;
            String n = "";
            String s2;
            if (slash >= 0) {
                s2 = s.substring(slash+1);
            }
            else
                s2 = s;
            
            data.addElement("/*");
            data.addElement("NOTE:");
            
            if (Character.isDigit(innerName.charAt(0))) {
                data.addElement("This is an anonymous inner class");
            }
            else {
                data.addElement(String.valueOf(
                   new StringBuffer("This is an inner class named \"")
                            .append(innerName)
                            .append("\"")
                           ));  
            }
            // Trace for s2 = "Outer$Mid$Inner": k becomes 10 and s2 becomes "Outer$Mid$". After
            // the decrement k is 9. The first pass cuts s2 to "Outer$Mid", finds k = 5 and reports
            // class "Mid"; the second pass cuts it to "Outer", finds k = -1, reports "Outer" and
            // ends the loop.
            k = s2.lastIndexOf('$') + 1;
            s2 = s2.substring(0, k);
            
            // k now points at the last '$', the one before the inner name (and before the number
            // of a local class). The loop cuts s2 there on its first pass, so the trailing
            // separator is dropped.
            k--;
            do  {
                // n grows by two spaces per pass, so each enclosing name is indented deeper than
                // the one before it.
                n = n.concat("  ");
                s2 = s2.substring(0, k);
                k = s2.lastIndexOf('$');
                
                /* this may look strange, but we need k + 1 for the */
                /* substring even when k is -1! */
                s = s2.substring(k+1);
                
                if (Character.isDigit(s.charAt(0)))
                data.addElement(String.valueOf(
                   new StringBuffer(n)
                   .append("which is local to method \"")
                   .append(s)
                   .append("\" (method name was compiler-generated)")
                                 ));
                else
                data.addElement(String.valueOf(
                    new StringBuffer(n)
                                .append("within a class named \"")
                                .append(s)
                                .append("\"")
                               ));
            } while (k>0);
            
            data.addElement("*/");
            data.addElement("");
        }
    }
    
    // The header is written after any package line and note, and is followed by the opening brace.
    data.addElement(stringToPrt);
    stringToPrt = "";
    data.addElement("{");
    closingBraceIndex -= unexpectedBraceIndex;
    closingBraceIndex -= 6;
    // From here on, stringData holds the pre-rendered <clinit>, compactData holds working copies
    // of it, and data receives the final output.
    Vector stringData = new Vector();
    int clinitIndex = 0;
    
    // Outside JASM mode, <clinit> is rendered ahead of time into stringData so it can
    // be rebuilt as a static block. clinitIndex equals methodCount when no <clinit> exists.
    if (ClassConverter.conversionType != ClassConverter.JASM) {
        // Only the first method named "<clinit>" is taken, and the method loop at the end skips
        // exactly this index.
        for (; clinitIndex < methodCount; clinitIndex++) {
            String methodName = constantPool[methods[clinitIndex].get_name_index()].asString(constantPool);
            if (methodName.equals("<clinit>"))
                    break;
        }
        
        if (clinitIndex < methodCount) {
            methods[clinitIndex].prt2j(stringData, getThisClassName(), getSuperClassName(), packageName, true, constantPool);
        }
    }
    
    /* let's clean up the string data Vector */
    Vector compactData = new Vector();
    
    // This first copy blanks marker lines rather than removing them, so its indices stay aligned
    // with stringData; the safeStaticInitializer scan below reads stringData using indices found
    // in this copy.
    for (i=0; i < stringData.size(); i++) {
        String s = (String)stringData.elementAt(i);
        
        if (s.endsWith(closingBraceExpected))
            s = "";

        else if (s.endsWith(unexpectedClosingBrace))
            s = "";

        compactData.addElement(new String(s));
    }
    
    /* find the first blank line, starting at elem 1 */
    int blanklineIndex = 1;
    // Element 0 is skipped; if there is no empty line, blanklineIndex ends at the size and no
    // static body is found.
    while ((blanklineIndex < compactData.size()) && (((String)compactData.elementAt(blanklineIndex)).length() != 0))
        blanklineIndex++;
        
    /* let's blank out all field definitions */
    for (i= 0; i < fieldCount; i++) {
        int size, j;
        // In this working copy only, blanks the first line that mentions each field as " name "
        // (or ".name " when class names are qualified), plus any following lines up to one ending
        // in ';'. The copy is only used to decide whether <clinit> has lines left once field lines
        // are blanked, and it is rebuilt from stringData before printing.
        String fieldName = constantPool[fields[i].get_name_index()].asString(constantPool);
        size = compactData.size();
        if (size > 0)
            for (j=0; j < size; j++) {
            String s = (String)compactData.elementAt(j);
            int index;
            
            if (ClassConverter.smartMode && (!ClassConverter.qualifyClass))
                index = s.indexOf(new StringBuffer(" ").append(fieldName)
                            .append(" ").toString());
            else {
                index = s.indexOf(new StringBuffer(".").append(fieldName)
                            .append(" ").toString());
            }
            if (index >= 0) {
            compactData.setElementAt("", j);
            
            if (!s.endsWith(";")) {	/* it's not a single-line definition */
                int k;
                
                for (k=j+1; k < size; k++) {
                    s = (String)compactData.elementAt(k);
                    compactData.setElementAt("", k);
                    
                    if (s.endsWith(";"))
                        break;
                }
            }
            // Only the first matching line per field is blanked.
            break;
            }
        }
    }
    
    /* Let's find out if there is a static constructor */
    /* look for the first non-blank line after blanklineIndex */
    int staticConstructorIndex = blanklineIndex + 1;
    // The static block is kept only if a non-empty line appears before the last element; for
    // example, with 6 elements, blanks at 3 and 4 and the next non-empty line at 5 (the last one),
    // no block is printed.
    while ((staticConstructorIndex < compactData.size()) && (((String)compactData.elementAt(staticConstructorIndex)).length() <= 0)) {
        staticConstructorIndex++;
    }
    
    boolean staticConstructor = false;
    int staticConstructorStringIndex = 0;
    if (staticConstructorIndex < compactData.size() - 1) {
        staticConstructor = true;
        staticConstructorStringIndex = staticConstructorIndex;
        
        /* move the start back to just after the last "};" line */
        if (ClassConverter.safeStaticInitializer) {
            int k;
            
            // Scans stringData backwards, from just above the first kept line down to just after
            // blanklineIndex, and starts the block after the nearest line ending in "};". If there
            // is no such line, k stops at blanklineIndex and the start becomes blanklineIndex + 1.
            for (k=staticConstructorStringIndex-1; k > blanklineIndex; k--) {
                String s = (String)stringData.elementAt(k);
                                
                if (s.endsWith("};"))
                    break;
            }
            staticConstructorStringIndex = k+1;	/* this is the first item we want to print */
        }
        
        /* need to weed out the brace marker lines */
        compactData.removeAllElements();
        
        // This second copy removes marker lines outright, so its positions can differ from
        // stringData's after any skipped marker.
        for (i= 0; i < stringData.size(); i++) {
            String s = (String)stringData.elementAt(i);
            
            if (s.endsWith(closingBraceExpected))
                continue;

            else if (s.endsWith(unexpectedClosingBrace))
                continue;

            compactData.addElement(new String(s));
        }
        
        // Deletes every element between the blank line and the block start, highest index first,
        // so that each removal leaves the indices still to be removed unchanged.
        for (i=staticConstructorStringIndex -1; i > blanklineIndex; i--)
            compactData.removeElementAt(i);
            
        // Keeps the text before the last '{' and appends "static {", then drops element 1.
        String s = (String)compactData.elementAt(2);    /* this is the <clinit> name line */
        String nn = s.substring(0,s.lastIndexOf('{'));
        nn = nn.concat("static {");

        compactData.setElementAt(nn, 2);	
        compactData.removeElementAt(1);
    }		/* static constructor */
    
    // As traced at the marker strings, the value here is 3, so the marker is not added and the
    // index is reset to 0 for the count read after the static block.
    if (closingBraceIndex == 0) {
        data.addElement(closingBraceExpected);
    } else {
        closingBraceIndex = 0;
    }
    
    /* finally, here's where we actually print the fields */
    for (int j= 0; j < fieldCount; j++) {
        // Each FieldInfo writes its own declaration; it also receives stringData, the static-block
        // flag and the block start, so it has the pre-rendered <clinit> text to work from.
        fields[j].prt2j(data, stringData, staticConstructor, staticConstructorStringIndex, getThisClassName(), constantPool);
    }
    
    /* this is the code that prints the static constructor */
    if (staticConstructor) {
        // braceDepth is lowered before printing a line containing '}' and raised after one
        // containing '{', and each line gets braceDepth - 1 tabs. For "static {", "x = 1;", "}"
        // the depth at printing is 0, 1, 0, so none of them is indented, while lines one level
        // deeper get one tab. Any depth left over becomes that many marker lines.
        int braceDepth = 0;
        customizedString = "";
        int sSize = compactData.size();
        
        for (i= 0; i < sSize; i++) {
            if (ClassConverter.findString((String)compactData.elementAt(i), "}"))
                braceDepth--;
            
            customizedString = "";
            for (int j=1; j < braceDepth; j++) {
                customizedString = customizedString.concat(ClassConverter.tabChar);
            }
            data.addElement(customizedString.concat((String)compactData.elementAt(i)));
            
            if (ClassConverter.findString((String)compactData.elementAt(i), "{"))
                braceDepth++;
        }
        
        if (braceDepth > 0) {
            for (i=0; i < braceDepth; i++)
                data.addElement(closingBraceExpected);
        }
        else if (braceDepth < 0) {
            for (i=0; i < -braceDepth; i++)
                data.addElement(unexpectedClosingBrace);
        }
    }		/* if (staticConstructor) */
    
    // tmpNumMethods is parsed from the method-count text written first into data.
    int tmpNumMethods = Integer.parseInt((String)data.elementAt(closingBraceIndex));
    for (i=0; i < tmpNumMethods; i++) {
        // Outside JASM mode, <clinit> was already printed as the static block, so its index is
        // skipped; in JASM mode every method is printed as is.
        if (ClassConverter.conversionType != ClassConverter.JASM) {
            if (i != clinitIndex)
                methods[i].prt2j(data, getThisClassName(), getSuperClassName(), packageName, false, constantPool);
        }

        else
            methods[i].prt2j(data, getThisClassName(), getSuperClassName(), packageName, false, constantPool);
        }
    
    data.addElement("}");
    } /* prt2j */
    
    
    
    /**
     * Checks that each pool entry which refers to others points to a nonzero index below
     * constantPoolCount, at an entry of the required kind. Class and String entries must point to
     * Utf8; field, method and interface-method references must point to a Class and a NameAndType;
     * NameAndType must point to two Utf8 entries. Other tags pass unchecked, and the first bad
     * entry throws.
     */
    void verify_constant_pool() throws ConversionException {
	int i, ok;
	int tag;
	int name_index, string_index, cls_index, nat_index, descriptor_index;
	
	for (i = 1; i < constantPoolCount; i++) {
	    ok = 1;
	    tag = constantPool[i].getTag();
	    switch (tag) {
	    
		// Long and double entries take two slots, so the next slot is skipped and is not read as
		// an entry.
		case ConstantPoolEntry._Long:		/* long: takes two entries */
		i++;
		break;
		
		case ConstantPoolEntry._Double:		/* double: takes two entries */
		i++;
		break;
	    
		case ConstantPoolEntry._Class:		/* class */
		name_index = ((ClassConstant)constantPool[i]).get_name_index();
		if ((name_index == 0) || (name_index >= constantPoolCount) || (constantPool[name_index].getTag() != ConstantPoolEntry._Utf8)) {
		    ok = 0;
		}
		break;
		
		case ConstantPoolEntry._String:		/* string */
		string_index = ((StringConstant)constantPool[i]).get_string_index();
		if ((string_index == 0) || (string_index >= constantPoolCount) || (constantPool[string_index].getTag() != ConstantPoolEntry._Utf8)) {
		    ok = 0;
		}
		break;
		
		case ConstantPoolEntry._Fieldref:		/* field reference */
		cls_index = ((FieldrefConstant)constantPool[i]).get_class_index();
		if ((cls_index == 0) || (cls_index >= constantPoolCount) || (constantPool[cls_index].getTag() != ConstantPoolEntry._Class)) {
		    ok = 0;
		} else {
		    nat_index = ((FieldrefConstant)constantPool[i]).get_name_and_type_index();
		    if ((nat_index == 0) || (nat_index >= constantPoolCount) || (constantPool[nat_index].getTag() != ConstantPoolEntry._NameAndType)) {
			ok = 0;
		    }
		}
		break;
		
		case ConstantPoolEntry._Methodref:	/* method reference */
		cls_index = ((MethodrefConstant)constantPool[i]).get_class_index();
		if ((cls_index == 0) || (cls_index >= constantPoolCount) || (constantPool[cls_index].getTag() != ConstantPoolEntry._Class)) {
		    ok = 0;
		} else {
		    nat_index = ((MethodrefConstant)constantPool[i]).get_name_and_type_index();
		    if ((nat_index == 0) || (nat_index >= constantPoolCount) || (constantPool[nat_index].getTag() != ConstantPoolEntry._NameAndType)) {
			ok = 0;
		    }
		}
		break;
		
		case ConstantPoolEntry._InterfaceMethodref:	/* interface method reference */
		cls_index = ((InterfaceMethodref)constantPool[i]).get_class_index();
		if ((cls_index == 0) || (cls_index >= constantPoolCount) || (constantPool[cls_index].getTag() != ConstantPoolEntry._Class)) {
		    ok = 0;
		} else {
		    nat_index = ((InterfaceMethodref)constantPool[i]).get_name_and_type_index();
		    if ((nat_index == 0) || (nat_index >= constantPoolCount) || (constantPool[nat_index].getTag() != ConstantPoolEntry._NameAndType)) {
			ok = 0;
		    }
		}
		break;
		
		case ConstantPoolEntry._NameAndType:	/* name and type */
		name_index = ((ConstantNameAndType)constantPool[i]).get_name_index();
		if ((name_index == 0) || (name_index >= constantPoolCount) || (constantPool[name_index].getTag() != ConstantPoolEntry._Utf8)) {
		    ok = 0;
		} else {
		    descriptor_index = ((ConstantNameAndType)constantPool[i]).get_descriptor_index();
		    if ((descriptor_index == 0) || (descriptor_index >= constantPoolCount) || (constantPool[descriptor_index].getTag() != ConstantPoolEntry._Utf8)) {
			ok = 0;
		    }
		}
		break;
		
		default:
		break;
	    }
	    if (ok == 0)
		throw new ConversionException("Invalid Constant Pool entry.");
	}
    }
    
    /**
     * An interface may not be FINAL, and a class may not be both FINAL and ABSTRACT; every other
     * combination passes.
     */
    void verify_access_flags() throws ConversionException {
	if ((accessFlags & INTERFACE) != 0) {
	    if ((accessFlags & FINAL) != 0) {
	    	throw new ConversionException("Interface cannot be FINAL.");
	    }
	} else if ((accessFlags & FINAL) != 0 && (accessFlags & ABSTRACT) != 0) {
	    throw new ConversionException("Class cannot be both ABSTRACT and FINAL.");
	}
    }
    
    /**
     * this_class must be a nonzero index below constantPoolCount that names a Class entry.
     */
    void verify_this_class() throws ConversionException {
	if ((thisClassIndex == 0) || (thisClassIndex >= constantPoolCount) || (constantPool[thisClassIndex].getTag() != ConstantPoolEntry._Class)) {
	    throw new ConversionException("Invalid index for 'this_class'.");
	}
    }
    
    /**
     * For an interface, super_class must be a nonzero, in-range Class index; for a class, only the
     * upper bound and the Class tag are tested. Here ok = 1 means failure.
     */
    void verify_super_class() throws ConversionException {
	int ok = 0;
	if ((accessFlags & INTERFACE) != 0) {
	    if ((superClassIndex == 0) || (superClassIndex >= constantPoolCount) || (constantPool[superClassIndex].getTag() != ConstantPoolEntry._Class)) {
		ok = 1;
	    }
	} else {
		if ((superClassIndex < constantPoolCount) && (constantPool[superClassIndex].getTag() == ConstantPoolEntry._Class)) {
	    	    ok = 0;
	    	} else {
	    	    ok = 1;
		}
	}
	if (ok == 1) {
	    throw new ConversionException("Invalid index for 'super_class'.");
	}
    }
    
    /**
     * Every entry of interfaces must be a nonzero, in-range index of a Class entry.
     */
    void verify_interfaces() throws ConversionException {
	int i, interface_index;
	for (i = 0; i < interfaceCount; i++) {
	    interface_index = interfaces[i];
	    if ((interface_index == 0) || (interface_index >= constantPoolCount) || (constantPool[interface_index].getTag() != ConstantPoolEntry._Class)) {
		throw new ConversionException("Invalid Interface index.");
	    }
	}
    }
    
    /**
     * Interface fields must be public, static and final, and none of private, protected, volatile
     * or transient. Class fields may set at most one of public, private and protected, and may not
     * be both final and volatile; for example, flags 0x0003 count two visibility bits and throw.
     * ok is never reset, but any failure throws at once, so it is 0 at the start of each field.
     */
    void verify_fields() throws ConversionException {
	int i, ok;
	FieldInfo field;
	
	ok = 0;
	for (i = 0; i < fieldCount; i++) {
	    field = fields[i];
	    if ((accessFlags & INTERFACE) != 0) {
		if ((field.get_access_flags() & PRIVATE ) != 0  ||
				    (field.get_access_flags() & PROTECTED ) != 0  ||
				    (field.get_access_flags() & FieldInfo.VOLATILE ) != 0  ||	/* volatile */
				    (field.get_access_flags() & FieldInfo.TRANSIENT ) != 0) {	/* transient */
		    ok = 1;
		}
		if ((field.get_access_flags() & STATIC ) == 0  ||
				    (field.get_access_flags() & FINAL ) == 0  ||
				    (field.get_access_flags() & PUBLIC ) == 0) {
		    ok = 1;
		}
	    } else {
		int n = 0;
		if ((field.get_access_flags() & PUBLIC ) != 0)
		    n+=1;
	   	 if ((field.get_access_flags() & PRIVATE ) != 0)
		    n+=1;
		if ((field.get_access_flags() & PROTECTED ) != 0)
		    n+=1;
		if (n > 1)
		    ok = 1;
		
		if ((field.get_access_flags() & FINAL ) != 0  &&
		    (field.get_access_flags() & FieldInfo.VOLATILE ) != 0) {	/* volatile */
		    ok = 1;
    		}
	    }
	    if (ok == 1) {
		throw new ConversionException("Invalid 'access_flags' Field.");
	    }
        
	    // Unlike the other checks, name index 0 is not rejected here, and a negative index would
	    // throw an array exception rather than ConversionException.
	    if (field.get_name_index() >= constantPoolCount  ||
				constantPool[field.get_name_index()].getTag() != ConstantPoolEntry._Utf8) {
		throw new ConversionException("Invalid 'name_index' Field.");
	    }
	    if (field.get_descriptor_index() >= constantPoolCount  ||
				constantPool[field.get_descriptor_index()].getTag() != ConstantPoolEntry._Utf8) {
		throw new ConversionException("Invalid 'descriptor_index' Field.");
	    }
	}
    }
    
    /**
     * Interface methods must be public and abstract, and none of private, protected, static,
     * final, synchronized or native. Class methods may set at most one visibility bit, and an
     * abstract one may not also be final, native, synchronized, private or static; for example,
     * public abstract static (0x0409) throws.
     */
    void verify_methods() throws ConversionException {
	int i, ok;
	MethodInfo method;
	
	ok = 0;
	for (i = 0; i < methodCount; i++) {
	    method = methods[i];
	    if ((accessFlags & INTERFACE) != 0) {
		if ((method.get_access_flags() & PRIVATE) != 0  ||
				(method.get_access_flags() & PROTECTED) != 0   ||
				(method.get_access_flags() & STATIC) != 0  ||
				(method.get_access_flags() & FINAL) != 0   ||
				(method.get_access_flags() & MethodInfo.SYNCHRONIZED) != 0||	/* synchronized */
				(method.get_access_flags() & MethodInfo.NATIVE) != 0) {	/* native */
		    ok = 1;
		}
		if ((method.get_access_flags() & ABSTRACT) == 0  ||
				(method.get_access_flags() & PUBLIC) == 0) {
		    ok = 1;
		}
	    } else {
		int n = 0;
		if ((method.get_access_flags() & PUBLIC) != 0) {
		    n+=1;
		}
		if ((method.get_access_flags() & PRIVATE) != 0) {
		    n+=1;
		}
		if ((method.get_access_flags() & PROTECTED) != 0) {
		    n+=1;
		}
		if (n > 1) {
		    ok = 1;
		}
		if ((method.get_access_flags() & ABSTRACT) != 0) {
		    if ((method.get_access_flags() & FINAL) != 0  ||
				(method.get_access_flags() & MethodInfo.NATIVE) != 0   ||	/* native */
				(method.get_access_flags() & MethodInfo.SYNCHRONIZED) != 0) {	/* synchronized */
			ok = 1;
		    }
		    if ((method.get_access_flags() & PRIVATE) != 0) {
			ok = 1;
		    }
		    if ((method.get_access_flags() & STATIC) != 0) {
			ok = 1;
		    }
		}
	    }
	    if (ok == 1) {
		throw new ConversionException("Invalid Method 'access_flags'.");
	    }

	    // The name and descriptor must each index a Utf8 entry below constantPoolCount.
	    if (method.get_name_index() >= constantPoolCount  ||
				constantPool[method.get_name_index()].getTag() != ConstantPoolEntry._Utf8) {
		throw new ConversionException("Invalid Method 'name_index'.");
	    }
	    if (method.get_descriptor_index() >= constantPoolCount  ||
				constantPool[method.get_descriptor_index()].getTag() != ConstantPoolEntry._Utf8) {
		throw new ConversionException("Invalid Method 'descriptor_index'.");
	    }
	}
    }
}
