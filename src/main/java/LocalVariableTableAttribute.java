/*
 * Parses a LocalVariableTable attribute into an entry array and records problems in the valid flag
 * instead of throwing: the flag clears when the name index is not a Utf8 entry spelling
 * LocalVariableTable or when any entry reports itself invalid. dump then prints the table under an
 * INVALID heading.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class LocalVariableTableAttribute extends Attribute {

	private int localVariableTableLength;	
	private LocalVariableEntry localVariableTable[];

	int getLocalVariableTableLength() {
		return localVariableTableLength;
		}

	LocalVariableEntry[] getLocalVariableTable() {
		return localVariableTable;
		}


	LocalVariableTableAttribute(DataInputStream is, int name_index, ConstantPoolEntry[] pool) throws IOException {
		tag = _LocalVariableTable;
		this.name_index = name_index;
		// name_index 0 is tested first so pool[0] is never read, and the body is still consumed
		// after a failed check so the stream stays aligned for the next attribute.
		if ((this.name_index == 0) || 
			(pool[this.name_index].getTag() != ConstantPoolEntry._Utf8) || 
			(((Utf8Info) pool[this.name_index]).get_value().compareTo("LocalVariableTable") != 0)) 
			valid = false;		// invalid LocalVariableTableAttribute
		length = is.readInt();
		localVariableTableLength = is.readUnsignedShort();
		localVariableTable = new LocalVariableEntry[localVariableTableLength];
		// The entry count comes from the two-byte field read here, not from length.
		for (int i = 0; i < localVariableTableLength; i++) {
			localVariableTable[i] = new LocalVariableEntry(is, pool);
			if (localVariableTable[i].valid == false) valid = false;
			}
		}
		
	void dump(Vector out) {
		out.addElement("\"LocalVariableTable Attribute\"  ".concat(dump2Str()));
		if (valid) out.addElement("LOCAL VARIABLE TABLE:  (" + Integer.toString(localVariableTableLength) + " entries)");
		else out.addElement("INVALID LOCAL VARIABLE TABLE:  (" + Integer.toString(localVariableTableLength) + " entries)");
		for (int i = 0; i < localVariableTableLength; i++) { 
			out.addElement("idx: " + Integer.toString(i) + "  start_pc=" +
					Integer.toString(localVariableTable[i].start_pc) +
					"  name_index=" + Integer.toString(localVariableTable[i].name_index) + 
					"  descriptor_index=" + Integer.toString(localVariableTable[i].descriptor_index) +
					"  index=" + Integer.toString(localVariableTable[i].index));
			}
		}
	}
