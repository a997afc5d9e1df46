package com.ixrivan.lib.system;

import base.common.util.log.AppLog;
import com.ixrivan.lib.system.internal.DeviceOptions;
import com.ixrivan.lib.system.internal.DeviceTypeDetector;
import com.ixrivan.lib.system.device.type.DeviceType;

public class ModuleControl
{
	private static final String logTag = ModuleControl.class.getSimpleName();

	static
	{
		// Loaded once when the class initialises; if the library is absent, the first use of
		// ModuleControl fails before any native power call can run.
		System.loadLibrary("system_control");
	}

	/**
	 * Power on/off RFID(UHF) device.
	 * @param on Power on
	 */
	public static void powerRfidDevice2(boolean on)
	{
		DeviceType type = DeviceTypeDetector.getDeviceType();
		int code = type.getCode();
		// The first call to DeviceOptions.getInstance() reads the config file. If the file is
		// missing or unreadable, the RFID module stays None.
		int rfidModule = DeviceOptions.getInstance().getRfidModule().getCode();
		AppLog.info(logTag, "INFO. powerRfidDevice(%s) - {%s, %d, %d}", on, type, code, rfidModule);

		// Types not listed here, including Unknown, match no case, so no power call is made and
		// nothing is reported.
		switch (type)
		{
			case AT911:
			case AT911_HILTI_US:
			case AT911_HILTI_EU:
				powerRfid(on);
				break;

			case AT911N:
			case AT511:
			case AT911N_HILTI_US:
			case AT911N_HILTI_EU:
			case AT870A:
			case XC2910:
			case XC9910:
				// Only this branch passes the device code and the RFID module code on to the
				// native layer.
				powerRfidEx(on, code, rfidModule);
				break;

			case AT311:
			case AT312:
			case XCRF1003:
				powerExt99Device(on);
				break;

			case XC2908:
			case XC_RH500:
			case AT908:
			case XC1005:
            case XC_RH501:
				powerXC2908Rfid(on);
				break;
		}
	}

	/**
	 * Power on/off rfid device
	 * @param on Power on
	 */
	private static native void powerRfid(boolean on);

	/**
	 * Power on/off XC2908 rfid
	 * @param on Power on
	 */
	private static native void powerXC2908Rfid(boolean on);

	/**
	 * Power on/off Device
	 * @param on Power on
	 */
	private static native void powerExt99Device(boolean on);

	/**
	 * Power on/off Device Ex
	 * @param on Power on
	 */
	private static native void powerRfidEx(boolean on, int deviceCode, int module);
}
