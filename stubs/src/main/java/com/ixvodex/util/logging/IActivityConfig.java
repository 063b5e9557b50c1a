// Stand-in for the maker's utility library (com.ixvodex.util.logging): the settings of an activity logger.
package com.ixvodex.util.logging;

import java.util.logging.Level;

public interface IActivityConfig {

	public String getLoggerName();

	/** the java.util.logging.FileHandler pattern of the files (%g: the rotation number) */
	public String getFilePattern();

	public boolean isOn();

	/** the size of a file in bytes before rotation */
	public int getFileSize();

	public int getFileCount();

	public Level getLevel();

	public static class CActivityConfig implements IActivityConfig {

		private final String pLoggerName;
		private final String pFilePattern;
		private final boolean pOn;
		private final int pFileSize;
		private final int pFileCount;
		private final Level pLevel;

		public CActivityConfig(String aLoggerName, String aFilePattern, boolean aOn, int aFileSize, int aFileCount,
				Level aLevel) {
			pLoggerName = aLoggerName;
			pFilePattern = aFilePattern;
			pOn = aOn;
			pFileSize = aFileSize;
			pFileCount = aFileCount;
			pLevel = aLevel;
		}

		public String getLoggerName() {
			return pLoggerName;
		}

		public String getFilePattern() {
			return pFilePattern;
		}

		public boolean isOn() {
			return pOn;
		}

		public int getFileSize() {
			return pFileSize;
		}

		public int getFileCount() {
			return pFileCount;
		}

		public Level getLevel() {
			return pLevel;
		}
	}
}
