/*
 * Opens a properties file from the file system and hands the stream to a PropertiesConfigurator,
 * whose contents are then exposed as a Map.
 */
package com.norvimex.vtol.direct.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Map;

import org.apache.log4j.Logger;

public class FilesConfigurator {
    private Logger logger = Logger.getLogger(this.getClass());
    private PropertiesConfigurator properties = null;
    private String filePath = null;
    
    public PropertiesConfigurator getProperties() {
        return properties;
    }
    
    public String getFilePath() {
        return filePath;
    }
    
    public FilesConfigurator(String filePath) throws FileNotFoundException {
        if (filePath == null){
            // A null argument resolves the path from the system property configurator.file.name,
            // or a fixed default when that property is unset.
            filePath = System.getProperty("configurator.file.name", "Q:\\configurator.properties");
        }
        this.filePath = filePath;
        try {
            //.... read data from file ...
            FileInputStream file = new FileInputStream(filePath);
            this.properties = new PropertiesConfigurator(file);            
        } catch (FileNotFoundException e) {
            logger.error("Error abriendo archivo "+ filePath);
            // Rethrown after logging, so construction fails and no half-built instance is
            // returned.
            throw e;
        }
    }
    
    public Map getConfig(){
        return properties.getConfig();
    }
}
