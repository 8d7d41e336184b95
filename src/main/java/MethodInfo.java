/*
 * Reads one method record from a class file and renders it as a Java-like declaration and body.
 * The constructor consumes flags, name index, descriptor index and attributes in that order,
 * rejects a second Code attribute, and may rewrite an unprintable method name in the shared pool
 * so that later lookups see the new name. dump lists the raw fields and each attribute. prt2j
 * decodes the descriptor into a parameter list, names parameters through a SmartCodeConverter
 * built on the Code attribute, records the signature in ClassConverter.methName and appends the
 * declaration, throws clause and body lines to the output vector.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class MethodInfo {

	/**
	 * Bit masks for the access_flags word; dump and prt2j test each one independently, so several
	 * may apply at once.
	 */
	static final int PUBLIC = 0x0001;
	static final int PRIVATE = 0x0002;
	static final int PROTECTED = 0x0004;
	static final int STATIC = 0x0008;
	static final int FINAL = 0x0010;
	static final int SYNCHRONIZED = 0x0020;
	static final int NATIVE = 0x0100;
	static final int ABSTRACT = 0x0400;
	static final int STRICT = 0x0800;

	private int accessFlags;
	private int nameIndex;
	private int descriptorIndex;
	private int attributesCount;
	private Attribute[] attributes;

	int get_access_flags() {
		return accessFlags;
		}

	int get_name_index() {
		return nameIndex;
		}

	int get_descriptor_index() {
		return descriptorIndex;
		}

	MethodInfo(DataInputStream is, ConstantPoolEntry[] pool, int majorVersion, int minorVersion) throws ConversionException, IOException {
		accessFlags = is.readUnsignedShort();
		nameIndex = is.readUnsignedShort();
		descriptorIndex = is.readUnsignedShort();
		attributesCount = is.readUnsignedShort();
		attributes = new Attribute[attributesCount];
		// Each attribute is loaded by ClassFileParser in stream order, so the stream must sit just
		// past the four header fields read above.
		for (int i = 0; i < attributesCount; i++) attributes[i] = 
			ClassFileParser.loadAttribute(is, pool, majorVersion, minorVersion);

		int countOfCodeAttributes = 0;
		for (int i = 0; i < attributesCount; i++) {
			if (attributes[i].getTag() == Attribute._Code) 
				countOfCodeAttributes++;
			}
		// More than one Code attribute is rejected, so prt2j can use the first it finds.
		if (countOfCodeAttributes > 1) 
			throw new ConversionException("Too many Code Attributes.");		

		// convert any non-printable or non-ascii characters in the method name:
		// each one is replaced by "_" (or "method_" at the start) followed by its hex code.
		String oldMethodName = pool[nameIndex].asString(pool);
		// Trace for the name a, char 0xe9, b: at idx 1 the text a plus _e9 is appended and start
		// becomes 2, then the tail b is added, giving a_e9b. A leading such char yields method_
		// plus its hex instead, since Character.hashCode is the char value.
		if (ClassConverter.convertUnprintableNames) {
			String newMethodName = "";
			int start = 0;
			int size = oldMethodName.length();
			char ch;
			boolean converted = false;
			int idx = 0;
			while (idx < size) {
				ch = oldMethodName.charAt(idx);
				if ((ch <= 0x1f || ch >= 0x7f)) {
					converted = true;
					if (idx == 0) 
						newMethodName = newMethodName.concat("method_".concat(Integer.toHexString((new Character(ch)).hashCode())));
					else 
						newMethodName = newMethodName.concat((oldMethodName.substring(start, idx)).concat("_").concat(Integer.toHexString((new Character(ch)).hashCode())));
					start = idx+1;
					}
				idx++;
				}
			if (converted) {
				oldMethodName = newMethodName.concat(oldMethodName.substring(start));
				// Replacing the pool slot means every later lookup through nameIndex, here and in
				// prt2j, sees the rewritten name; a name with no such char leaves the pool
				// untouched.
				pool[nameIndex] = new Utf8Info(oldMethodName);
				}
			}
		}

	void dump(Vector data) {
		if ((accessFlags & PUBLIC) !=0) data.addElement("access_flags:  PUBLIC");
		if ((accessFlags & PRIVATE) !=0) data.addElement("access_flags:  PRIVATE");
		if ((accessFlags & PROTECTED) !=0) data.addElement("access_flags:  PROTECTED");
		if ((accessFlags & STATIC) !=0) data.addElement("access_flags:  STATIC");
		if ((accessFlags & FINAL) !=0) data.addElement("access_flags:  FINAL");
		if ((accessFlags & SYNCHRONIZED) !=0) data.addElement("access_flags:  SYNCHRONIZED");
		if ((accessFlags & NATIVE) !=0) data.addElement("access_flags:  NATIVE");
		if ((accessFlags & ABSTRACT) !=0) data.addElement("access_flags:  ABSTRACT");
		if ((accessFlags & STRICT) !=0) data.addElement("access_flags:  STRICT");
		data.addElement("name_index=" + Integer.toString(nameIndex) + "  descriptor_index=" +
					Integer.toString(descriptorIndex));
		data.addElement("Method ATTRIBUTES:  (" + Integer.toString(attributesCount) + " entries)");
		for (int i = 0; i < attributesCount; i++) { 
			data.addElement("attribute idx: ".concat(Integer.toString(i)));
			attributes[i].dump(data);
			data.addElement("");
			}
		}


	void prt2j(Vector data, String className, String superClassName, String pkgName, boolean isStaticInit, ConstantPoolEntry[] cpool) {
		// Slot 0 holds this for instance methods, so parameter slots start at 1 there and at 0 for
		// static ones; prt2lang later receives the slot just past the last parameter.
		int localIdx = 1;
		boolean isStatic = false;
		if ((accessFlags & STATIC) != 0) {
			localIdx = 0;
			isStatic = true;
			}

		String descriptor = ((Utf8Info) cpool[descriptorIndex]).get_value();
		String methodName = cpool[nameIndex].asString(cpool);

		// isMain is set only for a public static main taking String[] and returning void, and is
		// passed on to the converter.
		boolean isMain = false;
		if (((accessFlags & STATIC) != 0) && ((accessFlags & PUBLIC) != 0) &&
			descriptor.equals("([Ljava/lang/String;)V")) 
			if(methodName.equals("main")) isMain = true;
		// Only the first Code attribute is used; null leaves parameter names as param0, param1
		// and so on.
		SmartCodeConverter cce = null;
		for (int i = 0; i < attributesCount; i++) {
			if (attributes[i].getTag() == Attribute._Code) {
				cce = new SmartCodeConverter((CodeAttribute) attributes[i], className, superClassName, isStaticInit, isStatic, isMain, cpool);
				break;
				}
			}
		data.addElement("");		// output an empty line before the method
		String modifiers = ClassConverter.tabChar;
		if ((accessFlags & PUBLIC) !=0) modifiers = modifiers.concat("public ");
		if ((accessFlags & PRIVATE) !=0) modifiers = modifiers.concat("private ");
		if ((accessFlags & PROTECTED) !=0) modifiers = modifiers.concat("protected ");
		if ((accessFlags & STATIC) !=0) modifiers = modifiers.concat("static ");
		if ((accessFlags & FINAL) !=0) modifiers = modifiers.concat("final ");
		if ((accessFlags & SYNCHRONIZED) !=0) modifiers = modifiers.concat("synchronized ");
		if ((accessFlags & NATIVE) !=0) modifiers = modifiers.concat("native ");
		if ((accessFlags & ABSTRACT) !=0) modifiers = modifiers.concat("abstract ");
		if ((accessFlags & STRICT) !=0) modifiers = modifiers.concat("strictfp ");

		int size = descriptor.length();
		int arrayDim = 0;
		int count = 0;
		String paramList = "";
		String parameters = "";

		for (int i = 0; i < size; i++) {
			switch (descriptor.charAt(i)) {
				case '(':
					paramList = paramList.concat("( ");
					break;
				case ')' :
					parameters = paramList.concat(")");
					paramList = "";
					break;
				case '[' :
					arrayDim++;
					break;
				case 'L' : 	// should be first character of class name
					i++;
					while (descriptor.charAt(i) != ';') {
						if (descriptor.charAt(i) == '/') 
							paramList = paramList.concat(String.valueOf(ClassConverter.slashReplacement));
						else paramList = paramList.concat(String.valueOf(descriptor.charAt(i)));
						i++;
						}
					// no break here
				default :
					// long and double take two local slots, so the local index must advance by two
					// for them; an array of them is one reference and takes one.
					boolean wideType = false;	// is class type long or double
					switch (descriptor.charAt(i)) {
						case 'D' : 
							paramList = paramList.concat("double");
							wideType = (arrayDim == 0);
							break;
						case 'J' : 
							paramList = paramList.concat("long");
							wideType = (arrayDim == 0);
							break;
						case 'B' : paramList = paramList.concat("byte"); break;
						case 'C' : paramList = paramList.concat("char"); break;
						case 'F' : paramList = paramList.concat("float"); break;
						case 'I' : paramList = paramList.concat("int"); break;
						case 'S' : paramList = paramList.concat("short"); break;
						case 'V' : paramList = paramList.concat("void"); break;
						case 'Z' : paramList = paramList.concat("int/*boolean*/"); break;
						default : break;
						}
					// check for array of the preious type
					for (int j = 0; j < arrayDim; j++) {
						paramList = paramList.concat("[]");
						}
					arrayDim = 0;
					// if another argument follows, put a comma at the end

					if ((i+1) < size) {
						if ((descriptor.charAt(i+1)) == ')') {
							// Without a converter each parameter gets a placeholder numbered by
							// count; with one, the local-variable name at localIdx is used when
							// present, and once localIdx reaches max_locals no name is written.
							if (cce == null) {
								paramList = paramList.concat(" param".concat(String.valueOf(count++)));
								// This break leaves the outer switch, so the last parameter gets
								// no trailing comma.
								break;
								}
							if (localIdx < cce.max_locals) {
								if (cce.LVNames[localIdx] != null) 
									paramList = paramList.concat(" ".concat(cce.LVNames[localIdx]));
								else 
									paramList = paramList.concat(" param".concat(String.valueOf(count++)));
								// count advances only when a placeholder is used, so a method
								// mixing known and unknown names numbers only the unknown ones,
								// e.g. x, param0.
								localIdx++;
								if (wideType) localIdx++;
								}
							break;
							}
						if (cce == null) {
							paramList = paramList.concat(" param".concat(String.valueOf(count++)));
							}
						else {
							if (localIdx < cce.max_locals) {
								if (cce.LVNames[localIdx] != null) 
									paramList = paramList.concat(" ".concat(cce.LVNames[localIdx]));
								else paramList = paramList.concat(" param".concat(String.valueOf(count++)));
								localIdx++;
								if (wideType) localIdx++;
								}
							}
						paramList = paramList.concat(", ");
						}
					break;
				}
			}
		// after the ')' the buffer holds the return type
		String returnType = paramList.concat(" ");


		boolean isConstructor = false;
		// A constructor is shown under the class name, with pkgName plus a dot passed to
		// replaceString to be replaced by empty text, and with no return type; isConstructor is
		// passed on to prt2lang.
		if (methodName.equals("<init>")) {
			methodName = className;
			if (pkgName.length() != 0) 
				methodName = ClassConverter.replaceString(methodName, pkgName.concat("."), "");
			returnType = "";
			isConstructor = true;
			}
		// Example: public static, return type void and name foo give a tab followed by public
		// static void foo( int param0).
		String constructionLn = modifiers.concat(returnType).concat(methodName).concat(parameters);
		if (isStaticInit == false) {
			// The <clinit> rendered for the static block is not added to the shared methName list.
			methodName = methodName.concat(parameters);
			// The entry includes the parameter text, e.g. foo( int param0), so overloads with
			// different parameters give different entries.
			ClassConverter.methName.addElement(methodName);
			}

		for (int i = 0; i < attributesCount; i++) {
			// Only the first Exceptions attribute adds a throws clause.
			if (attributes[i].getTag() == Attribute._Exceptions) {
				constructionLn = constructionLn.concat("  throws ".concat(((ExceptionsAttribute) attributes[i]).asString(cpool)));
				break;
				}
			}
		if (((accessFlags & NATIVE) !=0) || ((accessFlags & ABSTRACT) !=0)) {		// native and abstract methods have no body
			data.addElement(constructionLn.concat(";"));
			return;
			}
		data.addElement(constructionLn);
		data.addElement(ClassConverter.tabChar.concat("{"));
		// Any exception while converting the body is caught and replaced by a marker line, so the
		// closing brace is still written; with no Code attribute the braces enclose nothing.
		try {
			if (cce != null) 
				cce.prt2lang(data, localIdx, isConstructor, cpool);
			}
		catch (Exception e) {
			data.addElement(ClassConverter.tabChar.concat(ClassConverter.tabChar).concat("// *** CANNOT DECOMPILE THIS METHOD ***"));
			}

		data.addElement(ClassConverter.tabChar.concat("}"));
		}

	}
