/*
 * Serializable pair of a String earTag and a selection flag that starts false; isSelected and
 * setSelected give the flag the JavaBeans property name selected.
 */
package bar.barcode.entry;

import java.io.Serializable;

public class EarNumBean implements Serializable {

    private boolean isSelected = false;
    private String earTag;

    public String getEarTag() {
        return earTag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEarTag(String earTag) {
        this.earTag = earTag;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
