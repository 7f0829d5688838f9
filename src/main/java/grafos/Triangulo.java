/*
 * Represents a triangle by its three points and the edges joining them. The sign of its
 * orientation is computed once, at construction. The in-triangle test compares that sign with the
 * orientations of the three triangles formed by the query point and each side. Equality and
 * hashing ignore vertex order.
 */
package grafos;

public class Triangulo {

    private Punto pa;
    private Punto pb;
    private Punto pc;
    private Arista aab;
    private Arista abc;
    private Arista aca;
    private boolean orientacionPositiva = false;

    /**
     * Compares two triangles by checking that each vertex of this one equals some vertex of the
     * other, in any order. Anything that is not a Triangulo is unequal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Triangulo) {
            for (Punto punto : new Punto[]{this.pa, this.pb, this.pc}) {
                boolean encontrado = false;
                for (Punto otroPunto : new Punto[]{((Triangulo) obj).pa,
                            ((Triangulo) obj).pb, ((Triangulo) obj).pc}) {
                    if (punto.equals(otroPunto)) {
                        encontrado = true;
                    }
                }
                if (!encontrado) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The sum does not depend on the order of the vertices, as equals does not.
     */
    public int hashCode() {
        return pa.hashCode() + pb.hashCode() + pc.hashCode();
    }

    /**
     * The new triangle registers itself with each non-null edge. The temporary triangles in
     * puntoDentroTriangulo pass null edges, so they register nothing.
     */
    public Triangulo(Punto pa, Punto pb, Punto pc, Arista aab, Arista abc,
            Arista aca) {
        this.setPa(pa);
        this.setPc(pc);
        this.setPb(pb);
        this.setAab(aab);
        this.setAbc(abc);
        this.setAca(aca);

        if (aab != null) {
            aab.agregarTrianguloAdyacente(this);
        }
        if (abc != null) {
            abc.agregarTrianguloAdyacente(this);
        }
        if (aca != null) {
            aca.agregarTrianguloAdyacente(this);
        }

        calculaOrientacion();
    }

    public boolean puntoDentroTriangulo(Punto p) {
        // Each sub-triangle joins one side to p, and its constructor computes its orientation.
        Triangulo t1 = new Triangulo(pa, pb, p, null, null, null);
        Triangulo t2 = new Triangulo(pb, pc, p, null, null, null);
        Triangulo t3 = new Triangulo(pc, pa, p, null, null, null);

        // comprobando la coherencia con la orientacion del propio triangulo
        if (t1.orientacionPositiva == t2.orientacionPositiva
                && t1.orientacionPositiva == t3.orientacionPositiva
                && t1.orientacionPositiva == this.orientacionPositiva) {
            return true;
        }
        return false;
    }

    /**
     * Takes the cross product of pa-pc and pb-pc. With pa=(1,0), pb=(0,1) and pc=(0,0) it gives
     * 1*1-0*0=1, which is positive. Collinear points give 0 and also count as positive.
     */
    private void calculaOrientacion() {
        double orientacion;

        orientacion = (pa.x - pc.x) * (pb.y - pc.y) - (pa.y - pc.y)
                * (pb.x - pc.x);
        orientacionPositiva = (orientacion >= 0);
    }

    public Punto getPa() {
        return pa;
    }

    public void setPa(Punto pa) {
        this.pa = pa;
    }

    public Punto getPc() {
        return pc;
    }

    public void setPc(Punto pc) {
        this.pc = pc;
    }

    public Punto getPb() {
        return pb;
    }

    public void setPb(Punto pb) {
        this.pb = pb;
    }

    public Arista getAca() {
        return aca;
    }

    public void setAca(Arista aca) {
        this.aca = aca;
    }

    public Arista getAbc() {
        return abc;
    }

    public void setAbc(Arista abc) {
        this.abc = abc;
    }

    public Arista getAab() {
        return aab;
    }

    public void setAab(Arista aab) {
        this.aab = aab;
    }

    public boolean isOrientacionPositiva() {
        return orientacionPositiva;
    }

    public void setOrientacionPositiva(boolean orientacionPositiva) {
        this.orientacionPositiva = orientacionPositiva;
    }

    public String toString() {
        return this.pa + " " + this.pb + " " + this.pc;
    }

}
