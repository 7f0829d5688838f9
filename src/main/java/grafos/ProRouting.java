/*
 * When the applet starts, it just runs Geocomp's main entry point.
 */
package grafos;

import javax.swing.JApplet;

public class ProRouting extends JApplet {
  public void start() { Geocomp.main(null); }
}
