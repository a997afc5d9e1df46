/*
 * Holds one module entry, per its Javadoc: an image id, a name, detail and check texts, and the
 * Android Intent tied to the entry. The constructor sets all five fields at once, and the setters
 * can replace any of them later.
 */
package bar.barcode.entry;

import android.content.Intent;

/**
 * 模块条目实体类
 */

public class ModuleEntry {
    /**
     * image_id is a boxed Integer, so it may be null; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer image_id;
    private String module_name;
    private String module_detail;
    private String module_check;
    /**
     * The Intent is stored by reference, not copied, so later changes the caller makes to it show
     * up through getIntent().
     */
    private Intent mIntent;

    public ModuleEntry(Integer image_id, String module_name, String module_detail, String module_check, Intent intent) {
        this.image_id = image_id;
        this.module_name = module_name;
        this.module_detail = module_detail;
        this.module_check = module_check;
        this.mIntent = intent;
    }

    public Integer getImage_id() {
        return image_id;
    }

    /**
     * The accessor is named getIntent even though the field is mIntent.
     */
    public Intent getIntent() {
        return mIntent;
    }

    public String getModule_check() {
        return module_check;
    }

    public String getModule_detail() {
        return module_detail;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setImage_id(Integer image_id) {
        this.image_id = image_id;
    }

    public void setIntent(Intent intent) {
        this.mIntent = intent;
    }

    public void setModule_check(String module_check) {
        this.module_check = module_check;
    }

    public void setModule_detail(String module_detail) {
        this.module_detail = module_detail;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }
}
