package com.calreria.io;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/** Copia sul clipboard le celle selezionate della tabella
  * collegata.
  */
public class TableToClipBoard implements AnnaliAction {

	/** il clipboard corrente del s/o
	  */
  protected Clipboard system;
  
	/** la tabella da gestire
	  */
  protected JTable table;
  
  /** Costruttore vuoto
	  */
  public TableToClipBoard() {
    init(null);
  }

  /** Costruttore. Collega la tabella passata come parametro al presente oggetto.
	  * Recupera il riferimento al system clipboard del S/O corrente.
	  */
  public TableToClipBoard(JTable tab) {
 	init(tab);
  }
  
  private void init(JTable tab) {
  	if (tab != null) setTable(tab);
  	system = Toolkit.getDefaultToolkit().getSystemClipboard();  	
  }
  
  public void setTable(JTable tab){
  	table = tab;
  }
  
  public JTable getTable() {
  	return table;
  }
  
  /** Copia la selezione della tabella collegata sul clipboard del S/O.
	  * La selezione deve essere un blocco contiguo di celle.
	  */
  public void transferDataToClipboard() {
		// svuota il clipboard, poi vi copia le celle selezionate separate da tabulazioni
		StringSelection strSelez1 = new StringSelection("");
		// The clipboard is emptied first, so every early return below leaves it empty instead of
		// holding older content.
		system.setContents(strSelez1, strSelez1); // clears

		if (table == null) return;

		int numcols = table.getSelectedColumnCount();
		if (numcols == 0) return;
		
		int numrows = table.getSelectedRowCount();
		// Columns without rows hold no cell to copy.
		if (numrows == 0) return;
		int[] rowsselected = table.getSelectedRows();
		int[] colsselected = table.getSelectedColumns();

		// Rows and columns must each form one unbroken block, with the count equal to the span.
		// For example, rows 2, 3 and 5 give a count of 3 but a span of 4, so that selection is
		// rejected.
		if ((numrows-1 != rowsselected[rowsselected.length-1] -
				rowsselected[0]) || (numrows != rowsselected.length) ||
				(numcols-1 != colsselected[colsselected.length-1] -
				colsselected[0]) || (numcols != colsselected.length)) {
					JOptionPane.showMessageDialog(null, "Selezione non valida",
					"Selezione non valida", JOptionPane.ERROR_MESSAGE);
			return;
		}
		StringBuffer strBuf = new StringBuffer();
		TableModel tbModel = table.getModel();
		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				Object obj = tbModel.getValueAt(rowsselected[i], colsselected[j]);
				if ( obj != null) {
					String str = obj.toString();
					// Every decimal point becomes a comma, in text values as well as numbers.
					strBuf.append(str.replace('.',','));
				}  
				strBuf.append('\t');
			}
			// Removes the tab after the last cell of the row. numcols is at least 1 here, so there
			// is always one to remove.
			strBuf.deleteCharAt(strBuf.length()-1);
			strBuf.append('\n');
		}
		
		StringSelection strSelez = new StringSelection(strBuf.toString());
		system.setContents(strSelez, strSelez);
  }

  /** Effettua l'azione di trasferimento (delega al metodo
	*  transferDataToClipboard)
	*/
	public void doAction() {
		transferDataToClipboard();
	}

}
