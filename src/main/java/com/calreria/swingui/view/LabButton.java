/*
 * A JLabel that shows an icon and acts like a button: its mouse listener swaps borders to fake a
 * raised or pressed look and runs the attached AnnaliAction. Left presses and left clicks both
 * flip the shared premuto flag; a flip from false to true runs the action.
 */
package com.calreria.swingui.view;

import com.calreria.io.AnnaliAction;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * Estende JLabel in modo che assomigli ad un pulsante, eseguendo una specifica operazione
 * quando gli viene fatto un click sopra.
 *
 */
public class LabButton extends JLabel {
	private boolean premuto;
	private Border bordoVuoto;
	private Border bordoPremuto;
	private Border bordoNonPremuto;
	private AnnaliAction action;

	public LabButton(String iconPath) {
		super();
		init(iconPath, null);
	}
	
	public LabButton(String iconPath, Action act) {
		super();
		init(iconPath, act);
	}
	
  private void init(String iconPath, Action act) {
  	// The path is resolved relative to this class's package unless it starts with "/"; if no
  	// resource is found, the label stays without an icon.
  	java.net.URL imgURL = LabButton.class.getResource(iconPath);
    if (imgURL != null) {
      super.setIcon(new ImageIcon(imgURL));
    }
        
    if (act != null) {
      String toolTip = (String)act.getValue(Action.SHORT_DESCRIPTION);
      
      this.setToolTipText(toolTip);
    }
    
    this.addMouseListener(new MyMouseListener(this));
    premuto = false;
    bordoVuoto = javax.swing.BorderFactory.createEmptyBorder();
    bordoNonPremuto = javax.swing.BorderFactory.createRaisedBevelBorder();
    bordoPremuto = javax.swing.BorderFactory.createLoweredBevelBorder();
    
    // Any non-null Action passed in must be an AnnaliAction, or this cast throws
    // ClassCastException.
    if(act != null)
      action = (AnnaliAction)act;
  }

	// Gestisce gli eventi del mouse tramite il riferimento al LabButton
  static class MyMouseListener extends MouseAdapter {
		private final LabButton button;
		
    MyMouseListener(LabButton button) {
			this.button = button;
		}
		
		public void mouseClicked(MouseEvent evt) {
			// Only events whose modifiers include the left button go on to processLeft.
			if((evt.getModifiers() & evt.BUTTON1_MASK) != 0) {
			    processLeft(evt);
			}
		}
    

		public void mousePressed(MouseEvent evt) {
			if((evt.getModifiers() & evt.BUTTON1_MASK) != 0) {
			    processLeft(evt);
			}
		}
		
    public void processLeft(MouseEvent evt) {
			// The action runs only on the flip from false to true, so the next flip just restores
			// the raised border.
			if (!button.premuto) {
			  button.setBorder(button.bordoPremuto);
        if (button.action != null)
          button.action.doAction(); 
			}
			else {
			  button.setBorder(button.bordoNonPremuto);
			}
			
			button.premuto = !button.premuto;
		}

    
		public void mouseEntered(MouseEvent evt) {
			// salta fuori il rilievo
		  button.setBorder(button.bordoNonPremuto);
		}

		public void mouseExited(MouseEvent evt) {
			// ritorna senza bordo.
			button.setBorder(button.bordoVuoto);
			// Leaving the label resets the flag, so the next left press runs the action again.
			button.premuto = false;
		}
	}
}
