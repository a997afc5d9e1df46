/*
 * Wraps a library Reader to drive an RFID reader, turning its callbacks into TagListener,
 * ErrorListener and AntennaListener notifications. RfidReaderBuilder supplies the name, connection
 * type, connection string and channel type; the private constructor then creates the Reader and
 * fills frequencyTables from bandCodes. connect registers the instance as an API exception
 * handler, and startReadingEpc registers it for message notifications, which
 * messageNotificationReceivedHandle converts into TagMessage objects. disconnect removes both
 * handlers and sends a power-off command. Each command method calls ensureConnected first, so it
 * throws ReaderDisconnectException unless the reader reports a connection.
 */
package com.ixrivan.uhf;

import ixrivan.javaapi.handle.IApiExceptionHandle;
import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;
import ixrivan.javaapi.core.BaseReader;
import ixrivan.javaapi.core.MemoryBank;
import ixrivan.javaapi.core.Util;
import ixrivan.javaapi.core.IMessageNotification;
import ixrivan.javaapi.protocol.IRP1.GBAccessReadTag;
import ixrivan.javaapi.protocol.IRP1.GBInventoryTag;
import ixrivan.javaapi.protocol.IRP1.GBReadAllBank;
import ixrivan.javaapi.protocol.IRP1.RXD_TagData;
import ixrivan.javaapi.protocol.IRP1.ReadTag;
import ixrivan.javaapi.protocol.IRP1.Reader;
import ixrivan.javaapi.protocol.IRP1.EasAlarm_6C;
import ixrivan.javaapi.protocol.IRP1.PowerOff;
import ixrivan.javaapi.protocol.IRP1.SelectTag_6C;
import ixrivan.javaapi.protocol.IRP1.SysConfig_800;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 读写器 RFID读写器接口
 */
public class RfidReader implements IMessageNotificationReceivedHandle, IApiExceptionHandle {
    
    /**
     * 连接读写器
     * @return true:成功; false:失败
     */
    public boolean connect() {
        // onApiException is static on BaseReader, so the handler is shared by every reader.
        // disconnect removes it.
        registerApiExceptionHandler();
        // Returns whatever the library connect reports. The exception handler stays registered
        // even when this returns false.
        return this.reader.connect();
    }
    
    /**
     * 是否连接上读写器
     * @return true: 已连接; false: 未连接
     */
    public boolean isConnected() {
        // Delegates to the library Reader. ensureConnected relies on this check before every
        // command.
        return this.reader.isConnected();
    }
    
    /**
     * 断开连接
     */
    public void disconnect() {
        // Both handlers are detached before the power-off is sent, so replies to that command
        // reach no listener of this instance.
        unregisterMessageHandler();
        BaseReader.onApiException.remove(this);
        
        PowerOff powerOff = new PowerOff();
        // Unlike the command methods, this send is not preceded by ensureConnected, and its result
        // is not returned.
        this.reader.send(powerOff);
    }

    /**
     * 释放Tag标签监听事件
     * @param tagListener
     */
    public void removeTagListener(TagListener tagListener) {
      // List.remove drops the first entry equal to the argument. Removing a listener that was
      // never added does nothing.
      this.tagListeners.remove(tagListener);
    }

    /**
     * 注册Tag标签监听事件
     * @param tagListener
     */
    public void addTagListener(TagListener tagListener) {
      // There is no duplicate check, so a listener added twice receives every tag twice.
      this.tagListeners.add(tagListener);
    }

    /**
     * Any setting left unchanged keeps its default: RS232, the connection string
     * /dev/ttyMT1,115200, channel type 0 and the name RFID Reader. readerName has no setter, so it
     * is always the default.
     */
    public static class RfidReaderBuilder {
        private String readerName = "RFID Reader";
        private ConnectType connectType = ConnectType.RS232;
        private String connStr = "/dev/ttyMT1,115200";
        private int channelType = 0;
        
        /**
         * 创建读写器
         * @return 读写器实例
         */
        public RfidReader build() {
            // Each call builds a separate RfidReader with its own library Reader and its own empty
            // listener lists.
            return new RfidReader(readerName, connectType, connStr, channelType);
        }

