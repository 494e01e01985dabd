package com.calreria.swingui.tabella;

import com.calreria.swingui.action.CopyClipBoardAction;
import com.calreria.swingui.action.SaveFileAction;
import com.calreria.swingui.tabella.render.DateRender;
import com.calreria.swingui.tabella.render.DecimalRender;

import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.JTableHeader;

/**<p>Permette di rappresentare un JTable con un TableModel con capacita' di ordinamento</p>
 */



public class SwingTable extends JTable {
    protected SortableTableModel tbModel;
    //azione di copia sulla clipboard
    protected CopyClipBoardAction cpAction;
    protected SaveFileAction svAction;
    //descrizione della tabella
    protected String desc;
    //gestore dei click su mouse
    protected MouseHandler moHandler;
    //query che ha determinato la tabella
    protected String qry;

    public SwingTable(SortableTableModel tableModel) {
        super(tableModel);
        tbModel = tableModel;

        //creo l'oggetto che ordina la tabella
        JTableHeader tbHeader = getTableHeader();
        tbHeader.setToolTipText("Click per ordinare");

        tbModel.setTableHeader(tbHeader);

        //gestisco in modo differenziato i render in base al tipo di dato
        setDefaultRenderer(Number.class, new DecimalRender("0.####"));
        // Number columns show up to four decimals and Date columns show day/month/year.
        setDefaultRenderer(Date.class, new DateRender("dd/MM/yyyy"));

        // Together with row selection, which JTable allows by default, this gives single-cell
        // selection.
        setColumnSelectionAllowed(true);

        // Columns keep their widths; inside a scroll pane this gives horizontal scrolling instead
        // of squeezing.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Must be created before enableDragDrop and creaMenuMouse, which both register this
        // action.
        cpAction = new CopyClipBoardAction("CopiaSelezione", "CopiaSelezione");
        cpAction.setTable(this);
        enableDragDrop();
        // Must exist before creaMenuMouse and before any setDescrizione call.
        svAction = new SaveFileAction("SalvaTabella", "SalvaTabella");
        svAction.setTable(this);

        //gestisco l'ordinamento della tabella
        moHandler = new MouseHandler(creaMenuMouse());
        moHandler.setTabelModel(tbModel);

        // One handler serves both paths: header clicks sort, and right clicks on the table open
        // the popup.
        tbModel.addMouseListener(moHandler);

        //POPUP MENU
        addMouseListener(moHandler);
    }

    /**
     * Associa CONTROL C alla copia della selezione nella clipboard di sistema
     */
    protected void enableDragDrop() {
        //behavior di CONTROL C
        getInputMap().put(KeyStroke.getKeyStroke("control C"), "CopiaSelezione");

        //gestione della copia selezione con il clipboard
        //resto in attesa dell'evento control C
        getActionMap().put("CopiaSelezione", cpAction);
    }

    protected JPopupMenu creaMenuMouse() {
        JPopupMenu pop = new JPopupMenu();

        pop.add(new JMenuItem(cpAction));
        pop.add(new JMenuItem(svAction));

        return pop;
    }

    /**<p>Estrari la descrizione della tabella</p>
     *  @return String stringa di descrizione
     */
    public String getDescrizione() {
        return desc;
    }

    /**<p>Imposta la descrizione della tabella
     *  @param descrizione Stringa di descrizione*/
    public void setDescrizione(String descrizione) {
        desc = descrizione;
        // The description also becomes the proposed file name for saving.
        svAction.setNomeFile(desc);
    }

    public String getQuery() {
        return qry;
    }

    public void setQuery(String query) {
        qry = query;
    }

    public String getColumnName(int column) {
        // The argument is a model column index. It is converted to view and JTable converts it
        // back, so the name of that model column is returned wherever it is displayed.
        return super.getColumnName(this.convertColumnIndexToView(column));
    }
}
