/*
 * Reads a per-device XML options file and keeps which barcode, RFID, GPS, NFC and sleep modules
 * the hardware has, each defaulting to None. getInstance creates the single instance on its first
 * call and loads it right away, so later calls reuse the parsed values. The file's folder depends
 * on the model that DeviceTypeDetector reports. Each item element under the root names one option
 * in its type attribute and holds a numeric text body that the matching enum's valueOf converts.
 * Any option the file leaves out, or fails to parse, keeps its current value.
 */
package com.ixrivan.lib.system.internal;

import android.annotation.SuppressLint;
import android.os.Environment;

import base.common.util.log.AppLog;
import com.ixrivan.lib.system.device.type.BarcodeModuleType;
import com.ixrivan.lib.system.device.type.DeviceType;
import com.ixrivan.lib.system.device.type.GpsModuleStateType;
import com.ixrivan.lib.system.device.type.NfcModuleStateType;
import com.ixrivan.lib.system.device.type.RfidModuleType;
import com.ixrivan.lib.system.device.type.SleepType;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressLint("WorldWriteableFiles")
public class DeviceOptions
{
    private static final String tag = "a";

    /**
     * Stays null until the first getInstance call and is reused after that.
     */
    private static DeviceOptions _instance = null;
	private static final String _coreModuleFileName = "dev_option.config";

	/**
	 * Each of these fields stays None unless load2 reads a usable value for it.
	 */
	private BarcodeModuleType barcodeModule = BarcodeModuleType.None;
    private RfidModuleType rfidModule = RfidModuleType.None;
    private GpsModuleStateType gpsModule = GpsModuleStateType.None;
    private NfcModuleStateType nfcModule = NfcModuleStateType.None;
    private SleepType sleepType = SleepType.None;

    private DeviceOptions() {}

	/**
	 * Builds the folder that holds the config file. AT911 models, including both HILTI variants,
	 * use the internal data directory, and every other type uses the external storage directory.
	 * Both append "device", e.g. /data/device when the data directory is /data.
	 */
	private String getDeviceDataPath()
	{
		DeviceType type = DeviceTypeDetector.getDeviceType();
		AppLog.debug(tag, "GetUserDataPass, deviceType: %s", type);
		switch (type)
		{
			case AT911:
            case AT911_HILTI_US:
            case AT911_HILTI_EU:
				return String.format(Locale.US, "%s/%s", Environment.getDataDirectory(), "device");
			default:
				return String.format(Locale.US, "%s/%s", Environment.getExternalStorageDirectory(), "device");
		}
	}

	public static DeviceOptions getInstance()
	{
		// Only the first call loads the file. Later calls return the cached object even if the
		// file was missing, so load2 must be called again to pick up a file written afterwards.
		if( _instance == null )
		{
			_instance = new DeviceOptions();
			_instance.load2();
		}
		
		return _instance;
	}

