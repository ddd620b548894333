package com.kw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rkw.IniFile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DialogsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void selectMainClassListsOnlyClassesWithMain() throws Exception {
		IniFile prj = new IniFile(null);
		prj.addValuePair("JarFiles", "app.jar", Probe.jar(tmp.newFile("app.jar")).getAbsolutePath());
		SelectMainClass smc = new SelectMainClass(Display.getDefault(), SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		smc.initScreen(prj);
		// NoMain is in the jar too, but only Probe declares main.
		assertArrayEquals(new String[] { Probe.class.getName() }, Ui.all(smc, List.class).get(0).getItems());
		smc.dispose();
	}

	private ResourceData addResource(String type, String path) {
		Display display = Display.getDefault();
		AddResource ar = new AddResource(display);
		// AddResource.open blocks in its own event loop. The timer fills the fields and presses OK
		// from inside it.
		display.timerExec(100, () -> {
			Ui.button(ar, "File").setSelection("File".equals(type));
			Ui.button(ar, "Directory").setSelection("Directory".equals(type));
			Ui.all(ar, Text.class).get(0).setText(path);
			Ui.press(ar, "OK");
		});
		return ar.open(display);
	}

	@Test
	public void addResourceReturnsAFileOrAFolder() {
		ResourceData file = addResource("File", "/data/res.txt");
		assertTrue(file.isFile);
		assertEquals("/data/res.txt", file.fileName);
		ResourceData dir = addResource("Directory", "/data/res");
		assertFalse(dir.isFile);
		assertEquals("/data/res", dir.directoryPath);
		// An empty path gives null, not a ResourceData.
		assertNull(addResource("File", ""));
	}
}
