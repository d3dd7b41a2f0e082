/*
 * Builds a PosConfiguratorVtolDirect from the map loaded by the inherited configurator. It keeps
 * the whole map for later lookups, records the configuration file's directory, and sets the
 * initial port only when the file provides it.
 */
package com.norvimex.vtol.direct.configurator;

import com.norvimex.vtol.direct.util.FilesConfigurator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.apache.log4j.Logger;

public class FileConfiguratorVtolDirect extends FilesConfigurator {

	private static Logger logger = Logger.getLogger(FileConfiguratorVtolDirect.class);

    public FileConfiguratorVtolDirect() throws FileNotFoundException{
    	// Passes a null path, so the superclass decides which file is read.
    	super(null);
    }
    
	public FileConfiguratorVtolDirect(String filePath) throws FileNotFoundException {
		super(filePath);
	}
	
	public PosConfiguratorVtolDirect getConfiguration() throws Exception{
		PosConfiguratorVtolDirect config;
        try{
        	Map originalMap = getConfig();
        	// Obtiene los parametros no mapeables
        	String initialPort = (String)originalMap.get("vtol.direct.initialPort");        	
        	config = new PosConfiguratorVtolDirect();
        	config.setOriginalMap(originalMap);        	
        	// Stores the file's parent directory with a trailing separator, so file names can be
        	// appended directly.
        	config.setFilePath(new File(getFilePath()).getAbsoluteFile().getParent() + File.separator);
        	//parametros mapeables
        	if (initialPort!=null){
        		// A non-numeric value throws NumberFormatException, which is logged as fatal and
        		// rethrown. A missing key keeps the default port.
        		config.setInitialPort(Integer.valueOf(initialPort));
        	}
        	
        }catch(Exception e){
            logger.fatal("Error en carga de configuración de la aplicación. "+e,e);
            throw e;
        }
        return config;
	}
	
}
