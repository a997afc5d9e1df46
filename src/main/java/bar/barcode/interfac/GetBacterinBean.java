/*
 * Callback that hands a list of BacterinBean entries to its implementer.
 */
package bar.barcode.interfac;

import bar.barcode.entry.BacterinBean;

import java.util.List;

public interface GetBacterinBean {
    public void getBacterinBean(List<BacterinBean> bean);
}
