/*
 * Pairs a shop index string with a drawable resource ID, both public and set once by the
 * constructor.
 */
package com.calnolix.object;

public class GridDataList {
	
	public String idx;	//Shop Idx
    public int imgSrcId; //Drawable ID
    
    public GridDataList(String _idx, int _imgSrcId)
    {
    	this.idx = _idx;
    	this.imgSrcId = _imgSrcId;
    }

}
