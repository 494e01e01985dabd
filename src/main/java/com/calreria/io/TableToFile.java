package com.calreria.io;

import java.io.File;
import java.io.IOException;

import javax.swing.JTable;

/** Salva su file i contenuti di una tabella. Sono gestiti
  * i formati .xml e .csv
  */
public class TableToFile implements AnnaliAction {

	/** file su cui salvare la tabella
	  */
	protected File file;
	/** tabella dei dati da salvare
	  */
	protected JTable table;

  /** Costruttore vuoto
	  */
	public TableToFile() {

	}

	/** Costruttore con inizializzazione dei campi.
	  */
	public TableToFile(String nomeFile, JTable tab){
		setFile(nomeFile);
		setTable(tab);
	}
	
	/** Setta il nome del file.
	 * @param nomeFile file in cui salvare la tabella
	 */
	public void setFile(String nomeFile) {
		file = new File(nomeFile);
	}

  /** Salva sul file specificato, il contenuto della tabella
	* collegata. Il formato con cui viene salvato il file
	* è definito dall'estensione del file.
	*/
	public void dataTableToFile() {
		// salva i dati della tabella collegata
		// e li mette su file
		String nomeFile = file.getName();
		try {
			// The suffix check is case-sensitive. Any extension other than .xml or .csv writes
			// nothing and reports nothing.
			if (nomeFile.endsWith(".xml")) {
				WriteTableXML wrTable = new WriteTableXML(table.getModel(), file);
				wrTable.writeXML();
			}
			else if (nomeFile.endsWith(".csv")) {
				WriteTableCSV wrTable = new WriteTableCSV(table.getModel(), file);
				// The separator is always a comma here, and values are written without quoting.
				wrTable.setSeparatore(',');
				wrTable.writeCSV();
			}
		}
		catch (IOException e) {
			// The writers catch their own write errors, so this catch only sees a failure to open
			// the file. The caller is never told.
			System.out.println("Errore durante la scrittura di " + nomeFile + ": \n" + e.getMessage());
		}
	}
  
	/** setta la tabella alla quale si riferisce questa azione
	* 
	* @param tab la tabella da salvare
	*/
	public void setTable(JTable tab){
		table = tab;
	}

	/** Effettua l'azione richiesta (delega al metodo
	*  dataTableToFile)
	*/
	public void doAction() {
		dataTableToFile();
	}



}
