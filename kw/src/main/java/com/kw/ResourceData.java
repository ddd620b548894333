package com.kw;

/**
 * What AddResource returns: a file, or a directory.
 */
public class ResourceData {
	/**
	 * Tells which of the two fields below holds the chosen path.
	 */
	public boolean isFile;
	public String fileName;
	public String directoryPath;
}
