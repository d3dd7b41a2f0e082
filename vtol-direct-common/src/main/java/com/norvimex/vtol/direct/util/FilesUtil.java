/*
 * Writes a byte array as a file inside an existing directory, and lists the files in a directory
 * that carry a given extension.
 */
package com.norvimex.vtol.direct.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class FilesUtil {
    
    public static void createLocalFile(String fileName, String directory, byte[] data) throws IOException{
        
        File dir = new File(directory);
        // The directory is never created here; a missing or non-directory path raises an unchecked
        // RuntimeException instead of an IOException.
        if (dir.exists() && dir.isDirectory()){
            File file = new File(directory, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } else
            throw new RuntimeException("Configuraci\u00f3n del directorio incorrecta ["+ directory +"]");
        
    }
    
    public static File[] listDirWithExtension(String dir, final String extension){
        
        File directory = new File(dir);
        if( directory.exists() &&  directory.isDirectory() ){
            
            FilenameFilter filter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    // The dot is prepended, so extension "txt" matches "a.txt" but not "atxt"; the
                    // match is case-sensitive.
                    return name.endsWith("."+ extension);
                }
            };
            
            return directory.listFiles(filter);
    
        }
        
        // Returns null rather than an empty array when the path is not a directory.
        return null;
    }

}
