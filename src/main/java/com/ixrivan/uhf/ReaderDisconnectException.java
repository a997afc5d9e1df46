/*
 * Unchecked exception that RfidReader throws when a command needs a connection and the reader
 * reports none.
 */
package com.ixrivan.uhf;

/**
 * 读写器未连接异常类 由api直接抛出
 */
public class ReaderDisconnectException extends RuntimeException {
	public ReaderDisconnectException(){
		super("Reader is disconnected.");
	}
}
