/*
 * Maps fixed keys to Italian labels for a monthly table: a parameter column, twelve months and a
 * yearly value.
 */
package com.calreria.resources;

import java.util.ListResourceBundle;

public class MensiliProperties extends ListResourceBundle {
  static final Object[][] contents = {
    {"PARAMETRO","Parametro"},
    {"GENNAIO","Gennaio"},
    {"FEBBRAIO","Febbraio"},
    {"MARZO","Marzo"},
    {"APRILE","Aprile"},
    {"MAGGIO","Maggio"},
    {"GIUGNO","Giugno"},
    {"LUGLIO","Luglio"},
    {"AGOSTO","Agosto"},
    {"SETTEMBRE","Settembre"},
    {"OTTOBRE","Ottobre"},
    {"NOVEMBRE","Novembre"},
    {"DICEMBRE","Dicembre"},
    {"VAL_ANNO","Valore annuo"}
  };
  /**
   * ListResourceBundle reads these pairs once, on the first lookup.
   */
  protected Object[][] getContents() {
    return contents;
  }
}
