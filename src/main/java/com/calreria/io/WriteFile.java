package com.calreria.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Si occupa di scrivere in un file. I metodi si appoggiano
  * a quelli messi a disposizione dalla classe java.io
  */

public class WriteFile {
  /** L'oggetto BufferedWriter: su quest'oggetto viene effettuata
    * la bufferizzazione.
    */
  protected BufferedWriter buf;
  /** true dopo una scrittura non andata a buon fine
    */
  protected boolean errore;
  
  /** Costruttore per il File su cui scrivere
    */
  public WriteFile(File file) throws IOException {
    // FileWriter creates the file or truncates an existing one. The text is written in UTF-8.
    FileWriter fwriter = new FileWriter(file, StandardCharsets.UTF_8);
    buf = new BufferedWriter(fwriter);
  }
  
  /** Costruttore: il parametro passato è il nome del File su cui scrivere
    */
  public WriteFile(String fileName) throws IOException {
    File fw = new File(fileName);
    FileWriter fwriter = new FileWriter(fw, StandardCharsets.UTF_8);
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
      // Errors are printed and returned as false, and close then reports them.
      errore = true;
      return false;
    }
  }
  
  /** chiude il buffer, flushando lo stesso
    * @throws IOException se la chiusura o una scrittura precedente non sono andate a buon fine
    */
  public void close() throws IOException {
    try {
      buf.flush();
      // After close, any later write fails and returns false.
      buf.close();
    }
    catch(IOException ioe) {
      ioe.printStackTrace();
      throw ioe;
    }
    if (errore) throw new IOException("scrittura non riuscita");
  }
}
