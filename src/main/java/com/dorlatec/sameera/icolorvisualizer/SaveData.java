package com.dorlatec.sameera.icolorvisualizer;

import android.graphics.Path;

public class SaveData {
	
	public static String bSTATE,cSTATE;
	public static String STATE1 = "CAPTURE";
	public static String STATE2 = "JUST_RUN";
	public static String STATE3 = "SELECED";
	public static String STATE4 = "CUTTED";
	public static String STATE5 = "NOTPAINTED";
	public static String STATE6 = "PAINTED";
	public static String STATE7 = "BRUSHED";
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
