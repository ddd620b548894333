/*
 * Stand-in for WindowBuilder's SWTResourceManager, which Maven Central does not serve. It holds
 * only the two members this program calls.
 */
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {
	private static Map<String, Image> images = new HashMap<>();

	/**
	 * The image in the resource at path, seen from clazz; made once per path.
	 */
	public static Image getImage(Class<?> clazz, String path) {
		// Cached by path alone. WindowBuilder's version keys on class and path and gives a
		// placeholder for a missing resource, while this one throws.
		Image image = images.get(path);
		if (image == null) {
			image = new Image(Display.getDefault(), clazz.getResourceAsStream(path));
			images.put(path, image);
		}
		return image;
	}

	/**
	 * The display's system colour, one of SWT.COLOR_*.
	 */
	public static Color getColor(int systemColorId) {
		return Display.getDefault().getSystemColor(systemColorId);
	}
}
