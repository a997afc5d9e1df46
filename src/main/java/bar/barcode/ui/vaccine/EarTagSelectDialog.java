/*
 * Lets the user pick one ear-tag EPC from a list that starts from AccountCache.epcs and grows from
 * one of two readers. On XC2910/XC2903 models the UHF reader calls
 * messageNotificationReceivedHandle; other toggle keys run a ScanThread that polls
 * ScannerManager's scanner. Both paths keep the last 15 hex characters of each EPC, change epcList
 * on the UI thread through handler, then send a delayed message that dedupes epcList, sorts it by
 * RSSI and rebinds the adapter. A tap reports the EPC to OnEpcSelectedListener and dismisses the
 * dialog.
 */
package bar.barcode.ui.vaccine;

import bar.barcode.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.cache.AccountCache;
import bar.barcode.entry.EPCEntity;
import bar.barcode.recyle.EpcAdapter;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ScannerManager;

import ixrivan.javaapi.core.BaseReader;
import ixrivan.javaapi.core.Util;
import ixrivan.javaapi.core.IMessageNotification;
import ixrivan.javaapi.protocol.IRP1.RXD_TagData;
import ixrivan.javaapi.protocol.IRP1.SysConfig_800;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lib.uhf.reader.manager.ReaderManager;
import lib.widget.dialog.loading.LoadingDialog;

import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;

public class EarTagSelectDialog extends Dialog implements IMessageNotificationReceivedHandle {

    Context context;
    /**
     * Together with sortedEpcs, ends up as the same object as epcList after each refresh, because
     * the refresh message carries epcList itself.
     */
    private List<EPCEntity> receivedEpcs;
    private LoadingDialog progressDialog;
    private EpcAdapter adapter;
    private ListView listView;
    private List<EPCEntity> sortedEpcs = new ArrayList<>();
    /**
     * Written by the reader callback or by ScanThread. It holds the last accepted 15-character EPC
     * and keeps that value when a shorter read arrives.
     */
    private String lastEpc;
    private boolean scanEnabled = true;
    OnEpcSelectedListener listener;
    private List<EPCEntity> epcList = new ArrayList<>();
    private List<EPCEntity> cachedEpcs = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 128: // 扫描线程读到的标签
                    progressDialog.close();
                    // msg.obj is epcList, so removeDuplicates edits epcList in place and returns
                    // it. This keeps the click handler's epcList.get(position) aligned with the
                    // rows shown.
                    receivedEpcs = (List<EPCEntity>) msg.obj;
                    sortedEpcs = removeDuplicates(receivedEpcs);
                    Collections.sort(sortedEpcs, new RssiComparator());
                    // A new adapter is built on every refresh rather than reused.
                    adapter = new EpcAdapter(context, sortedEpcs);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case 4: // 读写器上报的标签
                    ReaderManager.getInstance().stopReading();
                    progressDialog.close();
                    receivedEpcs = (List<EPCEntity>) msg.obj;
                    sortedEpcs = removeDuplicates(receivedEpcs);
                    Collections.sort(sortedEpcs, new RssiComparator());
                    adapter = new EpcAdapter(context, sortedEpcs);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public EarTagSelectDialog(@NonNull Context context, OnEpcSelectedListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;
    }

    private void initList() {
        if (cachedEpcs != null) {
            cachedEpcs.clear();
        }
        // Copies the cached EPCs into epcList, sorted by RSSI. When the cache is empty no adapter
        // is set, and the list stays blank until a scan refresh.
        List<EPCEntity> epcs = AccountCache.epcs;
        if (epcs.size() > 0) {
            epcList.addAll(epcs);
            Collections.sort(epcList, new RssiComparator());
            // On the first call from onCreate the adapter is still null, so one is built over
            // epcList.
            if (adapter == null) {
                adapter = new EpcAdapter(context, epcList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Guards against a tap when the list holds no entries.
                if (epcList.size() > 0) {
                    EPCEntity epc = epcList.get(position); // 取出点击位置上的实体
                    String epcData = epc.getEpcData();
                    listener.onEpcSelected(epcData);
                    dismiss();
                }
            }
        });

    }

    private void initViews() {
        // Must run before initList, which uses listView.
        progressDialog = new LoadingDialog(context, R.raw.loading);
        TextView titleView = findViewById(R.id.rules);
        titleView.setText("请选择牛号");
        listView = findViewById(R.id.lv_farms);
    }

