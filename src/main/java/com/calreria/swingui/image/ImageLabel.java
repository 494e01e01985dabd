package com.calreria.swingui.image;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JLabel;

/**<p>Fornisce il componente per la visualizzazione di un'immagine</p>
 * <p>JLabel contenente un'immagine
 *
 * L'immagine puo' essere passata sia come InputStream che come File</p>
 */
public class ImageLabel extends JLabel {
     //location di dove disegnare il pallino giallo
    protected Point location;
    //fattore di scala dell'immagine
    protected double scale;
    //origine
    protected double origX;
    protected double origY;
    //buffer contenente l'immagine
    protected ReadImage imgRead;

    /**
     * Origin subtracted from incoming point coordinates in drawPoint; a point exactly at UTMX,
     * UTMY is drawn at the left edge and bottom edge of the label.
     */
    private static final double UTMX = 309500;
    private static final double UTMY = 4879500;



    /**<p>Imposta l'immagine
     * @param img ReadImage contenente l'immagine
     * @param fact Fattore di visualizzazione</p>*/
    public ImageLabel(ReadImage img, double fact){
        // imgRead must be set before setFattoreScala is called on it. The size getters read the
        // ReadImage's scale each time, so changing it after setImage still changes the reported
        // size.
        super();
        setImage(img);
        scale = fact;
        imgRead.setFattoreScala(scale);
    }

    /**<p>Imposta l'immagine
     * @param img File apportante l'immagine
     * @param fact Fattore di visualizzazione
     * @throws IOException Eccezione generata in caso di errore di apertura immagine</p>*/
    public ImageLabel(File img, double fact) throws IOException{
        super();
        initImage(null, img, fact);
    }

    /**<p>Imposta l'immagine
     * @param img InputStream apportante l'immagine
     * @param fact Fattore di visualizzazione
     * @throws IOException Eccezione generata in caso di errore di apertura immagine</p>*/
    public ImageLabel(InputStream img, double fact) throws IOException{
        super();
        initImage(img, null, fact);
    }

    /**<p>Imposta l'immagine
     * @param fStream InputStream apportante l'immagine
     * @param fFile File apportante l'immagine
     * @param fact Fattore di visualizzazione
     * @throws IOException Eccezione generata in caso di errore di apertura immagine */
    private void initImage(InputStream fStream, File fFile, double fact)
    throws IOException{
        //come sfondo metto l'immagine
        setOpaque(false);
        // Stored before setImage because the same value is handed on to the new ReadImage.
        scale = fact;
        if (fStream != null)
            setImage(fStream, scale);
        else
            setImage(fFile, scale);
    }



    public void setOrig(double origineX, double origineY){
        origX = origineX;
        origY = origineY;
    }



    /**<p>Ridisegna il componente immagine
     * @param g Graphics</p>*/
    public void paintComponent(Graphics g){
        // The image is rescaled on every paint and drawn at 0,0. getScaledImage also writes this
        // scale back into the ReadImage.
        super.paintComponent(g);
        if (imgRead != null)
            g.drawImage(imgRead.getScaledImage(scale), 0, 0, this);

        if (location != null){
            g.setColor(Color.YELLOW);
            // An 8 px circle whose bounding box starts 4 px up and left, so it is centred on
            // location.
            g.fillOval(location.x - 4, location.y - 4, 8, 8);
        }
    }



    /**<p>Crea l'immagine a seconda del parametro passato
     * @param img InputStream apportante l'immagine
     * @param f File apportante l'immagine
     * @param fact Fattore di visualizzazione*/
    private void creaImage(InputStream img, File f, double fact)
    throws IOException{
        if (img != null)
            imgRead = new ReadImage(img, fact);
        else
            imgRead = new ReadImage(f, fact);
    }



    /**<p>Imposta le dimensioni del componente basandosi sulle
    *dimensioni dell'immagine</p>*/
    private void setDimension(){
        // imgRead must be non-null here.
        Dimension dim = imgRead.getScaledSize();
        setMaximumSize(dim);
        setMinimumSize(dim);
        setPreferredSize(dim);
        repaint();
    }



    /**<p>Imposta l'immagine
     * @param img InputStream apportante l'immagine
     * @param fact Fattore di visualizzazione
     * @throws IOException Eccezione generata in caso di errore di apertura immagine*/
    public void setImage(InputStream img, double fact) throws IOException{
        creaImage(img, null, fact);
        setDimension();
    }



    /**<p>Imposta l'immagine
     * @param img File apportante l'immagine
     * @param fact Fattore di visualizzazione
     * @throws IOException Eccezione generata in caso di errore di apertura immagine*/
    public void setImage(File img, double fact) throws IOException{
        creaImage(null, img, fact);
        setDimension();
    }



    public void setImage(ReadImage img){
        imgRead = img;
        setDimension();
    }



    public ReadImage getImage(){
        return imgRead;
    }



    /**<p>Estrae le dimensioni preferite per il componente</p>
     * @return Dimension Dimensioni dell'immagine scalata*/
    public Dimension getPreferredSize(){
        // All three size getters need imgRead to be set and always return the current scaled size,
        // whatever was passed to the setters.
        return imgRead.getScaledSize();
    }


    /**<p>Estrae le dimensioni massime per il componente</p>
     * @return Dimension Dimensioni dell'immagine scalata*/
    public Dimension getMaximumSize(){
        return imgRead.getScaledSize();
    }



    public Dimension getMinimumSize(){
        return imgRead.getScaledSize();
    }



    /**<p>Disegna un punto sull'immagine</p>
    * @param p Punto da disegnare*/
    public void drawPoint(Point p){
        // Worked example with scale 2: p = (310500, 4880500) gives (310500 - 309500) / 1000 * 2 =
        // 2 horizontally and likewise 2 vertically.
        location = new Point(p);
        double puntoX = p.x - UTMX;
        puntoX /= 1000;
        puntoX *= scale;

        double puntoY = p.y - UTMY;
        puntoY /= 1000;
        puntoY *= scale;

        // Uses the label's current height, which is 0 until the label has been laid out.
        int h = super.getHeight();

        // The cast truncates toward zero. The vertical value is subtracted from the height because
        // screen y grows downward; with height 500 the example lands at (2, 498).
        location.x = (int) puntoX;
        location.y = h - (int) puntoY;

        repaint();
    }
}
