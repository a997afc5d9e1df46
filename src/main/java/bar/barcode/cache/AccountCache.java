package bar.barcode.cache;

import bar.barcode.entry.ACCountsOUInfo;
import bar.barcode.entry.EPCEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists shared between screens: the organisations of the user's lower regions, which MainActivity
 * fills after log-in and the grant dialogs offer as receivers, and the EPCs last read by a reader.
 */
public class AccountCache {
    public static List<ACCountsOUInfo> accounts = new ArrayList<>();
    public static List<EPCEntity> epcs = new ArrayList<>();
}
