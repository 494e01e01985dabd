/*
 * Holds an int ID with an arbitrary object and orders such pairs by ascending ID alone.
 */
package com.calreria.utilita;

/**
 * utilizzata per contenere coppie
 */
public class PairIDObject implements Pair{

	int ID;
	Object obj;
	
	public PairIDObject(int idObj,Object ob)
	{
		ID=idObj;
		obj=ob;
	}
	
	public int getID()
	{
		return ID;
	}
		
	public Object getObject()
	{
		return obj;
	}
	
	/**
	 * Any argument that is not a PairIDObject, null included, returns -1, so this pair sorts
	 * first.
	 */
	public int compareTo(Object o) {
		
		if(o instanceof PairIDObject)
		{
			PairIDObject pair=(PairIDObject)o;
			if(getID() < pair.getID())
				return -1;
			else if(getID() > pair.getID())
				return 1;
			else
				return 0;
		}
		else return -1;
	}

}
