// Stand-in for the vendor UHF SDK's SelectTag_6C (ixrivan.javaapi.protocol.IRP1, not served by any
// registry here): limits the following reads to tags whose memory bank, from bit pointer on, starts
// with the mask (bitLength bits). An empty mask selects every tag.
package ixrivan.javaapi.protocol.IRP1;

import ixrivan.javaapi.core.MemoryBank;

public class SelectTag_6C extends BaseCommand {
    final MemoryBank bank;
    final int pointer;
    final byte bitLength;
    final byte[] mask;

    public SelectTag_6C(MemoryBank bank, int pointer, byte bitLength, byte[] mask) {
        this.bank = bank;
        this.pointer = pointer;
        this.bitLength = bitLength;
        this.mask = mask == null ? new byte[0] : mask.clone();
    }
}
