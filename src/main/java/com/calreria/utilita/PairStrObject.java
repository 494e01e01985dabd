/*
 * Couples a string description with a replaceable value, ordering pairs lexicographically by
 * description alone.
 */
package com.calreria.utilita;

/**
 * utilizzata per contenere coppie
 */
public class PairStrObject implements Pair{

	String desc;
	Object obj;
	
	public PairStrObject(String descrizione,Object value)
	{
		desc=descrizione;
		obj=value;
	}
	
	public String getDesc()
	{
		return desc;
	}
		
	public Object getValue(){
		return obj;
		
	}
	
	public void setValue(Object value){
		 obj=value;
	}
	
	/**
	 * The value is ignored in ordering; an argument that is not a PairStrObject, null included,
	 * returns -1.
	 */
	public int compareTo(Object o) {
		
		if(o instanceof PairStrObject)
		{
			PairStrObject pair=(PairStrObject)o;
			return desc.compareTo(pair.desc);
		}
		else return -1;
	}
	
}