    /**
     * Flips on each toggle-key press; true means a scan was requested.
     */
    boolean scanToggled = false;
    /**
     * volatile so ScanThread sees the cleared value and its loop ends.
     */
    private volatile ScanThread scanThread;
    /**
     * Odd presses start a ScanThread, but only if startInventoryTag(0, 0) returns true. Even presses
     * end it and release the scanner. The flag flips even when the start fails.
     */
    private void toggleScan() {
        scanToggled = !scanToggled;

        if(scanToggled) {
            if (ScannerManager.getInstance().getScanner().startInventoryTag(0, 0)) {
                scanThread = new ScanThread();
                scanThread.start();
            }
        } else {
            // Clearing the field ends ScanThread's loop after its current read. The scanner is
            // released after that.
            scanThread = null;
            ScannerManager.getInstance().release();
        }
    }

    /**
     * list去重，保持原有顺序
     *
     * @param list
     */
    public static List<EPCEntity> removeDuplicates(List<EPCEntity> list) {
        // Keeps the first of each element, as judged by EPCEntity's equals and hashCode, in the
        // original order. The argument is cleared and refilled, so the caller gets back the same
        // list object.
        Set<EPCEntity> set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    @Override
    public void messageNotificationReceivedHandle(BaseReader baseReader, IMessageNotification msg) {
        // Reports are dropped while scanning is disabled or the reader is not both connected and
        // ready.
        if (!scanEnabled || !ReaderManager.connected || !ReaderManager.ready) {
            return;
        }

        if (msg instanceof RXD_TagData) {
            RXD_TagData tagReport = (RXD_TagData) msg;
            String epc = Util.convertByteArrayToHexString(tagReport.getReceivedMessage().getEPC()); // epc
            // Keeps the last 15 hex characters: a 24-character EPC gives its final 15, and a
            // 15-character one is kept whole.
            if (!TextUtils.isEmpty(epc) && epc.length() >= 15) {
                lastEpc = epc.substring(epc.length() - 15, epc.length());
            }

            SysConfig_800 sysConfig = new SysConfig_800((byte) 0x14, new byte[]{0x01, 0x01});
            String rssiHex = Util.convertByteArrayToHexString(tagReport.getReceivedMessage().getRSSI()); // rssi
            try {
                int rssi = 1;
                if (!TextUtils.isEmpty(rssiHex)) {
                    // The RSSI hex is read as base 16 and divided by 5000 with integer division:
                    // "C350" is 50000, which gives 10. An empty value gives 1. A value that fails
                    // to parse skips the list update for this report, but the refresh below is
                    // still sent.
                    rssi = Integer.parseInt(rssiHex, 16) / 5000;
                }
                // Copied into finals because the next report can overwrite lastEpc before the
                // posted code runs.
                final String tagEpc = lastEpc;
                final int tagRssi = rssi;
                // epcList is changed on the UI thread only, where the handler sorts it and the
                // adapter reads it.
                handler.post(() -> {
                    boolean existFlag = false; // 标记是否存在相同的EPC数据
                    for (EPCEntity entity : epcList) {
                        String listedEpc = entity.getEpcData();
                        if (!TextUtils.isEmpty(tagEpc) && tagEpc.equals(listedEpc)) { // 存在相同数据，读取次数加一
                            ScanLog.log("substring11:", tagEpc);
                            entity.setNumber(entity.getNumber() + 1);
                            existFlag = true;
                            break;
                        }
                    }
                    // Only an exact 15-character EPC becomes a new entry, with this report's RSSI.
                    // A repeat only raises its read count and keeps its first RSSI.
                    if (!existFlag && !TextUtils.isEmpty(tagEpc) && tagEpc.length() == 15) { // 没有相同则新增一条记录
                        ScanLog.log("substring22:", tagEpc);
                        EPCEntity newEntity = new EPCEntity();
                        newEntity.setRSSI(tagRssi);
                        newEntity.setEpcData(tagEpc);
                        epcList.add(newEntity);
                    }
                });

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Sent 100 ms later, behind the update already posted, so the refresh sees that
            // update. Each report queues one refresh.
            Message message = new Message();
            message.what = 4;
            message.obj = epcList;
            handler.sendMessageAtTime(message, SystemClock.uptimeMillis() + 100L);
        }
    }
    /**
     * Same model test as in BaseFragment; only these models use the ReaderManager reader.
     */
    public boolean isXc2910Device() {
        String model = android.os.Build.MODEL;
        ScanLog.log("手持机型号model:", model);
        if (model.contains("XC2910") || model.contains("XC2903")||model.contains("XC2910-A")) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vet);
        getWindow().getAttributes().windowAnimations = R.style.PopMenuAnimation;
        if(isXc2910Device()){
            // onStart checks before adding, so this early registration is not duplicated when the
            // dialog starts.
            ReaderManager.getInstance().getReader().onMessageNotificationReceived.add(this);
        }
        this.initViews();
        this.initList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // On XC models, clears the list and starts the reader; the first refresh message then
            // stops it.
            case KeyEvent.KEYCODE_SOFT_RIGHT:
            case 300:
                if(isXc2910Device()){
                    if (epcList != null) {
                        epcList.clear();
                    }
                    ReaderManager.getInstance().startReading();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Acts only on key-down. On XC models it stops reading and unregisters if this
                // dialog is registered, then dismisses and consumes the key.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(isXc2910Device()){
                        if (ReaderManager.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                            ReaderManager.getInstance().stopReading();
                            ReaderManager.getInstance().getReader().onMessageNotificationReceived.remove(this);
                        }
                    }
                    dismiss();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            // These key codes toggle the ScanThread scan and are consumed.
            case 139:
            case 280:
            case 293:
                // 这些按键切换扫描
                toggleScan();
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnEpcSelectedListener {
        void onEpcSelected(String epc);
    }

    class ScanThread extends Thread {
        @Override
        public void run() {
            // Polls readTagFromBuffer() for as long as this is the current scan thread. Only
            // results longer than 15 characters update lastEpc, using their last 15 characters.
            while (scanThread == this) {
                String[] datas = ScannerManager.getInstance().getScanner().readTagFromBuffer();
                if (datas != null) {
                    // Takes the second returned field as the UII and converts it to an EPC.
                    String readEpc = ScannerManager.getInstance().getScanner().convertUiiToEPC(datas[1]);
                    if (!TextUtils.isEmpty(readEpc) && readEpc.length() > 15) {
                        lastEpc = readEpc.substring(readEpc.length() - 15, readEpc.length());
                    }

                    // Copied for the same reason as in the reader path. Entries added here get no
                    // RSSI set.
                    final String tagEpc = lastEpc;
                    // As with the reader, epcList is changed on the UI thread only.
                    handler.post(() -> {
                        boolean existFlag = false; // 标记是否存在相同的EPC数据
                        for (EPCEntity entity : epcList) {
                            String epc = entity.getEpcData();
                            if (!TextUtils.isEmpty(tagEpc) && tagEpc.equals(epc)) { // 存在相同数据，读取次数加一
                                entity.setNumber(entity.getNumber() + 1);
                                existFlag = true;
                                break;
                            }
                        }
                        if (!existFlag && !TextUtils.isEmpty(tagEpc) && tagEpc.length() == 15) { // 没有相同则新增一条记录
                            EPCEntity newEntity = new EPCEntity();
                            newEntity.setEpcData(tagEpc);
                            epcList.add(newEntity);
                        }
                    });

                    // Sent after every non-null read, 100 ms later, so the posted update is
                    // applied first.
                    Message message = handler.obtainMessage();
                    message.what = 128;
                    message.obj = epcList;
                    handler.sendMessageAtTime(message, SystemClock.uptimeMillis() + 100);
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if(isXc2910Device()) {
            // The contains check avoids adding the dialog a second time after onCreate has already
            // registered it.
            if (!ReaderManager.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                ReaderManager.getInstance().getReader().onMessageNotificationReceived.add(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // However the dialog closes, the scan ends and the reader stops reporting to it; onStart
        // registers it again.
        if (scanToggled) {
            toggleScan();
        }
        if (isXc2910Device() && ReaderManager.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
            ReaderManager.getInstance().stopReading();
            ReaderManager.getInstance().getReader().onMessageNotificationReceived.remove(this);
        }
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        // Only delegates; cancelling has no reader handling of its own.
        super.setOnCancelListener(listener);

    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // This runs when a dismiss listener is set, not at dismissal. On XC models it stops the
        // reader and unregisters if this dialog is registered; onStart registers it again when
        // shown.
        super.setOnDismissListener(listener);
        if(isXc2910Device()) {
            if (ReaderManager.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                ReaderManager.getInstance().stopReading();
                ReaderManager.getInstance().getReader().onMessageNotificationReceived.remove(this);
            }
        }
    }
    class RssiComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            EPCEntity a = (EPCEntity) lhs;
            EPCEntity b = (EPCEntity) rhs;

            int left = a.getRSSI();
            int right = b.getRSSI();
            // Sorts in descending order: RSSI values 3, 10 and 7 sort as 10, 7, 3.
            return Integer.valueOf(right).compareTo(left) ;
        }

    }
}
