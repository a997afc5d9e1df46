// Stand-in for LitePal 3.x's LitePalSupport (org.litepal.guolindev:core, not served by any registry
// here): the base of model classes; save() writes the model's row through DataHandler.
package org.litepal.crud;

public class LitePalSupport {

    /**
     * The row id, 0 until the model is saved or found.
     */
    transient long baseObjId;

    /**
     * Inserts the model, or updates its row when it is already saved; false when SQLite refused.
     */
    public boolean save() {
        return DataHandler.save(this);
    }

    /**
     * Deletes the model's row; 0 when it was never saved or found.
     */
    public int delete() {
        return baseObjId > 0 ? DataHandler.deleteAll(getClass(), new String[]{"id = ?", String.valueOf(baseObjId)}) : 0;
    }
}
