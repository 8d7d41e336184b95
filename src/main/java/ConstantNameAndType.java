/*
 * Reads a name-and-type entry as two unsigned 16-bit constant-pool indexes; its text form resolves
 * only the name.
 */
import java.io.DataInputStream;
import java.io.IOException;

class ConstantNameAndType extends ConstantPoolEntry {
	private int nameIndex;
	private int descriptorIndex;
	
	int get_name_index() {
		return this.nameIndex;
	}
	
	int get_descriptor_index() {
		return this.descriptorIndex;
	}
	
	ConstantNameAndType(DataInputStream data) throws IOException {
		super.tag = _NameAndType;
		// The name index comes before the descriptor index in the stream, so these two reads must
		// stay in this order.
		this.nameIndex = data.readUnsignedShort();
		this.descriptorIndex = data.readUnsignedShort();
	}
	
	String dumpStr() {
		return new StringBuffer().append("CONSTANT_NameAndType").append("  name_index=").append(Integer.toString(this.nameIndex)).append(" , descriptor_index=").append(Integer.toString(this.descriptorIndex)).toString();
	}

	String asString(ConstantPoolEntry[] constant) {
		// Delegates to the entry at nameIndex, so the descriptor index plays no part in the
		// result.
		return constant[this.nameIndex].asString(constant);
	}

}
