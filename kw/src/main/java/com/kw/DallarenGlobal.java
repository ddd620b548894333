package com.kw;

import com.rkw.IniFile;

/**
 * Holds what the program's windows share: the open project.
 */
public class DallarenGlobal {
	private static DallarenGlobal instance = new DallarenGlobal();

	public IniFile prj = null;

	public static DallarenGlobal getInstance() {
		return instance;
	}
}
