package com.calreria.utilita;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

/**
 * FileProperties == una estensione di PropertyResourceBundle:
 * in particolare serve per poter settare il separatore con cui separare
 * i valori di una chiave
 */
public class FileProperties extends PropertyResourceBundle {

	String separator;
	
	public FileProperties(String fileProperties, String sep) throws IOException {

		super(new ByteArrayInputStream(Files.readAllBytes(Paths.get(fileProperties))));
		setSeparatore(sep);
	}
	/**
	 * Values split on commas unless setSeparatore changes it.
	 */
	public FileProperties(InputStream fileProperties) throws IOException {
		super(fileProperties);
		setSeparatore(",");
	}
	public FileProperties(String fileProperties) throws IOException {
		super(new ByteArrayInputStream(Files.readAllBytes(Paths.get(fileProperties))));
		setSeparatore(",");
	}
	public String getChiave(String nomeChiave) {
		return (String) handleGetObject(nomeChiave);
	}
	public void setSeparatore(String sep) {
		separator=sep;
	}
	
	public String[] getValori(String nomeChiave) {
		String[] arStr=null;
		String val = getChiave(nomeChiave);
		// Each character of separator is a delimiter, and empty tokens are dropped: "a,,b" gives
		// {"a","b"}. A missing key gives no values.
		if (val == null) return new String[0];
		StringTokenizer token = new StringTokenizer(val, separator);
		int numTok = token.countTokens();
		// Sized by countTokens, so the loop fills every slot.
		arStr=new String[numTok];
		int cnt=0;
	
        while(token.hasMoreTokens()) {
        	arStr[cnt]=(String)token.nextElement();
        	cnt++;
        }	
        
		return arStr;
	}
}
