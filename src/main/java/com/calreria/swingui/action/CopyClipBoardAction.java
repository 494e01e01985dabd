package com.calreria.swingui.action;

import com.calreria.io.AnnaliAction;
import com.calreria.io.TableToClipBoard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JTable;

/** copia su clipboard
  *
  */
public class CopyClipBoardAction extends AbstractAction implements AnnaliAction {
  /** La tabella collegata
    */
  protected JTable tab;
  
  /** la TableToClipBoard specifica
    */
  protected TableToClipBoard copia;


  /** Costruttore: accetta la descrizione di cosa fà l'azione
    */
  public CopyClipBoardAction(String text, String desc) {
    super(text);
  	init(desc,null);  
  }

  /** costruttore: oltre al precedente, accetta il tasto (mnemonico)
    * da associare all'azione
    */
  public CopyClipBoardAction(String text, String desc, Integer mnemonic) {
    super(text);
  	init(desc,mnemonic);
  }

  /** Costruttore: oltre al precedente, accetta l'icona da associare
    * ad esempio al bottone collegato a questa azione
    */
  public CopyClipBoardAction(String text, ImageIcon icon, String desc, Integer mnemonic) {
    super(text,icon);
  	init(desc,mnemonic);
  }
  
  private void init(String desc, Integer mnemonic) {
    putValue(SHORT_DESCRIPTION, desc);
    putValue(MNEMONIC_KEY, mnemonic);
    // One TableToClipBoard is created and reused. Until setTable is called it has no table, so a
    // copy only empties the clipboard.
    copia = new TableToClipBoard();
  }
  
  /** specifica la tabella da copiare
    */
  public void setTable(JTable table) {
  	tab = table;
  	// Keeps tab and the copier's table in step. Only the copier's table is used when copying.
  	copia.setTable(tab);
  }

	/** metodo richiesto alla implemnetione de:
	 * ActionListener
	 */
  public void actionPerformed(ActionEvent e) {
    // The clipboard is emptied even when the selection is missing or invalid.
    copia.transferDataToClipboard();
  }

  /** Effettua l'azione richiesta (delega al metodo
	*  actionPerformed)
	*/
	public void doAction() {
		// actionPerformed never reads the event id or command.
		actionPerformed(new ActionEvent(this, 0, "pippo"));
	}

}
