/*
 * Owns the local SQLite database that holds selectable service items in simple_chose_item and card
 * services in card_service. Callers reach it through one lazily created, process-wide instance.
 * Writers replace a table's contents by deleting all rows and then inserting. Readers choose their
 * SQL by service category and area filter, and turn each cursor row into a SimpleChoseItem through
 * SimpleChoseItem.MAPPER or into a ServiceItem through CardService.MAPPER. onCreate and the
 * version-4 upgrade build simple_chose_item with the same column list that ChoseItem's builder and
 * mapper use.
 */
package com.elladex.cip.users.trvokcip.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elladex.cip.users.model.ServiceItem;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.util.DebugLog;
import com.ralmebex.App;
import com.ralmebex.utilities.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoseItemDbHelper extends SQLiteOpenHelper {

    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "trvokcip.db";

    /**
     * Volatile, so a thread that skips the lock in getInstance still sees a fully constructed
     * helper.
     */
    private static volatile ChoseItemDbHelper instance;

    private ChoseItemDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Double-checked locking: the outer null check avoids the lock once the helper exists, and the
     * inner one stops two threads that both saw null from creating two helpers. The helper is
     * built from App's application context rather than any caller's context.
     */
    public static ChoseItemDbHelper getInstance() {

        if (instance == null) {
            synchronized (ChoseItemDbHelper.class) {
                if (instance == null) {
                    ChoseItemDbHelper temp = new ChoseItemDbHelper(App.getAppContext());
                    instance = temp;
                }
            }
        }

        return instance;
    }

    /**
     * 插入数据到Chose Item表
     */
    public void insertItems(List<SimpleChoseItem> items) {

        // An empty list returns before anything is cleared, so the existing rows survive a call
        // with nothing to insert.
        if (CollectionUtil.isEmpty(items)) {
            return;
        }

        try {
            // Each call replaces the whole table by deleting all earlier rows first. The delete
            // and the inserts share no transaction, so an exception partway through leaves only
            // the rows inserted so far.
            clearChoseItems();

            SQLiteDatabase db = getWritableDatabase();

            ContentValues values;
            for (SimpleChoseItem item : items) {

                // Each item is converted through the ChoseItem content builder, so the keys match
                // the table's columns.
                values = new SimpleChoseItem.SimpleChoseItemBuilder(item).getValues();
                db.insert("simple_chose_item", null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 通过类型去查询出热门的服务
     */
    public List<SimpleChoseItem> queryPopularItems(ServiceCategory category, ServiceCategory.CategoryFilter site) {

        List<SimpleChoseItem> result = new ArrayList<>();
        Cursor cursor = null;
        try {

            // A null category makes this switch throw, and the catch turns that into an empty
            // list. A null site does the same in every branch that calls site.toString().
            switch (category) {
                case AIRPORT_REST:
                case AIRPORT_PASSAGE:
                case HIGH_SPEED_RAIL: {
                    // 根据类型ID去查询; ALL drops the site condition, as in queryItems.
                    String sql = (site == ServiceCategory.CategoryFilter.ALL)
                            ?
                            "SELECT *\r\nFROM simple_chose_item\r\nWHERE type = ?\r\nAND popular = 1"
                            :
                            "SELECT *\r\nFROM simple_chose_item\r\nWHERE type = ?\r\nAND site = ?\r\nAND popular = 1";
                    // The bind array must match the chosen SQL: one argument for the ALL query and
                    // two for the site query, which is why the same condition is tested twice.
                    cursor = (site == ServiceCategory.CategoryFilter.ALL)
                            ?
                            getReadableDatabase().rawQuery(sql, new String[]{category.toString()})
                            :
                            getReadableDatabase().rawQuery(sql, new String[]{category.toString(), site.toString()});
                    break;
                }
                case AIRPORT_AND_RAIL: {
                    // The filter only picks the query and nothing is bound. AIRPORT selects
                    // popular rows with type below 2, collapsed to one row per id; every other
                    // filter selects popular rows of type 3.
                    String sql = (site == ServiceCategory.CategoryFilter.AIRPORT)
                            ?
                            "SELECT *\r\nFROM simple_chose_item\r\nWHERE type < 2\r\nAND popular = 1\r\nGROUP BY id"
                            :
                            "SELECT *\r\nFROM simple_chose_item\r\nWHERE type = 3\r\nAND popular = 1";
                    cursor = getReadableDatabase().rawQuery(sql, new String[]{});
                    break;
                }
                case ALL_SERVICE: {
                    // 查询所有的国内或国际的服务
                    String sql = "SELECT *\r\nFROM simple_chose_item\r\nWHERE type = ?\r\nAND site = ?\r\nAND popular = 1";
                    // The type is fixed to 4 for this category; only the site comes from the
                    // filter.
                    cursor = getReadableDatabase().rawQuery(sql, new String[]{"4", site.toString()});
                    break;
                }

                // Any other category returns the empty list without touching the database.
                default:
                    // 其它类型，则直接退出
                    return result;
            }

            // Rows are mapped in cursor order. An exception while reading keeps the items already
            // added and returns them.
            while (cursor.moveToNext()) {
                final SimpleChoseItem item = SimpleChoseItem.MAPPER.map(cursor);
                result.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 获取所有的item名称
     */
    public List<SimpleChoseItem> queryAllItems() {
        List<SimpleChoseItem> allItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            // GROUP BY id yields one row per id, so an id inserted more than once is listed once.
            String sql = "SELECT*\r\nFROM simple_chose_item\r\nGROUP BY id";
            cursor = getReadableDatabase().rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                final SimpleChoseItem item = SimpleChoseItem.MAPPER.map(cursor);
                allItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return allItems;
    }

    /**
     * 查询所有的卡片服务
     */
    public List<ServiceItem> queryCardServices() {
        SQLiteDatabase db = this.getReadableDatabase();

        List<ServiceItem> itemsList = new ArrayList<>();

        String sql = "SELECT *\r\nFROM card_service";

        // Unlike the item queries, this method has no catch, so a database error reaches the
        // caller.
        Cursor cursor = db.rawQuery(sql, null);

        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ServiceItem item = this.toCardService(cursor);

                if (item != null) {
                    itemsList.add(item);
                }
            }
        }

        return itemsList;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // id has no uniqueness constraint here, so the same id can be stored more than once;
        // queries that GROUP BY id fold such duplicates into one row.
        String createChoseItemTableSql = "CREATE TABLE simple_chose_item (\r\n  id INTEGER,\r\n  name TEXT NOT NULL,\r\n  type TEXT NOT NULL,\r\n  site TEXT,\r\n  popular TEXT,\r\n  latitude TEXT,\r\n  longtitude TEXT,\r\n  letter TEXT,\r\n  CityName TEXT\r\n)";
        db.execSQL(createChoseItemTableSql);

        // id is NOT NULL UNIQUE, so inserting an id that already exists makes
        // SQLiteDatabase.insert fail, and insertCardService then returns -1.
        String createTableSql = "CREATE TABLE card_service (\r\n  id INTEGER NOT NULL UNIQUE,\r\n  name TEXT NOT NULL\r\n)";
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only simple_chose_item is rebuilt, discarding its rows, and only for databases older
        // than version 4. card_service keeps its data, and an upgrade that starts at version 4
        // changes nothing.
        if (oldVersion < 4) {
            DebugLog.logError("TAG", "oldVersion = " + oldVersion);
            String dropTableSql = "DROP TABLE IF EXISTS simple_chose_item";
            db.execSQL(dropTableSql);

            // Must stay identical to the onCreate definition, so that fresh and upgraded installs
            // end up with the same columns.
            String createTableSql = "CREATE TABLE simple_chose_item (\r\n  id INTEGER,\r\n  name TEXT NOT NULL,\r\n  type TEXT NOT NULL,\r\n  site TEXT,\r\n  popular TEXT,\r\n  latitude TEXT,\r\n  longtitude TEXT,\r\n  letter TEXT,\r\n  CityName TEXT\r\n)";
            db.execSQL(createTableSql);
        }
    }

    /**
     * 按照服务种类去查找服务项目
     */
    public List<SimpleChoseItem> queryItems(ServiceCategory serviceCate, ServiceCategory.CategoryFilter categoryFilter) {
        List<SimpleChoseItem> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (serviceCate == ServiceCategory.AIRPORT_AND_RAIL) {
                // 查询条件为机场和火车
                String sql = (categoryFilter == ServiceCategory.CategoryFilter.AIRPORT)
                        ?
                        "SELECT *\r\nFrom simple_chose_item\r\nwhere type < 2\r\nGROUP BY id"
                        :
                        "SELECT*\r\nFROM simple_chose_item\r\nWHERE type = 3";
                cursor = getReadableDatabase().rawQuery(sql, new String[]{});
            } else if (serviceCate == ServiceCategory.ALL_SERVICE) {
                // 按照服务地区进行查找
                String sql = "SELECT*\r\nFROM simple_chose_item\r\nwhere type = 4\r\nAND site = ?";
                cursor = getReadableDatabase().rawQuery(sql, new String[]{categoryFilter.toString()});
            } else if (serviceCate == ServiceCategory.ALL_SERVICE_REST) {
                // Widens the ALL_SERVICE query: besides type 4 it also takes type 1, and besides
                // the filter's site it also takes site 1.
                String sql = "SELECT *\r\nFROM simple_chose_item\r\nWHERE (type = 4 or type = 1 )\r\nAND (site = ? or site = 1)";
                cursor = getReadableDatabase().rawQuery(sql, new String[]{categoryFilter.toString()});
            } else {
                // 查询条件为服务范围
                String sql = (categoryFilter == ServiceCategory.CategoryFilter.ALL)
                        ?
                        "SELECT *\r\nFROM simple_chose_item\r\nWHERE type = ?"
                        :
                        "SELECT *\r\nFROM simple_chose_item\r\nWHERE type = ?\r\nAND site = ?";


                // The bind array must mirror the chosen SQL. The category's toString() is bound as
                // the type and the filter's toString() as the site.
                cursor = (categoryFilter == ServiceCategory.CategoryFilter.ALL)
                        ?
                        getReadableDatabase().rawQuery(sql, new String[]{serviceCate.toString()})
                        :
                        getReadableDatabase().rawQuery(sql, new String[]{serviceCate.toString(), categoryFilter.toString()});
            }


            // A null serviceCate falls into the last branch and throws on toString(), which the
            // catch turns into an empty list.
            while (cursor.moveToNext()) {
                final SimpleChoseItem item = SimpleChoseItem.MAPPER.map(cursor);
                result.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 删除所有选项
     */
    public void clearChoseItems() {
        // Uses execSQL rather than delete, so no row count comes back. insertItems calls this
        // before each bulk insert.
        String sql = "DELETE\r\nFROM simple_chose_item";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
    }

    /**
     * 清除所有的卡片服务
     */
    public void clearCardServices() {
        String sql = "DELETE\r\nFROM card_service";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
    }

    private ContentValues toContentValues(ServiceItem cardService) {
        // cardService.id must be a decimal string: "12" becomes 12L, while a non-numeric id throws
        // NumberFormatException out of insertCardService.
        ContentValues values = new CardService.CardServiceBuilder()
                .setId(Long.parseLong(cardService.id))
                .setName(cardService.name)
                .getValues();
        return values;
    }

    public long insertCardService(ServiceItem cardService) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert("card_service", null, toContentValues(cardService));
    }

    private ServiceItem toCardService(Cursor cursor) {
        final CardService cardService = CardService.MAPPER.map(cursor);
        ServiceItem item = new ServiceItem();
        // Reverses toContentValues by turning the stored long id back into a string, so 12L
        // becomes "12".
        item.id = String.valueOf(cardService.getId());
        item.name = cardService.name();
        return item;
    }

}
