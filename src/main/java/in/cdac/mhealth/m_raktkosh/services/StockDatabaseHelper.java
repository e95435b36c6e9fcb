/*
 * Keeps the local SQLite database "BloodBankStock". It holds a hospital login table, a stock
 * table, and two lookup tables for blood groups and components that are seeded on creation. Each
 * component's stock is eight rows, one per blood-group id from 11 to 18, and each row has a text
 * quantity and an entry date. insertStockRecords creates that set, updateStockQuantities rewrites
 * it, and the get and has methods read it back. The hospital table holds the login name, the
 * password and a "log" flag, which are written by insertHospital and setLogFlag and read by
 * validateCredentials and isHospitalLoggedIn.
 */
package in.cdac.mhealth.m_raktkosh.services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StockDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Cache the values last read by validateCredentials and isHospitalLoggedIn; they live on the
     * instance between calls.
     */
    String userName, password, logFlag;
    /**
     * Holds the id last returned by getComponentId.
     */
    int componentId;
    /**
     * Field initializers run after the SQLiteOpenHelper constructor has set the name, so creating
     * a helper opens the database at once, which on a fresh install runs onCreate.
     */
    SQLiteDatabase database = getWritableDatabase();

    public StockDatabaseHelper(Context context) {
        super(context, "BloodBankStock", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, inside the transaction
        // SQLiteOpenHelper opens for it; the tables and their seed rows are built in this order.
        createHospitalTable(db);
        createStockTable(db);
        createBloodGroupTable(db);
        createComponentTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void createHospitalTable(SQLiteDatabase db) {
        Log.d("test", "Create Hospital executed");
        // Column position matters because isHospitalLoggedIn reads by index: gnum_hospital_code is
        // at 0 and hgnum_longitude at 8.
        String hospitalTable = "create table if not exists gblt_portal_hospital_dtl (gnum_hospital_code integer,hgnum_hospital_id integer, gstr_hospital_name text," +
                "hgstr_uname text,hgstr_password text,gnum_isvalid text,log text,hgnum_latitude text, hgnum_longitude text)";
        db.execSQL(hospitalTable);

    }

    /**
     * Binds eight of the nine columns and leaves log out. Repeated calls add rows instead of
     * replacing them; validateCredentials and insertStockRecords read the first row of the result,
     * while isHospitalLoggedIn reads the last.
     */
    public void insertHospital(int hcode, int hospitalId, String hospitalName, String hname, String hpass, String isvalid, String latitude, String longitude) {
        Log.d("test", "insert Hospital executed");
        SQLiteDatabase db = this.getReadableDatabase();
        String InsertHospitaldtl = "Insert into gblt_portal_hospital_dtl(gnum_hospital_code,hgnum_hospital_id,gstr_hospital_name,hgstr_uname,hgstr_password,gnum_isvalid," +
                "hgnum_latitude,hgnum_longitude) values (?,?,?,?,?,?,?,?)";
        db.execSQL(InsertHospitaldtl, new Object[]{hcode, hospitalId, hospitalName, hname, hpass, isvalid, latitude, longitude});
    }

    public void createStockTable(SQLiteDatabase db) {
        Log.d("test", "Stock executed ");
        // Holds one row per component and blood group. The quantity is text, so values are kept as
        // typed, and both dates are "dd-MM-yyyy, HH:mm:ss" strings built in this class.
        String stock = "create table hbbt_portal_stock_dtl(gnum_hospital_code integer," +
                "hbnum_component_id integer," +
                "hbnum_bld_grp_id Integer," +
                "hbnum_quantity text," +
                "gdt_entry_date text," +
                "hbnum_updatefrom Integer," +
                "gdt_local_sync_date text," +
                "gnum_isvalid Integer," +
                "status text)";
        db.execSQL(stock);
    }


    public void createBloodGroupTable(SQLiteDatabase db) {
        Log.d("test", "Create BldGroup executed ");
        // Seeds codes 11 to 18 for the eight groups, the same codes that insertStockRecords and
        // updateStockQuantities write into hbnum_bld_grp_id.
        String bloodGroup = "create table if not exists hbbt_bldgrp_mst(hbnum_bldgrp_code integer,hbstr_bldgrp text)";
        db.execSQL(bloodGroup);
        String InsertbloodGroup = "Insert into hbbt_bldgrp_mst(hbnum_bldgrp_code,hbstr_bldgrp) values ('11','A+Ve')";
        db.execSQL(InsertbloodGroup);
        String InsertbloodGroup1 = "Insert into hbbt_bldgrp_mst(hbnum_bldgrp_code,hbstr_bldgrp) values ('12','A-Ve')";
        db.execSQL(InsertbloodGroup1);
        String InsertbloodGroup2 = "Insert into hbbt_bldgrp_mst(hbnum_bldgrp_code,hbstr_bldgrp) values ('13','B+Ve')";
        db.execSQL(InsertbloodGroup2);
        String InsertbloodGroup3 = "Insert into hbbt_bldgrp_mst(hbnum_bldgrp_code,hbstr_bldgrp) values ('14','B-Ve')";
        db.execSQL(InsertbloodGroup3);
        String InsertbloodGroup4 = "Insert into hbbt_bldgrp_mst(hbnum_bldgrp_code,hbstr_bldgrp) values ('15','O+Ve')";
        db.execSQL(InsertbloodGroup4);
        String InsertbloodGroup5 = "Insert into hbbt_bldgrp_mst(hbnum_bldgrp_code,hbstr_bldgrp) values ('16','O-Ve')";
        db.execSQL(InsertbloodGroup5);
        String InsertbloodGroup6 = "Insert into hbbt_bldgrp_mst(hbnum_bldgrp_code,hbstr_bldgrp) values ('17','AB+Ve')";
        db.execSQL(InsertbloodGroup6);
        String InsertbloodGroup7 = "Insert into hbbt_bldgrp_mst(hbnum_bldgrp_code,hbstr_bldgrp) values ('18','AB-Ve')";
        db.execSQL(InsertbloodGroup7);
    }


    public void createComponentTable(SQLiteDatabase db) {
        Log.d("test", "Create Component executed ");
        // Seeds fifteen components with ids 11 to 24 and 26; getComponentId maps a name back to
        // its id, so "Platelet" gives 14.
        String component = "create table if not exists hbbt_bld_component_mst(hbnum_bld_component_id integer,hbstr_component_name text)";
        db.execSQL(component);
        String InsertComponent = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('11','Whole Blood')";
        db.execSQL(InsertComponent);
        String InsertComponent1 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('12','Packed Red Blood Cells')";
        db.execSQL(InsertComponent1);
        String InsertComponent2 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('13','Fresh Frozen plasma')";
        db.execSQL(InsertComponent2);
        String InsertComponent3 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('14','Platelet')";
        db.execSQL(InsertComponent3);
        String InsertComponent4 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('15','Platelet poor plasma')";
        db.execSQL(InsertComponent4);
        String InsertComponent5 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('16','Platelet Rich Plasma')";
        db.execSQL(InsertComponent5);
        String InsertComponent6 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('17','Cryoprecipitate')";
        db.execSQL(InsertComponent6);
        String InsertComponent7 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('18','Single Donor Plasma')";
        db.execSQL(InsertComponent7);
        String InsertComponent8 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('19','Plasma')";
        db.execSQL(InsertComponent8);
        String InsertComponent9 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('20','Platelet Concentrate')";
        db.execSQL(InsertComponent9);
        String InsertComponent0 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('21','Cryo Poor Plasma')";
        db.execSQL(InsertComponent0);
        String InsertComponent10 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('22','Saline Wash RBC')";
        db.execSQL(InsertComponent10);
        String InsertComponent11 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('23','WBR1 (Leuko Reduced)')";
        db.execSQL(InsertComponent11);
        String InsertComponent12 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('24','WBR2 (inert ABO)')";
        db.execSQL(InsertComponent12);
        String InsertComponent13 = "Insert into hbbt_bld_component_mst(hbnum_bld_component_id,hbstr_component_name) values('26','Washed Blood Cell')";
        db.execSQL(InsertComponent13);
    }

    public boolean isHospitalLoggedIn() {

        String selectAll = "SELECT * FROM gblt_portal_hospital_dtl";
        // Only the last row of the result is examined; on an empty table moveToLast fails,
        // getCount is 0, and the method returns false.
        Cursor cursor = getReadableDatabase().rawQuery(selectAll, null);
        cursor.moveToLast();
        if (cursor.getCount() > 0) {
            // column 6 holds the "log" flag, null until setLogFlag has run
            logFlag = cursor.getString(6);
            // Only the string "1" counts as logged in; "0" and null both give false.
            if ("1".equals(logFlag)) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    public boolean validateCredentials(String username, String password) {
        Log.d("test", "validateCredentials executed");
        String s = "SELECT hgstr_uname, hgstr_password FROM gblt_portal_hospital_dtl";
        // Uses the database opened at construction and compares against the first row's name and
        // password only.
        Cursor cursor = database.rawQuery(s, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            userName = cursor.getString(0);
            this.password = cursor.getString(1);
        }
        cursor.close();
        database.close();
        // The match is exact and case-sensitive. On an empty table userName stays null on a new
        // helper, so any non-null username gives false.
        return username.equals(userName) && password.equals(this.password);
    }

    /**
     * "2" writes '0' and "1" writes '1' into log on every hospital row; any other flag changes
     * nothing.
     */
    public void setLogFlag(String flag) {
        SQLiteDatabase db;
        if ("2".equals(flag)) {
            db = this.getReadableDatabase();
            String logout = "update gblt_portal_hospital_dtl SET log = '0'";
            db.execSQL(logout);
        } else if ("1".equals(flag)) {
            db = this.getReadableDatabase();
            String login = "update gblt_portal_hospital_dtl SET log = '1'";
            db.execSQL(login);
        }
    }

    public boolean hasNoStock(int componentId) {
        Log.d("executed", "getCount");
        // Matches all rows of the component, normally eight once insertStockRecords has run; the
        // method returns true only when there are none.
        String selectCount = "SELECT * FROM hbbt_portal_stock_dtl where hbnum_component_id =" + componentId;
        SQLiteDatabase db1;
        db1 = this.getReadableDatabase();
        Cursor cursor = db1.rawQuery(selectCount, null);
        cursor.moveToFirst();
        boolean noStock = cursor.getCount() == 0;
        cursor.close();
        return noStock;
    }

    public Cursor getHospitalDetails() {
        Log.d("TAG", "getHospitaldtl: ");
        String selectHospda = "SELECT * FROM gblt_portal_hospital_dtl";
        SQLiteDatabase databas = this.getReadableDatabase();
        // Returns an open cursor over every hospital column, which the caller must close.
        return databas.rawQuery(selectHospda, null);
    }

    public List<String> getComponentNames() {
        String selectQued = "SELECT  hbstr_component_name FROM hbbt_bld_component_mst";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQued, null);
        List<String> names = new ArrayList<String>();
        // moveToFirst returns false on an empty table, so the result is then an empty list rather
        // than null.
        if (cursor.moveToFirst()) {
            do {
                names.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return names;
    }

    public int getComponentId(String componentName) {
        Log.d("executedComp", "getBldComponentID: ");
        String selectQued = "SELECT  hbnum_bld_component_id FROM hbbt_bld_component_mst WHERE hbstr_component_name = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQued, new String[]{componentName});
        // The name must exist in the table: with no match, moveToFirst returns false and getInt on
        // the empty cursor throws. If several rows match, the first one is used.
        cursor.moveToFirst();
        componentId = cursor.getInt(0);
        cursor.close();
        return componentId;
    }

    public Cursor getDataToSync() {
        Log.d("TAG", "getDataToSync: ");
        // Selects the eight stock columns other than status in this order, and a caller reading by
        // index depends on that order. The caller closes the cursor.
        String selectHospda = "SELECT gnum_hospital_code,hbnum_component_id,hbnum_bld_grp_id,hbnum_quantity,gdt_entry_date,hbnum_updatefrom,gdt_local_sync_date,gnum_isvalid FROM hbbt_portal_stock_dtl";
        SQLiteDatabase databas = this.getReadableDatabase();
        return databas.rawQuery(selectHospda, null);
    }


    public void insertStockRecords(int componentId, String whole, String packred, String ffp, String pltlt, String ppp, String prp, String cryo, String sdp) {
        String insertString;
        String updateAt;
        // The format uses the device's default locale and time zone, and one stamp is shared by
        // all eight rows, so they carry the same entry date.
        SimpleDateFormat dff = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");
        Calendar cc = Calendar.getInstance();
        String storedaDate = dff.format(cc.getTime());
        updateAt = storedaDate;
        System.out.println("date is" + updateAt);
        SQLiteDatabase dbbb = this.getReadableDatabase();
        // Uses the first hospital row's code. The table must have at least one row, or getString
        // throws, and the code must parse as an int, or parseInt throws NumberFormatException.
        String selectHospitalCode = "Select gnum_hospital_code from gblt_portal_hospital_dtl";
        Cursor curr = dbbb.rawQuery(selectHospitalCode, null);
        curr.moveToFirst();
        String storedCode = curr.getString(0);
        curr.close();
        int hcode = Integer.parseInt(storedCode);
        System.out.println("hcode is" + hcode);

        Log.d("executed", "InsertIntoDatabase: ");
        // Each statement binds only the quantity. The hospital code, the component id, the group
        // id (11 to 18) and the date are literals, with hbnum_updatefrom fixed at 2 and
        // gnum_isvalid at 1. status and gdt_local_sync_date stay null until setStockStatus and
        // updateSyncDate run. For example, componentId 14 with eight values yields rows 14/11
        // through 14/18.
        insertString = "Insert into hbbt_portal_stock_dtl(gnum_hospital_code,hbnum_component_id,hbnum_bld_grp_id,hbnum_quantity,gdt_entry_date,hbnum_updatefrom,gnum_isvalid) values ('" + hcode + "','" + componentId + "','11',?,'" + updateAt + "','2','1')";
        dbbb.execSQL(insertString, new Object[]{whole});

        insertString = "Insert into hbbt_portal_stock_dtl(gnum_hospital_code,hbnum_component_id,hbnum_bld_grp_id,hbnum_quantity,gdt_entry_date,hbnum_updatefrom,gnum_isvalid) values ('" + hcode + "','" + componentId + "','12',?,'" + updateAt + "','2','1')";
        dbbb.execSQL(insertString, new Object[]{packred});

        insertString = "Insert into hbbt_portal_stock_dtl(gnum_hospital_code,hbnum_component_id,hbnum_bld_grp_id,hbnum_quantity,gdt_entry_date,hbnum_updatefrom,gnum_isvalid) values ('" + hcode + "','" + componentId + "','13',?,'" + updateAt + "','2','1')";
        dbbb.execSQL(insertString, new Object[]{ffp});

        insertString = "Insert into hbbt_portal_stock_dtl(gnum_hospital_code,hbnum_component_id,hbnum_bld_grp_id,hbnum_quantity,gdt_entry_date,hbnum_updatefrom,gnum_isvalid) values ('" + hcode + "','" + componentId + "','14',?,'" + updateAt + "','2','1')";
        dbbb.execSQL(insertString, new Object[]{pltlt});

        insertString = "Insert into hbbt_portal_stock_dtl(gnum_hospital_code,hbnum_component_id,hbnum_bld_grp_id,hbnum_quantity,gdt_entry_date,hbnum_updatefrom,gnum_isvalid) values ('" + hcode + "','" + componentId + "','15',?,'" + updateAt + "','2','1')";
        dbbb.execSQL(insertString, new Object[]{ppp});

        insertString = "Insert into hbbt_portal_stock_dtl(gnum_hospital_code,hbnum_component_id,hbnum_bld_grp_id,hbnum_quantity,gdt_entry_date,hbnum_updatefrom,gnum_isvalid) values ('" + hcode + "','" + componentId + "','16',?,'" + updateAt + "','2','1')";
        dbbb.execSQL(insertString, new Object[]{prp});

        insertString = "Insert into hbbt_portal_stock_dtl(gnum_hospital_code,hbnum_component_id,hbnum_bld_grp_id,hbnum_quantity,gdt_entry_date,hbnum_updatefrom,gnum_isvalid) values ('" + hcode + "','" + componentId + "','17',?,'" + updateAt + "','2','1')";
        dbbb.execSQL(insertString, new Object[]{cryo});

        insertString = "Insert into hbbt_portal_stock_dtl(gnum_hospital_code,hbnum_component_id,hbnum_bld_grp_id,hbnum_quantity,gdt_entry_date,hbnum_updatefrom,gnum_isvalid) values ('" + hcode + "','" + componentId + "','18',?,'" + updateAt + "','2','1')";
        dbbb.execSQL(insertString, new Object[]{sdp});
    }

    public Cursor getStockStatusSummary() {
        // SQLite's substr with a start of 0 returns one character fewer than the length given, so
        // this yields the first 10 characters, the "dd-MM-yyyy" part, or null where a date is
        // null. The caller closes the cursor.
        String statusSyn = "SELECT status,SUBSTR(gdt_entry_date, 0, 11),SUBSTR(gdt_local_sync_date, 0, 11) FROM hbbt_portal_stock_dtl";
        SQLiteDatabase dbStat = this.getReadableDatabase();
        return dbStat.rawQuery(statusSyn, null);
    }

    public Cursor getStockCursor(int componentId) {
        SQLiteDatabase db;
        Log.d("executed", "getStockFromDatabase: ");
        // Returns all columns of the component's rows as an open cursor, which both listeners
        // store on the activity; an empty cursor means nothing has been saved yet for that
        // component.
        String SelectStock = "SELECT * FROM hbbt_portal_stock_dtl where hbnum_component_id =" + componentId;
        db = this.getReadableDatabase();
        return db.rawQuery(SelectStock, null);
    }


    public void updateSyncDate() {
        String update_at;
        SimpleDateFormat dff = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");
        Calendar cc = Calendar.getInstance();
        String lastDate = dff.format(cc.getTime());
        update_at = lastDate;
        System.out.println("Sync date is" + update_at);
        // There is no WHERE clause, so every stock row, whatever its component, gets the same sync
        // stamp.
        String updateSyncDate = "UPDATE hbbt_portal_stock_dtl SET gdt_local_sync_date = '" + update_at + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(updateSyncDate);

    }

    public Cursor getLastEntryDates() {
        Log.d("TAG", "lastentry: ");
        // Returns an open cursor over the entry and sync dates of every stock row, which the
        // caller closes.
        String temp = "SELECT gdt_entry_date,gdt_local_sync_date FROM hbbt_portal_stock_dtl";
        SQLiteDatabase databas = this.getReadableDatabase();
        return databas.rawQuery(temp, null);
    }

    public void deleteStock() {
        // Removes every stock row, so hasNoStock then returns true for each component and the next
        // save inserts again.
        String up = "DELETE FROM hbbt_portal_stock_dtl";
        SQLiteDatabase db1 = this.getReadableDatabase();
        db1.execSQL(up);
    }

    public void deleteHospitals() {
        // Removes every hospital row; afterwards isHospitalLoggedIn returns false and
        // insertStockRecords throws until a hospital is inserted again.
        String up = "DELETE FROM gblt_portal_hospital_dtl";
        SQLiteDatabase db1 = this.getReadableDatabase();
        db1.execSQL(up);
    }

    public void setStockStatus(String status) {
        // The status is bound as a parameter and written to every stock row alike.
        String up = "UPDATE hbbt_portal_stock_dtl SET status = ?";
        SQLiteDatabase db1 = this.getReadableDatabase();
        db1.execSQL(up, new Object[]{status});
    }

    /**
     * Rewrites the quantity and entry date of the component's rows group by group, taking
     * arguments in the same order as insertStockRecords. Missing rows are not created, which is
     * why SaveStockClickListener calls this only when hasNoStock is false.
     */
    public void updateStockQuantities(int componentId, String whole, String packred, String ffp, String pltlt, String ppp, String prp, String cryo, String sdp) {
        String QuantityString, updateat;
        SimpleDateFormat dff = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");
        Calendar cc = Calendar.getInstance();
        String lastDate = dff.format(cc.getTime());
        updateat = lastDate;
        System.out.println("date is" + updateat);
        Log.d("executed", "UpdateQuantity: ");
        SQLiteDatabase db = this.getReadableDatabase();
        // The ids are written as quoted text, but SQLite applies the integer columns' affinity to
        // them, so '14' still matches a stored 14.
        QuantityString = "UPDATE hbbt_portal_stock_dtl SET hbnum_quantity = ?,gdt_entry_date = '" + updateat + "' WHERE hbnum_component_id = '" + componentId + "' AND hbnum_bld_grp_id = '11'";
        db.execSQL(QuantityString, new Object[]{whole});

        QuantityString = "UPDATE hbbt_portal_stock_dtl SET hbnum_quantity = ?,gdt_entry_date = '" + updateat + "' WHERE hbnum_component_id = '" + componentId + "' AND hbnum_bld_grp_id = '12'";
        db.execSQL(QuantityString, new Object[]{packred});

        QuantityString = "UPDATE hbbt_portal_stock_dtl SET hbnum_quantity = ?,gdt_entry_date = '" + updateat + "' WHERE hbnum_component_id = '" + componentId + "' AND hbnum_bld_grp_id = '13'";
        db.execSQL(QuantityString, new Object[]{ffp});

        QuantityString = "UPDATE hbbt_portal_stock_dtl SET hbnum_quantity = ?,gdt_entry_date = '" + updateat + "' WHERE hbnum_component_id = '" + componentId + "' AND hbnum_bld_grp_id = '14'";
        db.execSQL(QuantityString, new Object[]{pltlt});

        QuantityString = "UPDATE hbbt_portal_stock_dtl SET hbnum_quantity = ?,gdt_entry_date = '" + updateat + "' WHERE hbnum_component_id = '" + componentId + "' AND hbnum_bld_grp_id = '15'";
        db.execSQL(QuantityString, new Object[]{ppp});

        QuantityString = "UPDATE hbbt_portal_stock_dtl SET hbnum_quantity = ?,gdt_entry_date = '" + updateat + "' WHERE hbnum_component_id = '" + componentId + "' AND hbnum_bld_grp_id = '16'";
        db.execSQL(QuantityString, new Object[]{prp});

        QuantityString = "UPDATE hbbt_portal_stock_dtl SET hbnum_quantity = ?,gdt_entry_date = '" + updateat + "' WHERE hbnum_component_id = '" + componentId + "' AND hbnum_bld_grp_id = '17'";
        db.execSQL(QuantityString, new Object[]{cryo});

        QuantityString = "UPDATE hbbt_portal_stock_dtl SET hbnum_quantity = ?,gdt_entry_date = '" + updateat + "' WHERE hbnum_component_id = '" + componentId + "' AND hbnum_bld_grp_id = '18'";
        db.execSQL(QuantityString, new Object[]{sdp});

    }
}
