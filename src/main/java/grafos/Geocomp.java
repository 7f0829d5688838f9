/*
 * Builds the main window of a graph editor: a toolbar, a combo of guard-placing actions, a drawing
 * Canvas and a status bar, stacked in one GridBagLayout column. Menu items and toolbar buttons
 * turn clicks into Canvas calls: the active tool (setHerramienta), which drawn layers show (ver),
 * and loading or saving graph files. Each button's selected flag doubles as its toggle state, and
 * cambiaHerramienta, handleAction and enableActions keep those flags in step with the canvas tool
 * and layers. The constructor must create config before canvas and both before the toolbar,
 * because the canvas receives config and several button borders read their colors from it.
 */
package grafos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.filechooser.FileSystemView;

/**
 * Top-level frame and program entry point; main builds one instance, and the constructor both lays
 * it out and shows it.
 */
class Geocomp extends JFrame{
	/**
	 * Shared by every instance and read once at class load; the constructor lowers its height by
	 * 30 in place, and the frame and canvas sizes then come from the reduced value.
	 */
	private static Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        private Canvas canvas;
	/**
	 * Last directory approved in any file chooser, shared by abrir, abrirImagen and guardar so
	 * each dialog opens where the previous one ended; it stays null until the first approval.
	 */
	private File current_path;
	/**
	 * Both dialogs are created once in the constructor and are modal, so showing them blocks until
	 * the user closes them.
	 */
	private JDialog about;
	private JDialog content;
	/**
	 * Status bar that receives the mouse position from the canvas, hover hints from the file
	 * buttons and text sent through println.
	 */
	public StateBar sb=new StateBar();
	private JMenu archivo;
	private JMenu ayuda;
	private JMenuItem nuevoMenu;
	private JMenuItem abrirMenu;
	private JMenuItem cerrarMenu;
	private JMenuItem guardarMenu;
	private JMenuItem imagenMenu;
	private JMenuItem contenidoMenu;
	private JMenuItem acercaDeMenu;
        /**
         * Combo labels in display order; index 0 means no action, and handleAction maps each index
         * through actionValue below.
         */
        private String[] actionDescription = new String[]{"<<Ninguna acción>>", 
                                                          "Añadir vigilante en vertice",
                                                          "calcular vigilates vertice",
                                                          "calcular vigilantes aristas",
                                                          "calcular vigilantes aristas abierto",
                                                          "calcular vigilantes aristas abierto manual"};
        /**
         * Parallel to actionDescription: the combo index picks the code passed to the canvas, so
         * both arrays must keep the same length and order. For example, choosing "calcular
         * vigilantes aristas" (index 3) yields G_BUSCAR_VIGILANTE_ARISTA. Index 0 maps to 0, which
         * means no action.
         */
        private int[] actionValue = new int[]{0, Canvas.G_VIGILANTE, Canvas.G_BUSCAR_VIGILANTE,
                Canvas.G_BUSCAR_VIGILANTE_ARISTA, Canvas.G_BUSCAR_VIGILANTE_ARISTA_ABIERTO,
                Canvas.G_BUSCAR_VIGILANTE_ARISTA_ABIERTO_MANUAL};
	private JButton abrirBoton;
	private JButton nuevoBoton;
	private JButton guardarBoton;
        private JButton convexoBoton;
        private JButton eliminarBoton;
        private JButton aleatoriaBoton;
        private JButton incrementalBoton;
        private JButton deloneBoton;
        private JButton greedyTBoton;
        private JButton nodoBoton;
        private JButton configBoton;
        private Config config;
	/**
	 * Filled in construirHerramientas in the same order the buttons appear, then placed in grid
	 * row 0.
	 */
	private JToolBar quickmenu = new JToolBar();
        /**
         * Must stay the content pane's layout, because addComponente registers constraints on this
         * exact instance.
         */
        private GridBagLayout gridbag = new GridBagLayout();
        private JButton capasTBoton;
        /**
         * Hidden at start and shown only while one triangulation button is on, through
         * enableActions(true).
         */
        private JComboBox actionsList;
        private JButton anadirVigilante;
        private AbstractButton anadirVigilanteArista;
    private JButton seleccionarBoton;

