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
import org.eclipse.swt.widgets.Text;

/**
 * <b>ProjectName.java</b> - asks for the name a project is saved under
 */
public class ProjectName extends Shell {
	private Text name;
	private String result = "Untitled";

	public ProjectName(Display display) {
		super(display, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		createContents();
	}

	protected void createContents() {
		setText("Project Name");
		setLayout(new GridLayout(2, false));

		Label lblName = new Label(this, SWT.NONE);
		lblName.setText("Project name:");
		lblName.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));

		name = new Text(this, SWT.BORDER);
		GridData gd_name = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		gd_name.widthHint = 250;
		name.setLayoutData(gd_name);

		Button btnOk = new Button(this, SWT.NONE);
		btnOk.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));
		btnOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// An empty name answers as a cancel does.
				if (name.getText().trim().length() > 0) {
					result = name.getText().trim();
				}
				dispose();
			}
		});
		btnOk.setText("OK");
		setDefaultButton(btnOk);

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
	 * Opens the dialog and waits until it is closed.
	 * 
	 * @return the name typed, or "Untitled" on Cancel, on close, or when no name is given.
	 */
	public String open(Display display) {
		pack();
		open();
		layout();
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
