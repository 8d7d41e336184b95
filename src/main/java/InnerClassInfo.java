import java.io.DataInputStream;
import java.io.IOException;

class InnerClassInfo {

	int inner_class_info_index;
	int outer_class_info_index;
	int inner_name_index;
	int inner_class_access_flags;

	/**
	 * Reads four unsigned shorts in fixed order; inner_name_index 0 is allowed, any other must
	 * point at a Utf8 pool entry.
	 */
	InnerClassInfo(DataInputStream is, ConstantPoolEntry[] pool) throws ConversionException, IOException {
		inner_class_info_index = is.readUnsignedShort();
		outer_class_info_index = is.readUnsignedShort();
		inner_name_index = is.readUnsignedShort();
		inner_class_access_flags = is.readUnsignedShort();
		if ((inner_name_index != 0) && (pool[inner_name_index].getTag() != ConstantPoolEntry._Utf8))
			throw new ConversionException("Invalid InnerClassInfo in InnerClasses Attribute.");
		}
	}
