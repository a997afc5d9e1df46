/*
 * Carries one box scan's six text values and lets Android pass them between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back by position.
 */
package bar.barcode.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxScanBean implements Parcelable {
    public String taskNo;
    public String boxNo;
    public String startPackageNo;
    /**
     * Counts are kept as Strings, so no numeric parsing or range check happens here.
     */
    public String packageCount;
    public String earTags;
    public String earTagCount;

    public BoxScanBean(String taskNo, String boxNo, String startPackageNo,
                       String packageCount, String earTags, String earTagCount) {
        this.taskNo = taskNo;
        this.boxNo = boxNo;
        this.startPackageNo = startPackageNo;
        this.packageCount = packageCount;
        this.earTags = earTags;
        this.earTagCount = earTagCount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.taskNo);
        parcel.writeString(this.boxNo);
        parcel.writeString(this.startPackageNo);
        parcel.writeString(this.packageCount);
        parcel.writeString(this.earTags);
        parcel.writeString(this.earTagCount);
    }

    /**
     * Reads the six strings in the exact order writeToParcel wrote them; reordering either side
     * shifts every later field.
     */
    protected BoxScanBean(Parcel in) {
        this.taskNo = in.readString();
        this.boxNo = in.readString();
        this.startPackageNo = in.readString();
        this.packageCount = in.readString();
        this.earTags = in.readString();
        this.earTagCount = in.readString();
    }

    /**
     * Android's unparceling looks up this static CREATOR field; createFromParcel defers to the
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<BoxScanBean> CREATOR = new Creator<BoxScanBean>() {
        @Override
        public BoxScanBean createFromParcel(Parcel source) {
            return new BoxScanBean(source);
        }

        @Override
        public BoxScanBean[] newArray(int size) {
            return new BoxScanBean[size];
        }
    };
}
