/*
 * Builds plain-text summaries, in Spanish, of the program's results: guards placed on points or on
 * edges, the triangles they watch, and a triangulation's vertex, edge and triangle counts. A
 * single instance is created lazily and reused. Each method starts with a header line holding a
 * count, then adds one numbered line per element using that element's toString, with the numbering
 * starting at 1. An empty list yields only the headers.
 */
package grafos;

import java.util.ArrayList;
import java.util.List;

public class ResumenManager {

    /**
     * Shared instance; it stays null until the first call to getInstance.
     */
    private static ResumenManager INSTANCE;

    public static ResumenManager getInstance() {
        // Created on the first call; later calls return that same object.
        if (INSTANCE == null) {
            INSTANCE = new ResumenManager();
        }
        return INSTANCE;
    }

    public String getResumenBuscarVigilante(List<Punto> vigilantesGreedy) {
        String result = "";
        result += "Número de vigilantes: " + vigilantesGreedy.size() + "\n";
        result += "Vigilantes colocados en los puntos: \n";
        int i = 0;
        for (Punto p : vigilantesGreedy) {
            i++;
            // With Punto's toString, a point at (3.7, 4.0) prints as "Vigilante 1 [ 3 : 4 ]"
            // because the coordinates are cut to int.
            result += "Vigilante " + i + " " + p + " \n";
        }
        return result;
    }
    
    
    public String getResumenVigilante(Punto p, List<Triangulo> triangulosVigilados) {
        String result = "";
        // The guard count is fixed at 1, since this summary covers the single point p.
        result += "Número de vigilantes:  1 \n";
        result += "Vigilantes colocados en los puntos: \n";
        result += "Vigilante 1 "+ p + " \n";
        result += "\n";
        result += "Número de triangulos vigilados: " + triangulosVigilados.size() + "\n";
        
        int i = 0;
        for (Triangulo t : triangulosVigilados) {
            i++;
            result += "Triángulo " + i + " " + t + " \n";
        }
        
        return result;
    }

    public String getResumenBuscarVigilanteAristaCerrada(List<Arista> aristas) {
        String result = "";
        result += "Número de vigilantes arista: " + aristas.size() + "\n";
        result += "Vigilantes colocados en las aristas: \n";
        int i = 0;
        for (Arista a : aristas) {
            i++;
            result += "Vigilante arista " + i + " " + a + " \n";
        }
        return result;
    }
    /**
     * Same layout as the closed-edge summary; only the header wording differs.
     */
    public String getResumenBuscarVigilanteAristaAbierta(List<Arista> aristas) {
        String result = "";
        result += "Número de vigilantes arista abierta: " + aristas.size() + "\n";
        result += "Vigilantes colocados en las aristas: \n";
        int i = 0;
        for (Arista a : aristas) {
            i++;
            result += "Vigilante arista " + i + " " + a + " \n";
        }
        return result;
    }
    /**
     * The graph is read only for its total number of triangles, which is compared with the watched
     * ones.
     */
    public String getResumenBuscarVigilanteAristaAbiertaManual(List<Arista> listaAristasVigilanteManual,ArrayList<Triangulo> listaTriangulosVigiladosManual, Grafo grafoAristasVigilanteManual) {
        String result = "";
        result += "Número de vigilantes arista abierta: " + listaAristasVigilanteManual.size() + "\n";
        result += "Vigilantes colocados en las aristas: \n";
        int i = 0;
        for (Arista a : listaAristasVigilanteManual) {
            i++;
            result += "Vigilante arista " + i + " " + a + " \n";
        }
        
        result += "\n";
        result += "Número de triangulos vigilados: " + listaTriangulosVigiladosManual.size() + "\n";
        
        // Reset so the triangle lines are numbered from 1 again after the edge lines.
        i = 0;
        for (Triangulo t : listaTriangulosVigiladosManual) {
            i++;
            result += "Triángulo " + i + " " + t + " \n";
        }
        
        int triangulosTriangulacion = grafoAristasVigilanteManual.getTriangulos().size();
        // Only the counts are compared, not which triangles are watched. For example, 5 triangles
        // with 3 watched prints "Faltan 2 por vigilar".
        if (listaTriangulosVigiladosManual.size() == triangulosTriangulacion) {
            result += "Todos los triángulos están vigilados.\n";
        } else {
            result += "No todos los triángulos están vigilados." +
                    "Faltan " + (triangulosTriangulacion -listaTriangulosVigiladosManual.size()) + " por vigilar";
        }

        return result;
    }

    /**
     * The three totals come straight from the sizes of the graph's vertex, edge and triangle
     * lists.
     */
    public String getResumenTriangulacion(Grafo tri) {
        String result = "";
        result += "Triangulación realizada\n";
        result += "Número de vertices: " + tri.getVertices().size() + "\n";
        result += "Número de aristas: " + tri.getAristas().size() + "\n";
        result += "Número de triangulos: " + tri.getTriangulos().size() + "\n";
        result += "\n";
        result += "Triángulos de la triangulación: \n";
        int i = 0;
        for (Triangulo t : tri.getTriangulos()) {
            i++;
            result += "Triángulo " + i + " " + t + " \n";
        }
        return result;
    }

}
