/*
 * Wraps a bundled SQLite database of three tables (whoisit, tcomplement and wins_t) for an Android
 * app. Calling open builds the inner DBHelper, which copies the raw resource mydb into the app's
 * databases folder when no file is there, and then keeps a writable handle in mDB that every query
 * and write goes through. Most reads call LNG_S first and keep only rows whose lang matches LNG or
 * is NULL. Many also pick one random row by putting WHERE, ORDER BY RANDOM() and LIMIT 1 into the
 * table text handed to query. Writes fill ContentValues and append the numeric id to the where
 * text.
 */
package com.ixvoro.you;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * open must run before any query or write, because mDB stays null until then and every method here
 * dereferences it; close releases the helper, and open has to run again before further use.
 */
public class DB {

    /**
     * Static and empty until a DBHelper is built; its constructor fills it with the app's
     * databases directory ending in a slash, so DB_PATH + DB_NAME is the full file path, shared by
     * every DB instance.
     */
    private static String DB_PATH = "";

    private static final String DB_NAME = "mydb";
    /**
     * Raising this calls onUpgrade, which does nothing here, so a new version number alone does
     * not replace the copied file.
     */
    private static final int DB_VERSION = 1;

    /**
     * Assigned only in open; it holds the writable handle that all query, insert, update and
     * delete calls use.
     */
    private SQLiteDatabase mDB;
    private DBHelper mDBHelper;
    private final Context mCtx;
    Context ct;

    /**
     * Default language code placed into every lang clause as lang='en'; LNG_S may change it to ru
     * before a query.
     */
    String LNG="en";
    /**
     * Stores the context only; no file or database work happens until open.
     */
    public DB(Context ctx) {
        mCtx = ctx;
    }

    // открыть подключение
    public void open() {

        // DBHelper ignores the name, factory and version passed here and hands DB_NAME and
        // DB_VERSION to its superclass itself; building it may copy the database file and throws
        // an Error if that copy fails.
        mDBHelper = new DBHelper(mCtx, DB_NAME, null, DB_VERSION);

        // The writable handle is needed because the same mDB serves the add, change and delete
        // methods as well as the reads.
        mDB = mDBHelper.getWritableDatabase();

    }

    // закрыть подключение
    public void close() {
        // mDB is left as it is, so after close the next call must be open again rather than a
        // query.
        if (mDBHelper!=null) mDBHelper.close();
    }



    /**
     * Compares only the locale's language code; the single branch assigns ru, and nothing here
     * assigns en back, so once set, LNG stays ru for this instance.
     */
    public void LNG_S(){
        if(Locale.getDefault().getLanguage().equals("ru")) {

            LNG="ru";
        }
    }

    /**
     * Returns every non-sound who row: catalog NULL must be named separately, because in SQL NULL
     * != 's' is not true and those rows would drop out. Rows with the current language or no
     * language are kept, sorted case-insensitively by who.
     */
    public Cursor getAllDataA() {
        LNG_S();
        String Seclang="";

        String SelS ="(" + "whoisit.catalog" + " != \'s\'" + " or " + "whoisit.catalog" + " is NULL)";
        Seclang=" and (" + "whoisit.lang" + "=\'" + LNG + "\' or " + "whoisit.lang" + " is NULL)";
        SelS=SelS+Seclang;
        return mDB.query("whoisit", null, SelS, null , null, null, "whoisit.who COLLATE NOCASE" );
    }
    /**
     * Counterpart of getAllDataA for rows whose catalog is 's', which addRecWhoS writes, with the
     * same language clause and sort.
     */
    public Cursor getAllDataSound() {
        LNG_S();

        String SelS = "(" + "whoisit.catalog" + " = \'s\')";
        String Seclang=" and (" + "whoisit.lang" + "=\'" + LNG + "\' or " + "whoisit.lang"+ " is NULL)";
        SelS=SelS+Seclang;
        return mDB.query("whoisit", null, SelS , null, null, null, "whoisit.who COLLATE NOCASE");

    }

    /**
     * All who rows, highest _id first, so the first row of the cursor is the row inserted most
     * recently, for example right after addRecWho.
     */
    public Cursor getLastAuthor() {
        return mDB.query("whoisit", null, null , null , null , null, "whoisit._id DESC");
    }

    /**
     * Same idea for tcomplement: moving to the first row gives the largest _id.
     */
    public Cursor getLastC() {
        return mDB.query("tcomplement", null, null , null , null , null, "tcomplement._id DESC");
    }

    /**
     * sStr is bound as the LIKE argument, so the caller supplies the wildcards; "%rain%" matches
     * any complement containing rain, case-insensitively for ASCII letters. This search has no
     * language or catalog filter.
     */
    public Cursor getAllDataSearch(String sStr) {
        String SelS = "tcomplement.complement LIKE ?";
        return mDB.query("tcomplement", null, SelS , new String[]{sStr} , null, null, "tcomplement.complement COLLATE NOCASE" );
    }

    /**
     * Joins each complement to its who row and renames WH.pic to picC, so the cursor has one
     * picture column per result. The man filter keeps rows marked 3 as well as the given value:
     * with man 1, rows with man 1 or 3 pass.
     */
    public Cursor getAllDataSearchB(String sStr, int man) {
        LNG_S();
        String[] projection = new String[]{
                "TC._id as _id",
                "TC.complement as complement",
                "WH.who as who",
                "WH.pic as picC",
                "TC.votetxt as votetxt",
        };
        String SelS ="TC.complement LIKE ?";
        String selCatalog=" and (WH.catalog != \'s\' or WH.catalog is NULL)";
        String selMan=" and (TC.man=3 or TC.man="+man+")";
        // Only rows unlocked as 'u' or 'l' appear, and the lang clause is built on TC, the
        // complement side of the join.
        String Seclang=" and (TC.unlocked=\'u\' or TC.unlocked=\'l\')" + " and (TC.lang=\'" + LNG + "\' or TC.lang is NULL)";
        SelS=SelS + selCatalog + selMan + Seclang;

        // The join is written into the table argument; query puts it after FROM, and the selection
        // built above becomes the WHERE with sStr bound to its one placeholder.
        return mDB.query( "tcomplement as TC inner join whoisit as WH on TC.who_id = WH._id" ,projection, SelS , new String[]{sStr} , null, null, "TC.complement COLLATE NOCASE"  );
    }

