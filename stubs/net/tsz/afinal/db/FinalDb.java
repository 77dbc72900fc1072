/*
 * Stand-in for afinal's FinalDb (not served by any registry): the object store the factory module keeps its
 * cached lists, history and settings in. Same job on Android's SQLite: one table per class, one TEXT column per
 * field (plus a row id), values written with String.valueOf and read back into the field's type. Only the members
 * the module calls; the "where" strings of deleteByWhere/findAllByWhere(Class, String) are the module's own SQL.
 */
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

    private static final Map<String, FinalDb> instances = new HashMap<>();
    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    private FinalDb(Context context, String dbName) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static synchronized FinalDb create(Context context) {
        return create(context, "afinal.db");
    }

    public static synchronized FinalDb create(Context context, String dbName) {
        FinalDb finalDb = instances.get(dbName);
        if (finalDb == null || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(context, dbName);
            instances.put(dbName, finalDb);
        }
        return finalDb;
    }

    /**
     * isDebug is ignored in this stub, so no SQL is ever logged, whereas afinal's debug flag makes
     * it print each statement it runs.
     */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug) {
        return create(context, dbName);
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String table(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static String column(Field f) {
        // "id" is afinal's key column; the row id keeps the order of saving
        return "c_" + f.getName();
    }

    private synchronized void checkTable(Class<?> clazz) {
        String table = table(clazz);
        if (tables.contains(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (_rid INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(clazz)) {
            sql.append(", ").append(column(f)).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
        tables.add(table);
    }

    /**
     * This stub stores any class, with its id field as a plain TEXT column that allows duplicates,
     * while afinal makes the id the table's primary key and refuses a class that has no id.
     */
    public void save(Object entity) {
        if (entity == null) {
            return;
        }
        checkTable(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                Object value = f.get(entity);
                if (value != null) {
                    values.put(column(f), String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(entity.getClass()), null, values);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    /**
     * orderBy is ignored in this stub, so rows always come back in saving order by _rid, while
     * afinal appends it to the query as its ORDER BY.
     */
    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return findAll(clazz);
    }

    /**
     * The rows whose columns equal the values, e.g. findAllByWhere(Bean.class, new String[]{"url"}, new String[]{url}).
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String[] columns, String[] values) {
        return query(clazz, where(columns), values);
    }

    /**
     * afinal's form: a where clause on the field names, e.g. "url='...'" (the module's own strings).
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, toColumns(clazz, strWhere), null);
    }

    public void deleteByWhere(Class<?> clazz, String[] columns, String[] values) {
        checkTable(clazz);
        db.delete(table(clazz), where(columns), values);
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        checkTable(clazz);
        db.delete(table(clazz), toColumns(clazz, strWhere), null);
    }

    public void deleteAll(Class<?> clazz) {
        deleteByWhere(clazz, (String) null);
    }

    private static String where(String[] columns) {
        if (columns == null || columns.length == 0) {
            return null;
        }
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                where.append(" AND ");
            }
            where.append("c_").append(columns[i]).append("=?");
        }
        return where.toString();
    }

    /** The field names of a where clause written against the bean become its columns. */
    private static String toColumns(Class<?> clazz, String strWhere) {
        if (strWhere == null || strWhere.trim().isEmpty()) {
            return null;
        }
        String result = strWhere;
        for (Field f : fields(clazz)) {
            result = result.replaceAll("(?<![\\w'])" + f.getName() + "(?=\\s*(=|<|>|!|like|LIKE|in|IN))", column(f));
        }
        return result;
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args) {
        checkTable(clazz);
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(clazz);
        try (Cursor cursor = db.query(table(clazz), null, where, args, null, null, "_rid")) {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(column(f));
                    if (index >= 0 && !cursor.isNull(index)) {
                        f.set(entity, convert(f.getType(), cursor.getString(index)));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * Any other field type, such as java.util.Date, reads back as null in this stub, while afinal
     * also converts dates.
     */
    private static Object convert(Class<?> type, String value) {
        if (type == String.class) return value;
        if (type == int.class || type == Integer.class) return Integer.valueOf(value);
        if (type == long.class || type == Long.class) return Long.valueOf(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value);
        if (type == float.class || type == Float.class) return Float.valueOf(value);
        if (type == double.class || type == Double.class) return Double.valueOf(value);
        return null;
    }
}
