package com.calreria.swingui.view;

import com.calreria.dati.DBManager;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.UnsupportedLookAndFeelException;

/**
 *
 * Classe che rappresenta la cornice dell'interfaccia utente. Al suo interno ha un oggetto
 * AnnaliPane, che rappresenta la "vista" di una serie di dati.
 *
 */
public class Finestra extends JFrame { 

	/**
	 * Oggetto che ha la "responsabilità" della visualizzazione della finestra.
	 */
	protected AnnaliPane panelApp;

	public final static int METAL   = 1;
	public final static int CROSS   = 2;
	public final static int MOTIF   = 3;
	public final static int GTK     = 4;
	public final static int WINDOWS = 5;


	public Finestra(int lookAndFeel) {
		super();
		init(lookAndFeel);
	}


	public Finestra(String titolo) {
		super(titolo);
		
		// This constructor always asks for the Windows look and feel. Where that is unavailable,
		// initLookAndFeel prints a message and keeps the current one.
		init(WINDOWS);

	}

	public Finestra(String titolo, int lookAndFeel) {
		super(titolo);
		init(lookAndFeel);
	}

	private void init(int lookAndFeel) {
		// The look and feel is set before the pane and menu bar are built, so those components
		// pick up its UI delegates.
		initLookAndFeel(lookAndFeel);
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		// If the DBManager or the pane fails, the error is printed and shown to the user. The frame
		// still opens, with no menu bar and the default content pane.
		try {
			panelApp = new AnnaliPane(new DBManager());

			super.setJMenuBar(initBarraManu());
			
			panelApp.setBackground(this.getBackground());

			setContentPane(panelApp);

		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		catch (java.lang.ClassNotFoundException e) {
			e.printStackTrace();
		}
		catch (java.io.IOException e) {
			e.printStackTrace();
		}
		if (panelApp == null)
			javax.swing.JOptionPane.showMessageDialog(null, "Impossibile leggere gli annali dal database.",
			  getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);

		// centraFrame then replaces the packed size with one derived from the screen size.
		super.pack();
		
		centraFrame(); 
	}

    /**
     * Sets the root pane and makes it opaque.
     */
    protected void setRootPane(JRootPane root) {
      super.setRootPane(root);
      root.setOpaque(true); 
    }

	/**
	 * Sizes the frame to the screen minus a margin and centres it. For a 1280x1024 screen this
	 * gives 1080x924 at (100, 50), which leaves 100 pixels on each side and 50 at top and bottom.
	 */
	protected void centraFrame() {

		int larg = 200, alt = larg/2;

		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screenSize = tk.getScreenSize();
		Dimension frameSize = this.getSize();
		// La finestra occupa lo schermo lasciando un margine
		frameSize.width = screenSize.width - larg;
		frameSize.height = screenSize.height - larg/2;
		this.setSize(frameSize);

		this.setLocation((int)(larg*0.5), (int)(alt*0.5));
	}

	/** Specify what look and feel to use. */
	protected void initLookAndFeel(int lookAndFeel) {
		try {
			// GTK (4) and any unknown value fall through to the system look and feel.
			switch (lookAndFeel) {
				case METAL:
					javax.swing.UIManager.setLookAndFeel(new javax.swing.plaf.metal.MetalLookAndFeel());
				break;
				case CROSS:
					javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getCrossPlatformLookAndFeelClassName());
				break;
				case MOTIF:
					javax.swing.UIManager.setLookAndFeel(new com.sun.java.swing.plaf.motif.MotifLookAndFeel());
				break;
				case WINDOWS:
				  javax.swing.UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
				break;
				default:
					javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
				break;
			}
		}
		catch (ClassNotFoundException e) {
			System.err.println("Non \u00e8 stata trovata la classe per il look and feel prescelto");
			System.err.println("Si consiglia di usare il default look and feel.");
			return;
		}
		catch (UnsupportedLookAndFeelException e) {
			System.err.println("Il look and feel prescelto non pu\u00f2 essere usato su questa piattaforma.");
			System.err.println("Si consiglia di usare il default look and feel.");
			return;
		}
		catch (Exception e) {
			System.err.println("Non \u00e8 possibile utilizzare il look and feel selezionato: Errore generico.");
			System.err.println("Si consiglia di usare il default look and feel.");
			e.printStackTrace();

			return;
		}
		finally
		{
		  // This runs on every path, including the early returns in the catch blocks above.
		  javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
		}
	}
	
	private JMenuBar initBarraManu() {
		JMenuBar barra = new JMenuBar();
		
		com.calreria.swingui.action.SaveFileAction sfAction = 
		  panelApp.svFileAct;
		
		sfAction.setParent(this);
		
		JMenu men = new JMenu("Esporta");
		men.add(sfAction);
		
		
		barra.add(men);

		return barra;
	}

	public static void main(String[] args) {
		new Finestra("Annali idrologici").setVisible(true);
	}
}
