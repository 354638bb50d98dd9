/*
 * Starts the two configuration files, settings before language, through the shared instances held
 * in CF.
 */
package mc.rellox.mobbundle.configuration;

public final class Configuration {

	public static void initialize() {
		CF.settings.initialize();
		CF.language.initialize();
	}
	
	/**
	 * Initializes exactly the files passed in, in argument order; an empty call does nothing.
	 */
	public static void initialize(ConfigurationFile... files) {
		for(ConfigurationFile file : files) file.initialize();
	}
	
	public static final class CF {
		
		public static final ConfigurationFile.SettingsFile settings = new ConfigurationFile.SettingsFile();
		public static final ConfigurationFile.LanguageFile language = new ConfigurationFile.LanguageFile();
	}
}
