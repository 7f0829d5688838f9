package grafos;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: folders, and files ending in the given extension.
 */
public class Filter extends FileFilter {

	private String extension;
	private String descripcion;

	public Filter(String extension, String descripcion) {
		this.extension = extension;
		this.descripcion = descripcion;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
	}

	public String getDescription() {
		return descripcion;
	}
}
