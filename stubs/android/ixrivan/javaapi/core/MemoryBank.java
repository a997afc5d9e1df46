// Stand-in for the vendor UHF SDK's MemoryBank (ixrivan.javaapi.core, not served by any registry
// here): the tag memory bank a command addresses.
package ixrivan.javaapi.core;

public enum MemoryBank {
    EPCMemory
}
