/*
 * Gives access to a prebuilt SQLite file shipped in the app's assets. The first time no openable
 * copy exists, the file is copied into the app's database directory. After that it is opened
 * read-write and used to read and write profiles (contacto), installs (instalaciones) and the
 * lookup tables for questions and recommendations. Callers must call open() before any query
 * method, because _DBPtr stays null until then, and call close() afterwards. onCreate and
 * onUpgrade are empty because the schema comes from the copied file. addInstall also writes the
 * new row's id into AppDelegate.actIntall.
 */
package com.weltario.electricare;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBManager extends SQLiteOpenHelper{
	
	/**
	 * Column names, grouped per table. Rows are read by name through getColumnIndex, so the order
	 * of the projection arrays below does not matter.
	 */
	public static final String DB_PROF_COL0 = "id";
	public static final String DB_PROF_COL1 = "nombre";
	public static final String DB_PROF_COL2 = "mail";
	public static final String DB_PROF_COL3 = "empresa";
	public static final String DB_PROF_COL4 = "telefono";
	
	public static final String DB_INST_COL0 = "id";
	public static final String DB_INST_COL1 = "nombre";
	public static final String DB_INST_COL2 = "idContacto";
	public static final String DB_INST_COL3 = "nivel";
	public static final String DB_INST_COL4 = "nivelMantenimiento";
	public static final String DB_INST_COL5 = "longitud";
	public static final String DB_INST_COL6 = "latitud";
	public static final String DB_INST_COL7 = "comentarios";
	public static final String DB_INST_COL8 = "registro";
	
	public static final String DB_STEAP3_COL0 = "id";
	public static final String DB_STEAP3_COL1 = "idTipoIns";
	public static final String DB_STEAP3_COL2 = "pregunta";
	public static final String DB_STEAP3_COL3 = "idAcMante";
	
	public static final String DB_REC1_COL0 = "id";
	public static final String DB_REC1_COL1 = "idAcMante";
	public static final String DB_REC1_COL2 = "idRecoG";
	
	public static final String DB_REC2_COL0 = "id";
	public static final String DB_REC2_COL1 = "descripcion";
	public static final String DB_REC2_COL2 = "tipo";
	
	/**
	 * Static and shared by every instance; each constructor replaces it with the directory the
	 * context reports for this database name.
	 */
	private static String _DBPath = "/data/data/com.weltario.electricare/databases/";
	private static String _DBName = "SchneiderMante.sqlite";
	private final Context _DBCntxt;
	
	private static final String[] dbProfCols = new String[] {DB_PROF_COL0,DB_PROF_COL1,DB_PROF_COL2,DB_PROF_COL3,DB_PROF_COL4};
	private static final String[] dbInstCols = new String[] {DB_INST_COL0, DB_INST_COL1, DB_INST_COL2, DB_INST_COL3, DB_INST_COL4, DB_INST_COL5, DB_INST_COL6, DB_INST_COL7, DB_INST_COL8};
	private static final String[] dbSteap3Cols = new String[] {DB_STEAP3_COL0,DB_STEAP3_COL1,DB_STEAP3_COL2,DB_STEAP3_COL3};
	private static final String[] dbRec1Cols = new String[] {DB_REC1_COL0,DB_REC1_COL1,DB_REC1_COL2};
	private static final String[] dbRec2Cols = new String[] {DB_REC2_COL0,DB_REC2_COL1,DB_REC2_COL2};
	
	/**
	 * Direct read-write handle opened by open(); it is separate from the helper's own connection,
	 * so close() shuts down both.
	 */
	private SQLiteDatabase _DBPtr;
	
	public DBManager(Context context) {
		// Version 1 with no-op onCreate and onUpgrade; the helper is used only so
		// getReadableDatabase can create the file and its directory before the copy.
		super(context,_DBName,null,1);
		_DBCntxt = context;
		_DBPath = context.getDatabasePath(_DBName).getParent() + "/";
	}
	
	/**
	 * Copies the asset only when checkDataBase cannot open an existing file. getReadableDatabase
	 * first creates an empty database, whose file is then overwritten with the asset's bytes. A
	 * copy failure is rethrown as an unchecked Error, not an IOException.
	 */
	public void createDataBase() throws IOException{
		boolean dbExist = checkDataBase();
		
		if(!dbExist){
			this.getReadableDatabase();
			try{
				copyDataBase(); 
			}catch(IOException e){
				throw new Error("Error copiando Base de Datos");
			}
		}
	}
	
	/**
	 * Tests for existence by trying to open the file. A SQLiteException is swallowed and read as
	 * "not present", and a successful handle is closed straight away.
	 */
	private boolean checkDataBase(){
		SQLiteDatabase checkDB = null;
		try{
			String myPath = _DBPath+_DBName;
			checkDB = SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);
		}catch(SQLiteException e){	}
		if(checkDB != null)
			checkDB.close();
		return checkDB==null ? false : true;
	}
	
	/**
	 * Streams the asset into the database path in 1 KB chunks. read returns -1 at end of stream,
	 * which ends the loop.
	 */
	private void copyDataBase() throws IOException{
		//file to copy
		InputStream inStrm = _DBCntxt.getAssets().open(_DBName);
		//destination path of the copied file
		String outFN = _DBPath+_DBName;
		//open empty DB like an OutputStream
		OutputStream outStrm = new FileOutputStream(outFN);
		//Transferiendo bytes de entrada a buffer salida
		byte[] buffer = new byte[1024];
		int length;
		while((length = inStrm.read(buffer)) > 0){
			outStrm.write(buffer,0,length);	
		}
		//Cerrando flujos
		outStrm.flush();
		outStrm.close();
		inStrm.close();
	}
	
	/**
	 * Runs createDataBase on every open, so the first open on a fresh install performs the copy.
	 * Only then is the direct handle opened.
	 */
	public void open() throws SQLException {
		try{
			createDataBase(); 
		}catch(IOException e){
			throw new Error("No se pudo crear la Base de Datos");
		}
		_DBPtr = SQLiteDatabase.openDatabase(_DBPath + _DBName, null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	public synchronized void close(){
		if(_DBPtr != null)
			_DBPtr.close();
		super.close();
	}
	
	/**
	 * The schema and data come with the copied asset, so there is nothing to create or migrate.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {	
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
	}
	
	/**
	 * Inserts a new contacto row; the table assigns its id.
	 */
	public void addProfile(String name,String mail,String phone,String corp){
		ContentValues profVals = new ContentValues();
		profVals.put(DB_PROF_COL1, name);
		profVals.put(DB_PROF_COL2, mail);
		profVals.put(DB_PROF_COL3, phone);
		profVals.put(DB_PROF_COL4, corp);
		_DBPtr.insert("contacto", null, profVals);
	}
	
	/**
	 * Returns every profile ordered by id, or an empty list when the table has none.
	 */
	public ArrayList<DBProfileData> loadProfiles(){
		ArrayList<DBProfileData> lst = new ArrayList<DBProfileData>();
		Cursor res = _DBPtr.query("contacto", dbProfCols, null, null, null, null, DB_PROF_COL0);
		
		if(res.moveToFirst()){
			do{
				DBProfileData aux = new DBProfileData();
				aux.id = res.getInt(res.getColumnIndex(DB_PROF_COL0));
				aux.name = res.getString(res.getColumnIndex(DB_PROF_COL1));
				aux.mail = res.getString(res.getColumnIndex(DB_PROF_COL2));
				aux.phone = res.getString(res.getColumnIndex(DB_PROF_COL3));
				aux.corp = res.getString(res.getColumnIndex(DB_PROF_COL4));
				lst.add(aux);
			}while(res.moveToNext());
		}
		res.close();
		return lst;
	}
	
	/**
	 * Scans every profile in id order. On a match, moveToLast makes the following moveToNext
	 * return false, which ends the loop early. With no match, for example id -1, it returns a
	 * fresh DBProfileData with id 0 and null strings.
	 */
	public DBProfileData loadProfile(int id){
		DBProfileData prof = new DBProfileData();
		Cursor res = _DBPtr.query("contacto", dbProfCols, null, null, null, null, DB_PROF_COL0);
		
		if(res.moveToFirst()){
			do{
				DBProfileData aux = new DBProfileData();
				aux.id = res.getInt(res.getColumnIndex(DB_PROF_COL0));
				aux.name = res.getString(res.getColumnIndex(DB_PROF_COL1));
				aux.mail = res.getString(res.getColumnIndex(DB_PROF_COL2));
				aux.phone = res.getString(res.getColumnIndex(DB_PROF_COL3));
				aux.corp = res.getString(res.getColumnIndex(DB_PROF_COL4));
				if(aux.id == id){
					prof = aux;
					res.moveToLast();
				}
			}while(res.moveToNext());
		}
		res.close();
		return prof;
	}
	
	/**
	 * Deletes by id; the id is put straight into the where clause.
	 */
	public void deleteProfile(int id){
		_DBPtr.delete("contacto","id="+id, null);
	}
	
	/**
	 * Inserts the install with register 0 and first takes actIntall.id from the insert result. It
	 * then rescans all installs in ascending id order and overwrites the id with every row whose
	 * name, contact, type, level and coordinates equal the arguments, so the highest matching id
	 * wins. Notes are not compared. The method dereferences AppDelegate.actIntall, which must
	 * already exist.
	 */
	public void addInstall(String name,int ic,int type,int ml,String lat, String longi,String notes){
		ContentValues instVals = new ContentValues();
		instVals.put(DB_INST_COL1, name);
		instVals.put(DB_INST_COL2, ic);
		instVals.put(DB_INST_COL3, type);
		instVals.put(DB_INST_COL4, ml);
		instVals.put(DB_INST_COL5, longi);
		instVals.put(DB_INST_COL6, lat);
		instVals.put(DB_INST_COL7, notes);
		instVals.put(DB_INST_COL8, 0);
		AppDelegate.actIntall.id = (int)_DBPtr.insert("instalaciones", null, instVals);
		
		Cursor res = _DBPtr.query("instalaciones", dbInstCols, null, null, null, null, DB_INST_COL0);
		if(res.moveToFirst()){
			do{
				DBInstallsData aux = new DBInstallsData();
				aux.id = res.getInt(res.getColumnIndex(DB_INST_COL0));
				aux.name = res.getString(res.getColumnIndex(DB_INST_COL1));
				aux.idContact = res.getInt(res.getColumnIndex(DB_INST_COL2));
				aux.type = res.getInt(res.getColumnIndex(DB_INST_COL3));
				aux.mantLevel = res.getInt(res.getColumnIndex(DB_INST_COL4));
				aux.longitude = res.getString(res.getColumnIndex(DB_INST_COL5));
				aux.latitude = res.getString(res.getColumnIndex(DB_INST_COL6));
				aux.notes = res.getString(res.getColumnIndex(DB_INST_COL7));
				aux.register = res.getInt(res.getColumnIndex(DB_INST_COL8));
				// TextUtils.equals treats two nulls as equal, so installs saved without
				// coordinates still match.
				if(TextUtils.equals(aux.name, name)  && 
				   aux.idContact == ic  && 
				   aux.type == type  && 
				   aux.mantLevel == ml  && 
				   TextUtils.equals(aux.latitude, lat)  && 
				   TextUtils.equals(aux.longitude, longi))
					AppDelegate.actIntall.id = aux.id;
			}while(res.moveToNext());
		}
		res.close();
	}
	
	/**
	 * Overwrites every column of row iid, including the registration number, so callers must pass
	 * all current values.
	 */
	public void updateInstall(int iid,String name, int ic, int type, int ml, String lat, String longi, String notes, int reg){
		ContentValues instVals = new ContentValues();
		instVals.put(DB_INST_COL1, name);
		instVals.put(DB_INST_COL2, ic);
		instVals.put(DB_INST_COL3, type);
		instVals.put(DB_INST_COL4, ml);
		instVals.put(DB_INST_COL5, longi);
		instVals.put(DB_INST_COL6, lat);
		instVals.put(DB_INST_COL7, notes);
		instVals.put(DB_INST_COL8, reg);
		_DBPtr.update("instalaciones",instVals,DB_INST_COL0+"="+String.valueOf(iid),null);
	}
	
	/**
	 * Reads all installs and keeps those whose contact id equals id in memory; an unknown id
	 * yields an empty list.
	 */
	public ArrayList<DBInstallsData> loadInstalls(int id){
		ArrayList<DBInstallsData> lst = new ArrayList<DBInstallsData>();
		Cursor res = _DBPtr.query("instalaciones", dbInstCols, null, null, null, null, DB_INST_COL0);
		if(res.moveToFirst()){
			do{
				DBInstallsData aux = new DBInstallsData();
				aux.id = res.getInt(res.getColumnIndex(DB_INST_COL0));
				aux.name = res.getString(res.getColumnIndex(DB_INST_COL1));
				aux.idContact = res.getInt(res.getColumnIndex(DB_INST_COL2));
				aux.type = res.getInt(res.getColumnIndex(DB_INST_COL3));
				aux.mantLevel = res.getInt(res.getColumnIndex(DB_INST_COL4));
				aux.longitude = res.getString(res.getColumnIndex(DB_INST_COL5));
				aux.latitude = res.getString(res.getColumnIndex(DB_INST_COL6));
				aux.notes = res.getString(res.getColumnIndex(DB_INST_COL7));
				aux.register = res.getInt(res.getColumnIndex(DB_INST_COL8));
				if(aux.idContact == id)
					lst.add(aux);
			}while(res.moveToNext());
		}
		res.close();
		return lst;
	}
	
	public void deleteInstall(int id){
		_DBPtr.delete("instalaciones","id="+id, null);
	}
	
	/**
	 * Returns the pregunta text of each botonesPaso3 row for the given install type, in the order
	 * the query returns them.
	 */
	public ArrayList<String> loadMantoTime(int instType){
		ArrayList<String> list = new ArrayList<String>();
		Cursor res = _DBPtr.rawQuery("SELECT * FROM botonesPaso3 WHERE idTipoIns = ?",  new String[] {String.valueOf(instType)});
		if(res.moveToFirst()){
			do{
				String txt = res.getString(res.getColumnIndex(DB_STEAP3_COL2));
				list.add(txt);
			}while(res.moveToNext());
		}
		res.close();
		return list;
	}

	/**
	 * Works in two steps. It collects the idRecoG values linked to mantType, then keeps the
	 * descriptions of recoGenMan rows of type page whose id is in that set. Example: links [3, 7]
	 * and page rows with ids 3, 5 and 7 give the descriptions of 3 and 7. Duplicate links do not
	 * duplicate output, because each page row is tested once.
	 */
	public ArrayList<String> loadRecomsText(int mantType, String page){
		ArrayList<String> list = new ArrayList<String>();
		ArrayList<Integer> laux = new ArrayList<Integer>(); 
		Cursor res = _DBPtr.rawQuery("SELECT * FROM relaAcConReco WHERE idAcMante = ?",  new String[] {String.valueOf(mantType)});
		if(res.moveToFirst()){
			do{
				laux.add(res.getInt(res.getColumnIndex(DB_REC1_COL2)));
			}while(res.moveToNext());
		}
		res.close();
		res = _DBPtr.rawQuery("SELECT * FROM recoGenMan WHERE tipo = ?",  new String[] {page});
		if(res.moveToFirst()){
			do{
				int v = res.getInt(res.getColumnIndex(DB_REC2_COL0));
				if( laux.contains(v))
					list.add(res.getString(res.getColumnIndex(DB_REC2_COL1)));
			}while(res.moveToNext());
		}
		res.close();
		return list;
	}
}
