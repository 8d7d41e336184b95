/*
 * Class-reference pool entry that stores only the pool index of its name string. asString turns
 * slashes into ClassConverter.slashReplacement and, for an array descriptor, returns only the
 * element type; arrayDim supplies the bracket count to go with it.
 */
import java.io.DataInputStream;
import java.io.IOException;

class ClassConstant extends ConstantPoolEntry {

	private int nameIndex;

	int get_name_index() {
		return nameIndex;
		}


	ClassConstant(DataInputStream is) throws IOException {
		tag = _Class;
		nameIndex = is.readUnsignedShort();
		}

	String dumpStr() {
		return "CONSTANT_Class  name_index=".concat(Integer.toString(nameIndex));
		}

	String asString(ConstantPoolEntry[] pool) {
		String str = pool[nameIndex].asString(pool);
		if (str.startsWith("[") == false) return str.replace('/', ClassConverter.slashReplacement);

		// the class name is an array
		String data = null;
		int size = str.length();
		for (int i = 0; i < size; i++) {
			switch (str.charAt(i)) {
				case 'L': i++;	// should be first character of class name
						data = "";
						while (str.charAt(i) != ';') {
							if (str.charAt(i) == '/') data = data.concat(String.valueOf(ClassConverter.slashReplacement));
							else data = data.concat(String.valueOf(str.charAt(i)));
							i++;
							}
						break;
				case 'B' : data = "byte"; break;
				case 'C' : data = "char"; break;
				case 'D' : data = "double"; break;	
				case 'F' : data = "float"; break;
				case 'I' : data = "int"; break;
				case 'J' : data = "long"; break;
				case 'S' : data = "short"; break;
				case 'Z' : data = "boolean"; break;
				default : break;
				}
			}
		return data;
		}


	int arrayDim(ConstantPoolEntry[] pool) {
		int dim = 0;
		String str = pool[nameIndex].asString(pool);
		int size = str.length();
		for (int i = 0; i < size; i++) {
			if (str.charAt(i) != '[') return dim;
			dim++;
			}
		return dim;
		}
	}
