//===========================================================================
//	
//	ConstantPoolEntry -- constant pool info structure 
//---------------------------------------------------------------------------

abstract class ConstantPoolEntry {
	/**
	 * Set by each subclass constructor to one of the constants below, e.g. MethodrefConstant sets
	 * _Methodref.
	 */
	protected byte tag;			// identify constant pool entry type

	abstract String dumpStr ();		// convert data to string
	/**
	 * Renders the entry in readable form, resolving any index fields through the whole pool array
	 * cpo.
	 */
	abstract String asString (ConstantPoolEntry cpo[]);
	byte getTag () {	return tag;	}

	/**
	 * These values are the class-file constant pool tags, e.g. _Utf8 is 1 and _Class is 7.
	 */
	static final byte _Class		 = 7;
	static final byte _Fieldref		 = 9;
	static final byte _Methodref		 = 10;
	static final byte _InterfaceMethodref = 11;
	static final byte _String		 = 8;
	static final byte _Integer		 = 3;
	static final byte _Float		= 4;
	static final byte _Long			= 5;
	static final byte _Double		= 6;
	static final byte _NameAndType	= 12;
	static final byte _Utf8			= 1;
}


//===========================================================================
