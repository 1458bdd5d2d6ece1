/*
 * Holds a search keyword and a date as two public strings, both set by the constructor.
 */
package com.calnolix.object;

public class Class_ShopSearch {

	public String keyword;	//Keyword
	public String date;	//Date
	
	public Class_ShopSearch(
			String _keyword,
			String _date) {
		this.keyword = _keyword;
		this.date = _date;
	}

}
