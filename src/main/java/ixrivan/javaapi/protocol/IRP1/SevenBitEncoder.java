/*
 * Encodes an int as a sequence of 7-bit groups, most significant group first.
 */
package ixrivan.javaapi.protocol.IRP1;

public class SevenBitEncoder {
	/**
	 * Round-trips through Integer parsing, e.g. "300" from radix 10 to 2 gives "100101100".
	 */
	private static String convertRadix(String s, int fromRadix, int toRadix) {
		int dec = Integer.parseInt(s, fromRadix);
		return Integer.toString(dec, toRadix);
	}

	// Splits the binary form of the value into 7-bit groups; every byte except the last has its high bit set.
	public static byte[] encode(int source) {
		String sourceBinaryString = convertRadix(String.valueOf(source), 10, 2);

		if (sourceBinaryString.length() % 7 > 0) {
			// This reduces to 7 minus length mod 7, so 9 bits get 5 leading zeros to reach 14.
			int addZero = sourceBinaryString.length() + 7 - sourceBinaryString.length() % 7 - sourceBinaryString.length();

			for (int i = 0; i < addZero; ++i){
				sourceBinaryString = "0" + sourceBinaryString;
			}
		}

		byte[] outByte = new byte[sourceBinaryString.length() / 7];

		// Example: 300 pads to 0000010 0101100 and becomes bytes 0x82, 0x2C.
		if (outByte.length > 1) {
			for (int i = 0; i < outByte.length; ++i) {
				if (i == outByte.length - 1){
					outByte[i] = (byte) Integer.parseInt("0" + sourceBinaryString.substring(i * 7, i * 7 + 7), 2);
				    }
				else {
					outByte[i] = (byte) Integer.parseInt("1" + sourceBinaryString.substring(i * 7, i * 7 + 7), 2);
				    }
			}
		} else if (outByte.length > 0) {
			// A value of 7 bits or fewer yields one byte with the high bit clear, and zero yields
			// 0x00.
			outByte[0] = (byte) Integer.parseInt("0" + sourceBinaryString, 2);
		}

		return outByte;
	}
}
