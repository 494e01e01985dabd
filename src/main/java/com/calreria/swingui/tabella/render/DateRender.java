/*
 * Table cell renderer showing each value right-aligned in the date pattern set at construction,
 * and a null value as empty text.
 */
package com.calreria.swingui.tabella.render;

import java.text.SimpleDateFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class DateRender extends DefaultTableCellRenderer {

   protected SimpleDateFormat datePattern;

   public DateRender(String pattern) {
      super();
      datePattern = new SimpleDateFormat(pattern);
      setHorizontalAlignment(SwingConstants.RIGHT);
   }

   protected void setValue(Object value) {
      if (value == null) {
         super.setText("");
      } else {
         // Takes a Date or a Number of milliseconds; other types make format throw.
         super.setText(datePattern.format(value));
      }
   }
}
