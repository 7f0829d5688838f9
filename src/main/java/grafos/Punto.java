package grafos;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * A point that keeps its own lists of adjacent points and edges; two points are equal when their
 * coordinates are equal.
 */
public class Punto extends Point2D.Double {

    ArrayList<Punto> adyacentes;
    
    private ArrayList<Arista> aristasAdyacentes;

    public ArrayList<Arista> getAristasAdyacentes() {
        return aristasAdyacentes;
    }

    public void setAristasAdyacentes(ArrayList<Arista> aristasAdyacentes) {
        this.aristasAdyacentes = aristasAdyacentes;
    }

    //constructora
    public Punto(double x, double y) {
        super(x, y);
        adyacentes = new ArrayList();
        aristasAdyacentes = new ArrayList();
    }
    
    /**
     * Both lists stay null here, so the adjacency methods need the (x, y) constructor.
     */
    public Punto() {

    }

    public Punto copiar() {
        Punto nuevo;
        nuevo = new Punto(getX(), getY());
        // The copy shares this list with the original, while its edge list starts empty.
        nuevo.adyacentes = adyacentes;

        return nuevo;
    }

    //Añade un punto adyacente al propio
    public void anadirAdyacente(Punto pnt, Arista ar) {
        int i;
        boolean insertar = true;
        // verificar si el punto ya está en la lista
        if (adyacentes.size() > 0) {
            for (i = 0; i < adyacentes.size(); i++) {
                if (pnt.equals(adyacentes.get(i))) {
                    insertar = false;
                    break;
                }
            }
        }
        if (insertar) {
            adyacentes.add(pnt);
        } else {
            return;
        }
        insertar = true;
        // verificar si la arista ya está en la lista
        if (aristasAdyacentes.size() > 0) {
            for (i = 0; i < aristasAdyacentes.size(); i++) {
                if (ar.equals(aristasAdyacentes.get(i))) {
                    insertar = false;
                    break;
                }
            }
        }
        if (insertar) {
            aristasAdyacentes.add(ar);
        }
    }

    //Comprueba si dos puntos son iguales
    @Override
    public boolean equals(Object pu) {
        //utilizo object para poder usar el método en contains

        if (!(pu instanceof Punto)) {
            return false;
        }
        Punto p = (Punto) pu; //reconvierto el object a punto
        boolean iguales = false;

        // Exact double comparison: (1.0, 2.0) and (1.0000001, 2.0) are different points.
        if ((this.getX() == p.getX()) && (this.getY() == p.getY())) {
            iguales = true;
        }

        return iguales;
    }

    public String toString() {
        // Casting truncates toward zero, so (3.7, -2.9) prints as "[ 3 : -2 ]".
        return "[ " + (int) this.getX() + " : " + (int) this.getY() + " ]";
    }

//cambia el valor de un punto
    public void cambiarPosicion(Point2D.Double pnt) {
        this.setLocation(pnt.getX(), pnt.getY());
    }

    //Comprueba si existe una arista que una el punto con un segundo punto
    //Y la elimina
    public void eliminarArista(Punto pnt) {
        // Removes only the first matching neighbour and one edge that touches it.
        int i;
        Punto aux = null;
        if (adyacentes.size() > 0) {
            for (i = 0; i < adyacentes.size(); i++) {
                aux = (Punto) this.getAdyacente(i);
                if (aux.equals(pnt)) {
                    adyacentes.remove(i);
                    eliminarAristaAdyacentePunto(pnt);
                    return;
                }
            }
        } else {
            return;
        }
    }

    private void eliminarAristaAdyacentePunto(Punto pnt) {
        for(Arista a: aristasAdyacentes){
            if(a.p.equals(pnt) || a.s.equals(pnt)){
                aristasAdyacentes.remove(a);
                // Stopping right after the removal keeps the for-each loop from going on over the
                // changed list.
                break;
            }
        }
        
    }

