/*
 * Drives an RFID reader from hardware key presses and reports tag IDs to a ScanListener, as a
 * single process-wide instance. init creates the thread pool and beep sound, then builds and
 * connects the reader one second later on an IO thread; the scan paths rely on the executor and
 * sound pool that init creates. When loopStatus equals triggerMode (1), a scan key toggles
 * looping, in which the reader pushes tags to onTag; otherwise each press reads one EPC on the
 * executor. IDs are the last 15 characters of each EPC, gathered in the shared synchronized tags
 * set.
 */
package bar.barcode.nav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ixrivan.uhf.ConnectType;
import com.ixrivan.uhf.Antennas;
import com.ixrivan.uhf.ErrInfo;
import com.ixrivan.uhf.RfidReader;
import com.ixrivan.uhf.TagListener;
import com.ixrivan.uhf.TagMessage;

import io.reactivex.Observable;

import bar.barcode.R;
import bar.barcode.util.ScanLog;

import ixrivan.javaapi.core.MemoryBank;
import ixrivan.javaapi.core.Util;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RfidScanner implements ScanController, TagListener{
    private SoundPool soundPool;
    private int soundId;
    private AudioManager audioManager;
    private int streamId;
    /**
     * Null until init runs; singleScan and toggleCycleScan submit their reader work here.
     */
    protected ExecutorService executor;
    //是否连续扫描标志
    private boolean continuous = false;
    //触发标志
    private int triggerMode = 1;
    /**
     * True while looping is on; onTag ignores events otherwise, and onPause and onDestroy clear
     * it.
     */
    public boolean looping = false;
    private RfidReader reader;
    //tags 集合
    private final Set<String> tags = Collections.synchronizedSet(new HashSet<>());
    private ScanListener listener;
    /**
     * Set only by setLoopStatus and compared with triggerMode (1) to choose looping over single
     * reads; it defaults to 0, which means single reads.
     */
    private int loopStatus;
    /**
     * Armed by a back press and cleared by the handler message that arrives 1000 ms later.
     */
    private boolean busy;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        static final RfidScanner INSTANCE = new RfidScanner();
    }

    private RfidScanner() {}

    public static RfidScanner getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 单次扫描
     */
    private void singleScan() {
        // Nothing happens unless the reader exists and isConnected() is true.
        if (reader != null) {
            if (reader.isConnected()) {
                playBeep();
                byte[] oldpwd = Util.convertHexStringToByteArray("");
                // Selects the EPC memory bank before the read is started.
                reader.selectTag(MemoryBank.EPCMemory, oldpwd);

                ErrInfo filter = new ErrInfo();
                // The blocking readEpc runs off the calling thread, so the listener is called on
                // an executor thread.
                executor.execute(() -> {
                    String epc = reader.readEpc(filter);
                    ScanLog.log("wjr", "\u5355\u6b21\u626b\u63cf\u8bfb\u53d6\u7684\u8033\u6807\u53f7:"+epc);
                    if (!TextUtils.isEmpty(epc)) {
                        if (listener != null) {
                            // A single read replaces the whole set, so the listener receives just
                            // this one ID.
                            tags.clear();
                            tags.add(epc.substring(epc.length() - 15));
                            listener.onTagsScanned(new HashSet<>(tags));
                        }
                    }
                });
            }
        }
    }

    /**
     * 开始 / 停止 循环扫描标签
     */
    private void toggleCycleScan() {
        if (reader != null) {
            if (reader.isConnected()) {
                // Starting registers this object as tag listener and then starts EPC reading on
                // the executor through onLoopStarted; events then arrive in onTag.
                if (!looping) {
                    ScanLog.log("wjr", "开始循环扫描");
                    looping = true;
                    byte[] oldpwd = Util.convertHexStringToByteArray("");
                    boolean success = reader.selectTag(MemoryBank.EPCMemory, oldpwd);
                    reader.addTagListener(RfidScanner.this);
                    executor.execute(() -> onLoopStarted(success));
                } else {
                    ScanLog.log("wjr", "停止循环扫描");
                    // Clearing looping first makes onTag drop late events; the beep is stopped,
                    // then the listener is removed and the reader disconnected on a new thread.
                    looping = false;
                    if (streamId != 0) {
                        soundPool.stop(streamId);
                    }

                    new Thread(this::stopReading).start();
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void init(Context context) {
        // A new cached pool is created on every init call.
        executor = Executors.newCachedThreadPool();
        initSound(context);
        // Only an init that finds no reader builds one, and the singleton keeps it afterwards. The
        // delay and IO scheduler keep the reader connection off the caller's thread, and setup
        // errors are only printed.
        if (reader == null) {
            disposables.add(Observable.just(1).delay(1L, TimeUnit.SECONDS).map(new RetryMapper(this))
                    .subscribeOn(Schedulers.io()).subscribe((integer) -> {}, (e) -> e.printStackTrace()));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onKeyDown(int keyCode, KeyEvent event, ScanListener listener) {
        // 扫描按键，299 仅在读写器已连接时作为扫描键
        if (keyCode == 2 || keyCode == 60 || keyCode == 59 || keyCode == 300 || keyCode == 301
                || (keyCode == 299 && reader != null && reader.connect())) {
            // Key 299 counts as a scan key only while reader.connect() is true.
            if (reader == null) {
                ScanLog.log("wjr", "must be initRfID");
            } else {
                this.listener = listener;
                // Only the first key-down of a press acts (repeat count 0), and not while
                // continuous mode is on.
                if (event.getRepeatCount() <= 0 && !continuous) {
                    ScanLog.log("wjr", "onKeyDown()" + loopStatus);
                    if (loopStatus == triggerMode) {
                        toggleCycleScan();
                    } else {
                        singleScan();
                    }
                } else if (event.getRepeatCount() >= 10 && !continuous
                        && loopStatus == triggerMode) {
                    ScanLog.log("wjr", "mContinual.onKeyDown()");
                    continuous = true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first back press arms busy for 1000 ms. A second press inside that window detaches
            // this listener and disconnects the reader.
            if (!busy) {
                busy = true;
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessageDelayed(msg, 1000);
            } else if (reader != null) {
                if (reader.connect()) {
                    reader.removeTagListener(this);
                    reader.disconnect();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onKeyUp(int keyCode, KeyEvent event, ScanListener listener) {
        switch (keyCode) {
            case 2:
            case 60:
            case 59:
            case 300:
            case 301:
            case 299:
                if (reader != null) {
                    if (reader.connect()) {
                        if (loopStatus == triggerMode) {
                            if (reader == null) {
                                ScanLog.log("wjr", "must be initRfID");
                            } else {
                                // Short press in loop mode: key-up only clears the gathered IDs
                                // and leaves looping running until the next press. After a long
                                // press, key-up ends continuous mode and stops looping.
                                if (event.getRepeatCount() <= 0 && !continuous) {
                                    ScanLog.log("wjr", "onKeyUp()");
                                    tags.clear();
                                } else if (event.getRepeatCount() <= 0 && continuous) {
                                    ScanLog.log("wjr", "mContinual.onKeyUp()" + loopStatus);
                                    continuous = false;
                                    toggleCycleScan();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 执行初始化声音
     *
     * @param context 上下文
     */
    public void initSound(Context context) {
        ScanLog.log("wjr", "声音");
        // soundId names the loaded beep that playBeep plays on the music stream, with up to 10
        // streams at once.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundId = soundPool.load(context, R.raw.beep, 1);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Activity的onDestroy方法
     */
    @SuppressLint("CheckResult")
    @Override
    public void onDestroy() {
        // Leaves the reader as it is; onPause is what disconnects it.
        looping = false;
        tags.clear();
        if (soundPool != null) {
            soundPool.stop(soundId);
            soundPool.release();
        }
    }

    @Override
    public void onResume() {
    }

    /**
     * 暂停前 停止读取标签
     */
    @Override
    public void onPause() {
        looping = false;
        // Disconnecting runs on its own thread so the pause callback returns at once.
        new Thread(this::releaseReader).start();
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                busy = false;
            }
        }
    };

    /**
     * 打开声音
     */
    public void playBeep() {
        float audioMaxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Plays at the music stream's current share of its maximum; for example, volume 6 of 15
        // gives 0.4 on both channels. streamId is kept so toggleCycleScan can stop the beep.
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        try {
            streamId = soundPool.play(
                    soundId,
                    volumnRatio, //左声道
                    volumnRatio, //右声道
                    1, //优先级
                    0, //循环次数，0表示不循环
                    1); //播放比例（1.0表示正常速率播放）
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重复扫描
     *
     * @param status 触发方式
     */
    public void setLoopStatus(int status) {
        loopStatus = status;
        ScanLog.log("wjr", "loopStatus:" + loopStatus);
    }

    public void startScan(ScanListener listener) {
        this.listener = listener;
        // Makes the same mode choice as a key press, without the repeat and continuous checks.
        if (loopStatus == triggerMode) {
            toggleCycleScan();
        } else {
            singleScan();
        }
    }

    /**
     *  连接RFID读写器并设置
     */
    private void setupReader() {
        // Builds a new reader on each call. The settings are applied only when connect() reports a
        // connection.
        RfidReader.RfidReaderBuilder builder = new RfidReader.RfidReaderBuilder();
        builder.setConnectType(ConnectType.RS232);
        builder.setConnStr("/dev/ttyS0,115200");
        builder.setChannelType(0);
        reader = builder.build();
        ScanLog.log("wjr", "是否连接成功" + reader.connect());
        if (reader.connect()) {

            Antennas antennas = new Antennas();
            // Only antenna 1 is enabled.
            antennas.setAnt1(true);

            ScanLog.log("wjr", reader.setAntennas(antennas) + "%%%功能设置" + reader.setAntennaRate(0, 0x21));
        }
        ScanLog.log("wjr", "initRfID:" + loopStatus);
    }

    /**
     * 由于循环扫描，已通过addTagListener(this)方法将监听设置成了事件监听类，此处只需要记录日志，
     * 具体的数据操作由onTag(RfidReader, TagMessage)方法实现
     *
     * @param selected 是否读取成功
     */
    private void onLoopStarted(boolean selected) {
        // selected is only logged; reading starts even if selectTag failed.
        ScanLog.log("wjr", selected + "**" + reader.startReadingEpc());
    }


    /**
     * 循环扫描时调用的方法
     *
     * @param sender     事件发生源
     * @param tagOpEvent 通用标签操作事件
     */
    @Override
    public void onTag(RfidReader sender, TagMessage tagOpEvent) {
        // Tags accumulate across events until cleared. The listener receives a snapshot of the
        // set.
        if (looping) {
            String epc = tagOpEvent.getEpc();
            ScanLog.log("wjr", "读取的耳标号:"+epc);
            if (!TextUtils.isEmpty(epc)) {
                if (listener != null) {
                    Set<String> snapshot;
                    // Adding and copying under the set's own lock keeps a concurrent clear or add
                    // from changing the set mid-copy.
                    synchronized (tags) {
                        tags.add(epc.substring(epc.length() - 15));
                        snapshot = new HashSet<>(tags);
                    }
                    listener.onTagsScanned(snapshot);
                }
            }
            ScanLog.log("wjr", "耳标号条目数:"+tags.size());
        }
    }

    /*
     * 停止读取
     * */
    private void stopReading() {
        reader.removeTagListener(RfidScanner.this);
        reader.disconnect();
    }

    /**
     * 释放RFID 连接
     * */
    private void releaseReader() {
        if (reader != null) {
            reader.removeTagListener(this);
            reader.disconnect();
            reader.disconnect();
            reader.disconnect();
        }
    }

    /**
     * Lets the Rx map call a method declared to throw Exception. Any throwable, checked or not,
     * reaches the subscriber's error handler unwrapped.
     */
    public Integer setupChecked(Integer input){
        try {
            return setupAndReturn(input);
        }catch (Throwable tr){
            throw rethrow(tr);
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown as is; the declared
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Returns its input so the Rx chain's value passes through unchanged.
     */
    private Integer setupAndReturn(Integer input) throws Exception{
        setupReader();
        return input;
    }

}
