package com.calreria.swingui.action;

import com.calreria.io.AnnaliAction;
import com.calreria.io.TableToFile;
import com.calreria.swingui.io.SceltaFile;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

public class SaveFileAction extends AbstractAction implements AnnaliAction {

	/** la finestra di frame che si considera per il posizionamento
	 * del JDialog da comparire.
	 */
	protected Component parent;
	
	/** Il nome del file proposto con l'estensione
	 */
	protected String nomeFileProposto;
	
	/** La tabella da salvare.
	 */
	protected JTable table;
  
	/** il file chooser usato
	  */
	protected SceltaFile chooser;

	/** Costruttore: descrizione della azione da compiere
	 */
	public SaveFileAction(String text, String desc) {
		super(text);
		putValue(SHORT_DESCRIPTION, desc);
	}
	
	/** Seleziona il file su cui salvare la tabella collegata; lo salva.
	 */
	public void actionPerformed(ActionEvent evt){
		// Without a proposed file name, no dialog is shown.
		if ( nomeFileProposto == null) return;
  	chooser = new SceltaFile();
	  chooser.setFile(nomeFileProposto);
		// The table, not the parent field, is used as the dialog's parent.
		// Only an approved dialog saves the table.
		if (chooser.showSaveDialog(table) != SceltaFile.APPROVE_OPTION) return;
		String nomeFile = chooser.getName();
		// A null name ends the action without saving.
		if (nomeFile == null) return;
		// The extension of the chosen name selects the format. Other extensions save nothing.
		TableToFile tbFile = new TableToFile(nomeFile, table);
		tbFile.dataTableToFile();
		}
	
	public void setParent(Component compParent){
		parent = compParent;
	}
	
	public void setTable(JTable tab) {
		table = tab;
	}
	
	public void setNomeFile(String fileName){
		nomeFileProposto = fileName;
	}

  /** Effettua l'azione richiesta (delega al metodo
	*  actionPerformed)
	*/
	public void doAction() {
		actionPerformed(new ActionEvent(this, 0, "pippo"));
	}

}
