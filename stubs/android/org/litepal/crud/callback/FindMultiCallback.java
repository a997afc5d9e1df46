// Stand-in for LitePal 3.x's FindMultiCallback (org.litepal.guolindev:core, not served by any
// registry here): receives the rows of an async find on the main thread.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback<T> {
    void onFinish(List<T> list);
}
