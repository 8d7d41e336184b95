/*
 * Parses an Exceptions attribute (a length, a count and that many unsigned 16-bit constant-pool
 * indexes) and validates each index as it is read. It then dumps the indexes as numbered lines or
 * joins their resolved text with commas.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class ExceptionsAttribute extends Attribute {
	private int exceptionCount;
	private int[] exceptionIndexTable;
	
	ExceptionsAttribute(DataInputStream data, int name_index, ConstantPoolEntry[] constant)	throws ConversionException, IOException {
		super.tag = _Exceptions;
		super.name_index = name_index;
		super.length = data.readInt();
		this.exceptionCount = data.readUnsignedShort();
		// A count of 0 gives an empty table, and the loop reads nothing more.
		this.exceptionIndexTable = new int[this.exceptionCount];
		for (int i = 0; i < this.exceptionCount; ++i) {
			this.exceptionIndexTable[i] = data.readUnsignedShort();
			// every non-zero entry must refer to a class constant (tag 7)
			if (this.exceptionIndexTable[i] != 0
					&& constant[this.exceptionIndexTable[i]].getTag() != ConstantPoolEntry._Class)
				throw new ConversionException("Invalid Exceptions Attribute.");			
		}		
	}

	void dump(Vector sb) {
		sb.addElement("\"Exceptions Attribute\"  " + this.dump2Str()); 
		sb.addElement("EXCEPTION INDEX TABLE:  (" +Integer.toString(this.exceptionCount) + " entries)"); 
		for (int i =0; i < this.exceptionCount; ++i) {
			sb.addElement("idx: " + Integer.toString(i) + "  exception_index=" + Integer.toString(this.exceptionIndexTable[i]));
		}
	}

	String asString(ConstantPoolEntry[] constant) {
		// Returning early also keeps the substring call below from running on an empty string.
		if (this.exceptionCount == 0) return "";
		String str = "";
		for (int i = 0; i < this.exceptionCount; ++i)
			str += constant[this.exceptionIndexTable[i]].asString(constant) + ", ";
		// Drops the trailing separator: entries A and B build "A, B, " and return "A, B".
		return str.substring(0, str.length() - 2);
	}
	
}
