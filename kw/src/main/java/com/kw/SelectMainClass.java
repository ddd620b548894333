package com.kw;

import com.rkw.IniFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * <b>SelectMainClass.java</b> - lists the classes of the project's jars that have a main method
 */
public class SelectMainClass extends Shell {
	private org.eclipse.swt.widgets.List classList;
	/**
	 * Stays null unless select() runs with an item selected; open(Display) returns it.
	 */
	private String result = null;

	public SelectMainClass(Display display, int style) {
		super(display, style);
		createContents();
	}

	protected void createContents() {
		setText("Select Main Class");
		setSize(450, 350);
		setLayout(new GridLayout(2, false));

		classList = new org.eclipse.swt.widgets.List(this, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		classList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		// A double-click or Enter on an item picks it, just as OK does.
		classList.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				select();
			}
		});

		Button btnOk = new Button(this, SWT.NONE);
		btnOk.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));
		btnOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				select();
			}
		});
		btnOk.setText("OK");

		Button btnCancel = new Button(this, SWT.NONE);
		btnCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				dispose();
			}
		});
		btnCancel.setText("Cancel");
	}

	/**
	 * Closing with nothing selected leaves result null.
	 */
	private void select() {
		if (classList.getSelectionCount() > 0) {
			result = classList.getSelection()[0];
		}
		dispose();
	}

	/**
	 * Fills the list with the classes in the project's jars that declare public static void
	 * main(String[]). A class that does not load is left out.
	 */
	public void initScreen(IniFile prj) {
		Object[] keys = prj.getSectionKeys("JarFiles");
		File[] jars = new File[keys.length];
		URL[] urls = new URL[keys.length];
		List<String> names = new ArrayList<>();
		try {
			for (int i = 0; i < keys.length; i++) {
				jars[i] = new File(prj.getString("JarFiles", keys[i]));
				urls[i] = jars[i].toURI().toURL();
			}
			// One loader covers all jars, so a class whose superclass or parameter types sit in
			// another listed jar still loads.
			try (URLClassLoader loader = new URLClassLoader(urls)) {
				for (File f : jars) {
					try (JarFile jar = new JarFile(f)) {
						Enumeration<JarEntry> entries = jar.entries();
						while (entries.hasMoreElements()) {
							String n = entries.nextElement().getName();
							// Skips resources and everything under META-INF/, including versioned
							// class copies.
							if (!n.endsWith(".class") || n.startsWith("META-INF/")) {
								continue;
							}
							// Drops the six characters of ".class": "com/a/B.class" becomes
							// "com.a.B".
							String cn = n.substring(0, n.length() - 6).replace('/', '.');
							try {
								// With false, static initialisers never run while probing.
								// getDeclaredMethod finds only a main declared on the class
								// itself, not an inherited one.
								Method m = Class.forName(cn, false, loader).getDeclaredMethod("main", String[].class);
								if (Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers())
										&& m.getReturnType() == void.class && !names.contains(cn)) {
									names.add(cn);
								}
							} catch (Exception | LinkageError e) {
								// no main method, or the class does not load
							}
						}
					} catch (IOException e) {
						// An unreadable jar is skipped and the others are still scanned.
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			// A bad path stops the scan before any jar is read, and the list stays empty.
			e.printStackTrace();
		}
		Collections.sort(names);
		classList.setItems(names.toArray(new String[0]));
	}

	/**
	 * Opens the dialog and waits until it is closed.
	 * 
	 * @return the selected class name, or null on Cancel, on close, or with nothing selected.
	 */
	public String open(Display display) {
		open();
		layout();
		// Pumps events until select(), Cancel or the window's close button disposes the shell.
		while (!isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
