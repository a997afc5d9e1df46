/*
 * Enumerates device models, pairing each numeric code with a display name. toString returns the
 * display name, and valueOf(int) maps a code back to its constant.
 */
package com.ixrivan.lib.system.device.type;

public enum DeviceType {
	/**
	 * 未知类型
	 */
	Unknown(0, "UNKNOWN"),
	AT911(1, "AT911"),
	AT911N(2, "AT911N"),
	AT511(3, "AT511"),
	AT311(4, "AT311"),
	AT312(5, "AT312"),
	AT911_HILTI_US(6, "AT911(HILTI[US])"),
	AT911_HILTI_EU(7, "AT911(HILTI[EU])"),
	XCRF1003(8, "XCRF1003 (IXRIVAN)"),
	AT911N_HILTI_US(9, "AT911N(HILTI[US])"),
	AT911N_HILTI_EU(10, "AT911N(HILTI[EU])"),
	AT870A(11, "AT870A"),
	XC2910(12, "XC2910"),
	XC2600(13, "XC2600"),
	XC2900(14, "XC2900(V3.0)"),
	XC2903(15, "XC2903(V3.0)"),
	XC2910_V3(16, "XC2910-A"),
	XC9910(17, "XC9910"),
	G6818(18, "Android On G6818"),
	K7(19, "k71v1_64_bsp"),
	AT911Plus(20, "AT911 Plus"),
	K8(21, "ax6753_66_sh_n"),
	XCRF868(22, "XC-RF868"),
	XC2908(23, "XC2908"),
	K7_EN(24, "X6"),
	XC_RH500(25, "XC_RH500"),
	CSG(26, "k62v1_8s"),
	AT908(27, "AT908_EEA"),
	XC1005(28, "XC1005"),
	XC_RH501(29, "XC_RH501");

	private final int mCode;
	private final String mName;
	
	private DeviceType(int code, String name) {
		mCode = code;
		mName = name;
	}
	
	public int getCode() {
		return mCode;
	}
	
	/**
	 * Returns the display name rather than the constant name, so K7 prints as k71v1_64_bsp.
	 */
	@Override
	public String toString () {
		return mName;
	}
	
	/**
	 * Scans all constants in declaration order. A code with no match, such as 30 or -1, yields
	 * Unknown rather than null or an exception.
	 */
	public static DeviceType valueOf(int code) {
		for (DeviceType type : DeviceType.values()) {
			if (type.getCode() == code) {
				return type;
			}
		}
		return Unknown;
	}
}