    /**
     * Search limited to sound who rows, catalog 's', with no man or unlocked filter; TC.picC is
     * returned as picSC beside WH.pic as picC, so both pictures reach the caller.
     */
    public Cursor getAllDataSearchSound(String sStr) {
        LNG_S();
        String Seclang="";
        String[] projection = new String[]{
                "TC._id as _id",
                "TC.complement as complement",
                "WH.who as who",
                "WH.pic as picC",
                "TC.votetxt as votetxt",
                "TC.picC as picSC",

        };
        String SelS ="TC.complement LIKE ?";
        String selCatalog=" and WH.catalog = \'s\'";
        Seclang=" and (TC.lang=\'" + LNG + "\' or TC.lang is NULL)";
        SelS=SelS + selCatalog + Seclang;

        return mDB.query( "tcomplement as TC inner join whoisit as WH on TC.who_id = WH._id" ,projection, SelS , new String[]{sStr} , null, null, "TC.complement COLLATE NOCASE"  );
    }

    /**
     * Searches wins_t text joined to its complement through id_c = TC._id. The three id_c values
     * excluded here are exactly the ones getAllDataSearchWinsD, U and M each search alone.
     */
    public Cursor getAllDataSearchWins(String sStr) {
        LNG_S();
        String[] projection = new String[]{
                "WT._id as _id",
                "TC.complement as complement",
                "WT.win as win",
                "WT.pic as picC",
                "WT.votetxt as votetxt",
                "WT.id_c as id_c",
        };
        String SelS ="WT.win LIKE ?";
        String ext=" and WT.id_c!=\'37000\' and WT.id_c!=\'37001\' and WT.id_c!=\'37002\'";
        ext=ext+" and (WT.lang=\'" + LNG + "\' or WT.lang is NULL)";
        SelS=SelS+ext;

        return mDB.query( "tcomplement as TC inner join wins_t as WT on TC._id = WT.id_c" ,projection, SelS , new String[]{sStr} , null, null, null);
    }
    /**
     * Reads wins_t alone with no join, so id_c is copied into the complement column to keep the
     * column names of getAllDataSearchWins; only rows with id_c '37000' match.
     */
    public Cursor getAllDataSearchWinsD(String sStr) {
        LNG_S();
        String[] projection = new String[]{
                "WT._id as _id",
                "WT.id_c as complement",
                "WT.win as win",
                "WT.pic as picC",
                "WT.votetxt as votetxt",
                "WT.id_c as id_c",
        };
        String SelS ="WT.win LIKE ?";
        String ext=" and WT.id_c=\'37000\'";
        ext=ext+" and (WT.lang=\'" + LNG + "\' or WT.lang is NULL)";
        SelS=SelS+ext;

        return mDB.query( "wins_t as WT" ,projection, SelS , new String[]{sStr} , null, null, null);
    }
    /**
     * Same shape as getAllDataSearchWinsD for the rows with id_c '37001'.
     */
    public Cursor getAllDataSearchWinsU(String sStr) {
        LNG_S();
        String[] projection = new String[]{
                "WT._id as _id",
                "WT.id_c as complement",
                "WT.win as win",
                "WT.pic as picC",
                "WT.votetxt as votetxt",
                "WT.id_c as id_c",
        };
        String SelS ="WT.win LIKE ?";
        String ext=" and WT.id_c=\'37001\'";
        ext=ext+" and (WT.lang=\'" + LNG + "\' or WT.lang is NULL)";
        SelS=SelS+ext;

        return mDB.query( "wins_t as WT" ,projection, SelS , new String[]{sStr} , null, null, null);
    }
    /**
     * Same shape as getAllDataSearchWinsD for the rows with id_c '37002'.
     */
    public Cursor getAllDataSearchWinsM(String sStr) {
        LNG_S();
        String[] projection = new String[]{
                "WT._id as _id",
                "WT.id_c as complement",
                "WT.win as win",
                "WT.pic as picC",
                "WT.votetxt as votetxt",
                "WT.id_c as id_c",
        };
        String SelS ="WT.win LIKE ?";
        String ext=" and WT.id_c=\'37002\'";
        ext=ext+" and (WT.lang=\'" + LNG + "\' or WT.lang is NULL)";
        SelS=SelS+ext;

        return mDB.query( "wins_t as WT" ,projection, SelS , new String[]{sStr} , null, null, null);
    }



    public Cursor getAllDataComplement(String whoId, int man) {
        LNG_S();
        // whoId is placed into the SQL as written. It must be a numeric id, because quotes or other
        // text change the query.
        String SelS="tcomplement" + ".who_id=" + whoId;
        String selMan=" and (" + "tcomplement" + ".man=3 or " + "tcomplement" + ".man=" + man+")";
        String Seclang=" and (" + "tcomplement" + ".lang" + "=\'" + LNG + "\' or " + "tcomplement" + ".lang is NULL)";
        String selUnlocked=" and (" + "tcomplement" + ".unlocked=\'u\' or " + "tcomplement" + ".unlocked=\'l\')";
        SelS=SelS+selMan+Seclang+selUnlocked;
        // Sorting by lang then _id groups rows of each language together, and inside a group keeps
        // insertion order.
        return mDB.query("tcomplement",null, SelS , null , null, null, "tcomplement.lang, tcomplement._id" );
    }

    /**
     * The id goes into the join's ON clause, and ORDER BY RANDOM() LIMIT 1 is appended to the
     * table text, because the selection and orderBy arguments are null. At most the single row
     * with that _id comes back, with its who name.
     */
    public Cursor getAllDataChangeC(long id) {

        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id and PL._id="+id+" Order BY RANDOM()"+ " LIMIT 1";
        String[] projection = new String[]{
                "PL._id as _id",
                "PL.complement as complement",
                "PS.who as who",
                "PL.who_id as who_id",
                "PL.unlocked as unlocked",
                "PL.picC as picC",
        };
        return mDB.query(table,projection, null, null , null, null, null);
    }
    //change
    public Cursor getAllChangeA(long id){
        // id is a long, so the concatenation yields only digits; the cursor holds the one who row
        // with that _id, or none.
        String SelS="whoisit" + "._id=" + id;
        return mDB.query("whoisit",null, SelS , null , null, null, null);}

