/*
 * Builds a write frame of memory bank, antenna, protect flag, start address, data length and data
 * bytes.
 */
package ixrivan.javaapi.protocol.IRP1;

import ixrivan.javaapi.core.GBMemoryBank;

public class WriteMemoryCommand extends BaseCommand {
	public WriteMemoryCommand(GBMemoryBank bank, int antennaNo, int protect, int startAddr, byte[] data) {
		frame = new byte[6 + data.length];

		frame[0] = (byte) bank.getValue();
		frame[1] = (byte) antennaNo;
		frame[2] = (byte) protect;

		// Start address is stored big-endian in two bytes, high byte first.
		frame[3] = (byte) (startAddr >> 8);
		frame[4] = (byte) (startAddr & 0XFF);

		// The length field counts bits, so 4 data bytes give 32.
		frame[5] = (byte) (data.length * 8);
		System.arraycopy(data, 0, frame, 6, data.length);
	}
}
