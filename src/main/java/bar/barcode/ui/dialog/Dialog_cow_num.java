/*
 * Lets the user pick a tag EPC from a list ranked by signal strength and returns it through
 * InterFarm. The list starts from Constants.id_cows and grows by two scan paths: reader
 * notifications on matching device models, and a TagThread polling loop toggled by key presses.
 * Each path either counts a repeat EPC or appends a new one to mEPCEntityList, then posts to
 * handler, which dedups, sorts and rebinds that same list. Notification registration is added in
 * onCreate or onStart and dropped in onStop, setOnDismissListener or on back.
 */
package bar.barcode.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.constant.Constants;
import bar.barcode.entry.EPCEntity;
import bar.barcode.recyle.SpinnerAdapter;
import bar.barcode.util.EPCUtil;
import bar.barcode.util.LogUtils;

import com.ixrivan.lib.media.SoundPlayer;
import com.calrolix.android.epcutillib.EPCUtils;

import ixrivan.javaapi.core.BaseReader;
import ixrivan.javaapi.core.IMessageNotification;
import ixrivan.javaapi.core.Util;
import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;
import ixrivan.javaapi.protocol.IRP1.RXD_TagData;
import ixrivan.javaapi.protocol.IRP1.SysConfig_800;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Dialog_cow_num extends Dialog implements IMessageNotificationReceivedHandle {

    private Context context;

    private ListView mLv_farms;

    private boolean isOnthispage = true;

    InterFarm mInterFarm;

    private SoundPlayer mSoundPlayer;

    /**
     * These are the handler message codes: CWRESULT comes from TagThread and GET_EPC_Dialog from
     * the notification callback.
     */
    private static final int CWRESULT = 128;

    private static final int GET_EPC_Dialog = 4;

    private SpinnerAdapter mAdapter;

    /**
     * Master list shown to the user. removeDuplicate rewrites its argument in place, so after
     * handler runs, id_cow and epcEntities point to this same object. Sorting them reorders this
     * list, which keeps tap positions aligned.
     */
    private List<EPCEntity> mEPCEntityList = new ArrayList<EPCEntity>();

    private List<EPCEntity> mEntry = new ArrayList<EPCEntity>();

    private List<EPCEntity> id_cow;

    private List<EPCEntity> epcEntities = new ArrayList<EPCEntity>();

    private String substring;

    public Dialog_cow_num(Context context, InterFarm interFarm) {

        super(context, R.style.dialog);

        this.context = context;
        this.mInterFarm = interFarm;
    }

    /**
     * onCreate has already registered this handler before the first onStart, so the contains check
     * prevents a second registration. After onStop has removed it, this step adds it back.
     */
    @Override
    protected void onStart() {

        super.onStart();
        if (if2910()) {
            if (!EPCUtils.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                EPCUtils.getInstance().getReader().onMessageNotificationReceived.add(this);
            }
        }
    }

    /**
     * Undoes both scan paths. For notifications, it stops the reader and unregisters. For polling,
     * clearing startSacnRfid ends TagThread's loop before inventory is stopped.
     */
    @Override
    protected void onStop() {
        if (if2910()) {
            if (EPCUtils.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                EPCUtils.getInstance().getStop();
                EPCUtils.getInstance().getReader().onMessageNotificationReceived.remove(this);
            }
        }
        if (startSacnRfid) {
            startSacnRfid = false;
            EPCUtil.getInstance().stopInventory();
        }
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vet);
        this.getWindow().getAttributes().windowAnimations = R.style.PopMenuAnimation;

        if (if2910()) {
            EPCUtils.getInstance().getReader().onMessageNotificationReceived.add(this);
        }

        initView();

        initData();

    }

    private void initView() {

        mSoundPlayer = new SoundPlayer(context, R.raw.success);
        TextView mTvTitle = findViewById(R.id.rules);

        mTvTitle.setText("请选择牛号");

        mLv_farms = findViewById(R.id.lv_farms);
    }


    /**
     * Copies Constants.id_cows into mEPCEntityList and sorts it strongest-first. If id_cows is
     * empty, no adapter is attached until a scan posts a refresh.
     */
    private void initData() {

        if (mEntry != null) {
            mEntry.clear();
        }

        if (Constants.id_cows.size() > 0) {
            mEPCEntityList.addAll(Constants.id_cows);
            Collections.sort(mEPCEntityList, new SortByRSSI());
            if (mAdapter == null) {
                mAdapter = new SpinnerAdapter(context, mEPCEntityList);
                mLv_farms.setAdapter(mAdapter);
            }else {
                mAdapter.notifyDataSetChanged();
            }
        }

        mLv_farms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while the list is empty. The position indexes mEPCEntityList
                // directly, which works because every adapter here is built over that same list.
                if (mEPCEntityList.size() > 0) {


                    String epc_num = mEPCEntityList.get(position).getEpcData();

                    mInterFarm.getFram(epc_num);
                    dismiss();
                }
            }
        });
    }


    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);

    }

    /**
     * Setting any dismiss listener stops the reader and unregisters this handler at that moment,
     * not when the dialog is later dismissed.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        if (if2910()) {
            if (EPCUtils.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                EPCUtils.getInstance().getStop();
                EPCUtils.getInstance().getReader().onMessageNotificationReceived.remove(this);

            }
        }
    }

    /**
     * Handles only tag-data messages while the reader is connected and reading. Each one updates
     * mEPCEntityList and schedules a GET_EPC_Dialog refresh 100 ms later.
     */
    @Override
    public void messageNotificationReceivedHandle(BaseReader reader, IMessageNotification msg) {
        if (!isOnthispage) {
            return;
        }
        if (EPCUtils.connected && EPCUtils.reading) {
            if (msg instanceof RXD_TagData) {
                RXD_TagData rxd_tagData = (RXD_TagData) msg;
                String epc_data_uii = Util.convertByteArrayToHexString(rxd_tagData.getReceivedMessage().getEPC());

                // Reset for each message so that a short EPC cannot be matched or added under the
                // previous tag's value.
                substring = null;
                if (!TextUtils.isEmpty(epc_data_uii)) {
                    if (epc_data_uii.length() >= 15) {

                        // Keeps the last 15 hex characters; a 24-character EPC yields characters 9
                        // to 23. A shorter EPC leaves substring empty.
                        substring = epc_data_uii.substring(epc_data_uii.length() - 15, epc_data_uii.length());

                    }
                }
                int rssi = 0;
                SysConfig_800 mSysConfig_800 = new SysConfig_800((byte) 0x14, new byte[]{1, 1});
                String hexString_rssi = Util.convertByteArrayToHexString(rxd_tagData.getReceivedMessage().getRSSI());//相当于信号的强度

                // RSSI arrives as hex; for example "C350" parses to 50000, and 50000 / 5000 gives
                // 10 by integer division. A missing RSSI becomes 1. Non-hex text jumps to the
                // catch, which skips the list update but still posts the refresh.
                try {
                    if (!TextUtils.isEmpty(hexString_rssi)) {
                        rssi = Integer.parseInt(hexString_rssi, 16);
                        rssi = rssi / 5000;
                    } else {
                        rssi = 1;
                    }

                //判断列表中是否已存在该EPC 不存在就添加进列表
                    boolean hasTheEpc = false;      //false--列表中不存在相同的EPC,true--列表中存在相同的EPC
                    // Stops at the first entry whose EPC text matches. Entries seeded from id_cows
                    // take part in this match too.
                    for (int j = 0; j < mEPCEntityList.size(); j++) {
                        EPCEntity epcEntity = mEPCEntityList.get(j);    //列表中的标签数据
                        String epcData = epcEntity.getEpcData();      //列表中的标签的epc值
                        if (!TextUtils.isEmpty(substring) && substring.equals(epcData)) {//列表中已经存在相同的EPC则弹出去。否则将标签数据和信号强度存入列表
                            LogUtils.e("substring11:", substring);
                            hasTheEpc = true;
                            epcEntity.setNumber(epcEntity.getNumber() + 1);//列表中已经存在相同的EPC则将之前的num+1
                            break;
                        }
                    }
                    if (!hasTheEpc) {           //列表中是否存在相同EPC

                        if (!TextUtils.isEmpty(substring) && substring.length() == 15) {       //判断标签数据是否是新标签。
                            LogUtils.e("substring22:", substring);
                            //给列表中添加一条新数据
                            EPCEntity mEPCEntity = new EPCEntity();
                            mEPCEntity.setRSSI(rssi); //设置信号强度
                            mEPCEntity.setEpcData(substring);//设置标签的epc值
                            mEPCEntityList.add(mEPCEntity);//将新的标签户如列表

                        }
                    }


                } catch (NumberFormatException e) {
                    e.printStackTrace();

                }
                // Posts the list itself, not a copy, for every tag notification, so handler may
                // run several refreshes in a row.
                Message mes = new Message();
                mes.what = GET_EPC_Dialog;
                mes.obj = mEPCEntityList;
                handler.sendMessageAtTime(mes, SystemClock.uptimeMillis() + 100);

            }
        }
    }


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the dialog. List and adapter updates from both scan paths go through it, and
     * GET_EPC_Dialog also calls getStop before refreshing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CWRESULT:
                    mSoundPlayer.play();
                    id_cow = (List<EPCEntity>) msg.obj;
                    // Locks on the same object as TagThread, so dedup and sort cannot interleave
                    // with the thread's appends.
                    synchronized (mEPCEntityList) {
                        epcEntities = removeDuplicate(id_cow);

                        Collections.sort(epcEntities, new SortByRSSI());
                    }

                    mAdapter = new SpinnerAdapter(context, epcEntities);
                    mLv_farms.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    break;

                case GET_EPC_Dialog:
                    /**==================关闭高频读写器========================================*/
                    EPCUtils.getInstance().getStop();
                    /**==================关闭高频读写器========================================*/
                    mSoundPlayer.play();
                    id_cow = (List<EPCEntity>) msg.obj;
                    synchronized (mEPCEntityList) {
                        epcEntities = removeDuplicate(id_cow);
                        Collections.sort(epcEntities, new SortByRSSI());
                    }

                    mAdapter = new SpinnerAdapter(context, epcEntities);
                    mLv_farms.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The first key pair clears the list and starts a reader read, but it returns through
     * super.onKeyDown, so the key is not consumed. The second group toggles polling and is
     * consumed. Back, on key-down, unregisters the handler and dismisses the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case 2://超高频侧面按键
            case 300://超高频扫描键
                if (if2910()) {
                    if(mEPCEntityList!=null)
                        mEPCEntityList.clear();
                    EPCUtils.getInstance().getRead();
                }

                break;
            case 139://条码侧面按键
            case 280://条码侧面按键
            case 293:
                read();
                return true;
            case KeyEvent.KEYCODE_BACK:

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (if2910()) {
                        if (EPCUtils.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                            EPCUtils.getInstance().getStop();
                            EPCUtils.getInstance().getReader().onMessageNotificationReceived.remove(this);
                        }
                    }
                    Dialog_cow_num.this.dismiss();
                    return true;
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Volatile so that TagThread sees read() or onStop clear the flag and leaves its loop.
     */
    volatile boolean startSacnRfid = false;

    /**
     * Each call toggles the flag. Turning it on starts inventory and, only if that succeeds,
     * starts a new TagThread. If the start fails, the flag stays true, so the next press takes the
     * stop branch.
     */
    private void read() {
        startSacnRfid = !startSacnRfid;
        if (startSacnRfid) {
            boolean started = EPCUtil.getInstance().getReader().startInventoryTag(0, 0);
            if (started) {
                new TagThread().start();
            }
        } else {
            EPCUtil.getInstance().stopInventory();
        }
    }


    /*循环读取超高频标签缓存并更新列表
     * */
    class TagThread extends Thread {
        /**
         * Polls the reader buffer while startSacnRfid is true and retries on a null result. res[1]
         * is converted to an EPC, and its last 15 characters become substring when the EPC is
         * longer than 15. New entries get no RSSI here, and each non-null read posts a CWRESULT
         * refresh 100 ms later.
         */
        public void run() {
            String[] res = null;
            while (startSacnRfid) {
                /**==================超高频读写器========================*/
                res = EPCUtil.getInstance().getReader().readTagFromBuffer();
                /**==================超高频读写器========================*/


                if (res != null) {
                    String epcTid = EPCUtil.getInstance().getReader().convertUiiToEPC(res[1]);

                    if (!TextUtils.isEmpty(epcTid) && epcTid.length() > 15) {
                        substring = epcTid.substring(epcTid.length() - 15, epcTid.length());

                    }

                    synchronized (mEPCEntityList) {
                        boolean hasTheEpc = false;      //false--列表中不存在相同的EPC,true--列表中存在相同的EPC
                        for (int j = 0; j < mEPCEntityList.size(); j++) {
                            EPCEntity epcEntity = mEPCEntityList.get(j);    //列表中的标签数据
                            String epcData = epcEntity.getEpcData();      //列表中的标签的epc值
                            if (!TextUtils.isEmpty(substring)) {
                                if (substring.equals(epcData)) {//列表中已经存在相同的EPC则弹出去。否则将标签数据和信号强度存入列表
                                    hasTheEpc = true;
                                    epcEntity.setNumber(epcEntity.getNumber() + 1);//列表中已经存在相同的EPC则将之前的num+1
                                    break;
                                }
                            }
                        }

                        if (!hasTheEpc) {           //列表中是否存在相同EPC
                            if (!TextUtils.isEmpty(substring) && substring.length() == 15) {
                                //给列表中添加一条新数据
                                EPCEntity mEPCEntity = new EPCEntity();
                                mEPCEntity.setEpcData(substring);//设置标签的epc值
                                mEPCEntityList.add(mEPCEntity);//将新的标签户如列表

                            }

                        }
                    }

                    Message mes = handler.obtainMessage();
                    mes.what = CWRESULT;
                    mes.obj = mEPCEntityList;
                    handler.sendMessageAtTime(mes, SystemClock.uptimeMillis() + 100);


                }

            }

        }
    }

    /**
     * Chooses the notification path: returns true when Build.MODEL contains any of the listed
     * substrings. It logs the model on every call, including key presses and lifecycle checks.
     */
    public boolean if2910() {
        String model = Build.MODEL;
        LogUtils.e("手持机型号model:", model);
        if (model.contains("XC2910") || model.contains("XC2903") || model.contains("XC2910-A")) {
            return true;
        }
        return false;
    }


    /**
     * Dedups by EPCEntity's equals and hashCode while keeping first-seen order, so [A, B, A]
     * becomes [A, B]. The argument is cleared and refilled, and the same object is returned, so
     * callers see the change in their own list.
     */
    public static List<EPCEntity> removeDuplicate(List<EPCEntity> list) {
        Set set = new LinkedHashSet<EPCEntity>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    //设置比较器；列表按照信号强度的大小顺序进行排序。
    class SortByRSSI implements Comparator {
        /**
         * Compares second against first, which gives strongest-first order: RSSI values 3, 10, 7
         * sort to 10, 7, 3.
         */
        public int compare(Object o1, Object o2) {
            EPCEntity first = (EPCEntity) o1;
            EPCEntity second = (EPCEntity) o2;
            Integer firstRssi = first.getRSSI();
            Integer secondRssi = second.getRSSI();
            return secondRssi.compareTo(firstRssi);
        }
    }

    /**
     * Receives the chosen row's EPC text, which is already cut to 15 characters for scanned tags.
     */
    public interface InterFarm {
        void getFram(String epc);
    }


}
