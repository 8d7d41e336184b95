import java.io.DataInputStream;
import java.io.IOException;

//===========================================================================
//	
// Constant_Methodref_info -- ConstantPoolEntry for Methodref with class name
//
//---------------------------------------------------------------------------

class MethodrefConstant extends ConstantPoolEntry {
	private int classIndex;
	private int nameAndTypeIndex;

	int get_name_and_type_index () { return nameAndTypeIndex; }
	int get_class_index () { return classIndex; }
	
	/**
	 * Per the class file format, class_index is read before name_and_type_index, each as an
	 * unsigned short.
	 */
	MethodrefConstant (DataInputStream strm) throws IOException {
		tag= _Methodref;
		classIndex= strm.readUnsignedShort();
		nameAndTypeIndex= strm.readUnsignedShort();
	}

	/**
	 * Prints the raw indexes only, so no constant pool is needed.
	 */
	String dumpStr () {
		return "CONSTANT_Methodref  class_index="+Integer.toString(classIndex)+" , name_and_type_index="+Integer.toString(nameAndTypeIndex);
	}

	/**
	 * Both indexes must refer to entries present in cpo. Each entry formats itself through its own
	 * asString.
	 */
	String asString (ConstantPoolEntry cpo[]) {
		// The class name and the name-and-type text are joined with ClassConverter.slashReplacement.
		return cpo[classIndex].asString(cpo)+ClassConverter.slashReplacement+cpo[nameAndTypeIndex].asString(cpo);
	}

	/**
	 * Gives the name-and-type text without the class part that asString puts in front.
	 */
	String getSimpleName (ConstantPoolEntry cpo[]) {
		return cpo[nameAndTypeIndex].asString(cpo);
	}

	String getMethodDescriptor (ConstantPoolEntry cpo[]){
		// Assumes the name-and-type entry is a ConstantNameAndType whose descriptor index points
		// to a Utf8Info. Otherwise the casts throw ClassCastException.
		return ((Utf8Info)(cpo[((ConstantNameAndType)cpo[nameAndTypeIndex]).get_descriptor_index ()])).get_value();
	}
}
