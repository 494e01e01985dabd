package com.calreria.io;

/** Un'azione generica da compiere, quasi sicuramente collegata ad
  * azioni di GUI.
  *
  */

public interface AnnaliAction {
  
  /** Compie l'azione di questo oggetto
    */
    void doAction();

}
