package com.calreria.swingui.image;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**<p>Permette di leggere il contenuto di un'immagine
* Supporta le estensioni proprie della libreria ImageIO</p>
*/
public class ReadImage {
    //immagine che andro' a leggere
    protected BufferedImage bufImage;
    /**
     * Changed as a side effect of getScaledImage(double), so getScaledSize reflects the scale of
     * the last paint.
     */
    protected double scale;
    protected double altezza;
    protected double larghezza;

    public ReadImage(String path) throws IOException{
        File f = new File(path);
        init(null, f, 1.0);
    }
    
    
    public ReadImage(String path, double fact) throws IOException{
        File f = new File(path);
        init(null, f, fact);
    }

    
    /**<p>Apre l'immagine
     * @param imgFile File da cui leggere l'immagine
     * @throws IOException Eccezione generata in caso di errore di apertura immagine*/
    public ReadImage(File imgFile) throws IOException{
        init(null, imgFile, 1.0);
    }



    /**<p>Apre l'immagine
     * @param imgFile File da cui leggere l'immagine
     * @param fact Fattore di scala per l'immagine
     * @throws IOException Eccezione generata in caso di errore di apertura immagine*/
    public ReadImage(File imgFile, double fact) throws IOException{
        init(null, imgFile, fact);
    }



    /**<p>Apre l'immagine
     * @param img InputStream da cui leggere l'immagine
     * @param fact Fattore di scala per l'immagine
     * @throws IOException Eccezione generata in caso di errore di apertura immagine</p>*/
    public ReadImage(InputStream img, double fact) throws IOException{
        init(img, null, fact);
    }



    /**<p>Imposta il fattore di scala dell'immagine
     * @param fact Fattore di scala da utilizzare</p>*/
    public void setFattoreScala(double fact){
        scale = fact;
    }



    /**<p>Apre l'immagine
     * @param fStream InputStream da cui leggere l'immagine
     * @param fFile File da cui leggere l'immagine
     * @param fact Fattore di scala dell'immagine
     * @throws IOException Eccezione generata in caso di errore di apertura immagine */
    private void init(InputStream fStream, File fFile, double fact)
    throws IOException{
        // Input must be in a format ImageIO can decode. Otherwise read returns null and getHeight
        // below throws NullPointerException. ImageIO.read does not close the stream; the caller
        // keeps ownership of it.
        if (fStream != null)
            bufImage = ImageIO.read(fStream);
        else
            bufImage = ImageIO.read(fFile);
        scale = fact;
        altezza = bufImage.getHeight();
        larghezza = bufImage.getWidth();
    }



    public Image getScaledImage(){
        return getScaledImage(scale);
    }



    /**<P>Estrae l'immagine scalata
     * @param factScale Fattore di scala da applicare
     * @return Image immagine scalata*/
    public Image getScaledImage(double factScale){
        // Kept so that a later getScaledSize matches the image returned here.
        scale = factScale;
        //fattore di ridimensionamento
        AffineTransform transform = new AffineTransform();
        // The same factor is applied to both axes, so the aspect ratio is preserved.
        transform.scale(factScale, factScale);

        //Definite le dimensioni
        BufferedImage bufDest = new BufferedImage((int) (larghezza * scale),
                                                  (int) (altezza * scale),
                                                  BufferedImage.TYPE_INT_ARGB);

        // Bilinear interpolation into a new ARGB buffer allocated on every call. Sizes are
        // truncated: width 1001 at scale 0.5 gives 500. A scale that yields a zero size makes the
        // BufferedImage constructor throw IllegalArgumentException.
        AffineTransformOp op = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
        op.filter(bufImage, bufDest);
        return bufDest;
    }



    /**
     * Truncates the same way as getScaledImage, so the component size matches the drawn image.
     */
    public Dimension getScaledSize(){
        return new Dimension((int) (larghezza * scale), (int) (altezza * scale));
    }

}
