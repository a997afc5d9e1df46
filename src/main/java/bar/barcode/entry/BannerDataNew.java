/*
 * Holds ten String values named by position: two top slots and four bottom slots, each with a top
 * and bottom part. Each field has a getter and setter. No method combines, orders or validates the
 * values; each getter returns exactly the reference its setter last stored, or null before any
 * set.
 */
package bar.barcode.entry;

public class BannerDataNew {

    /**
     * The four bottom slots come in _top and _bottom pairs, so filling one slot completely takes
     * two setter calls.
     */
    private String bottom_first_bottom;
    private String bottom_first_top;
    private String bottom_fourth_bottom;
    private String bottom_fourth_top;
    private String bottom_second_bottom;
    private String bottom_second_top;
    private String bottom_third_bottom;
    private String bottom_third_top;
    /**
     * top_first and top_second are single values with no paired parts, unlike the bottom fields.
     */
    private String top_first;
    private String top_second;

    public String getBottom_first_bottom() {
        return bottom_first_bottom;
    }

    public String getBottom_first_top() {
        return bottom_first_top;
    }

    public String getBottom_fourth_bottom() {
        return bottom_fourth_bottom;
    }

    public String getBottom_fourth_top() {
        return bottom_fourth_top;
    }

    public String getBottom_second_bottom() {
        return bottom_second_bottom;
    }

    public String getBottom_second_top() {
        return bottom_second_top;
    }

    public String getBottom_third_bottom() {
        return bottom_third_bottom;
    }

    public String getBottom_third_top() {
        return bottom_third_top;
    }

    public String getTop_first() {
        return top_first;
    }

    public String getTop_second() {
        return top_second;
    }

    /**
     * Stores the argument as given, null included, with no trimming or empty-string check; the
     * other nine setters behave the same way.
     */
    public void setBottom_first_bottom(String bottom_first_bottom) {
        this.bottom_first_bottom = bottom_first_bottom;
    }

    public void setBottom_first_top(String bottom_first_top) {
        this.bottom_first_top = bottom_first_top;
    }

    public void setBottom_fourth_bottom(String bottom_fourth_bottom) {
        this.bottom_fourth_bottom = bottom_fourth_bottom;
    }

    public void setBottom_fourth_top(String bottom_fourth_top) {
        this.bottom_fourth_top = bottom_fourth_top;
    }

    public void setBottom_second_bottom(String bottom_second_bottom) {
        this.bottom_second_bottom = bottom_second_bottom;
    }

    public void setBottom_second_top(String bottom_second_top) {
        this.bottom_second_top = bottom_second_top;
    }

    public void setBottom_third_bottom(String bottom_third_bottom) {
        this.bottom_third_bottom = bottom_third_bottom;
    }

    public void setBottom_third_top(String bottom_third_top) {
        this.bottom_third_top = bottom_third_top;
    }

    public void setTop_first(String top_first) {
        this.top_first = top_first;
    }

    public void setTop_second(String top_second) {
        this.top_second = top_second;
    }
}
