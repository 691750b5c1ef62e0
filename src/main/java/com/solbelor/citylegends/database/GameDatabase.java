/*
 * Keeps the game's local SQLite state: task progress, players who have liked, start times of
 * coin-producing buildings, the player's coin total, and a seeded table of entries flagged as new.
 * A nested SQLiteOpenHelper creates the five tables once and fills newBuilding from GameTables.
 * open() stores one writable handle in a static field that every other method uses, so open() must
 * run first or those methods hit a null handle. Numbers are converted with ByteConverter, encoded
 * by StringCodec and stored as text, then read back through decodeInt and decodeLong. Writes of
 * task counts, coins and tax start times try an update first and insert only when no row changed.
 */
package com.solbelor.citylegends.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbelor.citylegends.data.GameTables;
import com.solbelor.util.StringCodec;
import com.solbelor.util.bytes.ByteConverter;

import java.io.UnsupportedEncodingException;

public final class GameDatabase
{
    /**
     * Creates the database file under a fixed name at schema version 1; onCreate runs only when
     * the file does not exist yet, so table changes made there do not reach installs that already
     * have the file.
     */
    private static final class CacheOpenHelper extends SQLiteOpenHelper
    {
        public CacheOpenHelper(final Context context)
        {
            super(context, "city_legends.db", null, 1);
        }

        @Override
        public final void onCreate(final SQLiteDatabase db)
        {
            // 任务表
            db.execSQL("create table task (id  INTEGER PRIMARY KEY AUTOINCREMENT,taskID INTEGER,count TEXT )");
            // 点赞的用户id表
            db.execSQL("create table likeUser(id INTEGER PRIMARY KEY AUTOINCREMENT,imei TEXT)");
            // 产金币的建筑表
            db.execSQL("create table taxBuilding(id INTEGER PRIMARY KEY AUTOINCREMENT,uuid TEXT,startTime TEXT)");
            // 存储自己的金币
            db.execSQL("create table myCoins(id INTEGER PRIMARY KEY AUTOINCREMENT,coins TEXT)");
            // 用以存放建筑是否被查看过，不被设置为可购买
            db.execSQL("create table newBuilding(id INTEGER PRIMARY KEY AUTOINCREMENT,category INTEGER,type INTEGER,level INTEGER,isNew INTEGER)");
            // Seeding inside onCreate means newBuilding is filled once per install, in the same
            // call that created the tables.
            createNewBuildings(db);
        }

