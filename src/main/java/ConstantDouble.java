/*
 * Reads one double constant from the stream and renders it as a dump line or as a literal with a D
 * suffix.
 */
import java.io.DataInputStream;
import java.io.IOException;

class ConstantDouble extends ConstantPoolEntry {
	private double value;

	ConstantDouble(DataInputStream data) throws IOException {
		super.tag = _Double;
		// Consumes eight bytes, read big-endian by DataInputStream.
		this.value = data.readDouble();
	}
	
	String dumpStr() {
		return new StringBuffer().append("CONSTANT_Double").append("  value=").append(Double.toString(this.value)).append("D").toString();
	}
	
	String asString(ConstantPoolEntry[] constant) {
		return Double.toString(this.value) + "D";
	}
		
}
