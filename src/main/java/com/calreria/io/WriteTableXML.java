package com.calreria.io;

import java.io.File;
import java.io.IOException;

import javax.swing.table.TableModel;

import org.w3c.dom.Document;

/**
 * Writes a TableModel as XML: one riga element per row, holding one element per column named after
 * that column.
 */
public class WriteTableXML extends WriteTable {
  /** il documento XML corrispondente alla TableModel da salvare
    */
  protected Document document;
  
  /** Costruttore: richiede il nome del file su cui scrivere
    */
  public WriteTableXML(TableModel model, String fileName) throws IOException {     super(model,fileName);
  }
  
  public WriteTableXML(TableModel model, File file) throws IOException {     super(model,file);
  }
  
  /** Costruttore: il WriteFile collegato rimane a null
    */
  public WriteTableXML(TableModel model) {
    super(model);  }
  
  /** Costruttore: senza inizializzazioni
    */
  public WriteTableXML() {  
    super();
  }
  
/** Scrive sul filename il contenuto della TableModel
    * collegata con questo oggetto
    */
  public void writeXML(String fileName) throws IOException {
    File fw = new File(fileName);
    wrFile = new WriteFile(fw);
    writeXML();
  }
  
  /** Scrive sul WriteFile collegato a questo oggetto il contenuto
    * della TableModel
    */
  public void writeXML() throws IOException {
    int numRighe = tbModel.getRowCount();
    int numCol = tbModel.getColumnCount();
    wrFile.write("<?xml version='1.0' encoding='utf-8'?>");
    wrFile.write("<tabella>");
    String elem = new String();
    // Column names become element names, with every character not allowed in an XML name, such
    // as a space, written as '_'.
    String[] nomi = new String[numCol];
    for (int c = 0; c < numCol; c++)
      nomi[c] = tbModel.getColumnName(c).replaceAll("[^\\p{L}\\p{N}_.-]", "_");
    for (int r = 0; r < numRighe; r++) {
      wrFile.write("\t<riga>");
      for (int c = 0; c < numCol; c++) {
        elem = "\t\t<" + nomi[c] + '>';
        Object obj = tbModel.getValueAt(r,c);
        // A null cell is written as the text null, which reads the same as the string "null".
        if (obj == null) elem = elem + "null";
        else elem = elem + escape(obj.toString());
        elem = elem + "</" + nomi[c] + '>';
        wrFile.write(elem);  
      }
			wrFile.write("\t</riga>");
    }
			wrFile.write("</tabella>");
    // Closes the file, so each WriteFile serves only one writeXML() call.
    wrFile.close();
  }
  
  /** Sostituisce i caratteri speciali XML nel testo di un elemento
    */
  private static String escape(String str) {
    // Only &, < and > are replaced. That is enough for element text, because no attributes are
    // written.
    if (str == null) return null;
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      if (ch == '&') out.append("&amp;");
      else if (ch == '<') out.append("&lt;");
      else if (ch == '>') out.append("&gt;");
      else out.append(ch);
    }
    return out.toString();
  }
  
  /** Analogo al precedente, ma prende il file come parametro
    */
  public void writeXML( File fileName) throws IOException {
    wrFile = new WriteFile(fileName);
    writeXML();
  }
  
}
