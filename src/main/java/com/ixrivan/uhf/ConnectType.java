/*
 * Lists reader connection types. getName yields the string that RfidReader passes to the library
 * Reader constructor.
 */
package com.ixrivan.uhf;

public enum ConnectType {
	/**
	 * 串口
	 */
	RS232("RS232"),
	
	/**
	 * Socket
	 */
	TCPIP_Client("NetSocket"),
	
	Service("Service"),
	
	/**
	 * 蓝牙
	 */
	Bluetooth("Bluetooth"),

	RS232Plus("RS232Plus");

	private String type;
	
	private ConnectType(String type) {
		this.type = type;
	}

	public String getName() {
		return type;
	}
}
