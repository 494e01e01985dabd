package com.calreria.swingui.action;

import com.calreria.io.AnnaliAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class AboutAction extends AbstractAction implements AnnaliAction {

	/** la finestra di frame che si considera per il posizionamento
	 * del JDialog da comparire.
	 */
	protected Component parent;
	
	/** Costruttore: descrizione della azione da compiere
	 */
	public AboutAction(String text, String desc) {
		super(text);
		putValue(SHORT_DESCRIPTION, desc);
	}
	
	/** Mostra in una finestra di dialogo il contenuto del file about.txt
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			// about.txt is at the root of the classpath, in a directory or in a jar.
			InputStream is = getClass().getResourceAsStream("/about.txt");
			// risorsa non trovata: nessuna finestra
			if (is == null) return;
			// Reads with the platform default charset.
			BufferedReader in = new BufferedReader((new InputStreamReader(is)));
			StringBuffer txt = new StringBuffer();
			String riga = null;
			while (true) {
				riga = in.readLine();
				if (riga == null) break;
				txt.append(riga + '\n');

			}
			in.close();
			// The dialog is placed relative to the parent field, or centred when it is null.
			JOptionPane.showMessageDialog(parent, txt.toString(), "information", JOptionPane.INFORMATION_MESSAGE);
		}
		catch(IOException ev) {
			// errore in lettura del file .txt: viene ignorato
		}
	}

	/** Effettua l'azione richiesta (delega al metodo
	*  actionPerformed)
	*/
	public void doAction() {
		// actionPerformed never reads the event id or command.
		actionPerformed(new ActionEvent(this, 0, "pippo"));
	}

	public void setParent(Component compParent){
		parent = compParent;
	}
}
