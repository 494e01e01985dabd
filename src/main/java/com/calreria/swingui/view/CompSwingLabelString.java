/*
 * Orders SwingLabels for sorting and binary search: two labels compare with SwingLabel.compareTo,
 * a label and a String compare the label's name with it.
 */
package com.calreria.swingui.view;

import com.calreria.swingui.utilita.SwingLabel;

import java.util.Comparator;

public class CompSwingLabelString implements Comparator {

  public int compare(Object o1, Object o2) {
    SwingLabel swLabel = (SwingLabel)o1;
    if (o2 instanceof SwingLabel) {
      SwingLabel swLabel2 = (SwingLabel)o2;
      return swLabel.compareTo(swLabel2);
    } else {
      String str = (String)o2;
      return (swLabel.getNome()).compareTo(str);
    }
  }
}
