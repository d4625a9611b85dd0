/*
 * Holds login state and user details in static fields. Each constructor overwrites only its own
 * fields, so every instance shares the values, and they outlast it.
 */
package com.dorlatec.sameera.icolorvisualizer;

public class LoginCheck {
	public static String Suc, Error, I_D, F_name, L_name, E_mail,PicName;
	public static boolean LOGIN = false;
	public LoginCheck(boolean open, String status, String errormsg, String op_id,
			String op_fname, String op_lname, String op_email) {
		LOGIN=open;
	    Suc=status;
		Error=errormsg;
		I_D=op_id;
		F_name=op_fname;
		L_name=op_lname;
		E_mail=op_email;
		
	}
	public LoginCheck(boolean open) {
		LOGIN=open;
			
		}
	public LoginCheck(String picname) {
		PicName=picname;
			
		}
}
