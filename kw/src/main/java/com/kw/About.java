package com.kw;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * <b>About.java</b> - names the program and what it does
 */
public class About extends Shell {

	/**
	 * Application-modal, so other windows take no input until this dialog is disposed.
	 */
	public About(Display display) {
		super(display, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		createContents();
	}

	protected void createContents() {
		setText("About");
		setLayout(new GridLayout(2, false));

		Label lblIcon = new Label(this, SWT.NONE);
		// The leading slash makes the image path absolute from the classpath root.
		lblIcon.setImage(SWTResourceManager.getImage(AllInOneJar.class, "/images/dallaren_tp.png"));
		// Spans two rows, so the name and description labels stack to its right in the second
		// column.
		lblIcon.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false, 1, 2));

		Label lblName = new Label(this, SWT.NONE);
		lblName.setText("All In One Jar");

		Label lblWhat = new Label(this, SWT.NONE);
		lblWhat.setText("Builds one runnable jar from an application's jars, native libraries and resources.");

		Button btnOk = new Button(this, SWT.NONE);
		btnOk.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1));
		btnOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				dispose();
			}
		});
		btnOk.setText("OK");
		setDefaultButton(btnOk);
	}

	/**
	 * Opens the dialog and waits until it is closed.
	 */
	public void open(Display display) {
		// pack before open sizes the shell to fit its labels.
		pack();
		open();
		layout();
		while (!isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
