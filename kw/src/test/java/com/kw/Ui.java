/*
 * Lets tests drive an SWT shell without real input. all walks the widget tree depth first and
 * collects controls of one type, button uses it to find a button by exact text, and press fires a
 * selection event on that button.
 */
package com.kw;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * Finds and presses the widgets of a shell, as a user would.
 */
class Ui {
	static <T extends Control> List<T> all(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			// A control that matches the type and is also a Composite is both added and searched,
			// so parents come before their children in the result.
			if (c instanceof Composite)
				found.addAll(all((Composite) c, type));
		}
		return found;
	}

	static Button button(Composite parent, String text) {
		for (Button b : all(parent, Button.class)) {
			if (text.equals(b.getText()))
				return b;
		}
		// An AssertionError makes a missing button fail the test instead of returning null.
		throw new AssertionError("no button " + text);
	}

	static void press(Composite parent, String text) {
		button(parent, text).notifyListeners(SWT.Selection, new Event());
	}
}
