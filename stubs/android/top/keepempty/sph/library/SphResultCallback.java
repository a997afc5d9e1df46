// Stand-in for SerialPortHelper's SphResultCallback (top.keepempty.sph.library, not served by any
// registry here): told of each send and each receipt on the port, and when the port is closed.
package top.keepempty.sph.library;

public interface SphResultCallback {
    void onSendData(SphCmdEntity entity);

    void onReceiveData(SphCmdEntity entity);

    void onComplete();
}
