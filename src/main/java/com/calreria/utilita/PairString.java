/*
 * Holds two strings and orders pairs lexicographically by the first string only.
 */
package com.calreria.utilita;

/**
 * utilizzata per contenere coppie
 */
public class PairString implements Pair{

	String first;
	String second;
	
	public PairString(String strFirst,String strSecond)
	{
		first=strFirst;
		second=strSecond;
	}
	
	public String getFirst()
	{
		return first;
	}
		
	public String getSecond(){
		return second;
	}
	
	/**
	 * The second string never affects order; an argument of any other type, null included, gives
	 * -1.
	 */
	public int compareTo(Object o) {
		
		if(o instanceof PairString)
		{
			PairString pair=(PairString)o;
			return first.compareTo(pair.first);
		}
		else return -1;
	}
	
}