    public void guardar(PrintWriter f) {
        // Writes x, then y, one per line, both truncated to int.
        f.println(Integer.toString((int)this.getX()));
        f.println(Integer.toString((int)this.getY()));
    }

    public void dibujar(Graphics2D g) {
        g.fillOval((int) this.getX() - 3, (int) this.getY() - 3, 6, 6);
    }

    public void dibujarVigilante(Graphics2D g) {
        // The red colour stays set on g after this call.
        g.setColor(Color.RED);  //color actual
        g.fillOval((int) this.getX() - 6, (int) this.getY() - 6, 12, 12);
    }

//Dibuja el punto y la estrella si ady está a true
    public void dibujarSeleccion(Graphics2D g, boolean ady) {
        g.setStroke(new BasicStroke(1));
        g.drawOval((int) this.getX() - 6, (int) this.getY() - 6, 12, 12);
        if (ady) {
            for (int i = 0; i < adyacentes.size(); i++) {
                g.setColor(Color.GREEN);   //estrella
                // Neighbours are drawn with false, so only one ring of neighbours is outlined, in
                // green, which stays set on g.
                adyacentes.get(i).dibujarSeleccion(g, false);
            }
        }
    }

    //Devuelve el adyacente i del punto
    public Object getAdyacente(int i) {
        return adyacentes.get(i);
    }

    // Devuelve la lista de adyacentes
    public ArrayList<Punto> getAdyacentes() {
        return adyacentes;
    }

    //Elimina todos los puntos adyacentes al propio
    public void borrarAdyacentes() {
        adyacentes.clear();
        aristasAdyacentes.clear();
    }

    // elimina los puntos adyacentes
    public void flushAdyacentes() {
        adyacentes.clear();
        aristasAdyacentes.clear();
    }

    //Calcula el determinante el punto  sobre ab
    // > 0 Izquierda
    // < 0 Derecha
    // = 0 Está sobre ab
    public double Det(Punto a, Punto b, Punto z) {
        // Cross product (b - a) x (z - a); this point is not used. Example: a = (0,0), b = (1,0),
        // z = (0,1) gives 1.
        return (b.getX() * z.getY() + z.getX() * a.getY() + a.getX() * b.getY()) - (b.getX() * a.getY() + z.getX() * b.getY() + a.getX() * z.getY());

    }

    //calcula el angulo de t,s,w entre s con s que está en el centro
    public double angulo(Punto t, Punto s, Punto w) {
        Punto v1 = new Punto(t.getX() - s.getX(), t.getY() - s.getY());
        Punto v2 = new Punto(w.getX() - s.getX(), w.getY() - s.getY());
        double pEscalar = v1.getX() * v2.getX() + v1.getY() * v2.getY();
        double m1 = s.distance(t), m2 = s.distance(w);
        // Radians to degrees: acos(0) = pi/2 gives 90. If t or w equals s, both magnitudes and the
        // dot product are zero and the result is NaN.
        double ang = (Math.acos(pEscalar / (m1 * m2))) * 360;
        ang = ang / (2 * Math.PI);

        //comprobar si el angulo está en lado izq. o derecho y en consecuencia devolver el ángulo que queremos
        double d = this.Det(s, t, w);
        // The result is in [0, 360]. Example: s = (0,0), t = (1,0), w = (0,1) gives 90, Det = 1 >
        // 0, so 270 is returned.
        if (d <= 0) {
            return ang;
        } else {
            return 360 - ang;
        }

    }

    public int getOrden() {
        // The order counts adjacent points, not edges.
        return this.getAdyacentes().size();
    }

    public Arista getAristaAdyacente(Punto ad) {
        // Returns the first edge with ad at either end, or null if there is none.
        for (Arista a : aristasAdyacentes) {
            if (a.p.equals(ad) || a.s.equals(ad)) {
                return a;
            }
        }
        return null;
    }
    

}
