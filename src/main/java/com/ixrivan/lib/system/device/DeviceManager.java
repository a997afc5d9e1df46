/*
 * Maps the Android build model string to a DeviceType and derives from it the RFID and barcode
 * module the device carries. getDeviceType compares Build.MODEL against a fixed table of model
 * strings and stores the result in a static field, which later calls return directly. getRfidType
 * and getBarcodeType each go through getDeviceType, so whichever is called first triggers
 * detection and its logging.
 */
package com.ixrivan.lib.system.device;

import android.os.Build;

import com.ixrivan.lib.diagnostics.IxrivanLog;
import com.ixrivan.lib.system.device.type.BarcodeModuleType;
import com.ixrivan.lib.system.device.type.DeviceType;
import com.ixrivan.lib.system.device.type.RfidModuleType;

public class DeviceManager {
    /**
     * Several of these strings can map to one DeviceType; for example, both the XCRF1003 and
     * XC1003 strings give DeviceType.XCRF1003.
     */
    private static final String MODEL_XCRF1003 = "XCRF1003";
    private static final String MODEL_XC1003 = "XC1003";
    private static final String MODEL_XC1005 = "XC1005";
    private static final String MODEL_AT511 = "AT511";
    private static final String MODEL_AT311 = "AT311";
    private static final String MODEL_AT312 = "AT312";
    private static final String MODEL_XC2910 = "XC2910";
    private static final String MODEL_XC2910_V3 = "XC2910-A";
    private static final String MODEL_XC2900 = "XC2900(V3.0)";
    private static final String MODEL_XC2903 = "XC2903(V3.0)";
    private static final String MODEL_XC9910 = "XC9910";
    private static final String MODEL_XC2908 = "XC2908";
    private static final String MODEL_K7 = "k71v1_64_bsp";
    private static final String MODEL_K7_EN = "X6";
    private static final String MODEL_K8 = "ax6753_66_sh_n";
    private static final String MODEL_CSG = "k62v1_8s";
    private static final String MODEL_AT870A = "AT870A";
    private static final String MODEL_G6818 = "Android On G6818";
    private static final String MODEL_XC_RH500 = "XC_RH500";
    private static final String MODEL_XC_RH501 = "XC_RH501";
    private static final String MODEL_868 = "XC-RF868";
    private static final String MODEL_AT911 = "AT911";
    private static final String MODEL_AT911_SPACE = "AT 911";// 兼容带空格的机器
    private static final String MODEL_AT911N = "AT911N";
    /**
     * These four dotted numeric strings are matched as prefixes rather than exact values, so extra
     * text after them in the model string still matches.
     */
    private static final String MODEL_AT911_HILTI_US = "2085958.01";
    private static final String MODEL_AT911_HILTI_EU = "2088529.01";
    private static final String MODEL_AT911N_HILTI_US = "2085958.02";
    private static final String MODEL_AT911N_HILTI_EU = "2088529.02";
    private static final String MODEL_AT911Plus = "AT911 Plus";
    private static final String MODEL_AT908 = "AT908_EEA";
    private static final String TAG = DeviceManager.class.getSimpleName();
	/**
	 * Shared cache of the detection result; Unknown also means "not yet detected", so a model that
	 * matches nothing is re-checked and re-logged on every call.
	 */
	private static DeviceType smDevType = DeviceType.Unknown;
	private static final String VERSION = "1.0";

