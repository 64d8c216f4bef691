package com.renvetro.shopeeteaching.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.renvetro.shopeeteaching.App;
import com.renvetro.shopeeteaching.greendao.bean.ClassRecordBean;
import com.renvetro.shopeeteaching.greendao.bean.HotSearchBean;
import com.renvetro.shopeeteaching.greendao.bean.SearchRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库: study records, search history and the hot-search list, in SQLite. Lists come back
 * newest first (hot searches: most viewed first).
 */
public class DBUtil {

    private static final String DB_NAME = "shopee_teaching.db";
    private static final int DB_VERSION = 1;

    private static final String T_CLASS = "class_record";
    private static final String T_SEARCH = "search_record";
    private static final String T_HOT = "hot_search";

    private static DbHelper helper;
    private static Context helperContext;

    // ---------- 学习记录 ----------

    /**
     * Saves a study record; an older record of the same course id is replaced, so the course
     * moves to the top.
     */
    public static synchronized void addClass(ClassRecordBean bean) {
        if (bean == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            if (bean.getId() != null) {
                db.delete(T_CLASS, "course_id = ?", new String[]{bean.getId()});
            }
            ContentValues values = new ContentValues();
            values.put("course_id", bean.getId());
            values.put("title", bean.getTitle());
            values.put("video_id", bean.getVideoId());
            values.put("img", bean.getImg());
            values.put("progress", bean.getProgress());
            values.put("play_progress", bean.getPlay_progress());
            values.put("is_free", bean.getIsfree() ? 1 : 0);
            values.put("is_class_end", bean.getIsClassEnd() ? 1 : 0);
            long rowId = db.insert(T_CLASS, null, values);
            if (rowId != -1) {
                bean.setMId(rowId);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The record(s) of one course id (at most one, since addClass replaces).
     */
    public static synchronized List<ClassRecordBean> getClass(String id) {
        if (id == null) {
            return new ArrayList<>();
        }
        return queryClass("SELECT * FROM " + T_CLASS + " WHERE course_id = ? ORDER BY m_id DESC", new String[]{id});
    }

    public static synchronized List<ClassRecordBean> getAllClass() {
        return queryClass("SELECT * FROM " + T_CLASS + " ORDER BY m_id DESC", null);
    }

    public static synchronized void deleteClass(Long mId) {
        if (mId == null) {
            return;
        }
        db().delete(T_CLASS, "m_id = ?", new String[]{String.valueOf(mId)});
    }

    public static synchronized void deleteAllClass() {
        db().delete(T_CLASS, null, null);
    }

    private static List<ClassRecordBean> queryClass(String sql, String[] args) {
        List<ClassRecordBean> list = new ArrayList<>();
        Cursor c = db().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                ClassRecordBean bean = new ClassRecordBean();
                bean.setMId(c.getLong(c.getColumnIndexOrThrow("m_id")));
                bean.setId(c.getString(c.getColumnIndexOrThrow("course_id")));
                bean.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                bean.setVideoId(c.getString(c.getColumnIndexOrThrow("video_id")));
                bean.setImg(c.getString(c.getColumnIndexOrThrow("img")));
                bean.setProgress(c.getInt(c.getColumnIndexOrThrow("progress")));
                bean.setPlay_progress(c.getLong(c.getColumnIndexOrThrow("play_progress")));
                bean.setIsfree(c.getInt(c.getColumnIndexOrThrow("is_free")) == 1);
                bean.setIsClassEnd(c.getInt(c.getColumnIndexOrThrow("is_class_end")) == 1);
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    // ---------- 搜索记录 ----------

    /**
     * Saves a searched title; a title searched before moves to the front instead of repeating.
     */
    public static synchronized void addSearch(String title) {
        if (title == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(T_SEARCH, "title = ?", new String[]{title});
            ContentValues values = new ContentValues();
            values.put("title", title);
            db.insert(T_SEARCH, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized List<SearchRecordBean> getAllSearch() {
        List<SearchRecordBean> list = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT title FROM " + T_SEARCH + " ORDER BY m_id DESC", null);
        try {
            while (c.moveToNext()) {
                SearchRecordBean bean = new SearchRecordBean();
                bean.setTitle(c.getString(0));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static synchronized void deleteAllSearch() {
        db().delete(T_SEARCH, null, null);
    }

    // ---------- 热门搜索 ----------

    public static synchronized void addHot(HotSearchBean bean) {
        if (bean == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", bean.getTitle());
        values.put("views", bean.getViews());
        db().insert(T_HOT, null, values);
    }

    /**
     * Most viewed first; equal counts keep the order they were added in.
     */
    public static synchronized List<HotSearchBean> getAllHot() {
        List<HotSearchBean> list = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT title, views FROM " + T_HOT + " ORDER BY views DESC, m_id ASC", null);
        try {
            while (c.moveToNext()) {
                HotSearchBean bean = new HotSearchBean();
                bean.setTitle(c.getString(0));
                bean.setViews(c.getInt(1));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static synchronized void deleteAllHot() {
        db().delete(T_HOT, null, null);
    }

    // ---------- 数据库 ----------

    /**
     * The database of the running application; a new application instance gets its own helper.
     */
    private static SQLiteDatabase db() {
        Context context = App.getInstance() != null ? App.getInstance() : Utils.getApp();
        if (helper == null || helperContext != context) {
            if (helper != null) {
                helper.close();
            }
            helper = new DbHelper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + T_CLASS + " ("
                    + "m_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "course_id TEXT, title TEXT, video_id TEXT, img TEXT, "
                    + "progress INTEGER NOT NULL DEFAULT 0, play_progress INTEGER NOT NULL DEFAULT 0, "
                    + "is_free INTEGER NOT NULL DEFAULT 0, is_class_end INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE INDEX idx_class_course ON " + T_CLASS + " (course_id)");
            db.execSQL("CREATE TABLE " + T_SEARCH + " ("
                    + "m_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL)");
            db.execSQL("CREATE TABLE " + T_HOT + " ("
                    + "m_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, views INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + T_CLASS);
            db.execSQL("DROP TABLE IF EXISTS " + T_SEARCH);
            db.execSQL("DROP TABLE IF EXISTS " + T_HOT);
            onCreate(db);
        }
    }
}
