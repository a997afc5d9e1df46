// Stand-in for LitePal 3.x's static API (org.litepal.guolindev:core, not served by any registry
// here), over Android's own SQLite (see crud.DataHandler). conditions are LitePal's: the where
// clause with ? first, then its arguments.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.DataHandler;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        DataHandler.initialize(context);
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.mConditions = conditions;
        return query;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return DataHandler.find(modelClass, null);
    }

    public static <T> FindMultiExecutor<T> findAllAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<>(() -> findAll(modelClass));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataHandler.deleteAll(modelClass, conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return DataHandler.updateAll(modelClass, values, conditions);
    }
}