        /**
         * @param channelType the channelType to set
         */
        public RfidReaderBuilder setChannelType(int channelType) {
            // Accepts only 0 (RFID channel) and 1 (barcode channel), the two values the
            // constructor maps. For example, 2 or -1 throws.
            if((channelType < 0) || channelType > 1) {
                throw new IllegalArgumentException("Invalid range channelType");
            }
            this.channelType = channelType;
            return this;
        }

        /**
         * @param connStr the connStr to set
         */
        public RfidReaderBuilder setConnStr(String connStr) {
            if (connectType == null) {
                throw new IllegalArgumentException("Invalid null connStr");
            }
            // Only the empty string is rejected here. Any other value, including whitespace, is
            // stored unchanged.
            if("".equals(connStr)) {
                throw new IllegalArgumentException("Invalid empty connStr");
            }
            this.connStr = connStr;
            return this;
        }

        /**
         * @param connectType the connectType to set
         */
        public RfidReaderBuilder setConnectType(ConnectType connectType) {
            // Null is rejected because the constructor calls connectType.getName().
            if (connectType == null) {
                throw new IllegalArgumentException("Invalid null type");
            }
            this.connectType = connectType;
            return this;
        }
    }
    
    /**
     * Reached only through RfidReaderBuilder.build. Field initializers have already created
     * bandCodes and the channel arrays by the time initFrequencyTables runs at the end.
     */
    private RfidReader(String readerName, ConnectType connectType, String connStr, int channelType){
        this.tagListeners = new ArrayList();
        this.errorListeners = new ArrayList();
        this.antennaListeners = new ArrayList();
        this.reader = new Reader(readerName, connectType.getName(), connStr);
        // A value other than 0 or 1 would leave the Reader's channel type as the library set it.
        // The builder's range check keeps channelType within 0..1.
        if(channelType == 0) {
            this.reader.setChannelType(BaseReader.ReaderChannelType.RFID_CHANNEL_TYPE);
        } else if(channelType == 1) {
            this.reader.setChannelType(BaseReader.ReaderChannelType.BARCODE_CHANNEL_TYPE);
        }
        initFrequencyTables();
    }
    
    /**
     * 注册Tag标签监听事件
     */
    private void registerMessageHandler() {
        // Called from startReadingEpc, so tag callbacks reach this instance only after continuous
        // reading has been started.
        this.reader.onMessageNotificationReceived.add(this);
    }

    /**
     * 释放Tag标签监听事件
     */
    private void unregisterMessageHandler() {
        this.reader.onMessageNotificationReceived.remove(this);
    }
    
    /**
     * 注册异常
     */
    private void registerApiExceptionHandler() {
        // Removing before adding keeps repeated connect calls from registering this instance twice
        // in the handler collection shared through BaseReader.
        BaseReader.onApiException.remove(this);
        BaseReader.onApiException.add(this);
    }
    
    /**
     * 通知所有ErrorListener
     * @param errMsg
     */
    private void notifyError(ErrInfo errMsg) {
        if(this.errorListeners == null) {
            return;
        }
        
        // Listeners run synchronously, in registration order, on the thread that delivers the
        // callback. An exception thrown by one listener stops the rest.
        for (ErrorListener item : this.errorListeners) {
            item.onError(this, errMsg);
        }
    }

    /**
     * 通知所有AntennaListener
     * @param antenna
     */
    private void notifyAntenna(int antenna) {
        if(this.antennaListeners == null) {
            return;
        }
        
        for (AntennaListener item : this.antennaListeners) {
            // Every listener receives the same antenna number, with this reader as the source.
            item.onAntenna(this, antenna);
        }
    }
    
    /**
     * 通知所有TagListener
     * @param tagMessage
     */
    private void notifyTag(TagMessage tagMessage) {
        if(this.tagListeners == null) {
            return;
        }
        
        // Every TagListener receives the same TagMessage instance, so a listener that changes it
        // alters what later listeners see.
        for (TagListener item : this.tagListeners) {
            item.onTag(this, tagMessage);
        }
        
    }

