/*
 * Maps the detected device type to the device file path of its serial port, logging either the
 * chosen path or an unsupported-device error.
 */
package ixrivan.javaapi.protocol.IRP1;

import com.ixrivan.lib.system.internal.DeviceTypeDetector;
import com.ixrivan.lib.system.device.type.DeviceType;
import common.util.log.core.Logger;

public class PortNameResolver {
	private static final String TAG = "j";

	public static String getPortName2() {
		DeviceType deviceType = DeviceTypeDetector.getDeviceType();
		String portName;

		switch (deviceType) {
		case XCRF1003:
			portName = "/dev/ttyMT1";
			break;
		case XC2908:
			portName = "/dev/ttyS0";
			break;
		case AT911:
			portName = "/dev/ttyS3";
			break;
		case AT312:
			portName = "/dev/ttyMT1";
			break;
		case G6818:
			portName = "/dev/ttySAC3";
			break;
		case XC_RH500:
			portName = "/dev/ttyS0";
			break;
		case AT911N:
		case XC2910:
		case XC9910:
			portName = "/dev/ttyS4";
			break;
		case XC2910_V3:
			portName = "/dev/ttyMT1";
			break;
		case AT908:
			portName = "/dev/ttyS0";
			break;
		case XC2900:
		case XC2903:
		case K7:
		case K7_EN:
			portName = "/dev/ttyMT1";
			break;
		// Unlisted device types get an empty string, which callers must treat as no port.
		default:
			portName = "";
			Logger.error(TAG, "ERROR. getPortName() - Not supported device [%s]", deviceType);
			break;
		}

		// Only a non-empty path is logged as info; for example AT911N, XC2910 and XC9910 all
		// resolve to /dev/ttyS4.
		if (!"".equals(portName))
			Logger.info(TAG, "INFO. getPortName() - [%s]", portName);

		return portName;
	}
}
