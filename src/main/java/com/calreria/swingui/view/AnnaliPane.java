/*
 * Builds a Swing panel that shows monitoring stations read from a database: a tree of stations
 * grouped by column values, a grid of registry labels, optional map images and a tabbed set of
 * measurement tables. The constructor runs initAction, initTabelle, initComponents and creaLayout
 * in that order, because each step reads fields the earlier ones fill. Selecting a leaf in the
 * tree fills the labels, marks the station on the maps and rebuilds every table's SQL query,
 * loading the rows later on the event thread. The year radio buttons rewrite the year suffix in
 * the annual tables' queries and descriptions. Every tree, year or tab change points the copy and
 * save actions at the table of the visible tab.
 */
package com.calreria.swingui.view;

import com.calreria.dati.DBManager;
import com.calreria.dati.Record;
import com.calreria.dati.Records;
import com.calreria.dati.db.EscludiRecords;
import com.calreria.swingui.action.AboutAction;
import com.calreria.swingui.action.CopyClipBoardAction;
import com.calreria.swingui.action.SaveFileAction;
import com.calreria.swingui.image.ImmaginiPanel;
import com.calreria.swingui.image.ReadImage;
import com.calreria.swingui.tabella.SortableTableModel;
import com.calreria.swingui.tabella.SwingTable;
import com.calreria.swingui.utilita.SwingLabel;
import com.calreria.utilita.FileProperties;
import com.calreria.utilita.PairIDObject;
import com.calreria.utilita.PairStrObject;
import com.calreria.utilita.PairString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.sql.rowset.FilteredRowSet;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Registers itself as the tree selection listener, as the action listener of each year radio
 * button and as the change listener of the tabbed pane, so all three kinds of event arrive in this
 * one object.
 */