    /**
     * 检查连接状态
     */
    private void ensureConnected() {
        // Called at the start of every command method, and of no other method.
        if (!isConnected()) {
            throw new ReaderDisconnectException();
        }
    }
    
    /**
     * 初始化所有频点
     */
    private void initFrequencyTables() {
        // A code with no matching case would be skipped without error. Each of the 19 entries in
        // bandCodes has a case. put stores the array reference itself, so a table taken from the
        // map is this instance's array.
        for (String code : this.bandCodes) {
            switch (code) {
                case "00":
                    this.frequencyTables.put(code, channels920);
                    break;
                case "05":
                    this.frequencyTables.put(code, channels840);
                    break;
                case "06":
                    this.frequencyTables.put(code, channels840And920);
                    break;
                case "01":
                    this.frequencyTables.put(code, channels902);
                    break;
                case "08":
                    this.frequencyTables.put(code, channels915);
                    break;
                case "02":
                    this.frequencyTables.put(code, channels865);
                    break;
                case "BA":
                    this.frequencyTables.put(code, channels916);
                    break;
                case "BB":
                    this.frequencyTables.put(code, channels915Alt);
                    break;
                case "8D":
                    this.frequencyTables.put(code, channels922);
                    break;
                case "07":
                	this.frequencyTables.put(code, channels922Alt);
                	break;
                case "03":
                	this.frequencyTables.put(code, channels917);
                	break;
                case "04":
                	this.frequencyTables.put(code, channels916Alt);
                	break;
                case "89":
                    this.frequencyTables.put(code, channels920Short);
                    break;
                case "8A":
                    this.frequencyTables.put(code, channels919);
                    break;
                case "8B":
                    this.frequencyTables.put(code, channels920Long);
                    break;
                case "8C":
                    this.frequencyTables.put(code, channels920Mid);
                    break;
                case "BC":
                    this.frequencyTables.put(code, channels902Mixed);
                    break;
                case "8E":
                    this.frequencyTables.put(code, channels923);
                    break;
                case "90":
                    this.frequencyTables.put(code, channels920Alt2);
                    break;
            }
        }
    }
    
    /**
     * API异常处理
     */
    @Override
    public void apiExceptionHandle(String exception) {
        // The same exception string serves as the error code and, through Util.getErrorMessage, as the message
        // text.
        ErrInfo errMsg = ErrInfo.builder().build();
        errMsg.setErrCode(exception);
        errMsg.setErrMsg(Util.getErrorMessage(exception));
        // Error listeners get an ErrInfo whose code is the raw exception string.
        notifyError(errMsg);
    }
    
