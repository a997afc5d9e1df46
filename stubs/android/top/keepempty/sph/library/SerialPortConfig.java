// Stand-in for SerialPortHelper's SerialPortConfig (top.keepempty.sph.library, JitPack
// com.github.freyskill:SerialPortHelper, not served by any registry here): the port to open and
// its line settings.
package top.keepempty.sph.library;

public class SerialPortConfig {
    public int mode;
    public String path;
    public int baudRate;
    public int dataBits;
    public char parity;
    public int stopBits;
}
