/*
 * Carries one package scan result: a task number, package number, ear tags and ear tag count, all
 * strings. It implements Android's Parcelable so it can be written to a Parcel and rebuilt from
 * one. writeToParcel and the Parcel constructor must use the same field order, because the Parcel
 * reads values back by position.
 */
package bar.barcode.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageScanBean implements Parcelable {
    public String taskNo;
    public String packageNo;
    public String earTags;
    /**
     * earTagCount is a string and is not derived from earTags.
     */
    public String earTagCount;

    public PackageScanBean( String taskNo,String packageNo, String earTags, String earTagCount) {
        this.taskNo = taskNo;
        this.packageNo = packageNo;
        this.earTags = earTags;
        this.earTagCount = earTagCount;
    }
    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskNo);
        dest.writeString(this.packageNo);
        dest.writeString(this.earTags);
        dest.writeString(this.earTagCount);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either side alone
     * would put values into the wrong fields.
     */
    protected PackageScanBean(Parcel in) {
        this.taskNo = in.readString();
        this.packageNo = in.readString();
        this.earTags = in.readString();
        this.earTagCount = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances; newArray returns a typed array of the
     * given size filled with null.
     */
    public static final Parcelable.Creator<PackageScanBean> CREATOR = new Parcelable.Creator<PackageScanBean>() {
        @Override
        public PackageScanBean createFromParcel(Parcel source) {
            return new PackageScanBean(source);
        }

        @Override
        public PackageScanBean[] newArray(int size) {
            return new PackageScanBean[size];
        }
    };
}