    /**
     * Returns the single tcomplement row with this _id, all columns, or an empty cursor when it is
     * gone.
     */
    public Cursor getAllChangeLike(long id){
        String SelS="tcomplement" + "._id=" + id;
        return mDB.query("tcomplement",null, SelS , null , null, null, null);}
// MAIN
    public Cursor getAllDataMain() {return mDB.query("tcomplement Order BY RANDOM()"+ " LIMIT 1",null, null , null , null, null,null  );}

    /**
     * Picks one random row whose unlocked value is '7' in the current language or no language;
     * such rows are left out by the queries that accept only 'u' or 'l'.
     */
    public Cursor getAllDataSecret() {
        LNG_S();
        String selWhere=" where ";
        String selSecret="" + "tcomplement" + ".unlocked=\'7\'";
        String Seclang=" and (" + "tcomplement" + ".lang" + "=\'" + LNG + "\' or " + "tcomplement" + ".lang is NULL)";
        selSecret=selWhere+selSecret+Seclang;
        // The whole WHERE and ORDER BY text lives in the table string; query places it after FROM
        // and adds no clause of its own because every other argument is null.
        String table = "tcomplement" + selSecret +" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,null, null , null , null, null,null  );}

    /**
     * Same filter as getAllDataSecret without RANDOM and LIMIT, so getCount on the cursor gives
     * how many such rows exist.
     */
    public Cursor getAllDataSecretCount() {
        LNG_S();
        String selWhere=" where ";
        String selSecret="" + "tcomplement" + ".unlocked=\'7\'";
        String Seclang=" and (" + "tcomplement" + ".lang" + "=\'" + LNG + "\' or " + "tcomplement" + ".lang is NULL)";
        selSecret=selWhere+selSecret+Seclang;
        String table = "tcomplement" + selSecret;
        return mDB.query(table,null, null , null , null, null,null  );}


    /**
     * Picks one random short complement for the main page, joined to its who row.
     */
    public Cursor getAllDataMainPage(int man) {
        LNG_S();
        String Seclang="";
        String[] projection = new String[]{
                "PL." + "complement" + " as complement",
                "PS." + "who" + " as who",
                "PL._id as _id",
                "PS." + "catalog" + " as catalog",
        };

        // Keeps only complements shorter than 90 characters, so a text of exactly 90 characters is
        // left out.
        String selLenC=" where length(PL.complement)<90 ";
        String selMan=" and (PL.man="+man+" or PL.man=3)";
        // Leaves out who ids 6, 7, 8 and 17; 6 and 7 are the two ids getAllDataGameBoss selects on
        // their own.
        String ext=" and (PS._id!=6 and PS._id!=7 and PS._id!=8 and PS._id!=17)";
        String selCatalog=" and (PS.catalog!=\'s\' or PS.catalog is NULL)" + " and (PS._id=\'s\' or PS.catalog is NULL)";
        Seclang=" and (PL.lang=\'" + LNG + "\' or PL.lang is NULL)";
        String SelS=selLenC + selMan  + ext +  selCatalog + Seclang;
        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }
// гейм13
    public Cursor getAllDataMain13(int man) {
        // Like getAllDataMainPage, but allows up to 249 characters, keeps only 'u' or 'l' rows,
        // excludes a longer list of who ids and requires PL._id above 20.
        LNG_S();
        String Seclang="";
        String[] projection = new String[]{
                "PL." + "complement" + " as complement",
                "PS." + "who" + " as who",
                "PL._id as _id",
                "PS." + "catalog" + " as catalog",
        };
        String selLenC=" where length(PL.complement)<250 ";
        String selMan=" and (PL.man="+man+" or PL.man=3)";
        String ext=" and (PS._id!=6 and PS._id!=7 and PS._id!=8 and PS._id!=11 and PS._id!=12 and PS._id!=13 and PS._id!=15 and PS._id!=16 and PS._id!=17)";
        String selCatalog=" and (PS.catalog!=\'s\' or PS.catalog is NULL)";
        String selUnlocked=" and (PL." + "unlocked=\'u\' or PL.unlocked=\'l\')";
        Seclang=" and (PL.lang=\'" + LNG + "\' or PL.lang is NULL)";
        // Every clause is joined with and, so their order does not change the result; only selLenC
        // starts with where, so it has to come first.
        String SelS=selLenC + selMan + selUnlocked + selCatalog + Seclang + ext  + " and (PL._id>20)";
        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }




    /**
     * One random liked complement: votetxt must be '1', the value changeCompl writes when a vote
     * is stored as 1.
     */
    public Cursor getAllDataMainLove(int man) {
        LNG_S();
        String Seclang="";
        String[] projection = new String[]{
                "PL." + "complement" + " as complement",
                "PS." + "who" + " as who",
                "PL._id as _id",
                "PL." + "votetxt" + " as votetxt",
        };
        String selLenC=" where length(PL.complement)<250";
        String selMan=" and (PL.man="+man+" or PL.man=3)";
        String ext=" and (PS._id!=6 and PS._id!=7 and PS._id!=8 and PS._id!=17)";
        String selCatalog=" and (PS.catalog!=\'s\' or PS.catalog is NULL)";

        String selLiked=" and" +" PL." + "votetxt=\'1\'";
        Seclang=" and (PL.lang=\'" + LNG + "\' or PL.lang is NULL)";
        String SelS=selLenC + selLiked + selMan + selCatalog + Seclang + ext  + " and (PL._id>20)";
        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }




// WIN
    public Cursor getAllDataMainWin() {
        // One random wins_t text under 250 characters with _id above 20, joined to its complement;
        // the three id_c values kept apart by the search methods are excluded here too.
        LNG_S();
        String[] projection = new String[]{
                "PL." + "complement" + " as complement",
                "PS." + "win" + " as win",
                "PS._id as _id",
        };
        String selLenC=" where length(PS.win)<250";
        String ext=" and PS.id_c!=\'37000\' and PS.id_c!=\'37001\' and PS.id_c!=\'37002\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +   Seclang+ " and (PS._id>20)";
        String table = "tcomplement as PL inner join wins_t as PS on PL._id = PS.id_c"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }

    public Cursor getAllDataWinLove() {
        LNG_S();
        // The third projection entry holds two columns; since the entries are joined with commas
        // in the SELECT, the cursor gets both _id and votetxt.
        String[] projection = new String[]{
                "PL." + "complement" + " as complement",
                "PS." + "win" + " as win",
                "PS._id as _id, " + "PS." + "votetxt" + " as votetxt"
        };
        String selLenC=" where PS.votetxt=\'1\' and length(PS.win)<250";
        String ext=" and PS.id_c!=\'37000\' and PS.id_c!=\'37001\' and PS.id_c!=\'37002\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +   Seclang+ " and (PS._id>20)";
        String table = "tcomplement as PL inner join wins_t as PS on PL._id = PS.id_c"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }

    public Cursor getAllDataMainDreams() {
        // One random wins_t row with id_c '37000', under 250 characters and _id above 20, reading
        // wins_t alone because no complement text is projected.
        LNG_S();
        String[] projection = new String[]{
                "wins_t.win as win",
                "wins_t._id as _id",};

        String selLenC=" where length(wins_t.win)<250";
        String ext=" and wins_t.id_c=\'37000\'";
        String Seclang="";
        Seclang=" and (wins_t.lang=\'" + LNG + "\' or wins_t.lang is NULL)";
        String SelS =selLenC + ext +   Seclang+ " and (wins_t._id>20)";
        String table = "wins_t"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }
    public Cursor getAllDataDreamsLove() {
        // As getAllDataMainDreams with votetxt '1' also required, the value changeWin stores for a
        // vote of 1.
        LNG_S();
        String[] projection = new String[]{
                "wins_t.win as win",
                "wins_t._id as _id",};

        String selLenC=" where wins_t.votetxt=\'1\' and length(wins_t.win)<250";
        String ext=" and wins_t.id_c=\'37000\'";
        String Seclang="";
        Seclang=" and (wins_t.lang=\'" + LNG + "\' or wins_t.lang is NULL)";
        String SelS =selLenC + ext +   Seclang+ " and (wins_t._id>20)";
        String table = "wins_t"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }

    public Cursor getAllDataMainCrazy() {
        // As getAllDataMainDreams for the rows with id_c '37001'.
        LNG_S();
        String[] projection = new String[]{
                "wins_t.win as win",
                "wins_t._id as _id",};

        String selLenC=" where length(wins_t.win)<250";
        String ext=" and wins_t.id_c=\'37001\'";
        String Seclang="";
        Seclang=" and (wins_t.lang=\'" + LNG + "\' or wins_t.lang is NULL)";
        String SelS =selLenC + ext +   Seclang+ " and (wins_t._id>20)";
        String table = "wins_t"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }
    public Cursor getAllDataCrazyLove() {
        // Liked subset of getAllDataMainCrazy: votetxt '1' and id_c '37001'.
        LNG_S();
        String[] projection = new String[]{
                "wins_t.win as win",
                "wins_t._id as _id",};

        String selLenC=" where wins_t.votetxt=\'1\' and length(wins_t.win)<250";
        String ext=" and wins_t.id_c=\'37001\'";
        String Seclang="";
        Seclang=" and (wins_t.lang=\'" + LNG + "\' or wins_t.lang is NULL)";
        String SelS =selLenC + ext +   Seclang+ " and (wins_t._id>20)";
        String table = "wins_t"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }


    public Cursor getAllDataMainMotive() {
        // As getAllDataMainDreams for the rows with id_c '37002'.
        LNG_S();
        String[] projection = new String[]{
                "wins_t.win as win",
                "wins_t._id as _id",};

        String selLenC=" where length(wins_t.win)<250";
        String ext=" and wins_t.id_c=\'37002\'";
        String Seclang="";
        Seclang=" and (wins_t.lang=\'" + LNG + "\' or wins_t.lang is NULL)";
        String SelS =selLenC + ext +   Seclang+ " and (wins_t._id>20)";
        String table = "wins_t"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }

    public Cursor getAllDataMotiveLove() {
        // Liked subset of getAllDataMainMotive: votetxt '1' and id_c '37002'.
        LNG_S();
        String[] projection = new String[]{
                "wins_t.win as win",
                "wins_t._id as _id",};

        String selLenC=" where wins_t.votetxt=\'1\' and length(wins_t.win)<250";
        String ext=" and wins_t.id_c=\'37002\'";
        String Seclang="";
        Seclang=" and (wins_t.lang=\'" + LNG + "\' or wins_t.lang is NULL)";
        String SelS =selLenC + ext +   Seclang+ " and (wins_t._id>20)";
        String table = "wins_t"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }





    public Cursor getAllDataSoundA() {
        // One random complement of a sound who row (catalog 's'), returning its picC column
        // instead of complement text.
        LNG_S();
        String[] projection = new String[]{
                "PL." + "picC" + " as picC",
                "PS." + "who" + " as who",
                "PL." + "_id" + " as _id",
                "PS." + "catalog" + " as catalog",
        };
        String SelS=" where (PS." + "catalog=\'s\')";
        String Seclang=" and (PL.lang=\'" + LNG + "\' or PL.lang is NULL)";
        SelS=SelS+Seclang;
        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }
    public Cursor getAllDataSoundL() {
        // Liked version of getAllDataSoundA: PL.votetxt must also be '1'.
        LNG_S();
        String[] projection = new String[]{
                "PL." + "picC" + " as picC",
                "PS." + "who" + " as who",
                "PL._id as _id",
                "PL." + "votetxt" + " as votetxt",
        };
        String SelS=" where PL." + "votetxt=\'1\' and (PS." + "catalog=\'s\')";
        String Seclang=" and (PL.lang=\'" + LNG + "\' or PL.lang is NULL)";
        SelS=SelS+Seclang;
        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id"+SelS+" Order BY RANDOM()"+ " LIMIT 1";
        return mDB.query(table,projection, null , null , null, null,null  );
    }

// Game
    public Cursor getAllDataGame(int man) {
        // Unlike the main-page methods this returns the whole matching set without RANDOM or
        // LIMIT, so the caller chooses rows itself; complements must be under 51 characters.
        LNG_S();
        String Seclang="";
        String[] projection = new String[]{
                "PL." + "complement" + " as complement",
                "PS." + "who" + " as who",
                "PL._id as _id",
                "PS." + "catalog" + " as catalog",
        };
        String selLenC=" where length(PL.complement)<51";
        String selMan=" and (PL.man="+man+" or PL.man=3)";
        String ext=" and (PS._id!=6 and PS._id!=7 and PS._id!=8 and PS._id!=17)";
        String selCatalog=" and (PS.catalog!=\'s\' or PS.catalog is NULL)";
        String selUnlocked=" and (PL." + "unlocked=\'u\' or PL.unlocked=\'l\')";
        Seclang=" and (PL.lang=\'" + LNG + "\' or PL.lang is NULL)";
        String SelS=selLenC + selMan + selUnlocked + selCatalog + Seclang + ext;
        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id"+SelS;
        return mDB.query(table,projection, null , null , null, null,null  );
    }







    /**
     * The liked set of getAllDataGame: votetxt '1' takes the place of the unlocked filter, which
     * is not applied here.
     */
    public Cursor getAllDataGameL(int man) {
        LNG_S();
        String Seclang="";
        String[] projection = new String[]{
                "PL." + "complement" + " as complement",
                "PS." + "who" + " as who",
                "PL._id as _id",
                "PS." + "catalog" + " as catalog",
        };

        String selLenC=" where length(PL.complement)<51";

        String selMan=" and (PL.man="+man+" or PL.man=3)";
        String ext=" and (PS._id!=6 and PS._id!=7 and PS._id!=8 and PS._id!=17)";
        String selCatalog=" and (PS.catalog!=\'s\' or PS.catalog is NULL)";
        String selLiked=" and PL.votetxt=\'1\'";
        Seclang=" and (PL.lang=\'" + LNG + "\' or PL.lang is NULL)";
        String SelS=selLenC + selMan + selLiked + selCatalog + Seclang + ext;
        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id"+SelS;
        return mDB.query(table,projection, null , null , null, null,null  );
    }

    /**
     * Takes only complements of who ids 6 and 7, the ids the other game queries exclude, and
     * allows up to 299 characters.
     */
    public Cursor getAllDataGameBoss(int man) {
        LNG_S();
        String Seclang="";
        String[] projection = new String[]{
                "PL." + "complement" + " as complement",
                "PS." + "who" + " as who",
                "PL._id as _id",
                "PS." + "catalog" + " as catalog",
        };
        String selLenC=" where length(PL.complement)<300";
        String selMan=" and (PL.man="+man+" or PL.man=3)";
        String ext=" and (PL.who_id=6 or PL.who_id=7)";
        String selCatalog=" and (PS.catalog!=\'s\' or PS.catalog is NULL)";

        Seclang=" and (PL.lang=\'" + LNG + "\' or PL.lang is NULL)";
        String SelS=selLenC + ext + selMan +  selCatalog   + Seclang;
        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id"+SelS;
        return mDB.query(table,projection, null , null , null, null,null  );
    }


    /**
     * Renames win to complement and the complement text to complement_u, so a caller reading the
     * complement column gets win text under the same column name as the who-based game queries;
     * man is not used.
     */
    public Cursor getAllDataGameWin(int man) {
        LNG_S();

        String[] projection = new String[]{
                "PL." + "complement" + " as complement_u",
                "PS." + "win" + " as complement",
                "PS._id as _id",
        };
        String selLenC=" where length(PS.win)<51";
        String ext=" and PS.id_c!=\'37000\' and PS.id_c!=\'37001\' and PS.id_c!=\'37002\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +   Seclang;
        String table = "tcomplement as PL inner join wins_t as PS on PL._id = PS.id_c"+SelS;
        return mDB.query(table,projection, null , null , null, null,null  );
    }

    public Cursor getAllDataGameWinL(int man) {
        // Liked version of getAllDataGameWin: votetxt '1' on the wins_t row.
        LNG_S();
        String[] projection = new String[]{
                "PL." + "complement" + " as complement_u",
                "PS." + "win" + " as complement",
                "PS._id as _id, " + "PS." + "votetxt" + " as votetxt"
        };
        String selLenC=" where PS.votetxt=\'1\' and length(PS.win)<51";
        String ext=" and PS.id_c!=\'37000\' and PS.id_c!=\'37001\' and PS.id_c!=\'37002\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +   Seclang;
        String table = "tcomplement as PL inner join wins_t as PS on PL._id = PS.id_c"+SelS;
        return mDB.query(table,projection, null , null , null, null,null  );
    }

    public Cursor getAllDataGameDream(int man) {
        // All wins_t rows with id_c '37000' under 51 characters, with win renamed to complement;
        // no join, and man is not used.
        LNG_S();
        String[] projection = new String[]{
                "PS." + "win" + " as complement",
                "PS._id as _id",
        };
        String selLenC=" where length(PS.win)<51";
        String ext=" and PS.id_c=\'37000\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +   Seclang;
        String table = "wins_t as PS"+SelS;
        return mDB.query(table,projection, null , null   , null, null,null  );
    }
    public Cursor getAllDataGameDreamL(int man) {
        // Liked subset of getAllDataGameDream.
        LNG_S();
        String[] projection = new String[]{
                "PS." + "win" + " as complement",
                "PS._id as _id, " + "PS." + "votetxt" + " as votetxt"
        };
        String selLenC=" where PS.votetxt=\'1\' and length(PS.win)<51";
        String ext=" and PS.id_c=\'37000\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";

        String SelS =selLenC + ext +  Seclang;
        String table = "wins_t as PS"+SelS;
        return mDB.query(table,projection, null , null   , null, null,null  );
    }

    public Cursor getAllDataGameHead(int man) {
        // As getAllDataGameDream for id_c '37001'.
        LNG_S();
        String[] projection = new String[]{
                "PS." + "win" + " as complement",
                "PS._id as _id",
        };
        String selLenC=" where length(PS.win)<51";
        String ext=" and PS.id_c=\'37001\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +   Seclang;
        String table = "wins_t as PS"+SelS;
        return mDB.query(table,projection, null , null   , null, null,null  );
    }
    public Cursor getAllDataGameHeadL(int man) {
        // Liked subset of getAllDataGameHead.
        LNG_S();
        String[] projection = new String[]{
                "PS." + "win" + " as complement",
                "PS._id as _id, " + "PS." + "votetxt" + " as votetxt"
        };
        String selLenC=" where PS.votetxt=\'1\' and length(PS.win)<51";
        String ext=" and PS.id_c=\'37001\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +  Seclang;
        String table = "wins_t as PS"+SelS;
        return mDB.query(table,projection, null , null   , null, null,null  );
    }

    public Cursor getAllDataGameMotive(int man) {
        // Returns rows with id_c '37002' whose text passes a length rule that depends on the
        // platform version.
        LNG_S();
        String SelS;
        String table;
        String[] projection = new String[]{
                "PS." + "win" + " as complement",
                "PS._id as _id",
        };
        // INSTR is only available in the SQLite shipped with newer Android versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            String selLenC=" where PS.id_c=\'37002\'";
            String ext="";
            String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
            // INSTR gives the 1-based position of " / ", and SUBSTR from 0 with that length keeps
            // the text before it. For "Go on / Keep" INSTR is 6 and the prefix is "Go on", length
            // 5, so the row passes. Without a separator INSTR is 0, the prefix is empty, and the
            // row passes only if the whole text is under 101 characters.
            ext=" and ((length(SUBSTR(PS.win, 0, INSTR(PS.win, ' / ')))<101 and length(SUBSTR(PS.win, 0, INSTR(PS.win, ' / ')))!=0) or length(PS.win)<101)";
            SelS =selLenC + Seclang + ext;
            table = "wins_t as PS"+SelS;
        } else {

            String selLenC=" where PS.id_c=\'37002\'";
            String ext="";
            String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
            // On older versions only the full text length is checked, with a limit of 150.
            ext=" and length(PS.win)<150";
            SelS =selLenC + Seclang + ext;
            table = "wins_t as PS"+SelS;
        }



        return mDB.query(table,projection, null , null   , null, null,null  );
    }
    public Cursor getAllDataGameMotiveL(int man) {
        // Liked version of getAllDataGameMotive with the same two length rules on each branch.
        LNG_S();
        String SelS;
        String table;
        String[] projection = new String[]{
                "PS." + "win" + " as complement",
                "PS._id as _id, " + "PS." + "votetxt" + " as votetxt"
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SQLite accepts '1'and without a space, since the closing quote ends the string
            // literal token.
            String selLenC=" where PS.votetxt=\'1\'and PS.id_c=\'37002\'";
            String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
            String ext=" and ((length(SUBSTR(PS.win, 0, INSTR(PS.win, ' / ')))<101 and length(SUBSTR(PS.win, 0, INSTR(PS.win, ' / ')))!=0) or length(PS.win)<101)";

            SelS =selLenC + Seclang + ext;

            table = "wins_t as PS"+SelS;
        } else {

            String selLenC=" where PS.votetxt=\'1\'and PS.id_c=\'37002\'";
            String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
            String ext=" and length(PS.win)<150";
            SelS =selLenC + Seclang + ext;
            table = "wins_t as PS"+SelS;

        }


        return mDB.query(table,projection, null , null   , null, null,null  );
    }

// SGame
    public Cursor SgetAllDataGame(int man) {
        // Same filters as getAllDataGame, but complements may have up to 100 characters.
        LNG_S();
        String Seclang="";
        String[] projection = new String[]{
                "PL." + "complement" + " as complement",
                "PS." + "who" + " as who",
                "PL._id as _id",
                "PS." + "catalog" + " as catalog",
        };

        String selLenC=" where length(PL.complement)<101";

        String selMan=" and (PL.man="+man+" or PL.man=3)";
        String ext=" and (PS._id!=6 and PS._id!=7 and PS._id!=8 and PS._id!=17)";
        String selCatalog=" and (PS.catalog!=\'s\' or PS.catalog is NULL)";
        String selUnlocked=" and (PL." + "unlocked=\'u\' or PL.unlocked=\'l\')";

        Seclang=" and (PL.lang=\'" + LNG + "\' or PL.lang is NULL)";
        String SelS=selLenC + selMan + selUnlocked + selCatalog + Seclang + ext;

        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id"+SelS;

        return mDB.query(table,projection, null , null , null, null,null  );
    }


