/*
 * Reads one float constant from the stream and renders it as a dump line or as a literal with an F
 * suffix.
 */
import java.io.DataInputStream;
import java.io.IOException;

class ConstantFloat extends ConstantPoolEntry {
	private float value;

	ConstantFloat(DataInputStream data) throws IOException {
		super.tag = _Float;
		// Consumes four bytes, read big-endian by DataInputStream.
		this.value = data.readFloat();
	}
	
	String dumpStr() {
		return new StringBuffer().append("CONSTANT_Float").append("  value=").append(Float.toString(this.value)).append("F").toString();
	}
	
	String asString(ConstantPoolEntry[] constant) {
		return Float.toString(this.value) + "F";
	}
	
}
