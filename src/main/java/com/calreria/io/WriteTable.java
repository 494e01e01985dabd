package com.calreria.io;

import java.io.File;
import java.io.IOException;

import javax.swing.table.TableModel;

/** Astrae i metodi generici per scrivere una tabella
  * ad esempio su file in diversi formati (.csv, .xml, ...) o su clipboard.
  */

public class WriteTable {
  /** la WriteFile da gestire
    */
  protected WriteFile wrFile;
  /** la TableModel da gestire
    */
  protected TableModel tbModel;
  
  /** Costruttore: richiede il nome del file su cui scrivere.
    */
  public WriteTable(TableModel model, String fileName) throws IOException {
    // The file is created or truncated here, before any data is written.
    wrFile = new WriteFile(fileName);
    tbModel = model;
  }
  
  public WriteTable(TableModel model, File file) throws IOException {
    wrFile = new WriteFile(file);
    tbModel = model;
  }
  
  /** Costruttore: il WriteFile collegato rimane a null
    */
  public WriteTable(TableModel model) {
    // Without a WriteFile, setWritefile or a write method taking a file must supply one before
    // writing.
    tbModel = model;
  }
  
  /** Costruttore: senza inizializzazioni
    */
  public WriteTable() {  }
  
  /** setta la WriteFile collegata all'oggetto
    */
  public void setWritefile(File fileName) throws IOException {
    // Replaces the current WriteFile without closing it.
    wrFile = new WriteFile(fileName);
  }
  
  /** setta la TableModel collegata all'oggetto
    */
  public void setTableModel(TableModel model) {
    tbModel = model;
  }
}