    /**
     * Liked set matching SgetAllDataGame, up to 100 characters.
     */
    public Cursor SgetAllDataGameL(int man) {
        LNG_S();
        String Seclang="";
        String[] projection = new String[]{
                "PL." + "complement" + " as complement",
                "PS." + "who" + " as who",
                "PL._id as _id",
                "PS." + "catalog" + " as catalog",
        };
        String SelS=" where length(PL.complement)<101";
        String selMan=" and (PL.man="+man+" or PL.man=3)";
        String ext=" and (PS._id!=6 and PS._id!=7 and PS._id!=8 and PS._id!=17)";
        String selLiked=" and PL.votetxt=\'1\'";
        String selCatalog=" and (PS.catalog!=\'s\' or PS.catalog is NULL)";

        Seclang=" and (PL.lang=\'" + LNG + "\' or PL.lang is NULL)";
        SelS=SelS + selMan + selLiked + selCatalog + Seclang + ext;
        String table = "tcomplement as PL inner join whoisit as PS on PL.who_id = PS._id"+SelS;
        return mDB.query(table,projection, null , null , null, null,null  );
    }

// game win
    public Cursor SgetAllDataGameWin(int man) {
        // As getAllDataGameWin with the length limit raised to under 101 characters.
        LNG_S();

        String[] projection = new String[]{
                "PL." + "complement" + " as complement_u",
                "PS." + "win" + " as complement",
                "PS._id as _id",
        };

        String selLenC=" where length(PS.win)<101";
        String ext=" and PS.id_c!=\'37000\' and PS.id_c!=\'37001\' and PS.id_c!=\'37002\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +   Seclang;
        String table = "tcomplement as PL inner join wins_t as PS on PL._id = PS.id_c"+SelS;
        return mDB.query(table,projection, null , null , null, null,null  );
    }
    /**
     * Liked subset of SgetAllDataGameWin, under 101 characters.
     */
    public Cursor SgetAllDataGameWinL(int man) {
        LNG_S();
        String[] projection = new String[]{
                "PL." + "complement" + " as complement_u",
                "PS." + "win" + " as complement",
                "PS._id as _id, " + "PS." + "votetxt" + " as votetxt"
        };
        String selLenC=" where PS.votetxt=\'1\' and length(PS.win)<101";
        String ext=" and PS.id_c!=\'37000\' and PS.id_c!=\'37001\' and PS.id_c!=\'37002\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +   Seclang;
        String table = "tcomplement as PL inner join wins_t as PS on PL._id = PS.id_c"+SelS;
        return mDB.query(table,projection, null , null , null, null,null  );
    }

