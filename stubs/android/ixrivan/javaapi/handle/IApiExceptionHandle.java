// Stand-in for the vendor UHF SDK's IApiExceptionHandle (ixrivan.javaapi.handle, not served by any
// registry here): told when the reader API meets an error outside any command.
package ixrivan.javaapi.handle;

public interface IApiExceptionHandle {
    void apiExceptionHandle(String exception);
}
