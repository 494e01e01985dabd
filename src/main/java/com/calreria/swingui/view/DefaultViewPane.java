package com.calreria.swingui.view;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.border.SoftBevelBorder;

/**
 *
 * La versione di base della ViewPane. Ha un pannello a sud che contiene una semplice
 * etichetta di testo, in cui è possibile scrivere un messaggio informativo.
 *
 */
public class DefaultViewPane extends ViewPane {

	/**
	 * Un'etichetta per mostrare lo stato in cui si trova l'applicazione.
	 */
	protected JLabel labOutput;

	/**
	 * Creates a new DefaultViewPane object with no title.
	 *
	 */
	public DefaultViewPane() {
		super();
		// The superclass constructor has already set up the BorderLayout and the north panel, so
		// this only adds the status label.
		initSettoreSud();
	}

	/**
	 * Creates a new DefaultViewPane object with the specified title.
	 *
	 * @param titolo the title.
	 *
	 */
	public DefaultViewPane(String titolo) {
		super(titolo);
		initSettoreSud();
	}

	// Inizializza il pannello inferiore.
	// Ora si occupa della sola label di uscita.
	/**
	 * Inits the settore sud.
	 *
	 */
	protected void initSettoreSud() {
		labOutput = new JLabel();

		// In the SOUTH slot, BorderLayout stretches the label to the full width, so in practice
		// only the height of 15 pixels takes effect.
		Dimension labDim = new Dimension(6, 15);
		labOutput.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
		labOutput.setMaximumSize(labDim);
		labOutput.setMinimumSize(labDim);
		labOutput.setPreferredSize(labDim);

		add(labOutput, BorderLayout.SOUTH);
	}

	/**
	 * Sets the current output text.
	 *
	 * @param strOut the output text.
	 *
	 */
	public void setOutput(String strOut) {
		labOutput.setText(strOut);
	}
}