        /**
         * With the version fixed at 1 this is not called; raising the version would run this empty
         * body and leave existing tables unchanged.
         */
        @Override
        public final void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                                    final int newVersion)
        {

        }
    }

    /**
     * Adds one row per entry of four GameTables arrays: category 1 for buildingStats, 3 for
     * districtStats, 4 for unitStats and 5 for eventStats. Each row gets type set to the array
     * index, level taken from column 8 of that entry, and isNew set to 1. For example, three
     * buildingStats entries give rows (1,0,…), (1,1,…) and (1,2,…). Nothing checks for existing
     * rows, so a second call on a filled table inserts a second set.
     */
    public static void createNewBuildings(SQLiteDatabase db)
    {
        int len = GameTables.buildingStats.length;
        // 把所有建筑的level都存起来
        for (int i = 0; i < len; i++)
        {
            ContentValues values = new ContentValues();
            values.put("category", 1);
            values.put("type", i);
            // Each entry must have at least nine columns, or this indexing throws and stops the
            // seeding.
            values.put("level", GameTables.buildingStats[i][8]);
            values.put("isNew", 1);
            db.insert("newBuilding", null, values);
        }
        len = GameTables.districtStats.length;
        for (int i = 0; i < len; i++)
        {
            ContentValues values = new ContentValues();
            values.put("category", 3);
            values.put("type", i);
            values.put("level", GameTables.districtStats[i][8]);
            values.put("isNew", 1);
            db.insert("newBuilding", null, values);
        }
        len = GameTables.unitStats.length;
        for (int i = 0; i < len; i++)
        {
            ContentValues values = new ContentValues();
            values.put("category", 4);
            values.put("type", i);
            values.put("level", GameTables.unitStats[i][8]);
            values.put("isNew", 1);
            db.insert("newBuilding", null, values);
        }
        len = GameTables.eventStats.length;
        for (int i = 0; i < len; i++)
        {
            ContentValues values = new ContentValues();
            values.put("category", 5);
            values.put("type", i);
            values.put("level", GameTables.eventStats[i][8]);
            values.put("isNew", 1);
            db.insert("newBuilding", null, values);
        }
    }


    /**
     * Single shared handle, null until open() succeeds; nothing here closes or resets it.
     */
    private static SQLiteDatabase database = null;


    public static void open(Context context)
    {
        // Repeated calls keep the first handle, so the Context passed to later calls is ignored.
        if (database == null)
        {
            database = new CacheOpenHelper(context).getWritableDatabase();
        }
    }

    /**
     * 删除任务
     *
     * @param taskId 任务id
     */
    public static void deleteTask(int taskId)
    {
        try
        {
            // taskID holds the encoded text, so the id must be encoded exactly as in saveTask to
            // match; any failure is only printed.
            database.delete("task", "taskID=?",
                    new String[]{StringCodec.encode(ByteConverter.fromInt(taskId))});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 保存任务
     *
     * @param taskId 任务id
     * @param count  完成数
     */
    public static void saveTask(int taskId, int count)
    {
        ContentValues cv = new ContentValues();
        cv.put("count", StringCodec.encode(ByteConverter.fromInt(count)));
        // update returns the number of rows changed; zero means no row exists for this task yet,
        // so one is inserted. Because inserts happen only then, these methods keep at most one row
        // per taskID. There is no try here, so a database error reaches the caller, unlike in
        // deleteTask.
        if (database.update("task", cv, "taskID=?",
                new String[]{StringCodec.encode(ByteConverter.fromInt(taskId))}) == 0)
        {
            ContentValues values = new ContentValues();
            values.put("taskID", StringCodec.encode(ByteConverter.fromInt(taskId)));
            values.put("count", StringCodec.encode(ByteConverter.fromInt(count)));
            database.insert("task", null, values);
        }
    }

    /**
     * 获得某个任务已经完成的数量
     *
     * @param taskId 任务id
     */
    public static int getTaskCount(int taskId)
    {
        // Returns the decoded count of the first matching row, or 0 when no row exists, the query
        // fails or decoding fails; the finally block still closes the cursor after the early
        // return.
        Cursor cursor = null;
        try
        {
            cursor = database.query("task", null, "taskID=?",
                    new String[]{StringCodec.encode(ByteConverter.fromInt(taskId))}, null, null, null);
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    return decodeInt(cursor.getString(cursor.getColumnIndex("count")));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 记录点赞的玩家
     *
     * @param id 玩家imei
     */
    public static long addLikeUser(String id)
    {
        // Stores the id as plain text, unlike the encoded numeric columns; the result is the new
        // row id from SQLiteDatabase.insert, which is -1 on failure. Adding the same id twice
        // creates two rows.
        ContentValues values = new ContentValues();
        values.put("imei", id);
        return database.insert("likeUser", null, values);
    }

    /**
     * 查询玩家是否已经为自己点过赞
     *
     * @param id 玩家id
     * @return 是否已经点赞的boolean值
     */
    public static boolean hasLikeUser(String id)
    {
        // Compares the plain id, so it matches rows written by addLikeUser; a failed query gives
        // false, the same as no like.
        boolean hasLike = false;
        Cursor cursor = null;
        try
        {
            cursor = database.query("likeUser", null, "imei=?",
                    new String[]{id}, null, null, null);
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    hasLike = true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return hasLike;
    }

    /**
     * 按照建筑的uuid查出开始产出金币的时间
     *
     * @param uuid 建筑唯一id
     */
    public static long getTaxStartTime(String uuid)
    {
        Cursor cursor = null;
        // Stays 0 both when the building has no row and on errors, so callers cannot tell a
        // missing record from a stored start time of 0.
        long startTime = 0;
        try
        {
            cursor = database.query("taxBuilding", null, "uuid=?",
                    new String[]{uuid}, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                startTime = decodeLong(cursor.getString(cursor
                        .getColumnIndex("startTime")));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return startTime;
    }

    /**
     * 记录要开始产出建筑后保存起来
     *
     * @param startTime 开始产出金钱的时间点
     */
    public static long addTaxBuilding(String uuid, long startTime)
    {
        // Inserts without checking for an existing row; if a uuid ends up with two rows,
        // getTaxStartTime reads only the first one returned.
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        // The time goes through the long conversion, so it must be read back with decodeLong, not
        // decodeInt.
        values.put("startTime", StringCodec.encode(ByteConverter.fromLong(startTime)));
        return database.insert("taxBuilding", null, values);
    }

    /**
     * 如果当前保存产金币的建筑已经已经不再保存金币的时候就把它的信息删除
     *
     * @param uuid 建筑唯一ID
     */
    public static void deleteTaxBuilding(String uuid)
    {
        try
        {
            database.delete("taxBuilding", "uuid=?", new String[]{uuid});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 当返回金钱后更新下开始提取金币的时间点
     *
     * @param uuid      建筑id
     * @param startTime 开始提取金币时间
     */
    public static void updateTaxStartTime(String uuid, long startTime)
    {
        ContentValues cv = new ContentValues();
        cv.put("startTime", StringCodec.encode(ByteConverter.fromLong(startTime)));
        // Same update-then-insert pattern as saveTask, keyed by uuid; addTaxBuilding runs only
        // when no row matched.
        if (database.update("taxBuilding", cv, "uuid=?", new String[]{uuid}) == 0)
        {
            addTaxBuilding(uuid, startTime);
        }
    }

    /**
     * 获取自己金币的数量
     */
    public static int getCoins()
    {
        // Reads only the coins column of the first row returned and falls back to 0 when the table
        // is empty or anything fails.
        Cursor cursor = null;
        try
        {
            cursor = database.query("myCoins", new String[]{"coins"}, null,
                    null, null, null, null);
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    return decodeInt(cursor.getString(cursor
                            .getColumnIndex("coins")));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 保存自己金币数据
     *
     * @param coins 金币数量
     */
    public static void saveCoins(int coins)
    {
        ContentValues cv = new ContentValues();
        cv.put("coins", StringCodec.encode(ByteConverter.fromInt(coins)));
        // A null where clause updates every row, so all rows get the new total; the insert runs
        // only when the table is empty, which leaves a single row after the first save.
        if (database.update("myCoins", cv, null, null) == 0)
        {
            ContentValues values = new ContentValues();
            values.put("coins", StringCodec.encode(ByteConverter.fromInt(coins)));
            database.insert("myCoins", null, values);
        }
    }

    /**
     * Reverses the storage conversion for ints and returns 0 if StringCodec.decode throws
     * UnsupportedEncodingException; other exceptions pass to the catch blocks in getTaskCount and
     * getCoins.
     */
    private static int decodeInt(String value)
    {
        int decodeValue = 0;
        try
        {
            decodeValue = ByteConverter.toInt(StringCodec.decode(value));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return decodeValue;
    }

    /**
     * Long counterpart used for tax start times, with the same fallback of 0.
     */
    private static long decodeLong(String value)
    {
        long decodeValue = 0;
        try
        {
            decodeValue = ByteConverter.toLong(StringCodec.decode(value));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return decodeValue;
    }
}
