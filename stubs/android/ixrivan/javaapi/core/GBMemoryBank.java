// Stand-in for the vendor UHF SDK's GBMemoryBank (ixrivan.javaapi.core, not served by any registry
// here): a memory bank of a GB (Chinese standard) tag, sent as its numeric value. The code names
// no bank, so none is declared here.
package ixrivan.javaapi.core;

public enum GBMemoryBank {
    ;

    public int getValue() {
        return ordinal();
    }
}