	/**
	 * Walks the if-else chain in order and keeps the first match. For example, Build.MODEL "AT
	 * 911" fails the "AT911" test but equals the spaced constant, so smDevType becomes AT911 and
	 * later calls skip the chain.
	 */
	public static DeviceType getDeviceType() {
		if (smDevType != DeviceType.Unknown) { return smDevType; }
		final String sModel = Build.MODEL;

		String sBuildDisplay = Build.DISPLAY;

		// Build.DISPLAY is logged only for diagnostics and plays no part in matching.
		IxrivanLog.i(TAG, "INFO. Model [%s] , Dispaly [%s]", sModel, sBuildDisplay);
		if (sModel.equals(MODEL_AT911) || sModel.equals(MODEL_AT911_SPACE)) {
			smDevType = DeviceType.AT911;
		} else if (sModel.equals(MODEL_AT911N)) {
			smDevType = DeviceType.AT911N;
		} else if (sModel.equals(MODEL_AT511)) {
			smDevType = DeviceType.AT511;
		} else if (sModel.equals(MODEL_XCRF1003) || sModel.equals(MODEL_XC1003)) {
			smDevType = DeviceType.XCRF1003;
		} else if (sModel.equals(MODEL_AT311)) {
			smDevType = DeviceType.AT311;
		} else if (sModel.equals(MODEL_AT312)) {
			smDevType = DeviceType.AT312;
        } else if (sModel.startsWith(MODEL_AT911_HILTI_US)) {
            smDevType = DeviceType.AT911_HILTI_US;
        } else if (sModel.startsWith(MODEL_AT911_HILTI_EU)) {
            smDevType = DeviceType.AT911_HILTI_EU;
        } else if (sModel.startsWith(MODEL_AT911N_HILTI_US)) {
            smDevType = DeviceType.AT911N_HILTI_US;
        } else if (sModel.startsWith(MODEL_AT911N_HILTI_EU)) {
            smDevType = DeviceType.AT911N_HILTI_EU;
		} else if (sModel.equals(MODEL_AT870A)) {
			smDevType = DeviceType.AT870A;
		} else if (sModel.equals(MODEL_XC2910)) {
			smDevType = DeviceType.XC2910;
		} else if (sModel.equals(MODEL_XC2900)) {
			smDevType = DeviceType.XC2900;
		}
		
		
		else if (sModel.equals(MODEL_XC2903)) {
			smDevType = DeviceType.XC2903;
		}
		 
		
		else if (sModel.equals(MODEL_XC2910_V3)) {
			smDevType = DeviceType.XC2910_V3;
		} else if (sModel.equals(MODEL_XC9910)) {
			smDevType = DeviceType.XC9910;
		} else if (sModel.equals(MODEL_G6818)) {
			smDevType = DeviceType.G6818;
		}  else if (sModel.equals(MODEL_K7)) {
			smDevType = DeviceType.K7;
		}   
		else if (sModel.equals(MODEL_AT911Plus)) {
			smDevType = DeviceType.AT911Plus;
		}  
		else if (sModel.equals(MODEL_K8)) {
			smDevType = DeviceType.K8;
		} 
		else if (sModel.equals(MODEL_868)) {
			smDevType = DeviceType.XCRF868;
		} 
		else if (sModel.equals(MODEL_XC2908)) {
			smDevType = DeviceType.XC2908;
		} 
		else if (sModel.equals(MODEL_K7_EN)) {
			smDevType = DeviceType.K7_EN;
		}
		
		else if (sModel.equals(MODEL_XC_RH500)) {
			smDevType = DeviceType.XC_RH500;
		}
		else if (sModel.equals(MODEL_CSG)) {
			smDevType = DeviceType.CSG;
		}
		else if (sModel.equals(MODEL_AT908)) {
			smDevType = DeviceType.AT908;
		}
		else if (sModel.equals(MODEL_XC1005)) {
			smDevType = DeviceType.XC1005;
		}
		  else if (sModel.equals(MODEL_XC_RH501)) {
	            smDevType = DeviceType.XC_RH501;
	        }

		else {
			smDevType = DeviceType.Unknown;
		}
		IxrivanLog.i(TAG, "INFO. Device Type is [%s]", smDevType.toString());
		return smDevType;
	}

	/**
	 * Six device types report the IxrivanX00S_1 module; every other type, Unknown included,
	 * reports None.
	 */
	public static RfidModuleType getRfidType() {
		DeviceType deviceType = getDeviceType();
		switch (deviceType) {
		case AT311:
		case AT312:
		case XCRF1003:
		case XC2900:
		case XC2903:
		case XC2910_V3:
			return RfidModuleType.IxrivanX00S_1;
		default:
			return RfidModuleType.None;
		}
	}

	/**
	 * Only three types report the Ixrivan2D4710M_1 module, and all three also appear in
	 * getRfidType's list.
	 */
	public static BarcodeModuleType getBarcodeType() {
		DeviceType deviceType = getDeviceType();
		switch (deviceType) {
		case AT311:
		case AT312:
		case XCRF1003:
			return BarcodeModuleType.Ixrivan2D4710M_1;
		default:
			return BarcodeModuleType.None;
		}
	}
	
	public static String getVersion()
	{
		return VERSION;
	}

}
