/*
 * A static holder for a single Consola dialog. inicializarConsola must run first; until then show,
 * hide and append calls do nothing. Each append also scrolls the dialog so the newest line is
 * visible.
 */
package grafos;

import java.awt.Frame;

public class ConsolaManager {
	private static Consola consolaInstance;

    public static void inicializarConsola(Frame owner) {
        consolaInstance = new Consola(owner, "Consola");
        
    }
    
    public static void mostrarConsola() {
        if (consolaInstance != null) {
            consolaInstance.setVisible(true);
        }
    }
    
    public static void ocultarConsola() {
        if (consolaInstance != null) {
            consolaInstance.setVisible(false);
        }
    }

    public static void agregarTexto(String texto) {
        if (consolaInstance != null) {
            consolaInstance.agregarTextoConsola(texto);
            consolaInstance.scrollToEnd();
        }
    }
    
    public static boolean esVisible(){
    	return consolaInstance.isVisible();
    }
}
