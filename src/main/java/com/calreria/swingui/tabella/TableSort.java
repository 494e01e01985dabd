package com.calreria.swingui.tabella;

/**<p>Interfaccia da implementare a chi vuole fornire possibilita' di sorting dati in una tabella</p>
 */
public interface TableSort {
  /**
   * <p>Permette di ordinare una tabella in base a una colonna
   */
  public void sort (int modelCol);
  /**
   * Takes a model column index like sort(int), plus cmp.
   */
  public void sort (int modelCol, int cmp);
}
