/*
 * Turns the inherited response bytes into an EAS alarm result, or returns null when parsing yields
 * nothing.
 */
package ixrivan.javaapi.protocol.IRP1;

import ixrivan.javaapi.protocol.receivedInfo.EasAlarm6CReceivedInfo;

public class EasAlarm6CCommand extends BaseCommand {
	public EasAlarm6CReceivedInfo readEasAlarmResult() {
		byte[] parseBytes = ReceivedInfoParser.parse(response);

		if (parseBytes == null)
			return null;

		return new EasAlarm6CReceivedInfo(parseBytes);
	}
}