    /**
     * Sets up look and feel, config, console and canvas, builds menus and toolbar, wires mouse and
     * window listeners, then shows the frame.
     */
    public Geocomp(String title) {
        super(title);
		                        
                // Leaves 30 pixels of screen height unused; with a 1080-pixel screen the frame is
                // sized 1050 high before being maximized.
                d.height = d.height - 30;
		//get system L&F
		try {
		    // Set before any component is built so the new Swing components take the system look;
		    // on failure the default look stays and the error is printed.
		    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
                catch (Exception exc) {
		    System.err.println("Error loading L&F: " + exc);
		}			
			
		// Created first because the canvas takes it as an argument and the triangulation and guard
		// buttons read border colors from it.
		config = new Config(this, "Settings", false,this);
		
		// The console is bound to this frame before any other message is written to it.
		ConsolaManager.inicializarConsola(this);
		ConsolaManager.agregarTexto("Inicializando consola");
				
		//set canvas
                canvas = new Canvas(getWidth(), getHeight(),this,config);

				
		//set "About.."
		about = new JDialog(this, "About...", true);
				
		//set "UM"
		content = new JDialog(this, "User's manual", true);
				
		// The explicit size serves as the restored size; the frame then opens maximized.
		this.setSize(d.width,d.height);
		this.setExtendedState(Frame.MAXIMIZED_BOTH);
		Container this_c = getContentPane();
		// Must come before construirHerramientas, which adds the toolbar, canvas and status bar
		// through addComponente.
		this_c.setLayout(gridbag);

		// Menus come first, then the toolbar; the toolbar step also places the canvas and the
		// status bar.
		construirMenu();
		construirHerramientas();
                
		// Reports pointer coordinates in canvas space, so the status bar shows positions relative
		// to the drawing area, not the screen.
		canvas.addMouseMotionListener(new MouseMotionAdapter(){
                    public void mouseMoved(MouseEvent e) {
                            sb.setMouse(e.getX(), e.getY());
                    }
		});
                
		// Sets the canvas 16 pixels shorter than the reduced screen height before the layout
		// places it.
		canvas.setSize(d.width, d.height - 16 );
				
		// Closing the window ends the whole JVM, the same as the Exit menu item.
		addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                            dispose();
                            System.exit(0);
                    }});

		//show view
		show();
		// Status bar starts with empty text once the frame is on screen.
		sb.setState("",true);
	}
	/**
	 * Builds the File and Help menus; each item calls the same method as its toolbar button, so
	 * both paths act alike.
	 */
	private void construirMenu()
	{
		JMenuBar myMenuBar = new JMenuBar();
		setJMenuBar(myMenuBar);
		archivo=new JMenu("File");
		//nuevo (buttom and menu)
		ImageIcon nuevoMIcon = createImageIcon("/ICONOS/16x16/nuevo.png");	
		archivo.add(nuevoMenu=new JMenuItem("New...",nuevoMIcon));
		// Ctrl+N starts a new workspace.
		nuevoMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		nuevoMenu.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                            accion_nuevo();
                    }
		});
                
        //abrir (buttom and menu)
		ImageIcon abrirMIcon = createImageIcon("/ICONOS/16x16/abrir.png");			
		archivo.add(abrirMenu=new JMenuItem("Open...", abrirMIcon));
		// Ctrl+A opens a graph file.
		abrirMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
		abrirMenu.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                            abrir();
                    }
		});
		//guardar (buttom and menu)
		ImageIcon guardarMIcon = createImageIcon("/ICONOS/16x16/guardar.png");
		archivo.add(guardarMenu=new JMenuItem("Save...", guardarMIcon));
		// Ctrl+G saves the graph.
		guardarMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
		guardarMenu.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        guardar();
                    }
		});
		//imagen de fondo menu
		archivo.add(imagenMenu=new JMenuItem("Background image..."));
		// The background image item has no icon or shortcut and calls abrirImagen.
		imagenMenu.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        abrirImagen();
                    }
		});
		archivo.addSeparator();
		//salir menu
		ImageIcon salirMIcon = createImageIcon("/ICONOS/16x16/salir.png");
		archivo.add(cerrarMenu=new JMenuItem("Exit", salirMIcon));
		// Disposes the frame, then ends the JVM.
		cerrarMenu.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                            dispose();
                            System.exit(0);									
                    }
		});
		// Ctrl+S is bound to Exit.
		cerrarMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));

		ayuda=new JMenu("Help");
		ayuda.add(contenidoMenu=new JMenuItem("User's manual"));
		contenidoMenu.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                            helpContent();
                    }
		});
		ayuda.add(acercaDeMenu=new JMenuItem("About..."));
		acercaDeMenu.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                            about();
                    }				
		});
				
		myMenuBar.add(archivo);
		myMenuBar.add(ayuda);
                
	}
	/**
	 * Creates the toolbar in order (file buttons and settings, editing tools, triangulation
	 * toggles and convex hull, then the action combo and the two guard buttons), with separators
	 * between groups, then places toolbar, canvas and status bar.
	 */
	private void construirHerramientas(){
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();

		// Icons come from the classpath through createImageIcon; a missing file gives null and the
		// button has no image.
		ImageIcon configIcon = createImageIcon("/ICONOS/32x32/config.png");
		configBoton = new JButton(configIcon);
		configBoton.setToolTipText("Configuración");
		configBoton.setSelected(false);
		configBoton.setMargin(new Insets(0,0,0,0));
		configBoton.setBorderPainted(false);
		
		configBoton.addActionListener(new ActionListener(){

                    public void actionPerformed(ActionEvent e){
                        // Places the settings dialog 150 pixels left of and 100 below the button;
                        // a button at x=200, y=5 puts it at (50,105). The repaint makes changed
                        // settings show on the canvas.
                        config.mostrar(configBoton.getX()-150,configBoton.getY()+100);
                        canvas.repaint();
                    }
                });
								
		//++++++++++++++++++++
		//nuevo
		//++++++++++++++++++++
		ImageIcon nuevoIcon = createImageIcon("/ICONOS/32x32/nuevo.png");
		nuevoBoton = new JButton(nuevoIcon);
		nuevoBoton.setToolTipText("New...");
		nuevoBoton.setMargin(new Insets(0,0,0,0));
		nuevoBoton.setBorderPainted(false);
		// A line border is set but not painted; buttons that act as toggles turn painting on to
		// mark themselves as active.
		nuevoBoton.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		// Hovering shows a hint in the status bar; leaving restores its default text.
		nuevoBoton.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseEntered(MouseEvent e) {
                        sb.setState("New workspace...",false);
                    }

                    public void mouseExited(MouseEvent e) {
                        sb.setDefaultState();
                    }
                });
		nuevoBoton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        accion_nuevo();
                    }
		});
								
		// Rollover effect, fixed in place, and colors copied from the first button so the bar
		// matches it.
		quickmenu.setRollover(true);
		quickmenu.setFloatable(false);
		quickmenu.setBackground(nuevoBoton.getBackground());
		quickmenu.setForeground(nuevoBoton.getForeground());
		quickmenu.setBorder(raisedbevel);
				
		//agregamos nuevo a quickmenu
		
		quickmenu.add(nuevoBoton);
		
		//++++++++++++++++++++
		//abrir
		//++++++++++++++++++++
		ImageIcon abrirIcon = createImageIcon("/ICONOS/32x32/abrir.png");
		abrirBoton = new JButton(abrirIcon);
		abrirBoton.setToolTipText("Open...");
		abrirBoton.setMargin(new Insets(0,0,0,0));
		abrirBoton.setBorderPainted(false);
		abrirBoton.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		abrirBoton.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseEntered(MouseEvent e) {
                        sb.setState("Open nodes file...",false);
                    }

                    public void mouseExited(MouseEvent e) {
                        sb.setDefaultState();
                    }
                });
		abrirBoton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        abrir();
                    }
                });
                //agregamos abrir a quickmenu
                quickmenu.add(abrirBoton);

                //++++++++++++++++++++
                //guardar
                //++++++++++++++++++++
		ImageIcon guardarIcon = createImageIcon("/ICONOS/32x32/guardar.png");
		guardarBoton = new JButton(guardarIcon);
		guardarBoton.setToolTipText("Save...");
		guardarBoton.setMargin(new Insets(0,0,0,0));
                guardarBoton.setBorderPainted(false);
		guardarBoton.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		guardarBoton.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseEntered(MouseEvent e) {
                        sb.setState("Save nodes as file...",false);
                    }
                    public void mouseExited(MouseEvent e) {
                        sb.setDefaultState();
                    }
                });
		guardarBoton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        guardar();
                    }
                });
                //agregamos guardar a quickmenu
                quickmenu.add(guardarBoton);
                quickmenu.add(configBoton);
		// A 10 by 30 gap divides the file group from the editing tools.
		quickmenu.addSeparator(new Dimension(10,30));						               	
		//++++++++++++++++++++
		//Nuevo Nodo
		//++++++++++++++++++++
		ImageIcon nodoIcon = createImageIcon("/ICONOS/32x32/node.png");
		// Node tool button; cambiaHerramienta sets and clears its highlight along with the other
		// tool buttons.
		nodoBoton = new JButton(nodoIcon);
		nodoBoton.setToolTipText("New node");
		nodoBoton.setMargin(new Insets(0,0,0,0));
		nodoBoton.setBorderPainted(false);
		nodoBoton.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		nodoBoton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        // cambiaHerramienta keeps isSelected in step with the active tool.
                        // Clicking while the node tool is on switches to selection; otherwise it
                        // switches to the node tool.
                        if(nodoBoton.isSelected()){
                            cambiaHerramienta(Canvas.SELECCIONAR);
                        }
                        else{
                            cambiaHerramienta(Canvas.INSERTAR);
                        }
                        canvas.repaint();
                    }
            	});
		quickmenu.add(nodoBoton);
		//++++++++++++++++++++
		//generar aleatoria
		//++++++++++++++++++++
		ImageIcon aleatIcon = createImageIcon("/ICONOS/32x32/vecs.gif");
		// Asks for a count and has the canvas generate that many random nodes.
		aleatoriaBoton = new JButton(aleatIcon);
		aleatoriaBoton.setToolTipText("Random nodes");
		aleatoriaBoton.setMargin(new Insets(0,0,0,0));
		aleatoriaBoton.setBorderPainted(false);
		aleatoriaBoton.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		
		aleatoriaBoton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
            			try{
            		        	// Cancel returns null, and Integer.valueOf(null) throws
            		        	// NumberFormatException, so cancelling also shows the error
            		        	// dialog.
            		        	String inputValue = JOptionPane.showInputDialog("Nodes number:");
                        		int num_puntos;
                        		// Any integer, including 0 or a negative one, is passed to
                        		// generarPuntos unchanged.
                        		num_puntos = Integer.valueOf(inputValue).intValue();
                                        canvas.generarPuntos(num_puntos);
                                        canvas.repaint();
            		        }
            		        catch(NumberFormatException ex){
            		                JOptionPane.showMessageDialog(null,
                                                      "Wrong number",
                                                      "ERROR",
                                                      JOptionPane.ERROR_MESSAGE);
            		         }		                
            		 }
            	});
		quickmenu.add(aleatoriaBoton);
		//++++++++++++++++++++
		//Eliminar
		//++++++++++++++++++++
                ImageIcon eliminarIcon = createImageIcon("/ICONOS/32x32/eliminar.png");
                // Deletes the selected vertex through the canvas; no repaint is issued here.
                eliminarBoton = new JButton(eliminarIcon);
                eliminarBoton.setToolTipText("Eliminar vertice seleccionado");
                eliminarBoton.setMargin(new Insets(0,0,0,0));
                eliminarBoton.setBorderPainted(false);
                eliminarBoton.setBorder(BorderFactory.createLineBorder(Color.BLACK));
                
                eliminarBoton.addActionListener(new ActionListener(){
            		public void actionPerformed(ActionEvent e){
                        canvas.eliminar(); 
            		}		
            	});
                quickmenu.add(eliminarBoton);
		//++++++++++++++++++++
		//Seleccionar
		//++++++++++++++++++++
                ImageIcon seleccionarIcon = createImageIcon("/ICONOS/32x32/select.png");
                // Selection tool button; its highlight is managed by cambiaHerramienta.
                seleccionarBoton = new JButton(seleccionarIcon);
                seleccionarBoton.setToolTipText("Seleccionar vertice");
                seleccionarBoton.setMargin(new Insets(0,0,0,0));
                seleccionarBoton.setBorderPainted(false);
                seleccionarBoton.setBorder(BorderFactory.createLineBorder(Color.BLACK));
                
                seleccionarBoton.addActionListener(new ActionListener(){
            		public void actionPerformed(ActionEvent e){
                        // Selecting uses the hand cursor.
                        cambiaHerramienta(Canvas.SELECCIONAR);
            		}		
            	});
                quickmenu.add(seleccionarBoton);
                quickmenu.addSeparator();
		//++++++++++++++++++++
		//incremental
		//++++++++++++++++++++
		ImageIcon incIcon = createImageIcon("/ICONOS/32x32/inc.gif");
		// First of four mutually exclusive triangulation toggles; turning one on reveals the
		// action combo.
		incrementalBoton = new JButton(incIcon);
		incrementalBoton.setToolTipText("Triangulación Incremental");
		incrementalBoton.setSelected(false);
		incrementalBoton.setMargin(new Insets(0,0,0,0));
		incrementalBoton.setBorderPainted(false);
		// The border uses graph color 3 from config and is painted only while the toggle is on.
		incrementalBoton.setBorder(BorderFactory.createLineBorder(config.getColorGrafo(3),3));
		incrementalBoton.addActionListener( new ActionListener() 
		{
                    public void actionPerformed(ActionEvent e)
                    {
                        // Turning off hides the combo via enableActions(false), which also resets
                        // the action to none and the tool to node insertion.
                        if(incrementalBoton.isSelected()){
                            incrementalBoton.setSelected(false);
                            incrementalBoton.setBorderPainted(false);
                            enableActions(false);
                        }
                        else{
                                        // With too few vertices the click is refused: a message is
                                        // shown and no flag, layer or combo changes.
                                        if(!canvas.habilitarTriangulacion()){
                                                JOptionPane.showMessageDialog(null, "Tiene que crear almenos 3 vertices");
                                                return;
                                        }
                                        incrementalBoton.setSelected(true);
                                        incrementalBoton.setBorderPainted(true);
                                        // The four triangulation buttons are mutually exclusive.
                                        // The other three views are hidden and their buttons
                                        // cleared before this view is shown.
                                        canvas.ver(Canvas.G_CAPAS_T, false); 
                                        canvas.ver(Canvas.G_GREEDY_T, false); 
                                        canvas.ver(Canvas.T_DELONE, false);
                                        capasTBoton.setSelected(false);
                                        capasTBoton.setBorderPainted(false);
                                        greedyTBoton.setSelected(false);
                                        greedyTBoton.setBorderPainted(false);
                                        deloneBoton.setSelected(false);
                                        deloneBoton.setBorderPainted(false);
                                        // Shows the combo, reset to index 0, so no guard layer
                                        // stays on from an earlier triangulation.
                                        enableActions(true);
                                        
                        }
                        // ver(T_INCREMENTAL) runs on both paths, whether the button was just turned on
                        // or off.
                        canvas.ver(Canvas.T_INCREMENTAL);
                        canvas.repaint();
                    }//actionperformed
            		
            	});
                quickmenu.add(incrementalBoton);
                //++++++++++++++++++++
                //delaunay
                //++++++++++++++++++++
                ImageIcon delIcon = createImageIcon("/ICONOS/32x32/del.gif");
                // Delaunay toggle, following the same exclusive scheme with graph color 4 as its
                // border.
                deloneBoton = new JButton(delIcon);
                deloneBoton.setToolTipText("Triangulación Delaunay");
                deloneBoton.setSelected(false);
                deloneBoton.setMargin(new Insets(0,0,0,0));
                deloneBoton.setBorderPainted(false);
                deloneBoton.setBorder(BorderFactory.createLineBorder(config.getColorGrafo(4),3));
                deloneBoton.addActionListener( new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Turning off hides the Delaunay layer, repaints, then hides the combo.
                        if(deloneBoton.isSelected()){
                            deloneBoton.setSelected(false);
                            deloneBoton.setBorderPainted(false);
                            
                            // Unlike the other triangulation buttons, the deselect path calls
                            // ver(T_DELONE) and repaints inside this branch.
                            canvas.ver(Canvas.T_DELONE);
                            canvas.repaint();
                            enableActions(false);
                        }
                        else{
                            // Same three-vertex check as the other triangulation toggles.
                            if(!canvas.habilitarTriangulacion()){
                                    JOptionPane.showMessageDialog(null, "Tiene que crear almenos 3 vertices");
                                    return;
                            }
                            enableActions(true);
                            deloneBoton.setSelected(true);
                            deloneBoton.setBorderPainted(true);
                            // Hides the other three triangulation layers and clears their buttons
                            // before the Delaunay layer is shown.
                            canvas.ver(Canvas.G_CAPAS_T, false); 
                            canvas.ver(Canvas.G_GREEDY_T, false); 
                            canvas.ver(Canvas.T_INCREMENTAL, false); 
                            capasTBoton.setSelected(false);
                            capasTBoton.setBorderPainted(false);
                            greedyTBoton.setSelected(false);
                            greedyTBoton.setBorderPainted(false);
                            incrementalBoton.setSelected(false);
                            incrementalBoton.setBorderPainted(false);
                            canvas.ver(Canvas.T_DELONE);
                            canvas.repaint();
                        }
                    }//actionperformed
                }); 
                quickmenu.add(deloneBoton);
                //+++++++++++++++++++++
                //greedy
                //++++++++++++++++++++
		ImageIcon greedyTIcon = createImageIcon("/ICONOS/32x32/greedyt.gif");
		// Greedy triangulation toggle with graph color 14 as its border.
		greedyTBoton = new JButton(greedyTIcon);
		greedyTBoton.setToolTipText("Triangulación Greedy");
		greedyTBoton.setSelected(false);
		greedyTBoton.setEnabled(true);
		greedyTBoton.setMargin(new Insets(0,0,0,0));
		greedyTBoton.setBorderPainted(false);
		greedyTBoton.setBorder(BorderFactory.createLineBorder(config.getColorGrafo(14),3));
		greedyTBoton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
                        // On turn-off only the flag, border and combo change here; the view call
                        // after the branch handles the layer.
                        if(greedyTBoton.isSelected())
                        {	greedyTBoton.setSelected(false);
                                greedyTBoton.setBorderPainted(false);
                                
                                enableActions(false);
                        }
                        else
                        {
                                        // Refuses to enable with too few vertices, leaving all
                                        // state unchanged.
                                        if(!canvas.habilitarTriangulacion())
                                        {
                                                JOptionPane.showMessageDialog(null, "Tiene que crear almenos 3 vertices");
                                                return;
                                        }
                                        enableActions(true);
                                        greedyTBoton.setSelected(true);
                                        greedyTBoton.setBorderPainted(true);

                                            // Hides the other three triangulation layers and
                                            // clears their buttons.
                                            canvas.ver(Canvas.G_CAPAS_T, false); 
                                            canvas.ver(Canvas.T_INCREMENTAL, false); 
                                            canvas.ver(Canvas.T_DELONE, false); 
                                            capasTBoton.setSelected(false);
                                            capasTBoton.setBorderPainted(false);
                                            incrementalBoton.setSelected(false);
                                            incrementalBoton.setBorderPainted(false);
                                            deloneBoton.setSelected(false);
                                            deloneBoton.setBorderPainted(false);

                        }
                        // ver(G_GREEDY_T) runs whether greedy was just turned on or off.
                        canvas.ver(Canvas.G_GREEDY_T);
                        canvas.repaint();
			}//actionperformed
		});
                quickmenu.add(greedyTBoton);
                
                //+++++++++++++++++++++
                //capasTriangulado
                //++++++++++++++++++++
		capasTBoton = new  JButton(greedyTIcon);
		// Layered triangulation toggle; it reuses the greedy icon and border color, so only the
		// tooltip tells the two apart.
		capasTBoton.setToolTipText("Triangulación por capas");
		capasTBoton.setSelected(false);
		capasTBoton.setEnabled(true);
		capasTBoton.setMargin(new Insets(0,0,0,0));
		capasTBoton.setBorderPainted(false);
		capasTBoton.setBorder(BorderFactory.createLineBorder(config.getColorGrafo(14),3));
		capasTBoton.addActionListener( new ActionListener() {
                  public void actionPerformed(ActionEvent e)
                  {
                        // Off branch clears the flag and border and hides the combo.
                        if(capasTBoton.isSelected())
                        {	capasTBoton.setSelected(false);
                                capasTBoton.setBorderPainted(false);
                                enableActions(false);
                        }
                        else
                        {
                                // Same three-vertex check as the other triangulation toggles.
                                if(!canvas.habilitarTriangulacion())
                                {
                                        JOptionPane.showMessageDialog(null, "Tiene que crear almenos 3 vertices");
                                        return;
                                }
                                enableActions(true);
                                capasTBoton.setSelected(true);
                                capasTBoton.setBorderPainted(true);

                                // Hides the other three triangulation layers and clears their
                                // buttons.
                                canvas.ver(Canvas.G_GREEDY_T, false); 
                                canvas.ver(Canvas.T_INCREMENTAL, false); 
                                canvas.ver(Canvas.T_DELONE, false); 
                                greedyTBoton.setSelected(false);
                                greedyTBoton.setBorderPainted(false);
                                incrementalBoton.setSelected(false);
                                incrementalBoton.setBorderPainted(false);
                                deloneBoton.setSelected(false);
                                deloneBoton.setBorderPainted(false);
                        }
                        // ver(G_CAPAS_T) runs whether layered triangulation was just turned on or
                        // off.
                        canvas.ver(Canvas.G_CAPAS_T);
                        canvas.repaint();
                  }//actionperformed
		});
                
                quickmenu.add(capasTBoton);
                //++++++++++++++++++++
                //cierre convexo
                //++++++++++++++++++++
		convexoBoton = new JButton(incIcon);
		// Convex hull toggle; it reuses the incremental icon with a blue border and is independent
		// of the triangulation group.
		convexoBoton.setToolTipText("Cierre convexo");
		convexoBoton.setMargin(new Insets(0,0,0,0));
		convexoBoton.setBorderPainted(false);
		convexoBoton.setBorder(BorderFactory.createLineBorder(Color.BLUE,3));
		convexoBoton.addActionListener( new ActionListener() {
                  public void actionPerformed(ActionEvent e)
                  {
                        // Flips its own flag and paints the border only while on; the one-argument
                        // ver runs on every click, on or off.
                        convexoBoton.setSelected(!convexoBoton.isSelected());
                        convexoBoton.setBorderPainted(convexoBoton.isSelected());
                        canvas.ver(Canvas.C_CONVEXO);
                        canvas.repaint();
                  }
		});
                quickmenu.add(convexoBoton);
                quickmenu.addSeparator(new Dimension(10,30));
                //++++++++++++++++++++
                //Algoritmos varios
                //++++++++++++++++++++
                actionsList = new JComboBox();
                // Stays hidden until a triangulation is turned on.
                actionsList.setVisible(false);
                for(String el: actionDescription)
                    actionsList.addItem(el);
		// Also fires when enableActions or accion_nuevo call setSelectedIndex(0), which runs
		// handleAction(0) a second time with the same result.
		actionsList.addActionListener( new ActionListener() 
			{
			public void actionPerformed(ActionEvent e)
                        {
                            handleAction(actionsList.getSelectedIndex());
                        }
		});
                // The toolbar lays items out in a row, so a maximum size stops the combo from
                // stretching across it.
                Dimension maximumSize = new Dimension(200, 25);
                actionsList.setMaximumSize(maximumSize);
                quickmenu.add(actionsList);
                
        //++++++++++++++++++++
        //Añadir Vigilante
        //++++++++++++++++++++
            anadirVigilante = new JButton("Añadir vigilante");
            // Shown only while action G_VIGILANTE is selected in the combo.
            anadirVigilante.setVisible(false);
            // Vertex guard button; it switches the canvas to the vertex guard tool.
            anadirVigilante.setToolTipText("Añadir un vigilante en un vertice");
            anadirVigilante.setSelected(false);
            anadirVigilante.setEnabled(true);
            anadirVigilante.setMargin(new Insets(0,0,0,0));
            anadirVigilante.setBorderPainted(false);
            anadirVigilante.setBorder(BorderFactory.createLineBorder(config.getColorGrafo(14),3));
			anadirVigilante.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent e){
                            cambiaHerramienta(Canvas.AGREGAR_VIGILANTE);
                            }//actionperformed
			});
            quickmenu.add(anadirVigilante);
        //++++++++++++++++++++
        //Añadir Vigilante en arista
        //++++++++++++++++++++
            anadirVigilanteArista = new JButton("Añadir Vig. Arista");
            // Shown only while the manual edge-guard action is selected in the combo.
            anadirVigilanteArista.setVisible(false);
            // Edge guard button; it switches the canvas to the edge guard tool.
            anadirVigilanteArista.setToolTipText("Añadir un vigilante en arista");
            anadirVigilanteArista.setSelected(false);
            anadirVigilanteArista.setEnabled(true);
            anadirVigilanteArista.setMargin(new Insets(0,0,0,0));
            anadirVigilanteArista.setBorderPainted(false);
            anadirVigilanteArista.setBorder(BorderFactory.createLineBorder(config.getColorGrafo(14),3));
			anadirVigilanteArista.addActionListener( new ActionListener(){
                            public void actionPerformed(ActionEvent e){
                                    cambiaHerramienta(Canvas.AGREGAR_VIGILANTE_ARISTA);
                            }//actionperformed
			});
            quickmenu.add(anadirVigilanteArista);
		// Global setting: every tooltip in the program appears with no delay.
		ToolTipManager.sharedInstance().setInitialDelay(0);
		// Toolbar in row 0, canvas in row 3, status bar in row 4. Rows 1 and 2 hold nothing and
		// collapse, and only the canvas row has vertical weight, so it takes all spare height.
		addComponente(quickmenu,0,0,1,1,1.0,0.0,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST);		
                addComponente(canvas,0,3,1,1,0.0,1.0,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST);				
		addComponente(sb,0,4,1,1,0.0,0.0,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST);
                
	}

        /**
         * Tool codes: INSERTAR is new node (crosshair), SELECCIONAR is select,
         * AGREGAR_VIGILANTE_ARISTA is edge guard, AGREGAR_VIGILANTE is vertex guard. All tool
         * buttons are cleared first, so exactly one is highlighted. Any other code clears them all
         * and leaves the cursor unchanged.
         */
        private void cambiaHerramienta(int tool){
            // The canvas tool is set first; the button highlights are then rebuilt to match it.
            canvas.setHerramienta(tool);
            //deseleccionar todas las opciones de las herramientas
            seleccionarBoton.setSelected(false);
            seleccionarBoton.setBorderPainted(false);
            eliminarBoton.setSelected(false);
            eliminarBoton.setBorderPainted(false);
            nodoBoton.setSelected(false);
            nodoBoton.setBorderPainted(false);
            anadirVigilante.setSelected(false);
            anadirVigilante.setBorderPainted(false);
            anadirVigilanteArista.setSelected(false);
            anadirVigilanteArista.setBorderPainted(false);
            //modificar la seleccion
            switch(tool){
                // Only the node tool uses the crosshair; the three other known tools use the hand
                // cursor.
                case Canvas.INSERTAR:         
                        canvas.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
                        nodoBoton.setSelected(true);
                        nodoBoton.setBorderPainted(true);
                break;
                case Canvas.SELECCIONAR:
                        canvas.setCursor(new Cursor(Cursor.HAND_CURSOR));
                        seleccionarBoton.setSelected(true);
                        seleccionarBoton.setBorderPainted(true);
                break;
                case Canvas.AGREGAR_VIGILANTE_ARISTA:   
                    canvas.setCursor(new Cursor(Cursor.HAND_CURSOR));
                    anadirVigilanteArista.setSelected(true);
                    anadirVigilanteArista.setBorderPainted(true);
                break;
                case Canvas.AGREGAR_VIGILANTE:   
                        canvas.setCursor(new Cursor(Cursor.HAND_CURSOR));
                        anadirVigilante.setSelected(true);
                        anadirVigilante.setBorderPainted(true);
                break;
            }
        }
	/**
	 * Offers a .grp filter next to the accept-all filter. On approval it remembers the directory
	 * and passes the full path to canvas.abrir; cancel changes nothing.
	 */
	private void abrir(){
		JFileChooser selection = new JFileChooser(FileSystemView.getFileSystemView());
		selection.setAcceptAllFileFilterUsed(true);
		Filter gcFilter = new Filter("grp", "Graph file (*.grp)");
		selection.addChoosableFileFilter(gcFilter);
		if(current_path != null)
                    selection.setCurrentDirectory(current_path);
		// Modal; returns once the user approves or cancels.
		if (selection.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    current_path = selection.getCurrentDirectory();
                    canvas.abrir(selection.getSelectedFile().getPath());
		}
	}
	/**
	 * No file filter is added, so any file can be chosen; after the canvas loads it,
	 * setVerImagen(true) makes the image show.
	 */
	private void abrirImagen(){
		JFileChooser selection = new JFileChooser(FileSystemView.getFileSystemView());
		if(current_path != null)
                    selection.setCurrentDirectory(current_path);
		if (selection.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    current_path = selection.getCurrentDirectory();
                    canvas.abrirImagen(selection.getSelectedFile().getPath());
                    canvas.setVerImagen(true);
		}
	}
    /**
     * Resets the action to none first, which hides guard layers and returns the tool to node
     * insertion, then shows or hides the combo and puts it back at index 0.
     */
    private void enableActions(boolean enabled) {
        handleAction(0);
        // handleAction(0) already hides both guard buttons; hiding them here keeps them hidden
        // whatever the index lookup did.
        anadirVigilante.setVisible(false);
        anadirVigilanteArista.setVisible(false);
        actionsList.setVisible(enabled);
        actionsList.setSelectedIndex(0);
    }

    /**
     * Only the .grp filter is offered, since accept-all is turned off. On approval it remembers
     * the directory and writes the graph through canvas.guardar.
     */
    private void guardar() {
		JFileChooser selection = new JFileChooser(FileSystemView.getFileSystemView());
		selection.setAcceptAllFileFilterUsed(false);
		Filter gcFilter = new Filter("grp", "Graph file (*.grp)");
		selection.addChoosableFileFilter(gcFilter);
		if(current_path != null)
                selection.setCurrentDirectory(current_path);
		if (selection.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) 
		{	current_path = selection.getCurrentDirectory();
			try
			{
				// PrintWriter never throws IOException on writes, so a write error is read from
				// checkError after closing. The chosen path is used as typed; no .grp extension is
				// added.
				PrintWriter out_file = new PrintWriter(new FileWriter(new File(selection.getSelectedFile().getPath())));
				// The finally block closes the writer even when canvas.guardar throws; an
				// unchecked exception still propagates after the close.
				try {
					canvas.guardar(out_file);
				} finally {
					out_file.close();
				}
				if (out_file.checkError())
					throw new IOException();
			}
			catch(IOException e){
				JOptionPane.showMessageDialog(null, 
									"Saving error",
									"ERROR",
									JOptionPane.ERROR_MESSAGE);
									
									
			}

		}
		
	}
        /**
         * Shows the modal About dialog with one image, sized 300 by 300.
         */
        private void about(){
		about.setSize(300,300);
		// Places the dialog from the frame's center: a 1280 by 770 frame gives (440, 235).
		about.setLocation(getWidth()/2-200, getHeight()/2-150);
		about.setResizable(false);
		ImageIcon autor = createImageIcon("/ICONOS/autor.jpg");
                JLabel java_label = new JLabel(autor);
                java_label.setBorder(BorderFactory.createEmptyBorder());
                
		// The label is added again on each call, into the dialog's center region.
		about.getContentPane().add(java_label, BorderLayout.CENTER);
		about.show();
	}
        /**
         * Applies the combo choice at selectedIndex, which must be a valid index into actionValue
         * (0 to 5): it hides every other action layer, picks the matching tool and guard button,
         * turns the chosen layer on and repaints.
         */
        private void handleAction(int selectedIndex) {
            // For example index 1 gives G_VIGILANTE: the vertex guard tool is set, its button
            // shown and that layer turned on.
            int action = actionValue[selectedIndex];
            // Both guard buttons start hidden; only the branch for their own action shows one
            // again.
            anadirVigilante.setVisible(false);
            anadirVigilanteArista.setVisible(false);
            // Hides every action layer except the chosen one, so at most one of them stays
            // visible. Adding a new code means adding a new guard here.
            if(action != Canvas.G_VIGILANTE)
                canvas.ver(Canvas.G_VIGILANTE, false);
            if(action != Canvas.G_BUSCAR_VIGILANTE_ARISTA)
                canvas.ver(Canvas.G_BUSCAR_VIGILANTE_ARISTA, false);
            if(action != Canvas.G_BUSCAR_VIGILANTE_ARISTA_ABIERTO)
                canvas.ver(Canvas.G_BUSCAR_VIGILANTE_ARISTA_ABIERTO, false);
            if(action != Canvas.G_BUSCAR_VIGILANTE)
                canvas.ver(Canvas.G_BUSCAR_VIGILANTE, false);
            if(action != Canvas.G_BUSCAR_VIGILANTE_ARISTA_ABIERTO_MANUAL)
                canvas.ver(Canvas.G_BUSCAR_VIGILANTE_ARISTA_ABIERTO_MANUAL, false);
            // The manual mode needs the edge-guard tool, a canvas init for it and the edge-guard
            // button shown before the layer is turned on below.
            if(action == Canvas.G_BUSCAR_VIGILANTE_ARISTA_ABIERTO_MANUAL)
            {
                cambiaHerramienta(Canvas.AGREGAR_VIGILANTE_ARISTA);
                canvas.init(Canvas.G_BUSCAR_VIGILANTE_ARISTA_ABIERTO_MANUAL);
                anadirVigilanteArista.setVisible(true);
            }else
            if(action == 0)
            {
                cambiaHerramienta(Canvas.INSERTAR);
            }
            else
            if(action == Canvas.G_VIGILANTE)
            {
                cambiaHerramienta(Canvas.AGREGAR_VIGILANTE);
                anadirVigilante.setVisible(true);
            }
            else
            {
                    // Automatic guard computations need no placing tool, so they fall back to
                    // selection.
                    cambiaHerramienta(Canvas.SELECCIONAR);
            }
            // Index 0 turns no layer on, which leaves only the hiding steps above in effect.
            if(action != 0)
                canvas.ver(action, true);
            canvas.repaint();
        }
        
	/**
	 * Loads the HTML manual into a read-only editor pane inside the modal help dialog; any
	 * exception while building or loading shows an error message.
	 */
	private void helpContent(){
		
			try
			{
		
			// Fixed 840 by 600 size at the screen's top-left corner.
			content.setSize(840,600);
			content.setLocation(0,0);
			content.setResizable(false);
			// manual.htm is looked up at the classpath root through the system class loader. If it
			// is absent or fails to load, an error message is shown and the dialog does not open.
			URL manualUrl = ClassLoader.getSystemResource("manual.htm");
			JEditorPane jep = new JEditorPane();
			jep.setContentType("text/html");
			jep.setEditable(false);
			jep.addHyperlinkListener(new 
				HyperlinkListener()
				{
					// Only clicks (ACTIVATED) navigate, loading the target in the same pane; hover
					// events are ignored.
					public void hyperlinkUpdate(HyperlinkEvent e)
					{
						try
						{
							HyperlinkEvent.EventType type = e.getEventType();
						  final JEditorPane pane = (JEditorPane) e.getSource();
						  if (type == HyperlinkEvent.EventType.ACTIVATED)
						  {
						      // An IOException from loading a link is swallowed, so the pane stays
						      // on its current page.
						      pane.setPage(e.getURL());
						  }
						}
						catch (IOException ioe)
						{
						}
						
					}
				});
			jep.setPage(manualUrl);
			JScrollPane sp = new JScrollPane(jep);
			jep.show();
			content.getContentPane().add(sp);
			// Modal, so this call blocks until the manual is closed.
			content.show();
			}
			catch(Exception e){
				JOptionPane.showMessageDialog(null, "Can't open the manual.", "ERROR", JOptionPane.ERROR_MESSAGE);
			}
	}
	
	/**
	 * Sends a message to the status bar rather than to standard output.
	 */
	public void println(String s){
	sb.setState(s,false);
	}
	public static void main(String args[])
	{
		// Builds the frame on the main thread; the constructor shows it.
		new Geocomp("ProRouting 2.2");
	}
	// Returns an ImageIcon, or null if the path was invalid.
	protected static ImageIcon createImageIcon(String path) {
		// A leading slash makes the path relative to the classpath root, not to this class's
		// package.
		URL imgURL = Geocomp.class.getResource(path);
	    if (imgURL != null) {
	        return new ImageIcon(imgURL);
	    } else {
	        System.err.println("Couldn't find file: " + path);
	        return null;
	    }
	}
	/**
	 * Resets the workspace: the action goes back to none, the combo is hidden, all triangulation
	 * and convex hull toggles are cleared, the tool becomes node insertion, and the canvas resets
	 * its views with initVer before nuevo clears the graph.
	 */
	public void accion_nuevo()
	{	handleAction(0);
                actionsList.setSelectedIndex(0);
                actionsList.setVisible(false);
                capasTBoton.setSelected(false);
                capasTBoton.setBorderPainted(false);
                greedyTBoton.setSelected(false);
                greedyTBoton.setBorderPainted(false);
                deloneBoton.setSelected(false);
                deloneBoton.setBorderPainted(false);
                incrementalBoton.setSelected(false);
                incrementalBoton.setBorderPainted(false);
                convexoBoton.setSelected(false);
                convexoBoton.setBorderPainted(false);
                cambiaHerramienta(Canvas.INSERTAR);
                canvas.initVer();
		canvas.nuevo();
	}
	

	/**
	 * Adds one component to the content pane with freshly built GridBag constraints; gridbag must
	 * be the pane's layout for setConstraints to take effect.
	 */
	void addComponente(Component comp, int gridx, int gridy, int gridw, int gridh,double weightx,double weighty,int fill,int anchor) {
		Container container = getContentPane();

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridw;
		gbc.gridheight = gridh;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		gbc.fill = fill;
		gbc.anchor= anchor;

		// GridBagLayout keeps its own copy of the constraints, so gbc is not reused afterwards.
		gridbag.setConstraints(comp, gbc);
		container.add(comp);
	}
	
	
	/**
	 * Returns 0 on every call.
	 */
	public int getGrafo()
	{
		return 0;
	}
 }
