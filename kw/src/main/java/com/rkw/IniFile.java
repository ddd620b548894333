package com.rkw;

import com.dallaren.ValuePairMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Project file: "[Section]" lines followed by "key=value" lines, the format DallaRenLoader reads.
 * Sections and their keys keep the order they were read or added in.
 */
public class IniFile {
	private String fileName = null;
	/**
	 * LinkedHashMap keeps sections in the order added, and writeFile writes them in that order.
	 */
	private Map<String, ValuePairMap> sections = new LinkedHashMap<>();

	/**
	 * @param fileName
	 *            the file to read, or null for a new empty project.
	 */
	public IniFile(String fileName) {
		this.fileName = fileName;
		if (fileName == null)
			return;
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
			String section = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Blank and '#' lines are dropped, so a header from writeFile is lost on the next
				// read and write.
				if (line.length() == 0 || line.charAt(0) == '#')
					continue;
				if (line.charAt(0) == '[') {
					// Takes the line to end in ']': "[JarFiles]" gives "JarFiles".
					section = line.substring(1, line.length() - 1);
					// A repeated header reuses the existing section, so its pairs merge.
					addSection(section);
				} else if (section != null) {
					// Split at the first "=" only, so a value may hold "=" itself.
					int i = line.indexOf('=');
					// Lines without '=' are ignored, as are pairs before the first header.
					if (i >= 0)
						addValuePair(section, line.substring(0, i).trim(), line.substring(i + 1).trim());
				}
			}
		} catch (IOException e) {
			// A missing or unreadable file leaves what was read so far, possibly nothing. The
			// constructor does not throw here.
			e.printStackTrace();
		}
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void addSection(String section) {
		// Never replaces an existing section, so its pairs are kept.
		if (!sections.containsKey(section))
			sections.put(section, new ValuePairMap());
	}

	/**
	 * Adds a pair despite the name, the same as addValuePair.
	 */
	public void addSection(String section, String key, String value) {
		addValuePair(section, key, value);
	}

	public void addValuePair(String section, String key, String value) {
		addSection(section);
		sections.get(section).add(key, value);
	}

	public void removeValuePair(String section, String key) {
		if (sectionExists(section))
			sections.get(section).remove(key);
	}

	public boolean sectionExists(String section) {
		return sections.containsKey(section);
	}

	public boolean keyExists(String section, String key) {
		return sectionExists(section) && sections.get(section).values.containsKey(key);
	}

	public Object[] getSectionKeys(String section) {
		if (!sectionExists(section))
			return new Object[0];
		// A new array, so later changes to the section do not change it.
		return sections.get(section).values.keySet().toArray();
	}

	/**
	 * Gives null both for a missing section and for a missing key.
	 */
	public String getString(String section, Object key) {
		if (!sectionExists(section))
			return null;
		return sections.get(section).values.get(key);
	}

	public void writeFile() {
		writeFile(true);
	}

	public void writeFile(boolean overwrite) {
		writeFile(null, overwrite);
	}

	/**
	 * @param header
	 *            a comment line written first, or null for none.
	 * @param overwrite
	 *            false leaves an existing file alone.
	 */
	public void writeFile(String header, boolean overwrite) {
		// Needs fileName set, and a null name throws here.
		if (!overwrite && new File(fileName).exists())
			return;
		// FileWriter truncates, so the whole file is rewritten from memory. An IOException is only
		// printed.
		try (PrintWriter out = new PrintWriter(new FileWriter(fileName))) {
			if (header != null)
				out.println(header);
			for (Map.Entry<String, ValuePairMap> s : sections.entrySet()) {
				// An empty section still gets its header, so it reads back as existing.
				out.println("[" + s.getKey() + "]");
				for (Map.Entry<String, String> v : s.getValue().values.entrySet()) {
					out.println(v.getKey() + "=" + v.getValue());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
