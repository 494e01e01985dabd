package com.calreria.io;

import java.io.File;
import java.io.IOException;

import javax.swing.table.TableModel;

/** Implementa i metodi della WriteTable x l'estensione .csv;
  * : il file viene generato con il separatore impostato con setSeparatore
  */

public class WriteTableCSV extends WriteTable {

	/** il carattere separatore di campi x il CSV
	*/
	char separatore;
	/** Costruttore: il WriteFile collegato rimane a null
	 */
	public WriteTableCSV(TableModel model) {
		super(model);
	}
  
	/** Costruttore: richiede il nome del file su cui scrivere
	*/
	public WriteTableCSV(TableModel model, String fileName) throws IOException {     super(model,fileName);
	}

  /** Costruttore: richiede il file su cui scrivere
	*/
	public WriteTableCSV(TableModel model, File file) throws IOException {     super(model,file);
	}
  /** Costruttore: il WriteFile collegato rimane a null
	*/
  public WriteTableCSV() {  
  	super();
  }
  
	/** Scrive sul filename il contenuto della TableModel
    * collegata con questo oggetto
    */
  public void writeCSV(String fileName) throws IOException {
    File fw = new File(fileName);
    // Replaces any WriteFile set before this call.
    wrFile = new WriteFile(fw);
    writeCSV();
  }
  
  /** Scrive sul WriteFile collegato a questo oggetto il contenuto
    * della TableModel
    */
  public void writeCSV() throws IOException {
    int numRighe = tbModel.getRowCount();
    int numCol = tbModel.getColumnCount();
    StringBuffer strBuf = new StringBuffer();
    // scrittura header del file
    for (int c = 0; c < numCol - 1; c++) {
      strBuf.append(campo(tbModel.getColumnName(c)));
      strBuf.append(separatore);
    }
    // The last name has no separator after it, so n columns give n-1 separators per line. At least
    // one column is assumed.
    strBuf.append(campo(tbModel.getColumnName(numCol - 1)));
    wrFile.write(strBuf.toString());
  
    for (int r = 0; r < numRighe; r++) {
      strBuf = new StringBuffer();
      for (int c = 0; c < numCol - 1; c++) {
        Object obj = tbModel.getValueAt(r,c);
        // A null cell becomes an empty field, so every line keeps the same number of fields.
        if (obj != null) strBuf.append(campo(obj));  
        strBuf.append(separatore);
      }
      Object obj = tbModel.getValueAt(r,numCol - 1);
      if (obj != null) strBuf.append(campo(obj));
      wrFile.write(strBuf.toString());
    }
    // Closes the file, so each WriteFile serves only one writeCSV() call.
    wrFile.close();
  }
  
  /** Analogo al precedente, ma prende il file come parametro
    */
  public void writeCSV( File fileName) throws IOException {
    wrFile = new WriteFile(fileName);
    writeCSV();
  }
  /** Il valore come campo CSV: tra virgolette, con le virgolette raddoppiate, se contiene il
    * separatore, virgolette o un a capo
    */
  protected String campo(Object obj) {
    String str = obj.toString();
    if (str.indexOf(separatore) < 0 && str.indexOf('"') < 0 && str.indexOf('\n') < 0 && str.indexOf('\r') < 0)
      return str;
    return '"' + str.replace("\"", "\"\"") + '"';
  }

  /** setta il separatore
    */
  public void setSeparatore(char sep) {
    // Until this is called, the separator is the char default value zero.
    separatore = sep;
  }
}
