package bar.barcode.ui;

import bar.barcode.db.HistoryNew;

import java.util.function.BinaryOperator;

/**
 * 归约两条HistoryNew记录时使用，返回第一条记录
 */
public final class HistoryMergeThird implements BinaryOperator {
    /**
     * Shared stateless instance. Both arguments must be HistoryNew, or the cast throws
     * ClassCastException.
     */
    public static final HistoryMergeThird INSTANCE;

    @Override
    public final Object apply(Object first, Object second) {
        HistoryNew historyNew = (HistoryNew) first;
        // After passing both records to ActivityHistory.keepFirst, the first record is always
        // the one kept.
        ActivityHistory.keepFirst(historyNew, (HistoryNew) second);
        return historyNew;
    }

    static {
        INSTANCE = new HistoryMergeThird();
    }

    private HistoryMergeThird() {
    }
}
