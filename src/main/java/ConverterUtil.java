//===========================================================================
class ConverterUtil {
	public int[] values;

	/**
	 * Returns true if the return type in the method descriptor is void.
	 */
	public static boolean isVoidDescriptor (String methodDesc) {
		// Tests the character right after ')'. For example, "(I)V" gives 'V' and "(I)I" gives 'I'.
		if (methodDesc.charAt( 
				methodDesc.indexOf (")",0)+1
		) == 'V' )
			return true;
		return false;
	}

	public static String extractComment (String str) {
		int start;
		if (str.startsWith ("/*:")) {
			start = str.indexOf ("*//*");
			if (start != -1)	start += 5;
			else				start = 3;
		} else {
			start = 3;
		}
		return str.substring (start, str.indexOf ("*/", start)+2);
	}

	/**
	 * Decodes an encoded character array; the first element holds the
	 * shift amount in its low two bits and the initial key above them.
	 */
	public static String decodeString (int[] chars) {
		int krypt = chars[0];
		// Each output character is the running key XORed with the next element, shifted right by
		// the shift amount. The key then keeps that result. A one-element array gives "".
		int shifter = krypt & 3;
		String strng = "";
		krypt >>>= 2;
		for (int i=1; i<chars.length; ++i)
			strng += (char)(krypt ^= chars[i] >>> shifter);
		return strng;
	}

	public static int commentKind( String str){
		if (str.startsWith("/*")) {
			char ch = str.charAt(2);
			if ( ch == ':' ) {
				int pos = str.indexOf("*//*");
				if ( pos == -1 )
					return 4;
				ch = str.charAt(pos+4);
			}
			switch(ch) {
				case '-' :  return 0; 
				case '<' :  return 1;
				case '+' :  return 2;
				case '>' :  return 3;
				case 's' :  return 5;
			}
		}
		return -1;
	}


}
//===========================================================================
