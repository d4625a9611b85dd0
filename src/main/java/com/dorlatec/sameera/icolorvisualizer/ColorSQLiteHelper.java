/*
 * Stores colour records and user login records in a local SQLite database through Android's
 * SQLiteOpenHelper. onCreate builds two tables whose columns are all TEXT, and onUpgrade drops
 * both and rebuilds them, so raising the version discards every stored row. Each insert, update or
 * query method opens the writable database itself, does one operation and closes it, so callers
 * need no separate open or close step. Queries copy cursor columns into ColorTable or UserTable by
 * position, which ties them to the column order in the CREATE statements.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ColorSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes both
     * tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "color.db.v2";
    /**
     * Both table names end in a space, which keeps concatenations such as "CREATE TABLE " +
     * MAIN_TABLE + "(" and MAIN_TABLE + " Where " valid SQL.
     */
    public static final String MAIN_TABLE = "color_main_table ";
    public static final String USER_TABLE = "user_main_table ";
    static final String MAIN_ID = "id";
    static final String MAIN_NAME = "name";
    static final String MAIN_VALUE = "value";
    static final String MAPED_VALUE = "mapped_value";
    static final String COLOR_FAV = "color_fav";
    static final String COLOR_PICK = "color_pick";
    static final String Login = "login";
    static final String I_USER_ID = "uid";

    private static final String User_CREATE = "CREATE TABLE " + USER_TABLE
            + "(" + Login + " TEXT ," + I_USER_ID + " TEXT )";


    /**
     * The column order here fixes the cursor indices used by the query methods: 0 id, 1 name, 2
     * value, 3 mapped_value, 4 color_fav, 5 color_pick.
     */
    private static final String TABLE_CREATE = "CREATE TABLE " + MAIN_TABLE
            + "(" + MAIN_ID + " TEXT ," + MAIN_NAME + " TEXT ," + MAIN_VALUE + " TEXT , "
            + MAPED_VALUE + " TEXT  ," + COLOR_FAV + " TEXT  ," + COLOR_PICK + " TEXT )";



    public ColorSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null,  DATABASE_VERSION );
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist.
        db.execSQL(TABLE_CREATE);
        db.execSQL(User_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // IF EXISTS keeps the drop from throwing when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + MAIN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);

        onCreate(db);

    }

    /**
     * Adds one row per call; the table has no key or unique constraint, so calling twice with the
     * same colour stores two rows.
     */
    void addColorName(ColorTable ctable) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(MAIN_ID, ctable.GetID());
        values.put(MAIN_NAME, ctable.GetName());
        values.put(MAIN_VALUE, ctable.GetValue());
        values.put(MAPED_VALUE, ctable.GetMap());
        values.put(COLOR_FAV, ctable.GetFav());
        values.put(COLOR_PICK, ctable.getPick());
        // Inserting Row
        db.insert(MAIN_TABLE, null, values);
        db.close(); // Closing database connection


    }

    /**
     * Like addColorName, each call appends a row, so getAllUser returns every login ever stored.
     */
    void addUserName(UserTable ctable) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Login, ctable.getLog());
        values.put(I_USER_ID, ctable.getLogID());

        // Inserting Row
        db.insert(USER_TABLE, null, values);
        db.close(); // Closing database connection
    }

    public void updateColorName(ColorTable ctable){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLOR_FAV, ctable.GetFav());
        values.put(COLOR_PICK, ctable.getPick());

        // Rows are matched by the value column rather than id, so every row sharing that value
        // gets the new fav and pick, and only those two columns change.
        db.update(MAIN_TABLE, values,  MAIN_VALUE + " =?", new String[]{String.valueOf(ctable.GetValue())});
        db.close();
    }

    public List<ColorTable> getAllColors(){
        List<ColorTable> colorList = new ArrayList<ColorTable>();
        String selectQuery = "SELECT  * FROM " + MAIN_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false for an empty result, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                ColorTable con = new ColorTable();
                con.SetID(cursor.getString(0));
                con.SetName(cursor.getString(1));
                con.SetValue(cursor.getString(2));
                con.SetMap(cursor.getString(3));
                con.SetFav(cursor.getString(4));
                con.setPick(cursor.getString(5));

                colorList.add(con);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return colorList;
    }

    //Gets colors whose favourite column matches the given value
    public List<ColorTable> getFavColors(String favValue){
        List<ColorTable> colorList = new ArrayList<ColorTable>();
        // The ? placeholder binds favValue as an argument rather than splicing it into the SQL
        // text, so quotes in it cannot alter the query.
        String selectQuery = "SELECT  * FROM " + MAIN_TABLE + " Where " + COLOR_FAV + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(favValue)});
        if (cursor.moveToFirst()) {
            do {
                ColorTable con = new ColorTable();
                con.SetID(cursor.getString(0));
                con.SetName(cursor.getString(1));
                con.SetValue(cursor.getString(2));
                con.SetMap(cursor.getString(3));
                con.SetFav(cursor.getString(4));
                con.setPick(cursor.getString(5));

                colorList.add(con);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return colorList;
    }

    public List<ColorTable> getPickColors(String pickValue){
        List<ColorTable> colorList = new ArrayList<ColorTable>();
        // Same mapping as getFavColors, filtering on the pick column instead.
        String selectQuery = "SELECT  * FROM " + MAIN_TABLE + " Where " + COLOR_PICK + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pickValue)});
        if (cursor.moveToFirst()) {
            do {
                ColorTable con = new ColorTable();
                con.SetID(cursor.getString(0));
                con.SetName(cursor.getString(1));
                con.SetValue(cursor.getString(2));
                con.SetMap(cursor.getString(3));
                con.SetFav(cursor.getString(4));
                con.setPick(cursor.getString(5));

                colorList.add(con);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return colorList;
    }

  /**
   * Reads login at index 0 and uid at index 1, the order declared in User_CREATE.
   */
  public List<UserTable> getAllUser(){
      List<UserTable> colorList = new ArrayList<UserTable>();
      String selectQuery = "SELECT  * FROM " + USER_TABLE;

      SQLiteDatabase db = this.getWritableDatabase();
      Cursor cursor = db.rawQuery(selectQuery, null);
      if (cursor.moveToFirst()) {
          do {
              UserTable con = new UserTable();
              con.setLog(cursor.getString(0));
              con.setLogID(cursor.getString(1));

              colorList.add(con);
          } while (cursor.moveToNext());
      }
      cursor.close();
      db.close();
      return colorList;
    }
}