    /**
     * Tag数据事件回调处理
     */
    @Override
    public void messageNotificationReceivedHandle(BaseReader sender, IMessageNotification message) {
        RXD_TagData rxd_TagData;
        // A nonzero status is reported to ErrorListeners, but processing continues, so a message
        // carrying tag data still reaches TagListeners.
        if(message.getStatusCode() != 0) {
            // The cast keeps only the low 8 bits of the status. For example, status 0x16E gives
            // the same error code as 0x6E.
            byte statusCode = (byte) message.getStatusCode();
            String errCode = Util.convertByteToHexWordString(statusCode);
            ErrInfo errMsg = ErrInfo.builder().build();
            errMsg.setErrCode(errCode);
            errMsg.setErrMsg(Util.getErrorMessage(errCode));
            notifyError(errMsg);
        }
        
        // Standard tag data is handled first and returns early, so the GB and EAS branches below
        // see only other message types.
        if (message instanceof RXD_TagData) {
            rxd_TagData = (RXD_TagData)message;
            RXD_TagData.ReceivedInfo receivedInfo = rxd_TagData.getReceivedMessage();
            TagMessage tagMessage = TagMessage.builder().build();
            tagMessage.setEpc(Util.convertByteArrayToHexString(receivedInfo.getEPC()));
            tagMessage.setRssi(Util.convertByteArrayToHexString(receivedInfo.getRSSI()));
            tagMessage.setTid(Util.convertByteArrayToHexString(receivedInfo.getTID()));
            tagMessage.setUserData(Util.convertByteArrayToHexString(receivedInfo.getUserData()));
            tagMessage.setAntenna(receivedInfo.getAntenna());
            
            // With no timestamp, readTime stays null here, whereas the GB branches fall back to
            // defaultReadTime.
            if (receivedInfo.getRXDTime() != null) {
            	tagMessage.setReadTime(Util.readTimeToString(receivedInfo.getRXDTime()));
            }
            tagMessage.setReserved(Util.convertByteArrayToHexString(receivedInfo.getReserved()));
            tagMessage.setReaderName(receivedInfo.getReaderName());
            tagMessage.setTagType(receivedInfo.getTagType());
            // A temperature of exactly 0.0 counts as absent and becomes an empty string. Any other
            // value, such as 36.5, becomes its String.valueOf text "36.5".
            tagMessage.setTemperature((receivedInfo.getTemperature() == 0.0) ? "" : String.valueOf(receivedInfo.getTemperature()));
            notifyTag(tagMessage);

            return;
        }
        // Read time used by the GB branches when a reply has no UTC bytes.
        String defaultReadTime = "1970-01-01 00:00:00";
        /* 中国电子标签 */
        GBInventoryTag gbTagMessage;
        // Each branch below ignores messages whose getReceivedMessage() is null. Any message type
        // not matched here is dropped without a tag or antenna notification.
        if(message instanceof GBInventoryTag) {
            gbTagMessage = (GBInventoryTag)message;
            if (gbTagMessage.getReceivedMessage() != null) {
                String epc = Util.convertByteArrayToHexString(gbTagMessage.getReceivedMessage().getTagData());
                byte[] utc = gbTagMessage.getReceivedMessage().getUTC();
                String timeString = defaultReadTime;
                if (utc != null) {
                    timeString = Util.readTimeToString(utc);
                }
                TagMessage tagMessage = TagMessage.builder().build();
                tagMessage.setEpc(epc);
                tagMessage.setTagType("GB");
                tagMessage.setReadTime(timeString);

                notifyTag(tagMessage);
            }
        } else if(message instanceof GBAccessReadTag) {
            GBAccessReadTag readTag;
            readTag = (GBAccessReadTag)message;
            if(readTag.getReceivedMessage() != null) {
                String readTagContent = Util.convertByteArrayToHexString(readTag.getReceivedMessage().getTagData());
                byte[] utc = readTag.getReceivedMessage().getUTC();
                String timeString = defaultReadTime;
                if (utc != null) {
                    timeString = Util.readTimeToString(utc);
                }
                TagMessage tagMessage = TagMessage.builder().build();
                // TagData => epc
                tagMessage.setEpc(readTagContent);
                // This reply carries a single data block, so the same hex string fills epc, tid
                // and userData.
                tagMessage.setTid(readTagContent);
                tagMessage.setUserData(readTagContent);
                tagMessage.setTagType("GB");
                tagMessage.setReadTime(timeString);

                notifyTag(tagMessage);
            }
        } else if(message instanceof GBReadAllBank) {
            // Unlike GBAccessReadTag, the EPC, TID and user banks each come from their own getter,
            // so the three fields can differ.
            GBReadAllBank readAllBank = (GBReadAllBank)message;
            if(readAllBank.getReceivedMessage() != null) {
                String epcData = Util.convertByteArrayToHexString(readAllBank.getReceivedMessage().getGBEpcData());
                String tidData = Util.convertByteArrayToHexString(readAllBank.getReceivedMessage().getGBTidData());
                String userData = Util.convertByteArrayToHexString(readAllBank.getReceivedMessage().getGBUserdata());
                byte[] utc = readAllBank.getReceivedMessage().getUTC();
                String timeString = defaultReadTime;
                if (utc != null) {
                    timeString = Util.readTimeToString(utc);
                }
                TagMessage tagMessage = TagMessage.builder().build();
                tagMessage.setEpc(epcData);
                tagMessage.setTid(tidData);
                tagMessage.setUserData(userData);
                tagMessage.setTagType("GB");
                tagMessage.setReadTime(timeString);

                notifyTag(tagMessage);
            }
        } else if(message instanceof EasAlarm_6C) {
            // EAS alarm replies produce no TagMessage. Only their antenna number is forwarded to
            // AntennaListeners.
            EasAlarm_6C command = (EasAlarm_6C) message;
            if (null != command.getReceivedMessage()) {
                notifyAntenna(command.getReceivedMessage().getAntenna());
            }
        }
    }


    
    /**
     * RFID读写器
     */
    private Reader reader;
    
