/*
 * Holder for summary counts of history records, per its Javadoc: a type value and eight int
 * counters. Every field is set to 0 explicitly, which matches Java's default, so a new instance
 * reads as all zero until setters run.
 */
package bar.barcode.entry;

/**
 * 历史记录汇总信息类
 */
public class HistoryCount {
    /**
     * type is a plain int with no enum or range check, so any value is stored.
     */
    private int type=0;
    private int zhuXiaoCount = 0;
    private int qianShouCount = 0;
    private int yiCiPackgeCount = 0;
    private int yiCiBoxCount = 0;
    private int erCiPackgeBoxCount=0;
    /**
     * The wear, immune and combined counters are independent fields. Nothing here keeps
     * wearAndImmunCount consistent with wearCount or immunCount, and these ints have no overflow
     * check.
     */
    private int wearCount=0;
    private int immunCount=0;
    private int wearAndImmunCount=0;

    public int getErCiPackgeBoxCount() {
        return erCiPackgeBoxCount;
    }

    public int getImmunCount() {
        return immunCount;
    }

    public int getQianShouCount() {
        return qianShouCount;
    }

    public int getType() {
        return type;
    }

    public int getWearAndImmunCount() {
        return wearAndImmunCount;
    }

    public int getWearCount() {
        return wearCount;
    }

    public int getYiCiBoxCount() {
        return yiCiBoxCount;
    }

    public int getYiCiPackgeCount() {
        return yiCiPackgeCount;
    }

    public int getZhuXiaoCount() {
        return zhuXiaoCount;
    }

    /**
     * Setters overwrite rather than add, so a caller keeping a running tally must read the value,
     * add to it and set it again.
     */
    public void setErCiPackgeBoxCount(int erCiPackgeBoxCount) {
        this.erCiPackgeBoxCount = erCiPackgeBoxCount;
    }

    public void setImmunCount(int immunCount) {
        this.immunCount = immunCount;
    }

    public void setQianShouCount(int qianShouCount) {
        this.qianShouCount = qianShouCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWearAndImmunCount(int wearAndImmunCount) {
        this.wearAndImmunCount = wearAndImmunCount;
    }

    public void setWearCount(int wearCount) {
        this.wearCount = wearCount;
    }

    public void setYiCiBoxCount(int yiCiBoxCount) {
        this.yiCiBoxCount = yiCiBoxCount;
    }

    public void setYiCiPackgeCount(int yiCiPackgeCount) {
        this.yiCiPackgeCount = yiCiPackgeCount;
    }

    public void setZhuXiaoCount(int zhuXiaoCount) {
        this.zhuXiaoCount = zhuXiaoCount;
    }
}
