/*
 * Plain record for one row of the instalaciones table, filled by DBManager.
 */
package com.weltario.electricare;

public class DBInstallsData {
	public int id;
	public String name;
	public int idContact;
	public int type;
	public int mantLevel;
	public String longitude;
	public String latitude;
	public String notes;
	public int register;
}