public class AnnaliPane extends JPanel implements TreeSelectionListener,
                                                  ActionListener,
                                                  ChangeListener {

  /**
   * Loaded from TABELLEPROP; maps upper-cased table names to the resource names of their column
   * property files and also holds keys such as ANNI, ORDERBY plus a table name, COORDSTAZIONE and
   * IMGPIEMONTE.
   */
  private FileProperties prop;
  /**
   * These names are resolved by getResourceAsStream relative to this class's package, since they
   * carry no leading slash.
   */
  private static String TABELLEPROP      = "tabelle.properties";
  private static String ANAGRAFICAPANEPROP = "anagraficapane.properties";
  private static String TREEPANEPROP       = "treepane.properties";
  //Ricordo le stazioni presenti nel database.
  protected Records            stazioni;
  /**
   * Supplies the cached scrollable row sets for the registry query, the tree queries and every
   * table query.
   */
  protected DBManager          dbHandler;
  /**
   * Holds two PairStrObject entries, "TABELLE" then "TABELLEANNUALI", each wrapping a list of
   * pairs of table name and SwingTable.
   */
  protected List               listTabelle;
  /**
   * SwingLabel list kept sorted with CompSwingLabelString, which findLabel's binary search needs.
   */
  protected List               arLabel;
  protected StazioniTree       stazTree;
  /**
   * Record of the last selected leaf.
   */
  protected Record             stazVisualizzata;
  //Rappresentazione grafica delle stazioni con ingrandimento dell'area di progetto
  protected ImmaginiPanel      imagePane;
  //Rappresentazione grafica delle stazioni.
  protected ImmaginiPanel      imageScaled;
  /**
   * Maps the registry table's database columns to label titles; its keys also form the select list
   * built in initTabelle.
   */
  protected FileProperties     anagrProp;
  protected AboutAction        aboutAct;
  protected CopyClipBoardAction cpClipAct;
  protected SaveFileAction      svFileAct;
  /**
   * The same tables as listTabelle, flattened in the order their tabs were added, so index i
   * matches tab i of tabbedPane.
   */
  protected ArrayList          tbTabbed;
  //Elenco dei pulsanti per la selezione dell'anno.
  protected Vector             vecRadioButton;
  protected JTabbedPane        tabbedPane;

  /**
   * initTabelle must run before initComponents because creaLabels and creaTree read anagrProp,
   * prop, stazioni and dbHandler; creaLayout needs the labels, tables and tree, and the actions
   * from initAction for its buttons.
   */
  public AnnaliPane(DBManager handler) throws IOException,
                                              SQLException {

    setDoubleBuffered(true);
    initAction();
    initTabelle(handler);
    initComponents(); //Crea tabelle, labels, etc...
    creaLayout();

  }

  /**
   * For each table, builds a select of its mapped columns from the table name (with the selected
   * year appended for annual ones), filtered on the station's CODICE_ISTAT_COMUNE and
   * PROGR_PUNTO_COM. Example: annual table X with year button "2003" selected gives "select a,b
   * from X_2003 where codice_istat_comune = '001' and progr_punto_com = 5", plus an order by
   * clause when one is configured.
   */
  public void modificaTabella(Record stazione) throws IOException,
                                                      SQLException {

    for (int i = 0; i < listTabelle.size(); ++i) {
      //Elemento contenente l'array di tabelle costituenti una tab
      PairStrObject tabelle = (PairStrObject) listTabelle.get(i);
      //Array elenco tabelle di una tab.
      List tabs = (List) tabelle.getValue();
      String tabella = null;
      for (int c = 0; c < tabs.size(); ++c) {
        PairStrObject obj = (PairStrObject) tabs.get(c);
        // The table's property file, found through prop under its upper-cased name, maps each
        // column title shown in the table to its database column.
        InputStream is = getClass().getResourceAsStream(prop.
                                                    getChiave(obj.getDesc().
                                     toUpperCase()));
        FileProperties tabProp = new FileProperties(is);

        // Fixed tables use their name as is; annual tables take the year from the selected radio
        // button.
        if (tabelle.getDesc().equals("TABELLE")) {
          tabella = obj.getDesc();
        } else {
          //Memorizza il numero di Radio buttoni.
          int numRadio = vecRadioButton.size();
          // The buttons share a ButtonGroup, so at most one is selected and its action command,
          // the year, becomes the table suffix.
          for (int p = 0; p < numRadio; ++p) {
            PairStrObject pair = (PairStrObject) vecRadioButton.get(p);
            JRadioButton rButton = (JRadioButton) pair.getValue();
            if (rButton.isSelected()) {
              tabella = obj.getDesc() + '_' + rButton.getActionCommand();
            }
          }
        }
        StringBuffer qry = new StringBuffer("select ");
        //Individua tutte le colonne necessarie per creare la query.
        SwingTable tab = (SwingTable) obj.getValue();
        // Each column title is translated and followed by a comma; the trailing comma is removed
        // after the loop.
        int cols = tab.getColumnCount();
        for (int w = 0; w < cols; ++w) {
          String tabCol = tab.getColumnName(w);
          String dbCol = tabProp.getChiave(tabCol);
          qry.append(dbCol);
          qry.append(',');
        }

        qry.deleteCharAt(qry.length()-1);
        qry.append(" from " + tabella);
        qry.append(" where codice_istat_comune = '");
        // The town code is quoted as a string literal while the point number is appended as a bare
        // numeric literal.
        qry.append(stazione.get("CODICE_ISTAT_COMUNE").getSecond());
        qry.append("' and progr_punto_com = ");
        qry.append(stazione.get("PROGR_PUNTO_COM").getSecond());
        //Applico l'ordinamento soltanto se è stato specificato.
        String order = prop.getChiave("ORDERBY" + obj.getDesc().toUpperCase());

        if (order != null) {
          qry.append(" order by ");
          qry.append(order);
        }

        String descr = stazione.get("COMUNE").getSecond();
        // The description, such as a town name followed by "_X_2003", becomes the save file name
        // in changeTableToAction and is rewritten by modificaTabAnnuale on a year change.
        tab.setDescrizione(descr+'_'+tabella);
        //Tutto ok procedo.
        tab.setQuery(qry.toString());
        // Final copies let the anonymous Runnable below read the model and the query.
        final SortableTableModel model = (SortableTableModel) tab.getModel();
        final String query = qry.toString();

        // The fetch and model replacement run later on the event dispatch thread, after this
        // handler returns, so the Swing model is only changed on that thread.
        Runnable objRun = new Runnable() {
          public void run() {
            model.changeTableRecords(dbHandler.
                                     getCachedScrollResultSet(query));
          }
        };

        SwingUtilities.invokeLater(objRun);
      }
    }
  }

  //Method responsabile di creare il layout della finestra.
  private void creaLayout() throws IOException {
    //Pannello superiore del Frame, suddiviso in 2 parti
    //   Ad Ovest l'albero contenente le stazioni
    //   ad Est l'anagrafica relativa a ciascuna stazione.
    JSplitPane splitHPane    = new JSplitPane();
    //Recuperare coordinate pannello immagine stazioni?
    splitHPane.setContinuousLayout(true);
    splitHPane.setBorder(BorderFactory.createEmptyBorder());
    splitHPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    // Left side is the station tree, right side the registry labels; the divider starts 250 pixels
    // from the left.
    splitHPane.setDividerLocation(250);

    //Split separa il pane superiore da quello inferiore.
    JSplitPane splitVPane = new JSplitPane();
    splitVPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    splitVPane.setContinuousLayout(true);
    splitVPane.setBorder(BorderFactory.createEmptyBorder());
    // The top holds the tree and registry split, or the map split when the image loads; the bottom
    // holds the measurement tabs.
    splitVPane.setDividerLocation(180);

    //Pannello alto con 2 o 3 pannelli.
    splitVPane.setTopComponent(splitHPane);

    ViewPane treePane = new ViewPane(stazTree.toString());
    treePane.setCompCentrale(new JScrollPane(stazTree.getTree()));
    //Posiziona il JTree con le stazioni presenti nel database a SX del pannello.
    splitHPane.setLeftComponent(treePane);

    //Pannello contenente l'anagrafica della stazione.
    JPanel  labPanel    = new JPanel(new GridBagLayout());
    //GridBagLayout Constraints
    GridBagConstraints constr = new GridBagConstraints();
    // One constraints object is reused for every label; only gridx and gridy change per cell.
    constr.insets = new Insets(2,2,2,2);
    constr.ipadx = 1;
    constr.ipady = 1;
    constr.weightx = 0.33D;
    constr.weighty = 0.0D;
    constr.gridheight = 1;
    constr.fill = GridBagConstraints.HORIZONTAL;


    InputStream is = getClass().getResourceAsStream(ANAGRAFICAPANEPROP);
    FileProperties anagrPaneProp = new FileProperties(is);

    // RIGHE and COLONNE size the label grid; a value that is not an integer throws
    // NumberFormatException.
    int righe = Integer.parseInt(anagrPaneProp.getChiave("RIGHE"));
    int colonne = Integer.parseInt(anagrPaneProp.getChiave("COLONNE"));
    StringBuffer riga = new StringBuffer("RIGA");
    // Each key RIGA1, RIGA2 and so on lists label names for that row. Example: RIGA2 = a,b with
    // COLONNE 3 places a at column 0 and b at column 1 of row 1; names past COLONNE are ignored
    // and names with no matching label leave the cell empty.
    for (int i = 0; i < righe; ++i) {
      riga.append(i+1);
      String[] ar = anagrPaneProp.getValori(riga.toString());
      for(int c = 0; c < colonne; ++c) {
        if (c >= ar.length) break;
        constr.gridy = i;
        constr.gridx = c;
        int idx = findLabel(ar[c].toUpperCase());
        if (idx >= 0) {
          labPanel.add((JLabel)arLabel.get(idx), constr);
        }
      }
      //Riporta la chiave al solo prefisso, anche per numeri a piu' cifre.
      riga.setLength("RIGA".length());
    }

    // TITOLO gives the heading of the registry pane.
    ViewPane anagraficaPane = new ViewPane(anagrPaneProp.getChiave("TITOLO"));
    anagraficaPane.setCompCentrale(new JScrollPane(labPanel));
    splitHPane.setRightComponent(anagraficaPane);

    //Pannello contenente le mappe grafiche della regione Piemonte.
    try {
      is = getClass().
                          getResourceAsStream(prop.getChiave("IMGPIEMONTE"));
      // The map is optional: without the resource the top stays splitHPane and imagePane stays
      // null, which valueChanged checks before drawing.
      if (is != null) {
        JSplitPane splitHImagePane = new JSplitPane();
        //Recuperare coordinate pannello immagine stazioni?
        splitHImagePane.setContinuousLayout(true);
        splitHImagePane.setBorder(BorderFactory.createEmptyBorder());
        splitHImagePane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        // With a map the top becomes a three-way split and the vertical divider moves up to 175.
        splitHImagePane.setDividerLocation(668);
        splitVPane.setDividerLocation(175);

        imagePane = new ImmaginiPanel(is, 0.5);
        splitHImagePane.setLeftComponent(splitHPane);

        // The handler builds a second panel holding the same image at factor 1.0 inside a dialog;
        // clicking the map opens it, and imageScaled refers to that panel so both get the station
        // point.
        MouseHandler mouse = new MouseHandler(imagePane.getImage());
        imagePane.addMouseListenerToImage(mouse);
        imageScaled  = mouse.getImage();

        imageScaled.setOpaque(true);
        String titolo = prop.getChiave("PANNELLOPIEMONTE");
        imagePane.setTitolo(titolo);
        imageScaled.setTitolo(titolo + " Stazione");
        splitHImagePane.setRightComponent(imagePane);

        // Replaces the top component set earlier with the split that also holds the map.
        splitVPane.setTopComponent(splitHImagePane);

      }
    } catch (IOException e) {
      // Only read errors of the map are caught here; the message is printed and the layout carries
      // on without the map.
      System.out.println("Unable to read: " + prop.getChiave("IMGPIEMONTE") +
                         " message: " + e.getMessage());
    }

    ViewPane misureTitlePane = new ViewPane("Misure");
    TitleButtonViewPane misurePane      = new TitleButtonViewPane();
    //Pannello contenente le misure della centralina.
    misureTitlePane.setCompCentrale(misurePane);
    // The tabbed tables and year buttons fill the body; the three icon buttons below are wired to
    // the copy, save and about actions.
    misurePane.setCompCentrale(creaTabbedPane());
    //Creo un pulsante con icona.
    LabButton but = new LabButton("/icons/stock_paste-16.png",
                                  cpClipAct);
    misurePane.add(but);
    but = new LabButton("/icons/stock_save_as-16.png",
                                  svFileAct);
    misurePane.add(but);
    but = new LabButton("/icons/stock_help-16.png",
                        aboutAct);
    misurePane.add(but);

    misurePane.setAltezza(20);

    splitVPane.setBottomComponent(misureTitlePane);

    //Adding components to content pane;
    setLayout(new BorderLayout(0,5));
    // The whole split hierarchy fills the panel, inside a border of a black line around a raised
    // and a lowered bevel.
    add(splitVPane, BorderLayout.CENTER);

    Border blackLine, compBorder;
    blackLine = BorderFactory.createLineBorder(Color.black);
    //Create a compound border using a line border and two bevel borders
    compBorder = BorderFactory.
                   createCompoundBorder(BorderFactory.
                                        createRaisedBevelBorder(),
                                        BorderFactory.
                                        createLoweredBevelBorder());
    compBorder = BorderFactory.createCompoundBorder(blackLine, compBorder);
    setBorder(compBorder);

  }

  /**
   * Each table gets its own SortableTableModel with the given column titles; rows arrive later
   * through changeTableRecords.
   */
  protected SwingTable creaTabella(Object[] nomiColonne) {
    SortableTableModel model = new SortableTableModel(nomiColonne);
    SwingTable table = new SwingTable(model);

    return table;
  }


  /**
   * Runs twice, first over the TABELLE names and then over TABELLEANNUALI, so listTabelle holds
   * fixed tables before annual ones and tabs follow that order.
   */
  protected void creaTabelle() throws IOException {
    List listTabs = null;

    listTabelle    = new Vector();
    //Esegui l'algoritmo per ogni insime di tabelle.
    for (int i = 0; i < 2; ++i) {
      String[] tabs = null;
      switch (i) {
        //TABELLE
        case 0:
          tabs = prop.getValori("TABELLE");
          break;
        //TABELLEANNUALI
        case 1:
          tabs = prop.getValori("TABELLEANNUALI");
          break;
      }
      listTabs = new Vector(tabs.length);
      for (int c = 0; c < tabs.length; ++c) {
        // The name plus "ordinecolonne", upper-cased, is the prop key of the file listing the
        // column order.
        String tabella = tabs[c] + "ordinecolonne";
        InputStream is = getClass().getResourceAsStream(prop.
                                            getChiave(tabella.toUpperCase()));
        FileProperties colTabProp = new FileProperties(is);
        // Keys are integer positions and values column titles; a non-integer key throws
        // NumberFormatException.
        Enumeration enu1 = colTabProp.getKeys();
        Vector vec = new Vector(14);
        while (enu1.hasMoreElements()) {
          String col = (String) enu1.nextElement();
          vec.add(new PairIDObject(Integer.parseInt(col),
                                   colTabProp.getChiave(col)));
        }
        // Pairs are ordered by PairIDObject's own compareTo, and the titles are taken in that
        // order.
        Collections.sort(vec);
        int cols = vec.size();
        Object[] colonne = new Object[cols];
        for (int q = 0; q < cols; ++q) {
          PairIDObject pair = (PairIDObject) vec.get(q);
          colonne[q] = pair.getObject();
        }
        listTabs.add(new PairStrObject(tabs[c], creaTabella(colonne)));
      }
      switch (i) {
        //TABELLE
        case 0:
          listTabelle.add(new PairStrObject("TABELLE", listTabs));
          break;
        //TABELLEANNUALI
        case 1:
          listTabelle.add(new PairStrObject("TABELLEANNUALI",listTabs));
      }
    }

  }

  //method called to init components in this pannel.
  private void initComponents() throws IOException, SQLException {
    // Labels and tables must exist before creaLayout, and creaTree also installs this panel as the
    // tree's selection listener.
    creaLabels();  //Creo i vari componenti del pannello.
    creaTabelle(); //Usano questo metodo è possibile avere più tableModel.
    creaTree();    //Crea le stazioni presenti sul JTree.
  }

  /**
   * One SwingLabel per anagrProp key, each starting with the text "Sconosciuto", then sorted with
   * the comparator findLabel searches with.
   */
  protected void creaLabels() {
    Enumeration labs = anagrProp.getKeys();
    arLabel = new ArrayList();
    while (labs.hasMoreElements()) {
      String str = (String) labs.nextElement();
      // The pair holds the database column name and its title, looked up under the upper-cased
      // key.
      PairString pairLabel = new PairString(str, anagrProp.
                                            getChiave(str.toUpperCase()));
      arLabel.add(new SwingLabel(pairLabel, "Sconosciuto"));
    }

    Collections.sort(arLabel, new CompSwingLabelString());
  }

  /**
   * Sets the text of each label whose name matches a pair's first value; names with no label give
   * a negative index and are skipped.
   */
  public void modificaLabels(PairString[] pair) {
    for (int i = 0; i < pair.length; ++i) {
      int idx = findLabel(pair[i].getFirst());
      if (idx > -1) {
        SwingLabel swLabel = (SwingLabel) arLabel.get(idx);
        swLabel.setTesto(pair[i].getSecond());
      }
    }
  }

  /**
   * Pairs each title with an empty string, the shape modificaLabels takes.
   */
  protected PairString[] convertToPair(String[] titoliLab) {
    PairString[] pairLabel = new PairString[titoliLab.length];
    for (int i = 0; i < titoliLab.length; ++i) {
      pairLabel[i] = new PairString(titoliLab[i], new String());
    }

    return pairLabel;
  }

  //Setta a tutte le label dell'anagrafica stazione il valore stringa passato
  //come parametro.
  public void setAllLabels(String valore) {
    for (int i = 0; i < arLabel.size(); ++i) {
      SwingLabel swLabel = (SwingLabel) arLabel.get(i);
      swLabel.setTesto(valore);
    }
  }

  /**
   * Binary search with a String key: the comparator compares each label's name with the key. It
   * returns the index, or a negative value when absent, and assumes arLabel is sorted so that
   * SwingLabel.compareTo agrees with name order.
   */
  public int findLabel(final String titolo) {
    return Collections.binarySearch(arLabel, titolo,
                                    new CompSwingLabelString());
  }

  /**
   * For each column in ELEMENTI, reads that column's values from TABELLA in order and builds a
   * group node titled through anagrProp; each value becomes a child holding the station records
   * that match it.
   */
  private void creaTree() throws IOException, SQLException {
    InputStream is = getClass().getResourceAsStream(TREEPANEPROP);
    FileProperties treeProp = new FileProperties(is);

    stazTree = new StazioniTree(treeProp.getChiave("RADICE"));
    stazTree.desc = treeProp.getChiave("TITOLO");

    String[] nomeOptions = treeProp.getValori("ELEMENTI");
    StringBuffer qry = new StringBuffer();

    for(int i = 0; i < nomeOptions.length; ++i) {
      qry = new StringBuffer("select ");
      qry.append(nomeOptions[i]);
      qry.append(" from " + treeProp.getChiave("TABELLA"));
      qry.append(" order by " + nomeOptions[i]);

      FilteredRowSet frs = dbHandler.
                           getCachedScrollResultSet(qry.toString());
      //Setta il filtro uguale a null, per il momento.
      frs.setFilter(null);
      List lista             = null;
      String nomeNodo        = anagrProp.getChiave(nomeOptions[i]);
      DefaultMutableTreeNode nodoTipoStaz = stazTree.creaNodo(nomeNodo);

      while (frs.next()) {
        // Rows with a null value add no node.
        String str = (String) frs.getObject(1);
        if (str != null) {
          PairStrObject pair = new PairStrObject(nomeOptions[i],
                                                 str);
          // Collects from all stations the records matching this column and value pair.
          lista = stazioni.
                  getRecords(pair, anagrProp);
          //Imposta un filtro in modo tale da escludere dalle
          //ricerche dei record quelli già inseriti.
          frs.setFilter(new EscludiRecords(pair));
          nodoTipoStaz.add(stazTree.add(pair.getValue().toString(),
                                               lista.toArray()));
        }
      }
      stazTree.addNodoToRoot(nodoTipoStaz);
    }

    final JTree tree = stazTree.getTree();
    // Tree selections are handled by valueChanged.
    tree.addTreeSelectionListener(this);
  }


  private JPanel creaTabbedPane() {

    // Must exist before creaRadio fills it with the year buttons.
    vecRadioButton = new Vector(15,5);
    //Pannello contenente i pulsanti per selezionare l'anno di riferimento.
    JPanel tabPanel = new JPanel(new BorderLayout());
    tabPanel.add(creaRadio(prop.getValori("ANNI")),
                 BorderLayout.WEST);

    tabbedPane = new JTabbedPane();
    tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    tabbedPane.addChangeListener(this);

    tbTabbed = new ArrayList(4);
    for (int i = 0; i < listTabelle.size(); ++i) {
      //Elemento contenente l'array di tabelle costituenti una tab
      PairStrObject tabelle = (PairStrObject) listTabelle.get(i);
      //Array elenco tabelle di una tab.
      List tabs = (List) tabelle.getValue();
      for (int c = 0; c < tabs.size(); ++c) {
        PairStrObject obj = (PairStrObject) tabs.get(c);
        // Added before addTab: adding the first tab selects it and notifies stateChanged, which
        // reads tbTabbed at that index.
        tbTabbed.add(obj.getValue());
        tabbedPane.addTab(obj.getDesc(),
                          new JScrollPane((JTable)obj.getValue()));
      }
    }

    tabPanel.add(tabbedPane, BorderLayout.CENTER);

    return tabPanel;
  }

  //Value changed event handler.
  public void valueChanged(TreeSelectionEvent e) {
    final JTree tree = stazTree.getTree();

    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                  tree.getLastSelectedPathComponent();

    // Null when the selection is cleared.
    if (node == null) return;
    Object nodeInfo = node.getUserObject();
    if (node.isLeaf()) {
      stazVisualizzata = (Record) nodeInfo;
      try {
        modificaLabels(stazVisualizzata.getLabels());
        //Recupero coordinate X e Y sparante su imagePane.
        String[] colUTM = prop.getValori("COORDSTAZIONE");
        // COORDSTAZIONE names two registry columns, mapped through anagrProp to the record keys
        // holding X and Y.
        colUTM[0] = anagrProp.getChiave(colUTM[0]);
        colUTM[1] = anagrProp.getChiave(colUTM[1]);

        PairString utmX = stazVisualizzata.get(colUTM[0]);
        PairString utmY = stazVisualizzata.get(colUTM[1]);

        // Both coordinates must be integer text, as NumberFormatException is not caught here.
        Point p = new Point(Integer.parseInt(utmX.getSecond()),
                            Integer.parseInt(utmY.getSecond()));
        // Without the map image there are no map panels to draw on.
        if (imagePane != null) {
          imagePane.drawPoint(p);
          imageScaled.drawPoint(p);
        }
        // Runs after labels and map so the tables reload last, each fetch queued on the event
        // thread.
        modificaTabella(stazVisualizzata);
      } catch (SQLException ex) {
        System.out.println(ex.getMessage());
        ex.printStackTrace();
      } catch (IOException ex) {
        System.out.println(ex.getMessage());
        ex.printStackTrace();
      }
    }
    //Setta la tabella con la tab attiva al momento corrente.
    int selTab = tabbedPane.getSelectedIndex();
    SwingTable tb = (SwingTable)tbTabbed.get(selTab);
    changeTableToAction(tb);
  }

 //This method will be called to create the radios to position
  //at the west of west panel.
  private JPanel creaRadio(String[] nomeRadio) {
    ButtonGroup group = new ButtonGroup();

    JPanel radioPanel   = new JPanel(new GridBagLayout());
    //GridBagLayout Constraints
    GridBagConstraints constr = new GridBagConstraints();
    constr.insets = new Insets(1,0,1,0);
    constr.ipadx = 0;
    constr.ipady = 1;
    constr.gridx = 0;
    constr.weightx = 1.0D;
    constr.weighty = 0.33D;
    constr.fill = GridBagConstraints.HORIZONTAL;
    JRadioButton rButton = null;
    for (int i = 0; i < nomeRadio.length; ++i) {
      constr.gridy = i;
      rButton = new JRadioButton(nomeRadio[i]);
      rButton.setActionCommand(nomeRadio[i]);
      //Modifica il valore delle tabelle se l'anno cambia.
      rButton.addActionListener(this);
      rButton.setFont(new Font("Arial", Font.BOLD, 9));
      group.add(rButton);
      radioPanel.add(rButton, constr);
      // modificaTabella scans these pairs to find the selected year.
      vecRadioButton.add(new PairStrObject(nomeRadio[i], rButton));
    }

    // The last year starts selected; setSelected fires no action event, so no query runs at
    // startup.
    rButton.setSelected(true);

    return radioPanel;
  }


  /**
   * Only the year buttons send actions here, so the action command is the year.
   */
  public void actionPerformed(ActionEvent e) {
    try {
      modificaTabAnnuale(e.getActionCommand());
      // The actions stay on the table of the tab shown, whose name may have a new year, as on a
      // change of tab.
      stateChanged(new ChangeEvent(tabbedPane));
    } catch (SQLException ex) {
      System.out.println(ex.getMessage());
      ex.printStackTrace();
    }
  }

  /**
   * For each annual table with a query, replaces the four characters after the first "_" following
   * "from" with the year. Example: "select a from X_2002 where ..." with anno "2003" becomes
   * "select a from X_2003 where ...". Returns the last table processed, or null.
   */
  public SwingTable modificaTabAnnuale(String anno) throws SQLException {
    SwingTable table = null;
    int totTables = listTabelle.size();
    for (int i = 0; i < totTables; ++i) {
      tabbedPane.getTitleAt(i);
      PairStrObject tabelle = (PairStrObject) listTabelle.get(i);
      //Modifica soltanto le tab annuali.
      if (tabelle.getDesc().equals("TABELLEANNUALI")) {
        //Array elenco tabelle di una tab.
        List tabs = (List) tabelle.getValue();
        for (int c = 0; c < tabs.size(); ++c) {
          PairStrObject obj = (PairStrObject) tabs.get(c);
          table = (SwingTable) obj.getValue();
          String tbQry = table.getQuery();
          //Non ancora settata la tabella non vale la pena cambiare la query.
          if (tbQry == null) break;
          StringBuffer qry = new StringBuffer(tbQry);
          int pos = qry.indexOf("from");
          pos = qry.indexOf("_", pos) + 1;
          qry.replace(pos,pos + 4, anno);
          final String query = qry.toString();
          table.setQuery(query);
          // The buffer is emptied and reused for the description.
          qry.delete(0, qry.length());
          //Cambio anche la descrizione della tabella.
          qry.append(table.getDescrizione());

          // A last segment of at most four characters is taken as the year and replaced; otherwise
          // the year is appended. Example: "ABC_X_2002" becomes "ABC_X_2003", while "ABC_PIOGGIA"
          // becomes "ABC_PIOGGIA_2003".
          pos = qry.toString().lastIndexOf("_");
          if (pos >= 0 && qry.length()-1 - pos <= 4)
            qry.replace(pos + 1, pos+5, anno);
            else qry.append('_' + anno);

          table.setDescrizione(qry.toString());
          final SortableTableModel model = (SortableTableModel) table.getModel();
          Runnable objRun = new Runnable() {
            public void run() {
              model.changeTableRecords(dbHandler.
                                       getCachedScrollResultSet(query));
            }
          };

          SwingUtilities.invokeLater(objRun);
        }
      }
    }

    return table;
  }

  //Gestisce il cambiamento di Tab.
  public void stateChanged(ChangeEvent e) {
    int selTab = tabbedPane.getSelectedIndex();
    SwingTable tb = (SwingTable)tbTabbed.get(selTab);
    changeTableToAction(tb);
  }

  /**
   * The actions must exist before creaLayout builds the buttons that use them.
   */
  private void initAction() {
    svFileAct  = new SaveFileAction("salvaTabella",
                                    "Salva la tabella su File");
    cpClipAct  = new CopyClipBoardAction("copiaSelezione",
                                         "Copia la selezione negli appunti");
    aboutAct   = new AboutAction("about",
                                 "Visualizza la finestra informazioni");
    //Uso il pannello per collocare la finestra di dialogo nella sua finestra.
    aboutAct.setParent(this);
  }


  /**
   * Loads TABELLEPROP, finds the registry table named by TABELLAANAGRAFICA and its column file,
   * and selects every column key from that table. Example: keys A and B give "select A, B, " which
   * becomes "select A, B from T".
   */
  private void initTabelle(DBManager handler) throws IOException {
    dbHandler = handler;
    InputStream is = getClass().getResourceAsStream(TABELLEPROP);
    prop = new FileProperties(is);
    String anagraf = prop.getChiave("TABELLAANAGRAFICA");
    is = getClass().getResourceAsStream(prop.getChiave(anagraf.toUpperCase()));
    anagrProp = new FileProperties(is);
    Enumeration en = anagrProp.getKeys();
    StringBuffer qry = new StringBuffer("select ");
    while (en.hasMoreElements()) {
      qry.append(en.nextElement() + ", ");
    }

    // With no keys, lastIndexOf returns -1 and deleteCharAt throws
    // StringIndexOutOfBoundsException.
    qry.deleteCharAt(qry.lastIndexOf(","));
    qry.append("from " + anagraf);
    // All stations are held here; creaTree picks the records for each tree node from them.
    stazioni = new Records(dbHandler.getCachedScrollResultSet(qry.toString()));

  }

  /**
   * The save action names its file after the table's description; both actions then work on this
   * table.
   */
  public void changeTableToAction(SwingTable tb) {
    if (svFileAct != null) {
      svFileAct.setNomeFile(tb.getDescrizione());
      svFileAct.setTable(tb);
    }

    if (cpClipAct != null) cpClipAct.setTable(tb);
  }

  /**
   * Shows the full-size map in a fixed-size dialog; a click opens it or brings it to the front,
   * and closing only hides it so the same dialog is reused.
   */
  static class MouseHandler extends MouseAdapter {
    ImmaginiPanel image = new ImmaginiPanel();
    JDialog imgDialog;

    public MouseHandler(ReadImage img) {
      image.setImage(img, 1.0D);
      imgDialog = new JDialog();
      imgDialog.setSize(image.getSize());
      imgDialog.setResizable(false);
      imgDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      imgDialog.setContentPane(image);
      // pack sizes the dialog to the content's preferred size after the explicit size set above.
      imgDialog.pack();
    }

    public ImmaginiPanel getImage() { return image; }
    public void mouseClicked(MouseEvent e) {
      if (!imgDialog.isVisible()) {
        imgDialog.setVisible(true);
      }

      imgDialog.toFront();
    }
  }
}
