/*
 * Serial-port transport that opens a device from a "port,baud" string with fixed 8 data bits, 1
 * stop bit and parity 'n', queues outgoing bytes on the helper, and passes each received chunk to
 * the base class buffer through a callback. send has an effect only after a successful open, and
 * close marks the link down.
 */
package ixrivan.javaapi.communication;

import com.ixrivan.lib.diagnostics.IxrivanLog;

import ixrivan.javaapi.core.ICommunication;
import ixrivan.javaapi.core.Util;

import top.keepempty.sph.library.SerialPortConfig;
import top.keepempty.sph.library.SerialPortHelper;
import top.keepempty.sph.library.SphCmdEntity;
import top.keepempty.sph.library.SphResultCallback;

public class RS232Plus extends ICommunication {
	private SerialPortHelper serialPortHelper;
	public final int dataBits = 8;
	public final int stopBits = 1;
	public final char parity = 'n';
	public final int mode = 0;// 协议
	private boolean isConn = false;
	private Thread threadRun = null;
	private final int readLength = 20;
	private final Object lockObj = new Object();

	@Override
    public boolean open(String connString) throws Exception {
		if (connString == null) {
			throw new IllegalArgumentException(
					"Argument connString must not be null!");
		}

		// Needs exactly two comma-separated parts, e.g. "COM1,9600" gives path "COM1" and baud
		// 9600; a non-numeric baud makes parseInt throw NumberFormatException.
		String[] infoArray = connString.split(",");
		if (infoArray.length != 2) {
			throw new IllegalArgumentException(
					"Argument connString is invalid!");
		}

		String port = infoArray[0];
	int bps = Integer.parseInt(infoArray[1]);
		
		SerialPortConfig config = new SerialPortConfig();
		config.mode = mode;
		config.path = port;
		config.baudRate = bps;
		config.dataBits = dataBits;
		config.parity = parity;
		config.stopBits = stopBits;

		serialPortHelper = new SerialPortHelper(256);
		serialPortHelper.setConfigInfo(config);

		// The receive callback is registered only when the device opens, so incoming data reaches
		// the buffer only for an open port.
		isConn = serialPortHelper.openDevice();
		if (isConn) {
			super.setConnected(true);
			serialPortHelper.setSphResultCallback(new SphResultCallback() {
				@Override
				public void onSendData(SphCmdEntity entity) {

				}

				@Override
				public void onReceiveData(SphCmdEntity entity) {
					String msg = Util.convertByteArrayToHexString(entity.commands);
					// Received bytes go to the base class buffer queue for readers.
					RS232Plus.super.setBufferQueue(entity.commands);
				}

				@Override
				public void onComplete() {

				}
			});
		} else {
			super.setConnected(false);
		}

		return super.isConnected();
	}

	@Override
    public int send(byte[] message) {
		int ret = 0;
		if (super.isConnected()) {
			IxrivanLog.i("REQUEST","INFO.Message Send - " + Util.convertByteArrayToHexString(message));
			comSend(message);
			// Reports the whole message length once queued, not bytes confirmed written; 0 when
			// disconnected.
			ret = message.length;
		}
		return ret;
	}

	private void comSend(byte[] message) {
	    serialPortHelper.addCommands(message);
	}

	@Override
    public void close() {
		super.setConnected(false);
		isConn = false;
		// The null check lets close run before any open.
		if (this.serialPortHelper != null) {
			this.serialPortHelper.closeDevice();
		}
	}	
}
