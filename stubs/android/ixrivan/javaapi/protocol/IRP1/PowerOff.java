// Stand-in for the vendor UHF SDK's PowerOff (ixrivan.javaapi.protocol.IRP1, not served by any
// registry here): stops the running inventory (the reader stays connected).
package ixrivan.javaapi.protocol.IRP1;

public class PowerOff extends BaseCommand {
}