    /**
     * RFID读写器自身标签事件监听器
     */
    private List<TagListener> tagListeners;
    
    /**
     * RFID读写器自身异常事件监听器
     */
    private List<ErrorListener> errorListeners;

    /**
     * RFID读写器天线事件监听器
     */
    private List<AntennaListener> antennaListeners;

    /**
     * 频段代码
     */
    private String[] bandCodes = {
            "00","05","06","01","02","08","BA","BB","89","8A","8B","8C","BC","8D","07","8E","03","04","90"
    };
    
    /**
     * 16 entries spaced 0.25 apart: 920.625 + 15 × 0.25 = 924.375.
     */
    private double[] channels920 = {
            920.625,920.875,921.125,921.375,921.625,921.875,922.125,922.375,922.625,922.875,923.125,923.375,923.625,923.875,924.125,924.375
    };
    
    private double[] channels840 = {
            840.625,840.875,841.125,841.375,841.625,841.875,842.125,842.375,842.625,842.875,843.125,843.375,843.625,843.875,844.125,844.375
    };

    /**
     * channels840 followed by channels920, 32 entries in all, used for band code 06.
     */
    private double[] channels840And920 = {
            840.625,840.875,841.125,841.375,841.625,841.875,842.125,842.375,842.625,842.875,843.125,843.375,843.625,843.875,844.125,844.375,
            920.625,920.875,921.125,921.375,921.625,921.875,922.125,922.375,922.625,922.875,923.125,923.375,923.625,923.875,924.125,924.375
    };
    
    /**
     * 50 entries spaced 0.5 apart: 902.75 + 49 × 0.5 = 927.25.
     */
    private double[] channels902 = {
            902.75,903.25,903.75,904.25,904.75,905.25,905.75,906.25,906.75,907.25,907.75,908.25,908.75,909.25,909.75,910.25,910.75,911.25,911.75,912.25,912.75,913.25,913.75,914.25,914.75,915.25,915.75,916.25,916.75,917.25,917.75,918.25,918.75,919.25,919.75,920.25,920.75,921.25,921.75,922.25,922.75,923.25,923.75,924.25,924.75,925.25,925.75,926.25,926.75,927.25
    };
    
    private double[] channels865 = {
            865.7, 866.3, 866.9, 867.5
    };
    
    private double[] channels915 = {
            915.6,915.8,916.0,916.2,916.4,916.6,916.8,917.0,917.2,917.4,917.6,917.8,918.0,918.2,918.4,918.6,918.8
    };
    
    private double[] channels916 = {
            916.25,916.75,917.25,917.75,918.25,918.75,919.25,919.75,920.25,920.75,921.25,921.75,922.25,922.75,923.25,923.75,924.25,924.75,925.25,925.75,926.25,926.75,927.25
    };
    
    private double[] channels915Alt = {
            915.25,915.75,916.25,916.75,917.25,917.75,918.25,918.75,919.25,919.75,920.25,920.75,921.25,921.75,922.25,922.75,923.25,923.75,924.25,924.75,925.25,925.75,926.25,926.75,927.25
    };
    
    /**
     * channels920Short, channels920Mid and channels920Alt2 hold the same ten values but are
     * separate arrays. Changing one affects only the band code mapped to it.
     */
    private double[] channels920Short = {
            920.25,920.75,921.25,921.75,922.25,922.75,923.25,923.75,924.25,924.75
    };
    