    /**
     * As getAllDataGameDream with a limit of under 101 characters.
     */
    public Cursor SgetAllDataGameDream(int man) {
        LNG_S();
        String[] projection = new String[]{
                "PS." + "win" + " as complement",
                "PS._id as _id",
        };
        String selLenC=" where length(PS.win)<101";
        String ext=" and PS.id_c=\'37000\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +   Seclang;
        String table = "wins_t as PS"+SelS;
        return mDB.query(table,projection, null , null   , null, null,null  );
    }

    /**
     * Same filters as getAllDataGameDreamL, including its under-51 length limit.
     */
    public Cursor SgetAllDataGameDreamL(int man) {
        LNG_S();
        String[] projection = new String[]{
                "PS." + "win" + " as complement",
                "PS._id as _id, " + "PS." + "votetxt" + " as votetxt"
        };
        String selLenC=" where PS.votetxt=\'1\' and length(PS.win)<51";
        String ext=" and PS.id_c=\'37000\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";

        String SelS =selLenC + ext +  Seclang;
        String table = "wins_t as PS"+SelS;
        return mDB.query(table,projection, null , null   , null, null,null  );
    }


    /**
     * As getAllDataGameHead with a limit of under 101 characters.
     */
    public Cursor SgetAllDataGameHead(int man) {
        LNG_S();
        String[] projection = new String[]{
                "PS." + "win" + " as complement",
                "PS._id as _id",
        };
        String selLenC=" where length(PS.win)<101";
        String ext=" and PS.id_c=\'37001\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +   Seclang;
        String table = "wins_t as PS"+SelS;
        return mDB.query(table,projection, null , null , null, null,null  );
    }
    /**
     * Liked subset of SgetAllDataGameHead.
     */
    public Cursor SgetAllDataGameHeadL(int man) {
        LNG_S();
        String[] projection = new String[]{
                "PS." + "win" + " as complement",
                "PS._id as _id, " + "PS." + "votetxt" + " as votetxt"
        };
        String selLenC=" where PS.votetxt=\'1\' and length(PS.win)<101";
        String ext=" and PS.id_c=\'37001\'";
        String Seclang=" and (PS.lang=\'" + LNG + "\' or PS.lang is NULL)";
        String SelS =selLenC + ext +  Seclang;
        String table = "wins_t as PS"+SelS;
        return mDB.query(table,projection, null , null , null, null,null  );
    }



