// Stand-in for LitePal 3.x's internal DataHandler (org.litepal.guolindev:core, not served by any
// registry here): maps model classes to tables of Android's SQLite and does the reads and writes
// behind LitePal and LitePalSupport. One database file, barcode.db, opened by LitePal.initialize.
// A table (class simple name, lower-cased) is made, or given missing columns, when first used:
// every non-static, non-transient field of a basic type becomes a column named after the field in
// lower case, plus the auto id column "id" (copied into the model's own id field when it has one).
// Lists of basic values are kept as JSON text in their column.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DataHandler {

    private static final String TAG = "LitePal";
    /**
     * The database file name is fixed here, while LitePal takes it from the dbname entry of
     * litepal.xml.
     */
    private static final String DB_NAME = "barcode.db";

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tablesReady = new HashSet<>();

    public static synchronized void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (database != null) {
            database.close();
            database = null;
        }
        tablesReady.clear();
    }

    private static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) must be called first");
        }
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            tablesReady.clear();
        }
        return database;
    }

    public static String getTableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    /**
     * Opens the database and makes sure modelClass's table has all its columns.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        if (tablesReady.contains(modelClass)) {
            return db;
        }
        String table = getTableName(modelClass);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
            }
        }
        for (Field field : getColumnFields(modelClass)) {
            String column = getColumnName(field);
            if (!existing.contains(column)) {
                // Columns are only ever added here: a column whose field was removed or changed in
                // type stays as it was. LitePal also rebuilds the table on an upgrade to drop the
                // columns of removed fields.
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + getColumnType(field.getType()));
            }
        }
        tablesReady.add(modelClass);
        return db;
    }

    private static String getColumnName(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    private static boolean isIdField(Field field) {
        return "id".equalsIgnoreCase(field.getName());
    }

    private static List<Field> getColumnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || isIdField(field)) {
                    continue;
                }
                if (getColumnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String getColumnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class
                || Collection.class.isAssignableFrom(type)) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    /**
     * Inserts the model, or updates its row when it was saved or found before.
     */
    public static synchronized boolean save(LitePalSupport model) {
        try {
            Class<?> modelClass = model.getClass();
            SQLiteDatabase db = getDatabase(modelClass);
            ContentValues values = toContentValues(model);
            String table = getTableName(modelClass);
            if (model.baseObjId > 0
                    && db.update(table, values, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            setId(model, id);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    public static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = getDatabase(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(getTableName(modelClass), null, getWhereClause(conditions),
                getWhereArgs(conditions), null, null, null)) {
            List<Field> fields = getColumnFields(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(getColumnName(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, readValue(cursor, index, field));
                    }
                }
                if (model instanceof LitePalSupport) {
                    setId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot read " + modelClass.getName(), e);
        }
        return list;
    }

    public static synchronized int deleteAll(Class<?> modelClass, String[] conditions) {
        return getDatabase(modelClass).delete(getTableName(modelClass), getWhereClause(conditions), getWhereArgs(conditions));
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String[] conditions) {
        return getDatabase(modelClass).update(getTableName(modelClass), values, getWhereClause(conditions), getWhereArgs(conditions));
    }

    private static String getWhereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] getWhereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static void setId(LitePalSupport model, long id) throws IllegalAccessException {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (isIdField(field) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == long.class || type == Long.class) {
                        field.set(model, id);
                    } else if (type == int.class || type == Integer.class) {
                        field.set(model, (int) id);
                    }
                    return;
                }
            }
        }
    }

    private static ContentValues toContentValues(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : getColumnFields(model.getClass())) {
            String column = getColumnName(field);
            Object value = field.get(model);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Collection) {
                // A collection is kept as JSON text in the model's own column, so it is read back
                // only as basic values or strings. LitePal instead keeps generic collection fields
                // in a separate table joined to the model's table.
                values.put(column, new JSONArray((Collection<?>) value).toString());
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Number && !(value instanceof Double) && !(value instanceof Float)) {
                values.put(column, ((Number) value).intValue());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static Object readValue(Cursor cursor, int index, Field field) {
        Class<?> type = field.getType();
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return readCollection(cursor.getString(index), field);
    }

    private static Collection<Object> readCollection(String json, Field field) {
        Collection<Object> collection = Set.class.isAssignableFrom(field.getType()) ? new LinkedHashSet<>() : new ArrayList<>();
        Type generic = field.getGenericType();
        Type element = generic instanceof ParameterizedType ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                if (array.isNull(i)) {
                    collection.add(null);
                } else if (element == Integer.class) {
                    collection.add(array.getInt(i));
                } else if (element == Long.class) {
                    collection.add(array.getLong(i));
                } else if (element == Double.class) {
                    collection.add(array.getDouble(i));
                } else if (element == Float.class) {
                    collection.add((float) array.getDouble(i));
                } else if (element == Boolean.class) {
                    collection.add(array.getBoolean(i));
                } else {
                    collection.add(array.getString(i));
                }
            }
        } catch (org.json.JSONException e) {
            Log.e(TAG, "bad list in column " + getColumnName(field), e);
        }
        return collection;
    }
}