    private double[] channels919 = {
            919.25,919.75,920.25,920.75,921.25,921.75,922.25,922.75
    };
    
    private double[] channels920Long = {
            920.25,920.75,921.25,921.75,922.25,922.75,923.25,923.75,924.25,924.75,925.25,925.75
    };
    
    private double[] channels920Mid = {
            920.25,920.75,921.25,921.75,922.25,922.75,923.25,923.75,924.25,924.75
    };
    
    /**
     * Two runs: 902.75 to 907.25 (10 entries), then 915.25 to 927.25 (25 entries), 35 in all.
     */
    private double[] channels902Mixed = {
            902.75,903.25,903.75,904.25,904.75,905.25,905.75,906.25,906.75,907.25,915.25,915.75,916.25,916.75,917.25,917.75,918.25,918.75,919.25,919.75,920.25,920.75,921.25,921.75,922.25,922.75,923.25,923.75,924.25,924.75,925.25,925.75,926.25,926.75,927.25
    };
    
    /**
     * Same eleven values as channels922Alt, but kept as a separate array for band code 8D.
     */
    private double[] channels922 = {
            922.25,922.75,923.25,923.75,924.25,924.75,925.25,925.75,926.25,926.75,927.25
    };
    
    private double[] channels922Alt = {
            922.25,922.75,923.25,923.75,924.25,924.75,925.25,925.75,926.25,926.75,927.25
    };
    
    private double[] channels923 = {
            923.25,923.75,924.25,924.75
    };
    
    private double[] channels917 = {
            917.3,917.9,918.5,919.1,919.7,920.3
    };
    
    /**
     * Spacing is uneven: 1.2 between the first four values, then 0.2 for the last two.
     */
    private double[] channels916Alt = {
            916.8,918.0,919.2,920.4,920.6,920.8
    };
    
    private double[] channels920Alt2 = {
            920.25,920.75,921.25,921.75,922.25,922.75,923.25,923.75,924.25,924.75
    };

    /**
     * 读写器频点表
     */
    private HashMap<String, double[]> frequencyTables = new HashMap<>();
    
    private List<String> itemCodes = new ArrayList();

    /**
     * 选择Tag标签
     * @param bank 区域
     * @param tag 标签
     * @return true:成功; false:失败
     */
    public boolean selectTag(MemoryBank bank, byte[] tag){
        // The connection check comes before the argument checks, so a disconnected reader throws
        // ReaderDisconnectException even when the arguments are null.
        ensureConnected();
        if (bank == null) {
            throw new IllegalArgumentException("Invalid null selectBank");
        }
        if (tag == null) {
            throw new IllegalArgumentException("Invalid null selectTag");
        }
        // The third argument is tag.length * 8 cast to byte; for example, a 12-byte tag gives 96.
        // The start position passed is 0.
        SelectTag_6C selTag = new SelectTag_6C(bank, 0, (byte) (tag.length * 8), tag);
        return this.reader.send(selTag);
    }

    /**
     * 开始持续盘点EPC Tag标签
     * @return true:成功; false:失败
     */
    public boolean startReadingEpc() {
        ensureConnected();
        // The handler is registered before the command is sent, so replies arriving right after
        // send still reach the listeners.
        registerMessageHandler();
        ReadTag readTag = new ReadTag(ReadTag.ReadMemoryBank.EPC_6C);
        // 0x80 is passed as the antenna byte for both continuous and single reads.
        readTag.setAntenna((byte)0x80);
        return this.reader.send(readTag);
    }
    
