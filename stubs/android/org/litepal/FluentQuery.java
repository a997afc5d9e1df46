// Stand-in for LitePal 3.x's FluentQuery (org.litepal.guolindev:core, not served by any registry
// here): a query with a where clause (SQL with ? and its arguments, as in LitePal).
package org.litepal;

import org.litepal.crud.DataHandler;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class FluentQuery {

    String[] mConditions;

    FluentQuery() {
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataHandler.find(modelClass, mConditions);
    }

    public <T> FindMultiExecutor<T> findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<>(() -> find(modelClass));
    }
}
