/*
 * Keeps drawing state in static fields, so every SaveData instance reads and writes one shared
 * pair of state strings and one selection path, and building a new instance overwrites them for
 * all. The string constants are the values those states take.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.graphics.Path;

public class SaveData {
	
	public static String bSTATE,cSTATE;
	public static String CAPTURE = "CAPTURE";
	public static String JUST_RUN = "JUST_RUN";
	public static String SELECTED = "SELECED";
	public static String CUT = "CUTTED";
	public static String NOT_PAINTED = "NOTPAINTED";
	public static String PAINTED = "PAINTED";
	public static String BRUSHED = "BRUSHED";
	public static Path SELECT_PATH;
		
	public SaveData(String b,String c){
		
		bSTATE = b;
		cSTATE = c;
	}
	
	public SaveData(String b,String c, Path spath){
		
		bSTATE = b;
		cSTATE = c;
		SaveData.SELECT_PATH = spath;
	}
	
	public String getbSTATE(){
		
		return bSTATE;
	}
	
	public void setbSTATE(String b){
		
		bSTATE = b;
	}

	public String getcSTATE() {
		return cSTATE;
	}

	public void setcSTATE(String cSTATE) {
		SaveData.cSTATE = cSTATE;
	}
	
	public void setPATH(Path p){
		
		SELECT_PATH = p;
	}
	
	public Path getPATH(){
		 
		return SELECT_PATH;
	}
	

}
