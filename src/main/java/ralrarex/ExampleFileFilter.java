package ralrarex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and the files with one extension. The extension may
 * be given with or without its leading dot ("ev", ".xml"); it is compared ignoring case.
 */
public class ExampleFileFilter extends FileFilter {
	private String extension;
	private String description;

	public ExampleFileFilter(String extension, String description) {
		this.extension = extension.startsWith(".") ? extension.substring(1) : extension;
		this.description = description;
	}

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 && name.substring(dot + 1).equalsIgnoreCase(extension);
	}

	public String getDescription() {
		return description + " (*." + extension + ")";
	}
}