    // добавить запись
    public void addRecWho(String who, String pic) {
        // New who rows start unlocked as 'u' and with no catalog, so getAllDataA lists them and
        // getAllDataSound does not.
        ContentValues cv = new ContentValues();

        cv.put("who", who);
        cv.put("pic", pic);
        cv.put("unlocked", "u");

        mDB.insert("whoisit", null, cv);
    }

    // добавить запись в каталог 's'
    public void addRecWhoS(String who, String pic) {
        // Setting catalog to 's' moves the row out of every query that requires catalog != 's' and
        // into the sound queries.
        ContentValues cv = new ContentValues();

        cv.put("who", who);
        cv.put("pic", pic);
        cv.put("unlocked", "u");
        cv.put("catalog", "s");

        mDB.insert("whoisit", null, cv);
    }


    //          добавить запись comp
    public void addRecGender(String complement, int whoId, String pic, int man) {

        // A new complement starts with votetxt "0", so it stays out of the liked queries until
        // changeCompl stores "1", and with unlocked "u", so the queries that accept 'u' or 'l'
        // include it.
        ContentValues cv = new ContentValues();

        cv.put("complement", complement);
        cv.put("who_id", whoId);
        cv.put("picC", pic);
        cv.put("man", man);

        cv.put("votetxt", "0");
        cv.put("unlocked", "u");

        mDB.insert("tcomplement", null, cv);
    }
    // вин
    //          добавить запись
    public void addRecW(String win, int id_c, String pic) {

        // id_c links the row to a tcomplement _id for the joined queries, or holds one of the
        // three special values read by the wins_t-only queries.
        ContentValues cv = new ContentValues();

        cv.put("win", win);
        cv.put("id_c", id_c);

        cv.put("pic", pic);
        cv.put("votetxt", "0");
        cv.put("unlocked", "u");

        mDB.insert("wins_t", null, cv);
    }


