package com.calreria.swingui.tabella;

import com.calreria.dati.db.ScrollResultSet;

import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.sql.rowset.FilteredRowSet;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

/**<p>TableModel dei dati di una query, ordinabile per colonna</p>
 */
public class SortableTableModel extends AbstractTableModel implements TableSort {
    protected Object[] colonne;
    //righe della tabella, ognuna un Vector dei valori delle colonne
    protected List righe=new ArrayList();
    protected JTableHeader header;
    //colonna dell'ultimo ordinamento e suo verso (1 crescente, -1 decrescente)
    protected int colOrdinata=-1;
    protected int verso=1;

    public SortableTableModel(Object[] nomiColonne) {
        colonne=nomiColonne;
    }

    public void setTableHeader(JTableHeader tableHeader) {
        header=tableHeader;
    }

    /**<p>Il listener riceve i click sull'intestazione della tabella
     */
    public void addMouseListener(MouseListener listener) {
        header.addMouseListener(listener);
    }

    /**<p>Sostituisce le righe con quelle del rowset; con un rowset nullo la tabella si svuota
     */
    public void changeTableRecords(FilteredRowSet rowSet) {
        righe=new ArrayList();
        colOrdinata=-1;
        if(rowSet!=null) {
            try {
                righe.addAll(new ScrollResultSet(rowSet).getRighe());
            } catch (SQLException e) {
                System.out.println("[SortableTableModel][changeTableRecords] " + e.getMessage());
            }
        }
        fireTableDataChanged();
    }

    /**<p>Ordina per la colonna; un secondo click sulla stessa colonna inverte l'ordine
     */
    public void sort(int modelCol) {
        verso=(modelCol==colOrdinata) ? -verso : 1;
        colOrdinata=modelCol;
        sort(modelCol, verso);
    }

    /**<p>Ordina per la colonna, crescente se cmp &egrave; positivo, decrescente se negativo
     */
    public void sort(final int modelCol, final int cmp) {
        Collections.sort(righe, new Comparator() {
            public int compare(Object o1, Object o2) {
                Comparable val1=(Comparable)((Vector)o1).get(modelCol);
                Object val2=((Vector)o2).get(modelCol);
                int result;
                if(val1==null || val2==null)
                    result=(val1==null ? 0 : 1) - (val2==null ? 0 : 1);
                else
                    result=val1.compareTo(val2);
                return cmp<0 ? -result : result;
            }
        });
        fireTableDataChanged();
    }

    public int getRowCount() {
        return righe.size();
    }

    public int getColumnCount() {
        return colonne.length;
    }

    public String getColumnName(int col) {
        return colonne[col].toString();
    }

    /**<p>La classe dei valori della colonna, Object se sono tutti nulli
     */
    public Class getColumnClass(int col) {
        for(int r=0; r<righe.size(); r++) {
            Object val=getValueAt(r, col);
            if(val!=null) return val.getClass();
        }
        return Object.class;
    }

    public Object getValueAt(int row, int col) {
        return ((Vector)righe.get(row)).get(col);
    }
}
