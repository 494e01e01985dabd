package com.calreria.swingui.tabella;

import com.calreria.utilita.PairStrObject;

/**<p>Interfaccia da implementare a chi vuole fornire possibilita' di filtraggio dati in una tabella</p>
 */
public interface TableFilter {
      /**
       * <p>Permette di filtrare i dati contenuti in una colonna
       * <ul></p>
       *
       *<li>modelCol: indice nella versione del modello di riferimento (senza eventuali riscambiamenti di posizione delle colonne nella visualizzazione"/</li>
       *<li>viewCol: indice della colonna nella visualizzazione effettiva</li>
       *<li>param: valori passati per il filtro</li>
       *</ul>
       */
      public void filtra(int modelCol, int viewCol, Object param);

      /**
       * Alternative form that takes the filter as a single PairStrObject instead of column indexes
       * and a value.
       */
      public void filtra(PairStrObject filtro);
}
