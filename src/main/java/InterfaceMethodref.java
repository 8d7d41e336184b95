/*
 * Pool entry for an interface method reference, holding a class index and a name-and-type index
 * read in that order; its string forms resolve both through the pool.
 */
import java.io.DataInputStream;
import java.io.IOException;

class InterfaceMethodref extends ConstantPoolEntry {

	private int classIndex;
	private int nameAndTypeIndex;

	int get_name_and_type_index() {
		return nameAndTypeIndex;
		}


	int get_class_index() {
		return classIndex;
		}


	InterfaceMethodref(DataInputStream is) throws IOException {
		tag = _InterfaceMethodref;
		classIndex = is.readUnsignedShort();
		nameAndTypeIndex = is.readUnsignedShort();
		}

	String dumpStr() {
		return  "CONSTANT_InterfaceMethodref  class_index=" + Integer.toString(classIndex) + 
			" , name_and_type_index=" + Integer.toString(nameAndTypeIndex);
		}

	String asString(ConstantPoolEntry[] pool) {
		// Joins the owning class string and the name-and-type string with slashReplacement,
		// whereas getSimpleName returns only the name-and-type part.
		return  pool[classIndex].asString(pool) + ClassConverter.slashReplacement +
			pool[nameAndTypeIndex].asString(pool);
		}


	String getSimpleName(ConstantPoolEntry[] pool) {		// get method name
		return pool[nameAndTypeIndex].asString(pool);
		}


	/**
	 * Assumes the name-and-type slot is a ConstantNameAndType and its descriptor slot a Utf8Info; any other type
	 * throws ClassCastException.
	 */
	String getMethodDescriptor(ConstantPoolEntry[] pool) {
		return ((Utf8Info) pool[((ConstantNameAndType) pool[nameAndTypeIndex]).get_descriptor_index()]).get_value();
		}
	}
