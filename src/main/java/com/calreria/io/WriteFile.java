package com.calreria.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Si occupa di scrivere in un file. I metodi si appoggiano
  * a quelli messi a disposizione dalla classe java.io
  */

public class WriteFile {
  /** L'oggetto BufferedWriter: su quest'oggetto viene effettuata
    * la bufferizzazione.
    */
  protected BufferedWriter buf;
  
  /** Costruttore per il File su cui scrivere
    */
  public WriteFile(File file) throws IOException {
    // FileWriter creates the file or truncates an existing one, and it uses the platform default
    // charset.
    FileWriter fwriter = new FileWriter(file);
    buf = new BufferedWriter(fwriter);
  }
  
  /** Costruttore: il parametro passato è il nome del File su cui scrivere
    */
  public WriteFile(String fileName) throws IOException {
    File fw = new File(fileName);
    FileWriter fwriter = new FileWriter(fw);
    buf = new BufferedWriter(fwriter);
  }
  
  /** Scrive la riga passata come parametro sul File sottostante:
    * AGGIUNGE automaticamente il carattere di "a capo" per
    * consentire la scrittura su più righe.
    * @return false se la scrittura non è andata a buon fine, true altrimenti
    */
  public boolean write(String str) {
    try {
      buf.write(str);
      // newLine writes the platform line separator.
      buf.newLine();
      return true;
    }
    catch(IOException ioe) {
      ioe.printStackTrace();
      // Errors are only printed and returned as false. The table writers in this package ignore
      // that value.
      return false;
    }
  }
  
  /** chiude il buffer, flushando lo stesso
    */
  public void close() {
    try {
      buf.flush();
      // After close, any later write fails and returns false.
      buf.close();
    }
    catch(IOException ioe) {
      ioe.printStackTrace();
    }
  }
}
