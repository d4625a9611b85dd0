package com.dorlatec.sameera.icolorvisualizer;

/**
 * One row of color_main_table: id, name, value (a signed decimal ARGB int), mapped value (the
 * colour's code), fav and pick ("YES" or "NO").
 */
public class ColorTable {

	String ID, Name, Value, Map, Fav, Pick;

	public ColorTable() {

	}

	public ColorTable(String id, String name, String value, String map,
			String fav, String pick) {
		this.ID = id;
		this.Name = name;
		this.Value = value;
		this.Map = map;
		this.Fav = fav;
		this.Pick = pick;
	}

	public String GetID() {
		return ID;
	}

	public void SetID(String id) {
		ID = id;
	}

	public String GetName() {
		return Name;
	}

	public void SetName(String name) {
		Name = name;
	}

	public String GetValue() {
		return Value;
	}

	public void SetValue(String value) {
		Value = value;
	}

	public String GetMap() {
		return Map;
	}

	public void SetMap(String map) {
		Map = map;
	}

	public String GetFav() {
		return Fav;
	}

	public void SetFav(String fav) {
		Fav = fav;
	}

	public String getPick() {
		return Pick;
	}

	public void setPick(String pick) {
		Pick = pick;
	}
}
