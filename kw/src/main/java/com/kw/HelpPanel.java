package com.kw;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * <b>HelpPanel.java</b> - shows a help page of the program in a browser
 */
public class HelpPanel extends Shell {
	private Browser browser;

	public HelpPanel(Display display, int style) {
		super(display, style);
		createContents();
	}

	protected void createContents() {
		setSize(700, 500);
		setLayout(new FillLayout());
		browser = new Browser(this, SWT.NONE);
	}

	/**
	 * Shows the page, a resource of the program, and waits until the panel is closed.
	 * 
	 * @param title
	 *            the panel's title; null shows "Help".
	 */
	public void open(Display display, String page, String title) {
		setText(title == null ? "Help" : title);
		try (InputStream in = HelpPanel.class.getResourceAsStream("/" + page)) {
			browser.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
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