    public void load2()
    {
        AppLog.trace(tag, "+++ INFO. load()");

        String configFilePath = String.format(Locale.US, "%s/%s", getDeviceDataPath(), _coreModuleFileName);
        File file = new File(configFilePath);
        // A missing file only logs and returns, leaving every field at its current value.
        if(file.exists() == false)
        {
            AppLog.error(tag, "ERROR. load() - Failed to not exist file [%s]", configFilePath);
            return;
        }

        FileInputStream fi = null;

        try
        {
            fi = new FileInputStream(file);
        }
        catch(Exception exception)
        {
            AppLog.exception(tag, exception, "ERROR. load() - Failed to open input device option stream [%s]", configFilePath);

            // A failure to open the stream resets every option to None. A missing file or a parse
            // error keeps the current values instead.
            barcodeModule = BarcodeModuleType.None;
		    rfidModule = RfidModuleType.None;
		    gpsModule = GpsModuleStateType.None;
		    nfcModule = NfcModuleStateType.None;
		    sleepType = SleepType.None;

            return;
        }

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Refuse DTDs so the config file cannot pull in external entities
        try
        {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch(ParserConfigurationException ignored)
        {
            // This is the fallback when the parser does not support the feature: entity references
            // are left unexpanded instead of the DTD being refused.
            factory.setExpandEntityReferences(false);
        }

        try
        {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(fi);

            Element deviceOptionItems = doc.getDocumentElement();
            // getElementsByTagName searches all descendants, so item elements nested at any depth
            // are read, in document order.
            NodeList items = deviceOptionItems.getElementsByTagName("item");

            for(int index = 0; index < items.getLength(); index++)
            {
            	Node item = items.item(index);
				// If the type attribute is missing, getNamedItem returns null and the exception
				// goes to the outer handler. That ends the whole load but keeps the options
				// already read.
				String itemName = item.getAttributes().getNamedItem("type").getNodeValue();

				// Names are compared case-sensitively, and unknown names are skipped. If a name
				// appears twice, the later item wins.
				if (itemName.equals("barcode"))
				{
                    try
                    {
                    	// The first child must be text holding a decimal integer, e.g. <item
                    	// type="barcode">2</item> gives valueOf(2). An empty element or
                    	// non-numeric text throws here, and only this option keeps its previous
                    	// value.
                    	barcodeModule = BarcodeModuleType.valueOf(Integer.parseInt(item.getFirstChild().getNodeValue()));
                    	AppLog.debug(tag, "DEBUG. load() - Barcode Module : %s", barcodeModule);
                    }
                    catch(Exception e)
                    {
                        AppLog.exception(tag, e, "ERROR. load() - Failed to read barcode device type");
                    }
				}
				else if (itemName.equals("rfid"))
				{
                    try
                    {
                    	rfidModule = RfidModuleType.valueOf(Integer.parseInt(item.getFirstChild().getNodeValue()));
                    	AppLog.debug(tag, "DEBUG. load() - UHF Module : %s", rfidModule);
                    }
                    catch(Exception e)
                    {
                        AppLog.exception(tag, e, "ERROR. load() - Failed to read RFID device type");
                    }
				}
				else if (itemName.equals("gps"))
				{
                    try
                    {
                    	gpsModule = GpsModuleStateType.valueOf(Integer.parseInt(item.getFirstChild().getNodeValue()));
                    	AppLog.debug(tag, "DEBUG. load() - GPS : %s", gpsModule);
                    }
                    catch(Exception e)
                    {
                        AppLog.exception(tag, e, "ERROR. load() - Failed to read GPS device type");
                    }
				}
				else if (itemName.equals("nfc"))
				{
                    try
                    {
                    	nfcModule = NfcModuleStateType.valueOf(Integer.parseInt(item.getFirstChild().getNodeValue()));
                    	AppLog.debug(tag, "DEBUG. load() - NFC : %s", nfcModule);
                    }
                    catch(Exception e)
                    {
                    	// Unlike the other options, this logs only a message and not the
                    	// exception.
                    	AppLog.errorMessage(tag, "ERROR. load() - Failed to read NFC device type");
                    }
				}
				else if (itemName.equals("sleep"))
				{
                    try
                    {
                    	sleepType = SleepType.valueOf(Integer.parseInt(item.getFirstChild().getNodeValue()));
                    	AppLog.debug(tag, "DEBUG. load() - Sleep Mode : %s", sleepType);
                    }
                    catch(Exception e)
                    {
                        AppLog.exception(tag, e, "ERROR. load() - Failed to read sleep type");
                    }
				}
            }
        }
        catch(Exception exception)
        {
            AppLog.exception(tag, exception, "ERROR. load() - Failed to read device option");
            // The stream is closed here as well, because the return skips the normal close below.
            try
            {
                fi.close();
            }
            catch(Exception ignored)
            {
            }
            return;
        }

        try
        {
            fi.close();
        }
        catch(Exception exception)
        {
            AppLog.exception(tag, exception, "ERROR. load() - Failed to close input device option stream [%s]", configFilePath);
            return;
        }

        AppLog.trace(tag, "--- INFO. load()");
    }
	
	@Override
	public String toString()
	{
		// Prints the five options in field order, separated by commas.
		return String.format(Locale.US, "%s, %s, %s, %s, %s",
				barcodeModule, rfidModule, gpsModule, nfcModule, sleepType);
	}

	public RfidModuleType getRfidModule()
	{
		return rfidModule;
	}
}
