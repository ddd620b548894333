/*
 * Tests IniFile in two ways. The first fills an instance made with no file name, writes it to a
 * temporary folder and reads it back through a fresh instance. It expects the header line, values,
 * key order and empty sections to survive. The second checks removal and existence queries in
 * memory only.
 */
package com.rkw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IniFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writtenFileReadsBackInOrderWithHeaderAndEqualsInValues() throws Exception {
		File f = new File(tmp.getRoot(), "demo.ini");
		// The path is given later through setFileName, before writeFile.
		IniFile ini = new IniFile(null);
		ini.setFileName(f.getAbsolutePath());
		ini.addSection("Project");
		// The value holds '=' and ',' and must read back unchanged.
		ini.addSection("Project", "keyValues", "a=1,b=2");
		ini.addValuePair("JarFiles", "z.jar", "/lib/z.jar");
		ini.addValuePair("JarFiles", "a.jar", "/lib/a.jar");
		ini.addSection("NativeFiles");
		ini.writeFile("# Saved from Old", true);

		assertEquals("# Saved from Old", Files.readAllLines(f.toPath()).get(0));
		IniFile read = new IniFile(f.getAbsolutePath());
		assertEquals("a=1,b=2", read.getString("Project", "keyValues"));
		// z.jar is added before a.jar, so this order shows keys keep insertion order rather than
		// sorted order.
		assertArrayEquals(new Object[] { "z.jar", "a.jar" }, read.getSectionKeys("JarFiles"));
		assertTrue(read.sectionExists("NativeFiles"));

		// overwrite false leaves the file as it was
		ini.addValuePair("JarFiles", "b.jar", "/lib/b.jar");
		ini.writeFile(null, false);
		assertFalse(new IniFile(f.getAbsolutePath()).keyExists("JarFiles", "b.jar"));
	}

	@Test
	public void removalAndExistsChecks() {
		IniFile ini = new IniFile(null);
		ini.addValuePair("ResourceFiles", "res.txt", "/r/res.txt");
		assertTrue(ini.keyExists("ResourceFiles", "res.txt"));
		ini.removeValuePair("ResourceFiles", "res.txt");
		assertFalse(ini.keyExists("ResourceFiles", "res.txt"));
		// Removing the only key still leaves the section in place.
		assertTrue(ini.sectionExists("ResourceFiles"));
		assertFalse(ini.sectionExists("ResourceDirs"));
		assertFalse(ini.keyExists("ResourceDirs", "res"));
		// Queries on a missing section return false or null rather than throwing.
		assertNull(ini.getString("ResourceDirs", "res"));
	}
}