    /**
     * 单次盘点EPC Tag标签
     * @param errMsg 失败时填入的错误信息
     * @return null:失败; String:成功 盘点到的标签(Tag)
     */
    public String readEpc(ErrInfo errMsg) {
        boolean success;
        ensureConnected();
        if (errMsg == null) {
            throw new IllegalArgumentException("Invalid null errMsg");
        }
        String epc = null;
        ReadTag readTag = new ReadTag(ReadTag.ReadMemoryBank.EPC_6C, true);
        readTag.setAntenna((byte)0x80);
        success = this.reader.send(readTag);
        // After send returns, the reply is read from readTag itself rather than through
        // messageNotificationReceivedHandle.
        if(success) {
            if(readTag.getReceivedMessage() != null && readTag.getReceivedMessage().getList_RXD_TagData().length > 0) {
                // Only the first tag in the reply is returned; any others are dropped.
                epc = Util.convertByteArrayToHexString(readTag.getReceivedMessage().getList_RXD_TagData()[0].getReceivedMessage().getEPC());
            } else {
                // With no tag found, code and message are both set to the no-tag error.
                errMsg.setErrCode("6E");
                errMsg.setErrMsg(Util.getErrorMessage("6E"));
            }
        } else {
            // On a failed send, the low byte of the status code becomes the hex error code, and
            // the library's own error text becomes the message.
            errMsg.setErrCode(Util.convertByteToHexWordString((byte)readTag.getStatusCode()));
            errMsg.setErrMsg(readTag.getErrInfo());
        }
        // errMsg is left unchanged on success, so a null return, not errMsg, is what signals
        // failure.
        return epc;
    }
    
    /**
     * 设置天线 
     * @param antennas 天线对象
     * @return true:成功; false:失败
     */
    public boolean setAntennas(Antennas antennas) {
        ensureConnected();
        List<Byte> antennaBytesList = new ArrayList();
        // Antennas are checked in order 1 to 8, so their numbers come out in ascending order.
        if(antennas.isAnt1()) {
            antennaBytesList.add((byte)0x01);
        }
        if(antennas.isAnt2()) {
            antennaBytesList.add((byte)0x02);
        }
        if(antennas.isAnt3()) {
            antennaBytesList.add((byte)0x03);
        }
        if(antennas.isAnt4()) {
            antennaBytesList.add((byte)0x04);
        }
        if(antennas.isAnt5()) {
            antennaBytesList.add((byte)0x05);
        }
        if(antennas.isAnt6()) {
            antennaBytesList.add((byte)0x06);
        }
        if(antennas.isAnt7()) {
            antennaBytesList.add((byte)0x07);
        }
        if(antennas.isAnt8()) {
            antennaBytesList.add((byte)0x08);
        }
        Byte[] antennaBytesBoxList = new Byte[antennaBytesList.size()];
        antennaBytesList.toArray(antennaBytesBoxList);
        
        // 首字节为天线数量, 其后为天线编号
        byte[] antennaBytes = new byte[antennaBytesBoxList.length + 1];
        // For example, antennas 1 and 3 give {2, 1, 3}, and no antennas selected gives {0}.
        antennaBytes[0] = (byte)antennaBytesBoxList.length;
        for (int i = 0; i < antennaBytesBoxList.length; ++i) {
            antennaBytes[i + 1] = antennaBytesBoxList[i];
        }
        
        SysConfig_800 setAntennas = new SysConfig_800((byte)0x90, antennaBytes);
        return this.reader.send(setAntennas);
    }

    /**
     * 设置天线功率
     * @param antenna 天线
     * @param power 功率(dBm)
     * @return true:成功; false:失败
     */
    public boolean setAntennaRate(int antenna, int power) {
        ensureConnected();
        // Only negative values are rejected. Callers must keep both values within 0..255, because
        // the byte casts below keep only the low 8 bits (300 becomes 44).
        if(antenna < 0) {
            throw new IllegalArgumentException("Invalid parameter antenna");
        }
        if(power < 0) {
            throw new IllegalArgumentException("Invalid parameter rate");
        }
        // A three-byte payload: a fixed 0x02, then antenna, then power. For example, antenna 1 at
        // 30 gives {0x02, 0x01, 0x1E}.
        byte[] param = {
                0x02,
                (byte)antenna,
                (byte)power
        };
        SysConfig_800 setPower = new SysConfig_800((byte)0x65, param);
        return this.reader.send(setPower);
    }

}
