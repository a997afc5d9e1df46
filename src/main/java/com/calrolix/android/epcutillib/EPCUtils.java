/*
 * Wraps a serial RFID reader in a lazily created singleton, with static flags for connection,
 * reading and the last write result. getConnect must succeed before getRead sends an EPC read
 * command, which is kept in a field. Both write methods take their antenna from that stored read
 * command and do nothing without it. getWrite1 first selects the tag by mask and writes only if
 * that send succeeds. The frequency methods connect on demand and then send system query or config
 * commands.
 */
package com.calrolix.android.epcutillib;

import ixrivan.javaapi.core.MemoryBank;
import ixrivan.javaapi.core.Util;
import ixrivan.javaapi.protocol.IRP1.IntegrateReaderManager;
import ixrivan.javaapi.protocol.IRP1.PowerOff;
import ixrivan.javaapi.protocol.IRP1.ReadTag;
import ixrivan.javaapi.protocol.IRP1.Reader;
import ixrivan.javaapi.protocol.IRP1.SelectTag_6C;
import ixrivan.javaapi.protocol.IRP1.SysConfig_800;
import ixrivan.javaapi.protocol.IRP1.SysQuery_800;
import ixrivan.javaapi.protocol.IRP1.WriteEpc;

public class EPCUtils {
    public static EPCUtils instance;
    private Reader reader;  //连接类型，串口or网口，
    private byte[] accessPassword; //访问密码，非必要
    private byte[] writeData;//需要写入的数据
    private byte[] mask;//标签掩码

    private byte antenna; //当前接入的天线
    private byte defaultAntenna = 1; //默认天线

    private ReadTag readCommand;
    private WriteEpc writeCommand;
    private SelectTag_6C selectCommand;

    public static boolean connected = false;
    public static boolean reading = false;
    public static boolean written = false;

    public static EPCUtils getInstance() {
        if (instance == null) {
            instance = new EPCUtils();
        }
        return instance;
    }

    public Reader getReader() {
        if (reader == null) {
            // The connection string joins the port name from the integrated manager with the baud
            // rate 115200, separated by a comma.
            String com =  IntegrateReaderManager.getPortName() + "," + "115200";
            reader = new Reader("Reader1", "RS232", com);
        }
        return reader;
    }

    /**
     * 开始连接读写器
     */
    public void getConnect() {
        // connected mirrors the result of the latest connect attempt, so a failed retry clears an
        // earlier success.
        if (getInstance().getReader() != null) {
            if (getInstance().getReader().connect()) {
                connected = true;
            } else {
                connected = false;
            }
        }
    }


    /**
     * 断开读写器连接
     */
    public void getDisConnect() {
        getInstance().getReader().disConnect();
    }

    /**
     * 读卡
     */
    public void getRead() {
        // Nothing is sent unless getConnect succeeded; reading is set before the send, whatever
        // the send returns.
        if (connected) {
            reading = true;
            readCommand = new ReadTag(ReadTag.ReadMemoryBank.EPC_6C);
            readCommand.setLoop(false);
            if (getInstance().getReader() != null) {
                getInstance().getReader().send(readCommand);
            }
        }
    }

    /**
     * 停止读卡
     */
    public void getStop() {
        // This uses the reader field directly, so if no reader was ever created, no PowerOff is
        // sent.
        if (connected) {
            reading = false;
            if (reader != null) {
                reader.send(new PowerOff());
            }
        }
    }

    public void getWrite(String mask, String writeData) {
        accessPassword = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
        // readCommand exists only after getRead ran while connected; otherwise the call writes
        // nothing.
        if (readCommand != null) {
            antenna = readCommand.getAntenna();
            this.writeData = Util.convertHexStringToByteArray(writeData);
            this.mask = Util.convertHexStringToByteArray(mask);
            writeCommand = new WriteEpc(antenna, accessPassword, this.writeData, this.mask, MemoryBank.EPCMemory);
            writeCommand.getStatusCode();
            getInstance().getReader().send(writeCommand);
        }
    }

    public void getWrite1(String mask, String writeData) {
        accessPassword = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
        // Same precondition as getWrite: without a prior read there is no antenna to use.
        if (readCommand == null) {
            return;
        }
        antenna = readCommand.getAntenna();
        this.writeData = Util.convertHexStringToByteArray(writeData);
        this.mask = Util.convertHexStringToByteArray(mask);
        // The mask length is given in bits, e.g. a 12-byte mask gives 96; the byte cast holds this
        // only up to 31 bytes.
        selectCommand = new SelectTag_6C(MemoryBank.EPCMemory, 0, (byte) (this.mask.length * 8), this.mask);
        boolean selectSent = getInstance().getReader().send(selectCommand);
        System.out.println("send_selsct_6c:"+selectSent);
        // The write is sent only if the select was sent, and written is left unchanged when the
        // select fails.
        if(selectSent){
            writeCommand = new WriteEpc(antenna, accessPassword, this.writeData);
            written = getInstance().getReader().send(writeCommand);
        }
    }


    public int readFrequency() {
        // The query still goes ahead if this connect attempt fails.
        if(!connected){
            getInstance().getConnect();
        }
        // 0 is returned both for a real zero and for no reply or empty data.
        int frequency = 0;
        SysQuery_800 sysQuery_800 = new SysQuery_800((byte) 0x65);
        reader.send(sysQuery_800);
        SysQuery_800.ReceivedMessage receivedMessage;
        receivedMessage = sysQuery_800.getReceivedMessage();
        if (receivedMessage != null) {
            if (receivedMessage.getQueryData() != null && receivedMessage.getQueryData().length > 0) {
                byte[] queryData = receivedMessage.getQueryData();
                // Only the first byte is used and it is sign-extended, so 0x90 becomes -112.
                frequency = queryData[0];
                return frequency;
            }
        }
        return frequency;
    }


    public boolean writeMaxFrequency(int frequency) {
        if(!connected){
            getInstance().getConnect();
        }
        byte[] payload = new byte[3];
        payload[0] = (byte) 0x02;
        payload[1] = (byte) 0x00;
        // Only the low 8 bits of frequency are kept, e.g. 300 is sent as 44.
        payload[2] = (byte) frequency;
        SysConfig_800 config = new SysConfig_800((byte) 0x65, payload);
        // The result reports whether the send succeeded.
        return reader.send(config);
    }


}
