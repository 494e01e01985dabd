/*
 * Loads twelve daily rows of one station into a SortableTableModel shown by a SwingTable, then
 * sorts through synthetic clicks on the header. sort(int) reverses the direction when the same
 * column is clicked again and starts ascending on a new column. changeTableRecords(null) empties
 * the model.
 */
package com.calreria.swingui.tabella;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calreria.dati.DBManager;
import com.calreria.swingui.tabella.render.DateRender;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class SortableTableModelTest {

    private static final String QRY = "select DATA, PORTATAMEDIA from giornalieri_2004"
        + " where codice_istat_comune = '001272' and progr_punto_com = 1";

    private static SwingTable tabellaCaricata() throws Exception {
        SortableTableModel model = new SortableTableModel(new Object[] {"Data", "PortataMedia"});
        SwingTable tab = new SwingTable(model);
        // The model is already inside the table when the rows arrive, so fireTableDataChanged
        // refreshes the table.
        model.changeTableRecords(new DBManager().getCachedScrollResultSet(QRY));
        return tab;
    }

    private static void clickIntestazione(SwingTable tab, int x) {
        JTableHeader header = tab.getTableHeader();
        // A single left click at the given x in header coordinates, with y 5 inside the header
        // row.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0,
            InputEvent.BUTTON1_DOWN_MASK, x, 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void clickSullIntestazioneOrdinaEUnSecondoClickInverte() throws Exception {
        SwingTable tab = tabellaCaricata();
        int righe = tab.getRowCount();
        assertEquals(12, righe);
        // la seconda colonna inizia a 75 pixel
        clickIntestazione(tab, 80);
        for (int r = 1; r < righe; r++)
            assertTrue((Double) tab.getValueAt(r - 1, 1) <= (Double) tab.getValueAt(r, 1));
        // The same column again flips verso to -1, so the values must not increase.
        clickIntestazione(tab, 80);
        for (int r = 1; r < righe; r++)
            assertTrue((Double) tab.getValueAt(r - 1, 1) >= (Double) tab.getValueAt(r, 1));
        // un'altra colonna riparte in ordine crescente
        clickIntestazione(tab, 10);
        // A different column resets verso to 1, so the first two dates are strictly ascending and
        // Date.compareTo gives -1.
        assertEquals(-1, ((java.util.Date) tab.getValueAt(0, 0)).compareTo((java.util.Date) tab.getValueAt(1, 0)));
    }

    @Test
    void leDateUsanoIlRenderDelleDateEUnRowsetNulloSvuotaLaTabella() throws Exception {
        SwingTable tab = tabellaCaricata();
        // getColumnClass returns the class of the first non-null value, and the table uses it to
        // pick DateRender for the date column.
        assertTrue(tab.getCellRenderer(0, 0) instanceof DateRender);
        ((SortableTableModel) tab.getModel()).changeTableRecords(null);
        assertEquals(0, tab.getRowCount());
    }
}
