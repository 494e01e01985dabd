package com.calreria.io;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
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
		String estensione = nomeFile.toLowerCase();
		try {
			// The suffix check ignores case, as the save filters do. Any extension other than .xml
			// or .csv writes nothing and is reported as an error.
			if (estensione.endsWith(".xml")) {
				WriteTableXML wrTable = new WriteTableXML(table.getModel(), file);
				wrTable.writeXML();
			}
			else if (estensione.endsWith(".csv")) {
				WriteTableCSV wrTable = new WriteTableCSV(table.getModel(), file);
				// The separator is always a comma here; values holding one are quoted.
				wrTable.setSeparatore(',');
				wrTable.writeCSV();
			}
			else throw new IOException("formato non gestito");
		}
		catch (IOException e) {
			// A failure to open, write or close the file is shown to the user.
			String messaggio = "Errore durante la scrittura di " + nomeFile + ": \n" + e.getMessage();
			System.out.println(messaggio);
			JOptionPane.showMessageDialog(null, messaggio, "Errore", JOptionPane.ERROR_MESSAGE);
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
