package com.calreria.swingui.tabella;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**<p>Classe predisposta a gestire gli eventi del mouse sulla tabella</p>
 */

public class MouseHandler
extends MouseAdapter {
    //menu popup da attivare con il pulsante destro
    protected JPopupMenu pop;

    //tabella da ordinare
    protected SortableTableModel tbModel;

    /**
     * With the no-arg constructor pop stays null and right clicks show nothing.
     */
    public MouseHandler(JPopupMenu popMenu) {
        pop = popMenu;
    }

    public MouseHandler() {
    }

    /**
     * <p>Imposta il modello della tabella dove effettuare il sorting
     * @param tableModel SortableTableModel
     */
    public void setTabelModel(SortableTableModel tableModel){
        // Must be set before any header click, since ordina calls sort on it.
        tbModel = tableModel;
    }



    /**<p>Gestisce il click del mouse
    * @param e MouseEvent Evento che ha scatenato il mouse</p>*/
    public void mouseClicked(MouseEvent e){
        // Header clicks sort whatever the button. Clicks elsewhere only react to the right-hand
        // button.
        if (e.getSource() instanceof JTableHeader){
            ordina(e);
        }
        else
            whatButton(e);
    }

   
                        
                                                           
                                    /**<p>Capisce quale pulsante e' stato premuto
                                                                            * @param e MouseEvent Evento che ha scatenato il mouse</p>*/
    private void whatButton(MouseEvent e){
                                                                            switch (e.getButton()){
                                // BUTTON3 is normally the right mouse button.
                                case MouseEvent.BUTTON3: {
                                    showPop(e);
                                    break;
                                }
                                default:
                                    break;
        }
    }

   
                        
                                                           
                                    /**<p>Apre il popup menu
                                                                            * @param e MouseEvent Evento che ha scatenato il mouse</p>*/
    private void showPop(MouseEvent e){
                                                                            if (pop != null)
                                pop.show((Component) e.getSource(), e.getX(), e.getY());
    }

    private void ordina(MouseEvent e){
        JTableHeader tbHeader = (JTableHeader)e.getSource();
        TableColumnModel tbColModel = tbHeader.getColumnModel();

        // The view index is converted to a model index because sort works on model columns; the
        // two differ once columns are dragged.
        int viewCol = tbColModel.getColumnIndexAtX(e.getX());
        //click fuori dalle colonne
        if (viewCol == -1) {
            return;
        }
        int column = tbColModel.getColumn(viewCol).getModelIndex();

        // This is a safety check.
        if (column != -1) {
            tbModel.sort(column);
        }

    }
}