    // change
    public void changeA(long _id, String who, String pic) {
        // Updates the who name and picture of the row whose _id matches; no row changes when the
        // id is absent.
        ContentValues cv = new ContentValues();
        cv.put("who", who);
        cv.put("pic", pic);
        mDB.update("whoisit", cv, "_id = " + _id, null);
    }
    public void changeComplText(long _id, String complement, int whoId){
        ContentValues cv = new ContentValues();
        cv.put("complement", complement);
        cv.put("who_id", whoId);
        mDB.update("tcomplement", cv, "_id = " + _id, null);
    }
    /**
     * The value stored here decides visibility: 'u' or 'l' pass the filters of most listing
     * queries, and '7' is what getAllDataSecret looks for.
     */
    public void changeComplU(long _id, String unlocked){
        ContentValues cv = new ContentValues();
        cv.put("unlocked", unlocked);
        mDB.update("tcomplement", cv, "_id = " + _id, null);
    }
    /**
     * Rewrites picture, text and owner of one complement; changing who_id moves the complement
     * under another who row for getAllDataComplement.
     */
    public void changeComplSound(long _id, String picC, String complement, int whoId){
        ContentValues cv = new ContentValues();
        cv.put("picC", picC);
        cv.put("complement", complement);
        cv.put("who_id", whoId);
        mDB.update("tcomplement", cv, "_id = " + _id, null);
    }
    /**
     * Changing id_c can move a row between the joined win queries and the three wins_t-only
     * groups.
     */
    public void changeComplWin(long _id, String win, int id_c, String pic){
        ContentValues cv = new ContentValues();
        cv.put("win", win);
        cv.put("id_c", id_c);
        cv.put("pic", pic);
        mDB.update("wins_t", cv, "_id = " + _id, null);
    }
    // лайк дизлайк
    public void changeCompl(long _id, String vote) {
        // Stores the vote text as given; only the value "1" is matched by the liked queries.
        ContentValues cv = new ContentValues();
        cv.put("votetxt", vote);
        mDB.update("tcomplement", cv, "_id = " + _id, null);
    }
    /**
     * Same vote rule for wins_t rows, read by the queries with votetxt '1'.
     */
    public void changeWin(long _id, String vote) {
        ContentValues cv = new ContentValues();
        cv.put("votetxt", vote);
        mDB.update("wins_t", cv, "_id = " + _id, null);
    }



