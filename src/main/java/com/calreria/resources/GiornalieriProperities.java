/*
 * Maps the keys DATA and PORTATAMEDIA to Italian display labels, served through ResourceBundle
 * lookups.
 */
package com.calreria.resources;

import java.util.ListResourceBundle;

/** properties dei giornalieri, centralizzati
  */
public class GiornalieriProperities extends ListResourceBundle {
  /**
   * Each row holds a key, then its label.
   */
  static final Object[][] contents = {
		  {"DATA","Data"},
		  {"PORTATAMEDIA","Portata media"}
		  };

  public GiornalieriProperities() {
	  super();
  }
  
  protected Object[][] getContents() {
    return contents;
  }
}
