package com.calreria.swingui.utilita;

import com.calreria.utilita.PairString;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

public class SwingLabel extends JLabel implements Comparable {
   /**
    *
    * SwingLabel contiene il titolo del dato dell'Oggetto e il relativo valore correntemente
    * visualizzato nella tabella di dettaglio
    *
    */

   private PairString pairTitolo;   // Nome interno del campo, Titolo visualizzato all'utente sulla tabella
   private String value;
     
   
   public SwingLabel(PairString pair ,String val) {
      super();
      pairTitolo = pair;
      value = val;
      // Text starts out equal to val. setTesto later changes only the shown text, never value,
      // which toString keeps using.
      setText(value);
      init();
   }

   private void init() {
      // The border shows the user-facing title, which is the pair's second element, so pair must
      // not be null.
      this.setBorder(BorderFactory.createTitledBorder(BorderFactory
            .createLineBorder(Color.gray), pairTitolo.getSecond(),
            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Arial",Font.PLAIN,9)));
      this.setFont(new Font("Times New Roman",Font.BOLD,11));
   }   

   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if ((obj == null) || !(obj instanceof SwingLabel))
        return false;
      SwingLabel swLabel = (SwingLabel) obj;
      // Labels are equal when their internal field names match, both null included. The title and
      // value are ignored.
      return ((pairTitolo.getFirst() == swLabel.pairTitolo.getFirst()) || (pairTitolo.getFirst() != null && pairTitolo.getFirst().equals(swLabel.pairTitolo.getFirst())));
   }
   public int hashCode() {
      int result = 31;
      result =
            37 * result +
            (pairTitolo.getFirst() == null ? 0 :
                    pairTitolo.getFirst().hashCode());
      // Like equals, only the internal field name counts.
      return result;
    }
   
    /**
     * Implementazione dell'interfaccia Comparable per l'ordinamento delle informazioni
     * contenute negli SwingLabel che serviranno a visualizzare i dati del Oggetto con l'ordine
     * indicato per la visualizzazione dei dati.
     * @param obj SwingLabel da comparare
     * @return 0 oggetti uguali, altrimenti valore corrispondente al compareTo sulla stringa contenuta.
     */   
    public int compareTo(Object obj){
       int result = 0;
       if (equals(obj)) {
          result = 0;
       } else {
          // obj must be a SwingLabel here, or the cast throws. Order follows the internal field
          // name only, a null name first.
          SwingLabel swLabel = (SwingLabel)obj;
          result = (pairTitolo == null ? 0 : pairTitolo.getFirst() == null ? -1 :
                    swLabel.pairTitolo.getFirst() == null ? 1 :
                    pairTitolo.getFirst().compareTo(swLabel.pairTitolo.getFirst()));
       }
       return result;
    }

    public void setTesto(String nuovoTesto){
       setText(nuovoTesto);
    }
    public String getTitolo(){
       return pairTitolo.getSecond();
    }   
    public String toString() {
       StringBuffer buffer = new StringBuffer();
       buffer.append("colonna: " + pairTitolo.getFirst());
       buffer.append(" descrizione: " + pairTitolo.getSecond());
       buffer.append(" valore: " + value);
       return buffer.toString();
     } 

     public String getNome(){
        return pairTitolo.getFirst();
     }
}