    // удалить запись whoisit вместе с её tcomplement
    public void delRecWho(long id) {
        // Deletes the who row first and then every complement whose who_id points to it, so no
        // complement is left referring to the removed id.
        mDB.delete("whoisit", "_id = " + id, null);
        mDB.delete("tcomplement", "who_id = " + id, null);

    }
    /**
     * Removes one complement; wins_t rows whose id_c pointed to it no longer match the inner
     * joins.
     */
    public void delRecC(long id) {
        mDB.delete("tcomplement", "_id = " + id, null);
    }
    /**
     * Removes one wins_t row by its _id.
     */
    public void delRecW(long id) {
        mDB.delete("wins_t", "_id = " + id, null);
    }




    /**
     * Supplies the database from a prebuilt file instead of a schema: the file is copied in the
     * constructor, and onCreate and onUpgrade are empty.
     */
    private class DBHelper extends SQLiteOpenHelper {

        /**
         * Checked by updateDataBase; it stays false unless set to true first.
         */
        private boolean mNeedUpdate = false;
        private final Context mContext;
        private SQLiteDatabase mDataBase;


        /**
         * Sets DB_PATH, copies the bundled file when it is missing, then opens it once so the
         * superclass holds the copied database rather than an empty one.
         */
        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
            super(context, DB_NAME, null, DB_VERSION);

            // From API 17 the data directory comes from ApplicationInfo; older versions build it
            // from the package name under /data/data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DB_PATH = context.getApplicationInfo().dataDir+"/databases/";
            } else{

                DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
            }

            this.mContext = context;

            // copyDataBase needs DB_PATH, so this call has to come after the path is set above.
            copyDataBase();
            this.getReadableDatabase();
        }


        /**
         * When the flag is set, deletes the current file and copies the bundled one again, then
         * clears the flag so later calls do nothing.
         */
        public void updateDataBase() throws IOException {
            if (mNeedUpdate) {
                File dbFile = new File(DB_PATH + DB_NAME);
                if (dbFile.exists())
                    dbFile.delete();

                copyDataBase();

                mNeedUpdate = false;
            }
        }

        /**
         * Existence of the file is the only test; an empty or partial file at the path counts as
         * present.
         */
        private boolean checkDataBase() {
            File dbFile = new File(DB_PATH + DB_NAME);
            return dbFile.exists();
        }

        // copies the bundled database from raw resources on first start
        private void copyDataBase() {
            // getReadableDatabase first creates an empty database, and with it the databases
            // directory, so FileOutputStream can open the path; close releases that file before it
            // is overwritten.
            if (!checkDataBase()) {
                this.getReadableDatabase();
                this.close();
                try {
                    copyDBFile();

                } catch (IOException mIOException) {
                    // A failed copy becomes an Error rather than a checked exception, so
                    // constructing DB's helper either yields a copied database or aborts the
                    // caller. The partial file goes, so the next start copies again.
                    new File(DB_PATH + DB_NAME).delete();
                    throw new Error("ErrorCopyingDataBase");
                }
            }
        }

        /**
         * Streams the raw resource into the database path in 1024-byte chunks. The loop stops on a
         * read of 0 or -1; the streams are closed even when the copy fails.
         */
        private void copyDBFile() throws IOException {
            InputStream mInput = mContext.getResources().openRawResource(R.raw.mydb);
            OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
            byte[] mBuffer = new byte[1024];
            int mLength;
            try {
                while ((mLength = mInput.read(mBuffer)) > 0)
                    mOutput.write(mBuffer, 0, mLength);
                mOutput.flush();
            } finally {
                mOutput.close();
                mInput.close();
            }
        }

        /**
         * Opens the same file a second time into mDataBase, creating it if absent; the return
         * value is true when a handle was obtained.
         */
        public boolean openDataBase() throws SQLException {
            mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                    SQLiteDatabase.CREATE_IF_NECESSARY);
            return mDataBase != null;
        }

        @Override
        public synchronized void close() {
            // Closes the separate handle from openDataBase when there is one, then lets the
            // superclass close its own connection.
            if (mDataBase != null) mDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {}

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}


    }
}
