/*
 * Reads one exception-table row of a Code attribute and throws ConversionException unless its
 * range and handler lie inside the code and its catch type, when nonzero, names a class pool
 * entry.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class ExceptionEntry {

	int start_pc;
	int end_pc;
	int handler_pc;
	int catch_type;

	ExceptionEntry(DataInputStream is, int code_length, ConstantPoolEntry[] pool) throws ConversionException, IOException {
		boolean invalidException = false;
		start_pc = is.readUnsignedShort();
		end_pc = is.readUnsignedShort();
		handler_pc = is.readUnsignedShort();
		catch_type = is.readUnsignedShort();
		// All four checks run before the single throw; catch_type 0 skips the pool lookup, and
		// end_pc may equal code_length because it is exclusive.
		if (start_pc >= end_pc) invalidException = true;
		if (end_pc > code_length) invalidException = true;
		if (handler_pc >= code_length) invalidException = true;
		if ((catch_type > 0) && (pool[catch_type].getTag() != ConstantPoolEntry._Class)) invalidException = true;
		if (invalidException) throw new ConversionException("Invalid ExceptionInfo.");
		}

	void dump(Vector out) {
		out.addElement("start_pc=" + Integer.toString(start_pc) +
			"  end_pc=" + Integer.toString(end_pc) +
			"  handler_pc=" + Integer.toString(handler_pc) +
			"  catch_type=" + Integer.toString(catch_type));
		}
	}
