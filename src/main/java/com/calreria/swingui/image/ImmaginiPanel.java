package com.calreria.swingui.image;

import com.calreria.swingui.view.DefaultViewPane;

import java.awt.Point;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**<p>Fornisce un pannello contenente un'immagine</p>
 * <p>Il pannello contiene un'immagine al centro
 *
 * L'immagine puo' essere passata sia come InputStream che come File</p>
 **/
public class ImmaginiPanel extends DefaultViewPane {
    /**
     * Null after the no-arg constructor until setImage is called; drawPoint,
     * addMouseListenerToImage and getImage need it set.
     */
    protected ImageLabel image;

    /** <p>Costruttore standard</p>*/
    public ImmaginiPanel(){
        super();
        init();
    }



    /**<p>Costruttore del pannello, in cui passo l'immagine
     * @param img File contenente l'immagine
     * @param scale fattore di scala dell'immagine
     * @throws IOException Eccezione generata in caso di errore di apertura immagine</p>*/
    public ImmaginiPanel(File img, double scale) throws IOException{
        super();
        init();
        creaLayout(null, img, scale);
    }



    /**<p>Costruttore del pannello, in cui passo l'immagine
     * @param img InputStream contenente l'immagine
     * @param scale fattore di scala dell'immagine
     * @throws IOException Eccezione generata in caso di errore di apertura immagine</p>*/
    public ImmaginiPanel(InputStream img, double scale) throws IOException{
        super();
        init();
        creaLayout(img, null, scale);
    }



    private void init(){
        // Fixes the north pane's preferred size to its minimum size.
        northPane.setPreferredSize(northPane.getMinimumSize());
    }



    /**<p>Disegna un punto sull'immagine
     * @param p Punto da disegnare</p>*/
    public void drawPoint(Point p){
        image.drawPoint(p);
    }



    /**<p>Crea il layout del pannello in base all'InputStream contenente l'immagine
     * @param imgStream InputStream apportante l'immagine
     * @param imgFile File apportante l'immagine
     * @param scale fattore di scala dell'immagine
     * @throws IOException Eccezione generata in caso di errore di apertura immagine</p>*/
    private void creaLayout(InputStream imgStream, File imgFile, double scale)
    throws IOException{
            // When both are given the stream takes precedence, as in ImageLabel and ReadImage.
            if (imgStream != null)
                image = new ImageLabel(imgStream, scale);
            else
                image = new ImageLabel(imgFile, scale);
            setCompCentrale(image);
    }



    public void addMouseListenerToImage(MouseListener listener){
        image.addMouseListener(listener);
    }



    /**<p>Permette di estrarre l'immagine dal pannello</p>
    * @return ReadImage Immagine visualizzata
    */
    public ReadImage getImage(){
        return image.imgRead;
    }



    /**
     * Replaces the label with a new one. Mouse listeners added to the old label and any point
     * drawn on it do not carry over.
     */
    public void setImage(ReadImage img, double scale){
        image = new ImageLabel(img, scale);
        setCompCentrale(image);

    }
}
