/*
 * Plain record for one contacto row, filled by DBManager.
 */
package com.weltario.electricare;

public class DBProfileData {
	public int id;
	public String name;
	public String mail;
	public String phone;
	public String corp;
}
