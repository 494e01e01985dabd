package com.calreria.swingui.view;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * La più semplice cornice per rappresentare componenti (panel o JPanel che sia)
 * che vogliano avere, oltre ad una posizione centrale destinata ad alcun che, un
 * riquadro in alto destinato a suo volta a contenere un "titolo" arricchito da
 * eventuali pulsanti.
 * 
 * Per avere un titolo arricchito e un outputLabel, controlla DefaultViewPane.
 * 
 */
public class ViewPane extends JPanel   {

	/**
	 * Pannello del lato nord.
	 */
	protected JPanel northPane;

	/**
	 * Etichetta d'intestazione.
	 */
	protected JLabel labTitolo;

	/**
	 * Costruisce con il layout BorderLayout e crea la parte superiore senza
	 *       titolo.
	 */
	public ViewPane() {
		super(new BorderLayout());
		
		initSettoreNord(null);

		init();
	}

	/**
	 * Costruisce con il layout BorderLayout e crea la parte superiore con il
	 *             titolo indicato.
	 * @param titolo il titolo da mostrare nel riquadro in alto
	 */
	public ViewPane(String titolo) {
		super(new BorderLayout());
		initSettoreNord(titolo);

		init();
	}

	private void init() {
		// Not opaque, so the container's background shows through.
		this.setOpaque(false);
	}


	protected void initSettoreNord(String titolo) {
		northPane = new javax.swing.JPanel();
		northPane.setBorder(new javax.swing.border.EtchedBorder());

		Dimension dim = new Dimension(8, 20);

		northPane.setMinimumSize(dim);
		northPane.setDoubleBuffered(true);
		northPane.setOpaque(false);

		// BoxLayout places the children left to right in the order they are added.
		northPane.setLayout(new BoxLayout(northPane, BoxLayout.LINE_AXIS));
		if (titolo != null) {
			setTitolo(titolo);
		}

		add(northPane, java.awt.BorderLayout.NORTH);
	}

	public void setTitolo(String titolo) {
		// The label is created only on the first call. It comes before the buttons only if the
		// title is set before any button is added; later calls just change its text.
		if (labTitolo == null) {
			labTitolo = new javax.swing.JLabel(titolo);
			northPane.add(labTitolo, java.awt.BorderLayout.WEST);
		}

		labTitolo.setText(titolo);
	}

	/**
	 * Imposta l'altezza del riquadro in alto.
	 */
	public void setAltezza(int alt) {
		// The width comes from the minimum size (8 unless changed), and only the height follows
		// alt. For example, setAltezza(30) gives a preferred size of 8x30.
		Dimension dim = northPane.getMinimumSize();
		dim.height = alt;
		northPane.setPreferredSize(dim);
	}
	
	public void setCompCentrale(java.awt.Component comp) {
	  // BorderLayout lays out only the most recently added CENTER component.
	  add(comp, BorderLayout.CENTER);
	}
}
