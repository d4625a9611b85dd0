/*
 * Holds a login flag and an id, as Reg stores ("YES", id); the no-argument constructor leaves both
 * null.
 */
package com.dorlatec.sameera.icolorvisualizer;

public class UserTable {
	
	String Log,LogID;
	
public UserTable(String log,String logID){
		
		this.Log=log;
		this.LogID=logID;
		
	}

public UserTable(){
	
	
}
	
	public String getLog() {
		return Log;
	}

	public void setLog(String log) {
		Log = log;
	}

	public String getLogID() {
		return LogID;
	}

	public void setLogID(String logID) {
		LogID = logID;
	}

}
