/*
 * Gives the app one shared access point to three SQLite database files: a main store, a car
 * catalogue and a reminder store. A single DBControl, built by the first getDbControlInstence
 * call, opens a helper for each file and keeps them in static fields that every method uses. Most
 * reads run a rawQuery, walk the Cursor row by row, copy columns into a bean by the bean's
 * column-name constants, and return a list, one object, null or a count. Writes go through
 * ContentValues with insert, update or delete and return the new row id or the number of rows
 * affected. A few tables are created with CREATE TABLE IF NOT EXISTS just before they are read, so
 * those reads also work on a fresh database.
 */
package com.fenmeza.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.CaoZuoZhiNanCache;
import com.fenmeza.Javabean.CarBrand;
import com.fenmeza.Javabean.CarFactory;
import com.fenmeza.Javabean.CarInfo;
import com.fenmeza.Javabean.CarSeries;
import com.fenmeza.Javabean.CarYearStyle;
import com.fenmeza.Javabean.City;
import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.Javabean.PhoneNumber;
import com.fenmeza.Javabean.Province;
import com.fenmeza.Javabean.Score;
import com.fenmeza.Javabean.SellerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no per-instance state: every method works through the three static helpers, so all callers
 * share the same database objects. Reminder categories are in the reminder file while reminder
 * items are in the main file, so code that touches both goes through two different helpers.
 */
public class DBControl {

    /**
     * File name of the main store opened through MyDBHelper; the seller, collection, guide cache,
     * alert item, score, phone, province, city and car tables are all reached through it. These
     * names are public, static and not final, and the constructor reads them only once, so
     * changing them after the first getDbControlInstence call has no effect.
     */
    public static String fenmezaDB = "FenmeZa.db";
    /**
     * Catalogue file with car_brand, car_factory, car_series, car_year_style and car_info; every
     * catalogue query in this class reads it through carDB.
     */
    public static String carDBStr = "CarDB.db";/** 车型汽车数据库 */
    /**
     * Reminder file; alert_category reads and updates, and the SQL passed to onOffRemind,
     * selectAlertCategoryByID and alertCategory, run against it.
     */
    public static String  remindDBStr = "remindDB.db";
    /**
     * Lock object held while getDbControlInstence constructs the instance.
     */
    private static Object object = new Object();
    /**
     * The one shared instance; it stays null until the first getDbControlInstence call.
     */
    static DBControl dbControl;
    /**
     * Each helper is static, so it outlives the Context use that built it, and the constructor
     * creates each one only while it is still null.
     */
    static MyDBHelper dbHelper;
    static DBHelper carDB;
    static DBHelper remindDB;
    /**
     * Private so that instances come only from getDbControlInstence. The Context from the first
     * call is the one handed to all three helpers; Contexts passed on later calls are never used
     * to open files.
     */
    private DBControl(Context mContext) {

        if (dbHelper == null) {
            dbHelper = new MyDBHelper(mContext, DBControl.fenmezaDB);
        }
        if (carDB == null) {
            carDB = new DBHelper(mContext, DBControl.carDBStr);
        }
        if(remindDB==null){
        	remindDB=new DBHelper(mContext, DBControl.remindDBStr);
        }

    }

    /**
     * Returns the shared instance and builds it on first use. Once it exists, later calls return
     * it unchanged whatever Context they pass.
     */
    public static DBControl getDbControlInstence(Context mContext) {

        if (dbControl == null) {
            synchronized (object) {
                dbControl = new DBControl(mContext);
            }
        }
        return dbControl;
    }


    /**
     * Builds the SellerList schema. The table has its own autoincrement key id_, while the seller
     * id column is plain text with no unique constraint, so the same seller id can be stored more
     * than once. The column names here must match the SellerInfo constants used by
     * putSellerInfoContentValues and the readers, or getColumnIndex returns -1 for the missing
     * column.
     */
    public String createTableSQL() {
        String sql = "CREATE TABLE IF NOT EXISTS SellerList(id_ Integer PRIMARY KEY AUTOINCREMENT,"
                + "id varchar(30)," +
                "fullname varchar(100)," +
                "shortname varchar(50)," +
                "isspecialize varchar(5)," +
                "address  varchar(100)," +
                "telephone varchar(50)," +
                " image_path varchar(100) ," +
                "image_name varchar(50)," +
                "isrecommend  varchar(5)," +
                "istrust varchar(5) ," +
                "evaluate varchar(10)," +
                " property_value  varchar(10)," +
                " dis  varchar(20) ," +
                "auto_relation  varchar(10)," +
                "baidu_location_lat varchar(20)," +
                "baidu_location_lng varchar(20)," +
                "baidu_location varchar(50)," +
                "level   varchar(5)," +
                "cwx_score  varchar(10)," +
                "categoryPropertyStr  varchar(200))";
        return sql;
    }

    /**
     * Looks up one seller by its text id and returns null when no row matches. When the id is
     * stored more than once, only the first row returned is used.
     */
    public SellerInfo selectSellerByID(String id) {
        String cateGory_id = id;
        String sql = createTableSQL();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Running CREATE TABLE IF NOT EXISTS does nothing once the table exists; without it the
        // select below would fail with no such table on a database where no seller was ever saved.
        database.execSQL(sql);

        Cursor c = dbHelper.getReadableDatabase().rawQuery(
                " select * from SellerList where id=?", new String[]{cateGory_id});

        // moveToFirst returns false on an empty result; the count check below keeps the getters
        // from reading that empty cursor.
        c.moveToFirst();
        SellerInfo sellerInfo = null;
        if (c.getCount() > 0) {
            sellerInfo = new SellerInfo();
            // Each getter finds its column by the SellerInfo constant name. The dis column is not
            // copied in this method, while readAllCollectSeller does copy it.
            sellerInfo.setId(c.getString(c.getColumnIndex(sellerInfo.Id)));
            sellerInfo.setFullname(c.getString(c.getColumnIndex(sellerInfo.Fullname)));
            sellerInfo.setShortname(c.getString(c.getColumnIndex(sellerInfo.Shortname)));
            sellerInfo.setIsspecialize(c.getString(c.getColumnIndex(sellerInfo.Isspecialize)));
            sellerInfo.setAddress(c.getString(c.getColumnIndex(sellerInfo.Address)));
            sellerInfo.setTelephone(c.getString(c.getColumnIndex(sellerInfo.Telephone)));
            sellerInfo.setImage_path(c.getString(c.getColumnIndex(sellerInfo.Image_path)));
            sellerInfo.setImage_name(c.getString(c.getColumnIndex(sellerInfo.Image_name)));
            sellerInfo.setIsrecommend(c.getString(c.getColumnIndex(sellerInfo.Isrecommend)));
            sellerInfo.setIstrust(c.getString(c.getColumnIndex(sellerInfo.Istrust)));
            sellerInfo.setEvaluate(c.getString(c.getColumnIndex(sellerInfo.Evaluate)));
            sellerInfo.setProperty_value(c.getString(c.getColumnIndex(sellerInfo.Property_value)));
            sellerInfo.setAuto_relation(c.getString(c.getColumnIndex(sellerInfo.Auto_relation)));
            sellerInfo.setBaidu_location_lat(c.getString(c.getColumnIndex(sellerInfo.Baidu_location_lat)));
            sellerInfo.setBaidu_location_lng(c.getString(c.getColumnIndex(sellerInfo.Baidu_location_lng)));
            sellerInfo.setBaidu_location(c.getString(c.getColumnIndex(sellerInfo.Baidu_location)));
            sellerInfo.setLevel(c.getString(c.getColumnIndex(sellerInfo.Level)));
            sellerInfo.setCwx_score(c.getString(c.getColumnIndex(sellerInfo.Cwx_score)));
            sellerInfo.setCategoryPropertyStr(c.getString(c.getColumnIndex(sellerInfo.CategoryPropertyStr)));
        }
        return sellerInfo;
    }

