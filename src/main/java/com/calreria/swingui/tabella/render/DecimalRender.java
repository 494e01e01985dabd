/*
 * Table cell renderer showing each value right-aligned in the decimal pattern set at construction,
 * and a null value as empty text.
 */
package com.calreria.swingui.tabella.render;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class DecimalRender extends DefaultTableCellRenderer {

   protected DecimalFormat decPattern;

   public DecimalRender(String pattern) {
      super();
      decPattern = new DecimalFormat(pattern);
      setHorizontalAlignment(SwingConstants.RIGHT);
   }

   protected void setValue(Object value) {
      if (value == null) {
         super.setText("");
      } else {
         // Takes any Number; other types make format throw IllegalArgumentException.
         super.setText(decPattern.format(value));
      }
   }
}
