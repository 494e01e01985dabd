package com.calreria.swingui.view;

import java.util.ArrayList;

import javax.swing.Box;

/**
 *
 * Un DefaultViewPane, con a fianco del titolo una serie di pulsanti. Sotto
 * ancora una volta un'etichetta in cui apparirà un messaggio d'output.
 * 
 */
public class TitleButtonViewPane extends DefaultViewPane {
	/**
	 * Used in adding buttons
	 */
	protected java.awt.GridBagConstraints constraints;
	/**
	 * Lista di LabButton posti nel riquadro del titolo.
	 */
	protected ArrayList buttons;
	
	/**
	 * Costruisce con titolo.
	 */
	public TitleButtonViewPane(String titolo) {
		super(titolo);
		init();
	}

	/**
	 * Costruisce senza titolo.
	 */
	public TitleButtonViewPane() {
		super();
		init();
	}

	private void init() {
		constraints = new java.awt.GridBagConstraints();
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.anchor = java.awt.GridBagConstraints.CENTER;
		constraints.gridwidth = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;

		// 5 is only the initial capacity, not a limit on the number of buttons.
		buttons = new ArrayList(5);
	}

	protected LabButton add(LabButton button) {
		// Buttons go after the title in insertion order, and the first one gets gridx 1.
		constraints.gridx++;
		northPane.add(button, constraints);
			
		// A 5-pixel gap follows each button, so the last button also has trailing space.
		northPane.add(Box.createHorizontalStrut(5));
		
		buttons.add(button);
		return button;
	}
	
	public LabButton addButton(LabButton button) {
		return add(button);
	}
	
	public LabButton addButton(String imgPath) {		
		LabButton button = new LabButton(imgPath);
	
		return add(button);
	}
	
	public void addButtons(String[] imgPath) {
		// Each path gets a button with no action attached. A null array throws
		// NullPointerException.
		for(int i=0; i<imgPath.length; i++) {
			addButton(imgPath[i]);
		}
	}
}