    /**
     * Deletes every SellerList row whose text id matches and returns how many were removed, 0 when
     * none match. The id is passed as a bound argument, not written into the SQL text.
     */
    public int delectSellerByID(String ID) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int result = database.delete("SellerList", "id=?",
                new String[]{ID});
        return result;

    }

    /**
     * Inserts one seller row and returns the new row id from SQLiteDatabase.insert, which is -1
     * when the insert fails. The id_ key is not among the values, so SQLite assigns it.
     */
    public long saveSellerInfo(SellerInfo SellerInfo) {

        ContentValues values = putSellerInfoContentValues(SellerInfo);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        long result = database.insert("SellerList", null, values);
        return result;
    }

    /**
     * Pairs each SellerInfo getter with the column named by the matching constant, dis included.
     * The id_ key is left out, and a null getter value is stored as SQL NULL.
     */
    public ContentValues putSellerInfoContentValues(SellerInfo sellerInfo) {
        ContentValues values = new ContentValues();
        values.put(sellerInfo.Id, sellerInfo.getId());
        values.put(sellerInfo.Fullname, sellerInfo.getFullname());
        values.put(sellerInfo.Shortname, sellerInfo.getShortname());
        values.put(sellerInfo.Isspecialize, sellerInfo.getIsspecialize());
        values.put(sellerInfo.Address, sellerInfo.getAddress());
        values.put(sellerInfo.Telephone, sellerInfo.getTelephone());
        values.put(sellerInfo.Image_path, sellerInfo.getImage_path());
        values.put(sellerInfo.Image_name, sellerInfo.getImage_name());
        values.put(sellerInfo.Isrecommend, sellerInfo.getIsrecommend());
        values.put(sellerInfo.Istrust, sellerInfo.getIstrust());
        values.put(sellerInfo.Evaluate, sellerInfo.getEvaluate());
        values.put(sellerInfo.Property_value, sellerInfo.getProperty_value());
        values.put(sellerInfo.Auto_relation, sellerInfo.getAuto_relation());
        values.put(sellerInfo.Dis, sellerInfo.getDis());
        values.put(sellerInfo.Baidu_location_lat, sellerInfo.getBaidu_location_lat());
        values.put(sellerInfo.Baidu_location_lng, sellerInfo.getBaidu_location_lng());
        values.put(sellerInfo.Baidu_location, sellerInfo.getBaidu_location());
        values.put(sellerInfo.Level, sellerInfo.getLevel());
        values.put(sellerInfo.Cwx_score, sellerInfo.getCwx_score());
        values.put(sellerInfo.CategoryPropertyStr, sellerInfo.getCategoryPropertyStr());
        return values;
    }


    /**
     * Returns every stored seller in the order SQLite gives them, or an empty list when there are
     * none. Like selectSellerByID it makes sure the table exists before querying.
     */
    public ArrayList<SellerInfo> readAllCollectSeller() {
        ArrayList<SellerInfo> all = new ArrayList<SellerInfo>();
        String sql = createTableSQL();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        database.execSQL(sql);

        Cursor c = dbHelper.getReadableDatabase().rawQuery(
                "  select * from SellerList ", null);
        // Only a non-empty result is walked: the loop starts at the first row and stops at
        // isAfterLast, and each pass reads one row into a new SellerInfo.
        if (c.getCount() > 0) {
            c.moveToFirst();
            SellerInfo sellerInfo;
            while (!c.isAfterLast()) {
                sellerInfo = new SellerInfo();
                sellerInfo.setId(c.getString(c.getColumnIndex(sellerInfo.Id)));
                sellerInfo.setFullname(c.getString(c.getColumnIndex(sellerInfo.Fullname)));
                sellerInfo.setShortname(c.getString(c.getColumnIndex(sellerInfo.Shortname)));
                sellerInfo.setIsspecialize(c.getString(c.getColumnIndex(sellerInfo.Isspecialize)));
                sellerInfo.setAddress(c.getString(c.getColumnIndex(sellerInfo.Address)));
                sellerInfo.setTelephone(c.getString(c.getColumnIndex(sellerInfo.Telephone)));
                sellerInfo.setImage_path(c.getString(c.getColumnIndex(sellerInfo.Image_path)));
                sellerInfo.setImage_name(c.getString(c.getColumnIndex(sellerInfo.Image_name)));
                sellerInfo.setIsrecommend(c.getString(c.getColumnIndex(sellerInfo.Isrecommend)));
                sellerInfo.setIstrust(c.getString(c.getColumnIndex(sellerInfo.Istrust)));
                sellerInfo.setEvaluate(c.getString(c.getColumnIndex(sellerInfo.Evaluate)));
                sellerInfo.setProperty_value(c.getString(c.getColumnIndex(sellerInfo.Property_value)));
                sellerInfo.setAuto_relation(c.getString(c.getColumnIndex(sellerInfo.Auto_relation)));
                sellerInfo.setBaidu_location_lat(c.getString(c.getColumnIndex(sellerInfo.Baidu_location_lat)));
                sellerInfo.setBaidu_location_lng(c.getString(c.getColumnIndex(sellerInfo.Baidu_location_lng)));
                sellerInfo.setBaidu_location(c.getString(c.getColumnIndex(sellerInfo.Baidu_location)));
                sellerInfo.setLevel(c.getString(c.getColumnIndex(sellerInfo.Level)));
                sellerInfo.setCwx_score(c.getString(c.getColumnIndex(sellerInfo.Cwx_score)));
                sellerInfo.setCategoryPropertyStr(c.getString(c.getColumnIndex(sellerInfo.CategoryPropertyStr)));
                sellerInfo.setDis(c.getString(c.getColumnIndex(sellerInfo.Dis)));

                all.add(sellerInfo);
                c.moveToNext();
            }
            c.close();

        }

        return all;

    }


    /**
     * Returns every saved collection row, creating my_collection first so a fresh database gives
     * an empty list instead of an error. The primary key here is named id, and each bean's ids
     * field is filled from the uid column, which is also the column delectCollectionByUID and
     * selectMyCollection match on.
     */
    public List<ContentFinalPage> selectAllMyCollection() {
        String sql = "CREATE TABLE IF NOT EXISTS my_collection(id Integer PRIMARY KEY AUTOINCREMENT,"
                + "title VARCHAR(200), " +
                "type VARCHAR(10)," +
                "summary VARCHAR(200)," +
                "image_path VARCHAR(100)," +
                "image_name VARCHAR(70),uid VARCHAR(20))";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.execSQL(sql);//创建表
        Cursor c = dbHelper.getReadableDatabase().rawQuery(
                "  select * from my_collection ", null);
        List<ContentFinalPage> list = new ArrayList<>();
        if (c.getCount() > 0) {
            c.moveToFirst();
            ContentFinalPage finalPage;
            while (!c.isAfterLast()) {
                finalPage = new ContentFinalPage();
                // setIds takes the text uid column, not the integer id key.
                finalPage.setIds(c.getString(c.getColumnIndex(finalPage.UID)));
                finalPage.setTitle(c.getString(c.getColumnIndex(finalPage.Title)));
                finalPage.setSummary(c.getString(c.getColumnIndex(finalPage.Summary)));
                finalPage.setType(c.getString(c.getColumnIndex(finalPage.Type)));
                finalPage.setImage_name(c.getString(c.getColumnIndex(finalPage.Image_name)));
                finalPage.setImage_path(c.getString(c.getColumnIndex(finalPage.Image_path)));
                list.add(finalPage);
                c.moveToNext();
            }

        }
        return list;
    }

    /**
     * Removes every collection row with this uid and returns the count; 0 means nothing matched.
     */
    public int delectCollectionByUID(String uid) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int result = database.delete("my_collection", "uid=?",
                new String[]{uid});
        return result;


    }

    /**
     * Returns the first collection row with this uid, or null when none match. It does not create
     * the table, so my_collection must already exist, for instance after selectAllMyCollection has
     * run.
     */
    public ContentFinalPage selectMyCollection(String uid) {
        Cursor c = dbHelper.getReadableDatabase().rawQuery(
                " select * from my_collection where uid=?", new String[]{uid});
        c.moveToFirst();
        ContentFinalPage finalPage = null;
        if (c.getCount() > 0) {
            finalPage = new ContentFinalPage();
            finalPage.setIds(c.getString(c.getColumnIndex(finalPage.UID)));
            finalPage.setImage_name(c.getString(c.getColumnIndex(finalPage.Image_name)));
            finalPage.setImage_path(c.getString(c.getColumnIndex(finalPage.Image_path)));
            finalPage.setSummary(c.getString(c.getColumnIndex(finalPage.Summary)));
            finalPage.setTitle(c.getString(c.getColumnIndex(finalPage.Title)));
            finalPage.setType(c.getString(c.getColumnIndex(finalPage.Type)));
        }
        return finalPage;
    }

    /**
     * Inserts the caller's values as they are, so keys must be my_collection column names. The row
     * id returned by insert is dropped.
     */
    public void insertMyCollection(ContentValues values) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.insert("my_collection", null, values);

    }

    /**
     * 插入缓存的数据
     *
     * @param values
     *            一条数据的content values
     */
    public void insertCaoZuoZhiNanCache(ContentValues values) {

        // Keys in values must be CaoZuoZhiNanCache column names; this method does not create the
        // table, and the row id returned by insert is dropped.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.insert("CaoZuoZhiNanCache", null, values);

    }

    /**
     * 更新缓存数据
     *
     * @param categoryid
     * @param values
     */
    public void updataCaoZuoZhiNanCache(String categoryid, ContentValues values) {

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Rewrites the given columns on every row with this categoryid and changes nothing when
        // none match, which is why isDataExist can be used to choose between this and
        // insertCaoZuoZhiNanCache. The trailing space in the table name is only whitespace in the
        // generated UPDATE statement.
        database.update("CaoZuoZhiNanCache ", values, "  categoryid=? ", new String[]{categoryid});

    }

    /**
     * 查询是否存在以前缓存的数据
     *
     * @param categoryid
     * @return
     */
    public boolean isDataExist(String categoryid) {
        // Starts as true and turns false only when the count is zero. count(*) with no grouping
        // yields exactly one row, so moveToFirst succeeds even with no matches; for example two
        // cached rows for the category give 2 and the result stays true.
        boolean isExit = true;

        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // 查询是否存在categoryid的数据
        Cursor cursor = database
                .rawQuery(
                        "select count(*)   from   CaoZuoZhiNanCache where  categoryid=?",
                        new String[]{categoryid});
        cursor.moveToFirst();
        int size = cursor.getInt(0);
        if (size <= 0) {
            cursor.close();
            isExit = false;
        }
        return isExit;
    }

    /**
     * 删除缓存的数据
     *
     * @param categoryid
     */
    public int deleteDataByID(String categoryid) {
        // Deletes every cache row for this categoryid and returns the number removed, 0 when none
        // existed.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int result = database.delete("CaoZuoZhiNanCache", " categoryid=?  ",
                new String[]{categoryid});

        return result;

    }

    /**
     * 查询并返回缓存的数据
     *
     * @param categoryid
     * @return
     */
    public CaoZuoZhiNanCache searchCaoZuoZhiNanCache(String categoryid) {
        // Stays null unless a row matches; with several rows for the same categoryid, the first
        // returned row is used.
        CaoZuoZhiNanCache caoZuoZhiNanCache = null;

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Cursor cursor = database
                .rawQuery(
                        "select *  from CaoZuoZhiNanCache  where  categoryid=? ",
                        new String[]{categoryid});
        cursor.moveToFirst();

        if (cursor.getCount() > 0) { // 如果有缓存的数据
            caoZuoZhiNanCache = new CaoZuoZhiNanCache();
            caoZuoZhiNanCache.setCategoryid(cursor.getString(cursor
                    .getColumnIndex(caoZuoZhiNanCache.Categoryid)));
            caoZuoZhiNanCache.setId(cursor.getString(cursor
                    .getColumnIndex(caoZuoZhiNanCache.Id)));
            caoZuoZhiNanCache.setContent(cursor.getString(cursor
                    .getColumnIndex(caoZuoZhiNanCache.Content)));
            caoZuoZhiNanCache.setTitle(cursor.getString(cursor
                    .getColumnIndex(caoZuoZhiNanCache.Title)));
        }
        // Closed on both the found and the not-found paths before returning.
        cursor.close();
        return caoZuoZhiNanCache;
    }

    /**
     * Returns every cached row in table order. Only categoryid, content and id are copied; the
     * title field is left unset on these beans, while searchCaoZuoZhiNanCache does fill it.
     */
    public List<CaoZuoZhiNanCache> readCaoZuoZhiNan() {
        String sql = "select * from CaoZuoZhiNanCache ";

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
        List<CaoZuoZhiNanCache> nanCacheList= new ArrayList<CaoZuoZhiNanCache>();
        if (cursor != null) {
            // On an empty table moveToFirst leaves the cursor past the end, so isAfterLast is true
            // at once, the loop is skipped and an empty list is returned.
            cursor.moveToFirst();
            CaoZuoZhiNanCache zhiNanCache ;
            while (!cursor.isAfterLast()) {
                zhiNanCache = new CaoZuoZhiNanCache();

                zhiNanCache.setCategoryid(cursor.getString(cursor.getColumnIndex(zhiNanCache.Categoryid)));
                zhiNanCache.setContent(cursor.getString(cursor.getColumnIndex(zhiNanCache.Content)));

                zhiNanCache.setId(cursor.getString(cursor.getColumnIndex(zhiNanCache.Id)));
                nanCacheList.add(zhiNanCache);

                cursor.moveToNext();
            }
        }
        cursor.close();
        return nanCacheList;

    }
    /**
     * Removes every alert item belonging to one of the user's cars from the main file's
     * alert_items table and returns how many were removed. The int is turned into text for the
     * bound argument.
     */
    public int deleteRemind(int myCarID) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int result = database.delete("alert_items", "myCarID=?",
                new String[]{String.valueOf(myCarID)});
        return result;
    }
    /**
     * 查询提醒项目是否过期
     * @param alert_categoryid 提醒分类ID
     * @return
     */
    public int searchAlertItemsIsExpire(int alert_categoryid) {
        // Returns the status of the first alert item in that category, or 0 when the category has
        // none. readExpiredAlertItemsSize counts items with status 1 as expired, so a 1 here has
        // that same meaning.
        int retunResult = 0;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(
                "select status  from alert_items where categoryID = ? ",
                new String[]{String.valueOf(alert_categoryid)});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            retunResult = cursor.getInt(0);
        }
        cursor.close();
        return retunResult;
    }
    /**
     * 查询AlertItems是否开启
     *
     * @param
     * @return
     */
    public int searchAlertItems(int categoryID) {
        int retunResult = 0;
        // Reads from the reminder file, not the main file: it returns the onOff flag of the
        // alert_category row with this id, or 0 when there is no such row.
        SQLiteDatabase database = remindDB.getReadableDatabase();
        Cursor cursor = database.rawQuery(
                "select onOff  from alert_category where id = ? ",
                new String[]{String.valueOf(categoryID)});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            retunResult = cursor.getInt(0);
        }
        cursor.close();
        return retunResult;
    }

    /**
     * 删除AlertItems
     *
     * @param
     * @param
     * @return
     */
    public int deleteAlertItems(int AlertItemsID) {
        // The -1 start value is replaced by the delete count whenever the delete returns, so
        // callers see 0, not -1, when no item has this id.
        int res = -1;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        res = database.delete("alert_items", "id=?", new String[]{AlertItemsID
                + ""});
        return res;
    }
    /**
     * 更新AlertCategory
     *
     * @param values
     * @param categoryID
     * @return
     */
    public int upDateAlertCategory(ContentValues values, int categoryID) {
        int res = -1;
        // Updates the category in the reminder file and returns the number of rows changed, 0 when
        // the id is unknown.
        SQLiteDatabase database = remindDB.getWritableDatabase();
        res = database.update("alert_category", values, "id=?", new String[]{categoryID
                + ""});
        return res;
    }

    /**
     * 更新AlertItems
     *
     * @param values
     * @param AlertItemsID
     * @return
     */
    public int upDateAlertItems(ContentValues values, int AlertItemsID) {
        int res = -1;
        // Alert items live in the main file, so this goes through dbHelper while category updates
        // go through remindDB.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        res = database.update("alert_items", values, "id=?", new String[]{AlertItemsID
                + ""});
        return res;
    }
    /**
     * 更新AlertItems
     *
     * @param values
     * @param tag
     * @return
     */
    public int upDateAlertItemsByTag(ContentValues values, String tag) {
        int res = -1;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Updates every alert item carrying this tag and returns how many changed. Appending an
        // empty string leaves a non-null tag as it is; a null tag becomes the text null, so it
        // matches only rows whose tag holds that text.
        res = database.update("alert_items", values, "tag=?", new String[]{tag
                + ""});
        return res;
    }
    /**
     * 插入一条提醒项目
     *
     * @param values
     * @return 新行的ID
     */
    public long insertToAlertItems(ContentValues values) {
        long l = -1;
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails; the -1 start value is
        // overwritten in both cases.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        l = database.insert("alert_items", null, values);
        return l;
    }
    /**
     * 在提醒数据库中执行开关提醒的SQL
     *
     * @param sql
     */
    public void onOffRemind(String sql) {
        // Runs whatever statement the caller builds against the reminder file. execSQL returns
        // nothing, so callers get no count of changed rows back.
        SQLiteDatabase database = remindDB.getWritableDatabase();
        database.execSQL(sql);

    }

    /**
     * Runs a caller-built select on the main file. The caller owns the returned cursor and must
     * close it, which readAlertItems does in its finally block.
     */
    private Cursor selectAlertItems(String sql) {
        Cursor cursor;
        cursor = dbHelper.getReadableDatabase()
                .rawQuery(sql,
                        null);

        return cursor;

    }

    /**
     * Same as selectAlertItems but on the reminder file; selectAlertCategoryByID and alertCategory
     * use it and close the cursor themselves.
     */
    private Cursor selectRemind(String sql) {
        Cursor cursor;
        cursor = remindDB.getReadableDatabase()
                .rawQuery(sql,
                        null);
        return cursor;
    }
    /**
     * 提醒分类查询
     *
     * @param sql
     * @return
     */
    public AlertCategory selectAlertCategoryByID(String sql) {
        // Maps only the first row of the caller's select. The bean is created before any column is
        // read, so a query with no rows makes the first getter throw on a cursor that is not on a
        // row; the exception is caught and an AlertCategory with default field values is returned
        // instead of null. Null comes back only when the cursor itself is null.
        AlertCategory alertCategory = null;
        Cursor cursor = selectRemind(sql);
        if (cursor != null) {

            try {
                cursor.moveToFirst();
                alertCategory = new AlertCategory();
                alertCategory.setId(cursor.getInt(cursor
                        .getColumnIndex(alertCategory.Id)));
                alertCategory.setCategoryName(cursor.getString(cursor
                        .getColumnIndex(alertCategory.CategoryName)));
                alertCategory.setSummary(cursor.getString(cursor
                        .getColumnIndex(alertCategory.Summary)));
                // RepeatDays, NextAlertTime and PreAlertTime are read as long. The caller's select
                // must return every column named by these constants, or getColumnIndex gives -1
                // and the read fails into the catch below.
                alertCategory.setRepeatDays(cursor.getLong(cursor
                        .getColumnIndex(alertCategory.RepeatDays)));
                alertCategory.setIsRepeat(cursor.getInt(cursor
                        .getColumnIndex(alertCategory.IsRepeat)));
                alertCategory.setAlertHour(cursor.getString(cursor
                        .getColumnIndex(alertCategory.AlertHour)));
                alertCategory.setNextAlertTime(cursor.getLong(cursor
                        .getColumnIndex(alertCategory.NextAlertTime)));
                alertCategory.setNextAlertTitle(cursor.getString(cursor
                        .getColumnIndex(alertCategory.NextAlertTitle)));
                alertCategory.setItems(cursor.getString(cursor
                        .getColumnIndex(alertCategory.Items)));
                alertCategory.setOnOff(cursor.getInt(cursor
                        .getColumnIndex(alertCategory.OnOff)));
                alertCategory.setAlertText(cursor.getString(cursor
                        .getColumnIndex(alertCategory.AlertText)));
                alertCategory.setDescription(cursor.getString(cursor
                        .getColumnIndex(alertCategory.Description)));
                alertCategory.setDescriptionImage(cursor.getString(cursor
                        .getColumnIndex(alertCategory.DescriptionImage)));
                alertCategory.setPreAlertTime(cursor.getLong(cursor
                        .getColumnIndex(alertCategory.PreAlertTime)));
                alertCategory.setConfig(cursor.getString(cursor
                        .getColumnIndex(alertCategory.Config)));
                alertCategory.setRepeatDaysText(cursor.getString(cursor
                        .getColumnIndex(alertCategory.RepeatDaysText)));
                alertCategory.setIsDelete(cursor.getInt(cursor
                        .getColumnIndex(alertCategory.IsDelete)));
                alertCategory.setAddRemindText(cursor.getString(cursor
                        .getColumnIndex(alertCategory.AddRemindText)));
				alertCategory.setAlarmJson(cursor.getString(cursor
						.getColumnIndex(alertCategory.AlarmJson)));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the cursor whether the mapping finished or threw.
                cursor.close();// 关闭游标
            }
        }
        return alertCategory;
    }

    /**
     * 对cursor对象封装
     *
     * @param sql
     * @return
     */
    public ArrayList<AlertItems> readAlertItems(String sql) {
        // Walks every row of a caller-supplied select on alert_items. If a column is missing or a
        // read fails partway, the exception ends the loop and the returned list holds only the
        // items mapped before that row.
        AlertItems alertItems;
        ArrayList<AlertItems> alertItemsList = new ArrayList<>();
        Cursor cursor = selectAlertItems(sql);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    alertItems = new AlertItems();
                    alertItems.setId(cursor.getInt(cursor
                            .getColumnIndex(alertItems.Id)));
                    alertItems.setCategoryID(cursor.getInt(cursor
                            .getColumnIndex(alertItems.CategoryID)));
                    alertItems.setItemTitle(cursor.getString(cursor
                            .getColumnIndex(alertItems.ItemTitle)));
                    alertItems.setMyCarID(cursor.getInt(cursor
                            .getColumnIndex(alertItems.MyCarID)));
                    // AlertTime and RepeatDays are read as long, StartTime and EndTime as text;
                    // the caller's query must include every column named in this loop.
                    alertItems.setAlertTime(cursor.getLong(cursor
                            .getColumnIndex(alertItems.AlertTime)));

                    alertItems.setStatus(cursor.getInt(cursor
                            .getColumnIndex(alertItems.Status)));
                    alertItems.setOnOff(cursor.getInt(cursor
                            .getColumnIndex(alertItems.OnOff)));
                    alertItems.setCarBrandID(cursor.getInt(cursor
                            .getColumnIndex(alertItems.CarBrandID)));
                    alertItems.setIsDispose(cursor.getInt(cursor
                            .getColumnIndex(alertItems.IsDispose)));
                    alertItems.setConfig(cursor.getString(cursor
                            .getColumnIndex(alertItems.Config)));
                    alertItems.setNameText(cursor.getString(cursor
                            .getColumnIndex(alertItems.NameText)));
                    alertItems.setStartTime(cursor.getString(cursor
                            .getColumnIndex(alertItems.StartTime)));
                    alertItems.setEndTime(cursor.getString(cursor
                            .getColumnIndex(alertItems.EndTime)));
                    alertItems.setIsAutoAdd(cursor.getInt(cursor.getColumnIndex(alertItems.IsAutoAdd)));
                    alertItems.setTag(cursor.getString(cursor.getColumnIndex(alertItems.Tag)));
                    alertItems.setIsAheadTime(cursor.getInt(cursor.getColumnIndex(alertItems.IsAheadTime)));
                    alertItems.setIsSetting(cursor.getInt(cursor.getColumnIndex(alertItems.IsSetting)));
                    alertItems.setAlarmJson(cursor.getString(cursor.getColumnIndex(alertItems.Alarmjson)));
                    alertItems.setRepeatDays(cursor.getLong(cursor.getColumnIndex(alertItems.RepeatDays)));
                    alertItemsList.add(alertItems);
                    cursor.moveToNext();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }

        }
        return alertItemsList;
    }


    /**
     * 提取出来提醒分类对象的集合中
     *
     * @param sql
     * @return
     */
    public ArrayList<AlertCategory> alertCategory(String sql) {
        // List form of selectAlertCategoryByID, reading from the reminder file. An empty result
        // leaves the cursor past the end at once, so the list comes back empty; a failing row ends
        // the loop and keeps the categories read before it.
        AlertCategory alertCategory;
        ArrayList<AlertCategory> alertCategoryList = new ArrayList<AlertCategory>();
        Cursor cursor = selectRemind(sql);
        if (cursor != null) {

            try {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    alertCategory = new AlertCategory();
                    alertCategory.setId(cursor.getInt(cursor
                            .getColumnIndex(alertCategory.Id)));
                    alertCategory.setCategoryName(cursor.getString(cursor
                            .getColumnIndex(alertCategory.CategoryName)));
                    alertCategory.setSummary(cursor.getString(cursor
                            .getColumnIndex(alertCategory.Summary)));
                    alertCategory.setRepeatDays(cursor.getLong(cursor
                            .getColumnIndex(alertCategory.RepeatDays)));
                    alertCategory.setIsRepeat(cursor.getInt(cursor
                            .getColumnIndex(alertCategory.IsRepeat)));
                    alertCategory.setAlertHour(cursor.getString(cursor
                            .getColumnIndex(alertCategory.AlertHour)));
                    alertCategory.setNextAlertTime(cursor.getLong(cursor
                            .getColumnIndex(alertCategory.NextAlertTime)));
                    alertCategory.setNextAlertTitle(cursor.getString(cursor
                            .getColumnIndex(alertCategory.NextAlertTitle)));
                    alertCategory.setItems(cursor.getString(cursor
                            .getColumnIndex(alertCategory.Items)));
                    alertCategory.setOnOff(cursor.getInt(cursor
                            .getColumnIndex(alertCategory.OnOff)));
                    alertCategory.setAlertText(cursor.getString(cursor
                            .getColumnIndex(alertCategory.AlertText)));
                    alertCategory.setDescription(cursor.getString(cursor
                            .getColumnIndex(alertCategory.Description)));
                    alertCategory.setDescriptionImage(cursor.getString(cursor
                            .getColumnIndex(alertCategory.DescriptionImage)));
                    alertCategory.setPreAlertTime(cursor.getLong(cursor
                            .getColumnIndex(alertCategory.PreAlertTime)));
                    alertCategory.setConfig(cursor.getString(cursor
                            .getColumnIndex(alertCategory.Config)));
                    alertCategory.setRepeatDaysText(cursor.getString(cursor
                            .getColumnIndex(alertCategory.RepeatDaysText)));
                    alertCategory.setIsDelete(cursor.getInt(cursor
                            .getColumnIndex(alertCategory.IsDelete)));
                    alertCategory.setAddRemindText(cursor.getString(cursor
                            .getColumnIndex(alertCategory.AddRemindText)));
					alertCategory.setAlarmJson(cursor.getString(cursor
							.getColumnIndex(alertCategory.AlarmJson)));
                    // Each bean is added only after all its columns are read, so a row whose read
                    // throws never reaches the list.
                    alertCategoryList.add(alertCategory);
                    cursor.moveToNext();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }
        }
        return alertCategoryList;

    }

    /**
     * 读取已过期的提醒项目的个数
     *
     * @return 提醒个数
     */

    public int readExpiredAlertItemsSize() {
        // Counts alert items that are both expired, status 1, and switched on, onOff 1. The count
        // query yields one row, so the count check always passes and the result is the count
        // itself, 0 when nothing matches.
        int AlertItemsSize = 0;

        Cursor cursor = dbHelper.getWritableDatabase().rawQuery(
                "select count(*)  from  alert_items where  status=1 and onOff=1 ", null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            AlertItemsSize = cursor.getInt(0);
        }
        return AlertItemsSize;

    }

    /**
     * 读取某一提醒分类下的提醒项目的数目
     *
     * @return 提醒项目的数目
     */

    public int readAlertItemsSizeByAlertCategoryID(int categoryID) {
        // Counts alert items in one category. The int is written into the SQL text, so a category
        // id of 7 gives where categoryID=7.
        int AlertItemsSize = 0;

        Cursor cursor = dbHelper.getWritableDatabase().rawQuery(
                "select count(*)  from  alert_items where  categoryID=" + categoryID, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            AlertItemsSize = cursor.getInt(0);
        }
        return AlertItemsSize;

    }
    /**
     * 读取所有的分数
     *
     * @return 所有的分数
     */

    public int readTotalScore() {
        // Adds itemSorce over score rows whose isSetting is 1; unset rows add nothing. For example
        // rows scoring 10 and 5 with isSetting 1 and one scoring 8 with isSetting 0 give 15. The
        // aggregate always yields one row, so moveToFirst succeeds even on an empty table.
        int total = 0;
        Cursor myCar_score = dbHelper.getReadableDatabase().rawQuery(
                "select sum(itemSorce)  from  score    where   isSetting=1", null);
        myCar_score.moveToFirst();
        total = myCar_score.getInt(0);

        return total;
    }
    /**
     * 读取过期的数量
     *
     * @return 过期的条目的数目
     */
    public int readGuoQi() {
        // Counts score rows in item category 2 whose expire flag is 1; the category is fixed here,
        // while readWeiSheZhiCount takes it as an argument.
        int total = 0;
        Cursor myCar_score = dbHelper.getReadableDatabase().rawQuery(
                "select count(*)  from  score    where  itemCategory=2  and expire=1", null);
        myCar_score.moveToFirst();
        total = myCar_score.getInt(0);

        return total;
    }
    /**
     * 读取未设置的数目
     *
     * @return 未设置的条目的数目
     */
    public int readWeiSheZhiCount(int id) {
        // Counts score rows in the given category whose isSetting is 0. readTotalScore sums only
        // rows with isSetting 1, so these are the items that add nothing to that total.
        int total = 0;
        Cursor myCar_score = dbHelper.getReadableDatabase().rawQuery(
                "select count(*)  from  score    where  itemCategory= " + id + " and  isSetting=0", null);
        myCar_score.moveToFirst();
        total = myCar_score.getInt(0);

        return total;
    }

    /**
     * 读取已过期的分数条目
     * @return
     */
    public ArrayList<Score> readScoreW() {
        // Lists every score row whose expire flag is 1, across all categories, in table order. A
        // failure while mapping ends the loop and returns the rows read so far.
        Score score;
        ArrayList<Score> scoreList = new ArrayList<Score>();
        Cursor cursor = selectScoreW();
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    score = new Score();
                    score.setItemName(cursor.getString(cursor
                            .getColumnIndex(score.ItemName)));
                    score.setItemCategory(cursor.getInt(cursor
                            .getColumnIndex(score.ItemCategory)));
                    score.setItemSorce(cursor.getInt(cursor
                            .getColumnIndex(score.ItemSorce)));
                    score.setIsSetting(cursor.getInt(cursor
                            .getColumnIndex(score.IsSetting)));
                    score.setExpire(cursor.getInt(cursor
                            .getColumnIndex(score.Expire)));
                    score.setReturnActivity(cursor.getInt(cursor
                            .getColumnIndex(score.ReturnActivity)));
                    scoreList.add(score);
                    cursor.moveToNext();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }

        }
        return scoreList;
    }

    /**
     * Caller owns the cursor; readScoreW closes it in its finally block.
     */
    private Cursor selectScoreW() {
        Cursor cursor;
        cursor = dbHelper.getReadableDatabase().rawQuery(
                "select *  from  score    where  expire=1", null);

        return cursor;
    }

    /**
     * 按分类读取分数条目
     * @param itemCategoryID 分类id
     * @return
     */
    public ArrayList<Score> readScore(int itemCategoryID) {
        // Same mapping as readScoreW, but limited to one category and in the order selectScore
        // sets.
        Score score;
        ArrayList<Score> scoreList = new ArrayList<Score>();
        Cursor cursor = selectScore(itemCategoryID);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    score = new Score();
                    score.setItemName(cursor.getString(cursor
                            .getColumnIndex(score.ItemName)));
                    score.setItemCategory(cursor.getInt(cursor
                            .getColumnIndex(score.ItemCategory)));
                    score.setItemSorce(cursor.getInt(cursor
                            .getColumnIndex(score.ItemSorce)));
                    score.setIsSetting(cursor.getInt(cursor
                            .getColumnIndex(score.IsSetting)));
                    score.setExpire(cursor.getInt(cursor
                            .getColumnIndex(score.Expire)));
                    score.setReturnActivity(cursor.getInt(cursor
                            .getColumnIndex(score.ReturnActivity)));

                    scoreList.add(score);
                    cursor.moveToNext();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }

        }
        return scoreList;
    }

    /**
     * 按分类查询分数，已设置的排在前面
     *
     * @param itemCategoryID
     *            分类id
     * @return 分数cursor
     */
    private Cursor selectScore(int itemCategoryID) {
        // Sorting by isSetting descending puts set rows (1) before unset rows (0); for example
        // flags 0, 1, 0, 1 come back as 1, 1, 0, 0, and the order within each group is left to
        // SQLite.
        Cursor cursor;
        cursor = dbHelper.getReadableDatabase().rawQuery(
                "select *  from  score    where  itemCategory=" + itemCategoryID + " order  by isSetting  desc ", null);

        return cursor;
    }

    /**
     * 更新电话号码
     * @param ID 主键id
     * @param phoneNum
     * @param fristName
     **/


    public void updatePhoneNumber(int ID, String phoneNum, String fristName) {

        // Only the phoneNumber column is written; the names and other columns of the row keep
        // their stored values. The row is matched by its integer id passed as a bound text
        // argument.
        ContentValues values = new ContentValues();
        values.put("phoneNumber", phoneNum);
        dbHelper.getReadableDatabase().update("phone_number", values, "id=?", new String[]{String.valueOf(ID)});

    }

    /**
     * The id is written into the SQL text; readPhoneNumberInfoByID closes the returned cursor.
     */
    private Cursor selectPhoneNumberInfoByID(int id) {
        Cursor cursor = null;
        cursor = dbHelper.getReadableDatabase().rawQuery(
                "select  *  from phone_number where  id="+id, null);

        return cursor;
    }

    /**
     * 按ID获得本地的电话信息
     **/
    public PhoneNumber readPhoneNumberInfoByID(int id) {
        // Returns a new PhoneNumber object, never null: when no row has this id, or mapping
        // throws, the caller gets that object with only the fields set before the failure,
        // possibly none.
        Cursor cursor = selectPhoneNumberInfoByID(id);

        PhoneNumber phoneNumber = new PhoneNumber();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                phoneNumber.setId(cursor.getInt(cursor.getColumnIndex(phoneNumber.ID)));
                phoneNumber.setFristPhoneName(cursor.getString(cursor.getColumnIndex(phoneNumber.FristPhoneName)));
                phoneNumber.setSecondPhoneName(cursor.getString(cursor.getColumnIndex(phoneNumber.SecondPhoneName)));
                phoneNumber.setPhoneNumber(cursor.getString(cursor.getColumnIndex(phoneNumber.PhoneNumber_2)));
                phoneNumber.setPhoneColor(cursor.getString(cursor.getColumnIndex(phoneNumber.PhoneColor)));
                phoneNumber.setImageName(cursor.getString(cursor.getColumnIndex(phoneNumber.ImageName)));
                phoneNumber.setTitleName(cursor.getString(cursor.getColumnIndex(phoneNumber.TitleName)));
                phoneNumber.setJson_path(cursor.getString(cursor.getColumnIndex(phoneNumber.JsonPath)));
                // GaoSuORpuTong is read as an int while the other phone fields are read as text.
                phoneNumber.setGaosu_putong(cursor.getInt(cursor.getColumnIndex(phoneNumber.GaoSuORpuTong)));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();// 关闭游标
            }
        }
        return phoneNumber;
    }

    private Cursor selectPhoneNumberInfo() {
        Cursor cursor = null;
        cursor = dbHelper.getReadableDatabase().rawQuery(
                "select  *  from phone_number ", null);

        return cursor;
    }

    /**
     * 获得本地的电话信息列表
     **/
    public ArrayList<PhoneNumber> readPhoneNumberInfoList() {
        // The list's first entry is a fixed number built in code with id 100 and a set color, and
        // stored rows follow in table order. The list therefore holds at least that entry even
        // when phone_number is empty or mapping fails.
        Cursor cursor = selectPhoneNumberInfo();
        ArrayList<PhoneNumber> phoneNumberList = new ArrayList<PhoneNumber>();

        //添加默认的客服电话
        PhoneNumber phoneNumber1 = new PhoneNumber();
        phoneNumber1.setFristPhoneName("客服热线");
        phoneNumber1.setPhoneNumber("010-55500000");
        phoneNumber1.setPhoneColor("#33aa55");
        phoneNumber1.setId(100);
        phoneNumberList.add(phoneNumber1);


            try {
                // The null and count check lets an empty table skip the loop while the fixed entry
                // stays in the list.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    PhoneNumber phoneNumber ;
                    while (!cursor.isAfterLast()) {
                        phoneNumber = new PhoneNumber();
                        phoneNumber.setId(cursor.getInt(cursor.getColumnIndex(phoneNumber.ID)));
                        phoneNumber.setFristPhoneName(cursor.getString(cursor.getColumnIndex(phoneNumber.FristPhoneName)));
                        phoneNumber.setSecondPhoneName(cursor.getString(cursor.getColumnIndex(phoneNumber.SecondPhoneName)));
                        phoneNumber.setPhoneNumber(cursor.getString(cursor.getColumnIndex(phoneNumber.PhoneNumber_2)));
                        phoneNumber.setPhoneColor(cursor.getString(cursor.getColumnIndex(phoneNumber.PhoneColor)));
                        phoneNumber.setImageName(cursor.getString(cursor.getColumnIndex(phoneNumber.ImageName)));
                        phoneNumber.setTitleName(cursor.getString(cursor.getColumnIndex(phoneNumber.TitleName)));
                        phoneNumber.setGaosu_putong(cursor.getInt(cursor.getColumnIndex(phoneNumber.GaoSuORpuTong)));
                        phoneNumber.setJson_path(cursor.getString(cursor.getColumnIndex(phoneNumber.JsonPath)));
                        phoneNumberList.add(phoneNumber);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();// 关闭游标
                }
            }

                return phoneNumberList;

    }
    /**
     * Caller owns the cursor; readProvinceAndCity closes it when done.
     */
    private Cursor selectProvince() {
        Cursor cursor;
        cursor = dbHelper.getReadableDatabase().rawQuery(
                "select  *  from province ", null);

        return cursor;
    }
    private Cursor selectCity(int provinceid) {
        Cursor cursor;
        cursor = dbHelper.getReadableDatabase().rawQuery(
                "select  *  from city  where   provinceid="+provinceid, null);

        return cursor;
    }
    /**
     * Builds a two-level list: for each province row a separate city query runs by province id, so
     * a table of 30 provinces costs 31 queries in all. The province cursor stays open while each
     * city cursor is opened and closed.
     */
    public ArrayList<Province> readProvinceAndCity(){
        Cursor cursor = selectProvince();
        ArrayList<Province> provinceList =  new ArrayList<Province>();


         try {
             if(cursor!=null&&cursor.getCount()>0){

                    int provinceid; String provinceName;
                     cursor.moveToFirst();
                     Province province;
                     while (!cursor.isAfterLast()){
                         province = new Province();
                         provinceid = cursor.getInt(cursor.getColumnIndex(province.ID));
                         province.setId(provinceid);
                         provinceName = cursor.getString(cursor.getColumnIndex(province.Name));
                         province.setName(provinceName);
                         // Each province gets its own city list, which is empty when no city
                         // carries that provinceid.
                         ArrayList<City> cityList= readCityOfProvince(provinceid);
                         province.setCityList(cityList);
                         provinceList.add(province);
                         cursor.moveToNext();
                     }
                 }

                } catch (Exception e){
            e.printStackTrace();
               }finally {
                     if (cursor != null) {
                         cursor.close();// 关闭游标
                     }
                 }

                return provinceList;
                }
    /**
     * Returns the cities of one province in table order; a failure while mapping keeps the cities
     * read before it.
     */
    private ArrayList<City> readCityOfProvince(int provinceid){
        Cursor cursor = selectCity(provinceid);
        ArrayList<City> cityList =  new ArrayList<City>();


        try {
            if(cursor!=null&&cursor.getCount()>0){

                int cityid; String cityName;
                cursor.moveToFirst();
                City city;
                while (!cursor.isAfterLast()){
                    city = new City();
                    cityid = cursor.getInt(cursor.getColumnIndex(city.ID));
                    city.setId(cityid);
                    cityName = cursor.getString(cursor.getColumnIndex(city.Name));
                    city.setName(cityName);
                    cityList.add(city);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();// 关闭游标
            }
        }

        return cityList;
    }

    /**
     * A null where clause removes every row of my_car, not a single car; deleteMyCar removes one
     * by id.
     */
    public void deleteTableData() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.delete("my_car", null, null);
    }

    /**
     * 更新一款车 IsCurrentCar=1：正在使用，
     *
     * @param myCar
     *
     **/
    public void updataMyCar(MyCar myCar) {

        // Rewrites eight columns of the car with myCar's id: IsCurrentCar, Name, AVG_ECON, Chepai,
        // CarData, TotalDistance, CarScore and Json. BrandID, SeriesID, CarInfoID and CarInfo keep
        // their stored values. The id is written into the where text, so the bean's id must
        // already be set to the stored row's id.
        ContentValues values = new ContentValues();
        values.put(myCar.IsCurrentCar, myCar.getIsCurrentCar());
        values.put(myCar.Name, myCar.getName());
        values.put(myCar.AVG_ECON, myCar.getAVG_Econ());
        values.put(myCar.Chepai, myCar.getChepai());
        values.put(myCar.CarData, myCar.getCarData());
        values.put(myCar.TotalDistance, myCar.getTotalDistance());
        values.put(myCar.CarScore, myCar.getCarScore());
        values.put(myCar.Json, myCar.getJson());

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.update("my_car", values, " id= " + myCar.getId(), null);

    }

    /**
     * 删除一款车
     *
     * @param id
     *
     **/
    public void deleteMyCar(int id) {
        // Deletes only the row with this id and leaves alert_items untouched; deleteRemind removes
        // a car's alert items by its id.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.delete("my_car", "id=?", new String[]{id + ""});
    }

    private Cursor selectMyCar() {
        Cursor cursor;
        cursor = dbHelper.getReadableDatabase().rawQuery(
                "select  *  from my_car ", null);

        return cursor;
    }

    /**
     * Selects rows flagged as the current car (isCurrentCar 1); readMyCarByID maps the first of
     * them.
     */
    private Cursor selectMyCarBySelection() {
        Cursor cursor;
        new MyCar();
        cursor = dbHelper.getReadableDatabase().rawQuery(
                "select *  from my_car where  isCurrentCar= 1", null);

        return cursor;
    }

    /**
     * 查询正在使用的MyCar
     *
     * @return
     *
     **/
    public MyCar readMyCarByID() {
        // Takes no id: it returns the first car flagged as current, or null when none is. The
        // early return inside try still runs the finally block, so the cursor is closed on that
        // path too. If mapping throws, the partly filled MyCar is still returned.
        MyCar myCar = null;

        Cursor cursor = selectMyCarBySelection();
        if (cursor != null) {

            try {
                if (cursor.getCount() <= 0) {
                    return null;
                }
                cursor.moveToFirst();
                myCar = new MyCar();

                myCar.setId(cursor.getInt(cursor
                        .getColumnIndex(myCar.ID)));
                myCar.setCarInfo(cursor.getString(cursor
                        .getColumnIndex(myCar.CarInfo)));
                myCar.setName(cursor.getString(cursor
                        .getColumnIndex(myCar.Name)));
                int isCurrent = cursor.getInt(cursor
                        .getColumnIndex(myCar.IsCurrentCar));
                myCar.setIsCurrentCar(isCurrent);
                // AVG_ECON is read as a double and TotalDistance as a float, so a distance stored
                // with more digits than a float holds comes back rounded.
                myCar.setAVG_Econ(cursor.getDouble(cursor
                        .getColumnIndex(myCar.AVG_ECON)));
                myCar.setTotalDistance(cursor.getFloat(cursor
                        .getColumnIndex(myCar.TotalDistance)));

                myCar.setBrandID(cursor.getInt(cursor
                        .getColumnIndex(myCar.BrandID)));
                myCar.setSeriesID(cursor.getInt(cursor
                        .getColumnIndex(myCar.SeriesID)));


                myCar.setChepai(cursor.getString(cursor
                        .getColumnIndex(myCar.Chepai)));
                myCar.setCarInfoID(cursor.getInt(cursor
                        .getColumnIndex(myCar.CarInfoID)));
                myCar.setCarData(cursor.getString(cursor
                        .getColumnIndex(myCar.CarData)));
                myCar.setCarScore(cursor.getString(cursor
                        .getColumnIndex(myCar.CarScore)));
                myCar.setJson(cursor.getString(cursor
                        .getColumnIndex(myCar.Json)));

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }


        }
        return myCar;


    }

    /**
     * 通过年款ID查询年款名称
     *
     */
    public String readCarYearStyleName(int id) {


        // Reads from the catalogue file and returns the name of the first year style with this id.
        // With no matching row the cursor is not on any row when getString runs, so the call
        // throws rather than returning an empty value as readBrandNameByID does.
        Cursor cursor = carDB.getReadableDatabase().rawQuery(
                "select  name  from car_year_style where  id=? ",
                new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        String car_year_styleName = cursor.getString(0);

        return car_year_styleName;
    }
    /**
     * 查询所有的车辆
     *
     * @return
     */
    public ArrayList<MyCar> readMyCar() {
        // Returns every stored car, each mapped like readMyCarByID; an empty table gives an empty
        // list.
        ArrayList<MyCar> myCarsList = new ArrayList<MyCar>();
        Cursor cursor = selectMyCar();
        if (cursor != null && cursor.getCount() > 0) {
            MyCar myCar;


            try {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    myCar = new MyCar();
                    myCar.setId(cursor.getInt(cursor
                            .getColumnIndex(myCar.ID)));
                    myCar.setCarInfo(cursor.getString(cursor
                            .getColumnIndex(myCar.CarInfo)));
                    myCar.setName(cursor.getString(cursor
                            .getColumnIndex(myCar.Name)));
                    myCar.setIsCurrentCar(cursor.getInt(cursor
                            .getColumnIndex(myCar.IsCurrentCar)));
                    myCar.setAVG_Econ(cursor.getDouble(cursor
                            .getColumnIndex(myCar.AVG_ECON)));
                    myCar.setTotalDistance(cursor.getFloat(cursor
                            .getColumnIndex(myCar.TotalDistance)));
                    myCar.setBrandID(cursor.getInt(cursor
                            .getColumnIndex(myCar.BrandID)));
                    myCar.setSeriesID(cursor.getInt(cursor
                            .getColumnIndex(myCar.SeriesID)));
                    myCar.setCarInfoID(cursor.getInt(cursor
                            .getColumnIndex(myCar.CarInfoID)));
                    myCar.setChepai(cursor.getString(cursor
                            .getColumnIndex(myCar.Chepai)));

                    myCar.setCarData(cursor.getString(cursor
                            .getColumnIndex(myCar.CarData)));
                    myCar.setCarScore(cursor.getString(cursor
                            .getColumnIndex(myCar.CarScore)));
                    myCar.setJson(cursor.getString(cursor
                            .getColumnIndex(myCar.Json)));

                    myCarsList.add(myCar);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }

        }
        return myCarsList;
    }

    /**
     * 将目标车辆标记为正在使用
     *
     * @param selectMyCarID
     */
    public void changeMyCarState(int selectMyCarID) {
        // Only sets isCurrentCar to 1 on the chosen car; other cars keep their flag. To end with
        // exactly one current car, call clearMyCarState first, which sets the flag to 0 on every
        // row.
        ContentValues values = new ContentValues();
        // A MyCar is built only to read its IsCurrentCar column name.
        MyCar myCar2 = new MyCar();
        values.put(myCar2.IsCurrentCar, 1);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.update("my_car", values, " id= " + selectMyCarID, null);

    }

    /**
     * 清除正在使用中的车辆
     */
    public void clearMyCarState() {
        // The null where clause makes the update apply to every row of my_car, so afterwards
        // readMyCarByID returns null until changeMyCarState flags a car.
        MyCar myCar2 = new MyCar();
        ContentValues values = new ContentValues();
        values.put(myCar2.IsCurrentCar, 0);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.update("my_car", values, null, null);

    }

    /**
     * 向my_car表插入一辆车
     **/
    public long insertMyCar(MyCar myCar) {
        // Inserts the car with the id taken from the bean, since putMyCarValues includes ID, and
        // returns the new row id, or -1 when the insert fails.
        long result;
        ContentValues values = putMyCarValues(myCar);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        result = database.insert("my_car", "", values);

        return result;
    }

    /**
     * Writes every column that updataMyCar writes plus ID, CarInfo, BrandID, SeriesID, CarInfoID
     * and AVG_NIAN, so an insert stores the full car record in one row.
     */
    private ContentValues putMyCarValues(MyCar myCar) {
        ContentValues values = new ContentValues();

        values.put(myCar.ID, myCar.getId());
        values.put(myCar.CarInfo, myCar.getCarInfo());
        values.put(myCar.Name, myCar.getName());
        values.put(myCar.IsCurrentCar, myCar.getIsCurrentCar());
        values.put(myCar.AVG_ECON, myCar.getAVG_Econ());
        values.put(myCar.TotalDistance, myCar.getTotalDistance());
        values.put(myCar.BrandID, myCar.getBrandID());

        values.put(myCar.SeriesID, myCar.getSeriesID());
        values.put(myCar.AVG_NIAN, myCar.getAVG_Nian());
        values.put(myCar.Chepai, myCar.getChepai());
        values.put(myCar.CarInfoID, myCar.getCarInfoID());
        values.put(myCar.CarScore, myCar.getCarScore());
        values.put(myCar.CarData, myCar.getCarData());
        values.put(myCar.Json, myCar.getJson());

        return values;
    }


    /**
     * Returns an open cursor over all brands sorted by alpha, with columns in the order name,
     * alpha, id, so indexes 0, 1 and 2 hold them. The caller must close it.
     */
    public Cursor readCarBrand() {

        SQLiteDatabase database = carDB.getReadableDatabase();
        Cursor cursor = database.rawQuery("select  " + CarBrand.Name + ","
                + CarBrand.Alpha

                + "," + CarBrand.ID + "  from car_brand  order by  alpha  asc",
                null);

        return cursor;
    }

    /**
     * 通过ID查找相应品牌的中文名
     *
     * @param id
     * @return
     */
    public String readBrandNameByID(int id) {
        // Returns the brand name, or the empty string when no brand has this id.
        String brandName = "";

        SQLiteDatabase database = carDB.getReadableDatabase();
        Cursor cursor = database.rawQuery("select  " + CarBrand.Name
                + " from car_brand  where id=" + id, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            brandName = cursor.getString(0);


        }
        return brandName;
    }

    /**
     * Factories of one brand sorted by isimport ascending, so rows with the smaller isimport value
     * come first.
     */
    private Cursor selectCarFactory(int brandID) {
        Cursor cursor = carDB.getReadableDatabase().rawQuery(
                "select *  from car_factory   where  brandID ="
                        + brandID + "  order by  isimport  asc", null);
        return cursor;
    }

    /**
     * Series of one factory with the larger auto_status first and by name within equal status; for
     * example statuses 1, 0, 1 on names B, A, A come back as A with 1, B with 1, then A with 0.
     */
    private Cursor selectCarSeries(int factoryID) {
        Cursor cursor = carDB.getReadableDatabase().rawQuery(
                "select *  from car_series where  factoryID="
                        + factoryID + "  ORDER BY auto_status DESC, name ASC", null);
        return cursor;
    }

    /**
     * Year styles of one series sorted by name descending.
     */
    private Cursor selectCarYearStyle(int seriesID) {

        Cursor cursor = carDB.getReadableDatabase().rawQuery(
                "select *  from car_year_style   where  seriesID ="
                        + seriesID + " order  by name desc",
                null);
        return cursor;
    }

    /**
     * Car info rows for one year style, matched on yearStyleID, in table order.
     */
    private Cursor selectCarInfo(int carYearStyle) {
        Cursor cursor = carDB.getReadableDatabase().rawQuery(
                "select *  from car_info   where  yearStyleID ="
                        + carYearStyle, null);

        return cursor;
    }


    /**
     * @param brandID
     * @return
     */
    public ArrayList<CarFactory> readCarFactory(int brandID) {
        // Second step of the catalogue chain: readCarBrand gives a brand id, this gives its
        // factories, then readCarSeriesByCarFactoryID, readCarYearBySeriesID and
        // readCarInfoByCarYearStyleID narrow down by the id picked at each step. Only id and name
        // are copied into each CarFactory.
        String factoryName;
        int factoryID;
        CarFactory carFactory;
        Cursor cursor = selectCarFactory(brandID);
        ArrayList<CarFactory> carFactoryList = new ArrayList<CarFactory>();

        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    carFactory = new CarFactory();
                    factoryName = cursor.getString(cursor
                            .getColumnIndex(carFactory.Name));
                    factoryID = cursor.getInt(cursor
                            .getColumnIndex(carFactory.ID));
                    carFactory.setId(factoryID);
                    carFactory.setName(factoryName);

                    // Moving the cursor before adding is harmless because the bean already holds
                    // this row's values.
                    cursor.moveToNext();

                    carFactoryList.add(carFactory);

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }

        }

        return carFactoryList;
    }

    /**
     * @param factoryID
     * @return
     */
    public ArrayList<CarSeries> readCarSeriesByCarFactoryID(int factoryID) {
        // Keeps the order selectCarSeries sets; only id and name are copied into each CarSeries.
        String carSeriesName;
        int carSeriesID;
        CarSeries carSeries;
        Cursor cursor = selectCarSeries(factoryID);
        ArrayList<CarSeries> carSeriesList = new ArrayList<CarSeries>();

        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    carSeries = new CarSeries();
                    carSeriesName = cursor.getString(cursor
                            .getColumnIndex(carSeries.Name));

                    carSeriesID = cursor.getInt(cursor
                            .getColumnIndex(carSeries.ID));
                    carSeries.setId(carSeriesID);
                    carSeries.setName(carSeriesName);

                    cursor.moveToNext();

                    carSeriesList.add(carSeries);

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }

        }

        return carSeriesList;
    }

    /**
     * @param carSeriesID
     * @return
     */
    public ArrayList<CarYearStyle> readCarYearBySeriesID(int carSeriesID) {
        // Keeps the descending name order from selectCarYearStyle; only id and name are copied
        // into each CarYearStyle.
        String carYearStyleName;
        int carYearID;
        CarYearStyle carYearStyle;
        Cursor cursor = selectCarYearStyle(carSeriesID);
        ArrayList<CarYearStyle> carYearStyleList = new ArrayList<CarYearStyle>();

        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    carYearStyle = new CarYearStyle();
                    carYearStyleName = cursor.getString(cursor
                            .getColumnIndex(carYearStyle.Name));

                    carYearID = cursor.getInt(cursor
                            .getColumnIndex(carYearStyle.ID));
                    carYearStyle.setId(carYearID);
                    carYearStyle.setName(carYearStyleName);

                    cursor.moveToNext();

                    carYearStyleList.add(carYearStyle);

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }

        }

        return carYearStyleList;
    }

    /**
     * 读取汽车详细型号
     *
     * @param carYearStyleID
     * @return
     */
    public ArrayList<CarInfo> readCarInfoByCarYearStyleID(int carYearStyleID) {
        // Copies the car's own id and name plus its year style, brand, series and factory ids, so
        // a chosen CarInfo carries the whole chain of ids without more lookups.
        String carInfoName;
        int carInfoID;
        int YearStyleID;
        int BrandID;
        int SeriesID;
        int FactoryID;

        CarInfo carInfo;
        Cursor cursor = selectCarInfo(carYearStyleID);
        ArrayList<CarInfo> carInfoList = new ArrayList<CarInfo>();

        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    carInfo = new CarInfo();
                    carInfoName = cursor
                            .getString(cursor.getColumnIndex(carInfo.Name));

                    carInfoID = cursor.getInt(cursor
                            .getColumnIndex(carInfo.ID));
                    YearStyleID = cursor.getInt(cursor
                            .getColumnIndex(carInfo.YearStyleID));
                    BrandID = cursor.getInt(cursor
                            .getColumnIndex(carInfo.BrandID));
                    SeriesID = cursor.getInt(cursor
                            .getColumnIndex(carInfo.SeriesID));
                    FactoryID = cursor.getInt(cursor
                            .getColumnIndex(carInfo.FactoryID));
                    carInfo.setYearStyleID(YearStyleID);
                    carInfo.setBrandID(BrandID);
                    carInfo.setFactoryID(FactoryID);
                    carInfo.setSeriesID(SeriesID);

                    carInfo.setId(carInfoID);
                    carInfo.setName(carInfoName);

                    cursor.moveToNext();

                    carInfoList.add(carInfo);

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }

        }

        return carInfoList;
    }

    /**
     * Maps a cursor the caller obtained and closes it here, so the caller must not use it
     * afterwards. Only name, year style id and id are read, and every item gets the same year
     * style name passed in.
     */
    public List<CarInfo> parseCarInfo(Cursor cursor, String carYearStyleName) {
        List<CarInfo> carInfoList = new ArrayList<CarInfo>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CarInfo carInfo = new CarInfo();
                    int index = cursor.getColumnIndex(carInfo.Name);
                    carInfo.setName(cursor.getString(index));

                    int index2 = cursor.getColumnIndex(carInfo.YearStyleID);
                    carInfo.setYearStyleID(cursor.getInt(index2));

                    int index3 = cursor.getColumnIndex(carInfo.ID);
                    carInfo.setId(cursor.getInt(index3));
                    carInfo.setCarYearStyleName(carYearStyleName);
                    carInfoList.add(carInfo);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();// 关闭游标
            }
        }
        return carInfoList;
    }

    /**
     * 关闭主数据库
     *
     */
    public void close() {
        // Closes only the main file's helper; carDB and remindDB stay open, and the static fields
        // keep pointing at the same helper objects for later calls.
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
