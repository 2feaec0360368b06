/*
 * Marks a file executable by running "chmod 755" on its path and returns true only if the command
 * exits with status 0.
 */
package com.quavizo.sdk.utils;

import java.io.File;

public class FileUtils {

    public static boolean makeExecutable(File file){
        boolean result = false;
        try{
            Process p = Runtime.getRuntime().exec("chmod 755 " + file);
            // Blocks until chmod exits; any exception, including an interruption, yields false.
            if (p.waitFor()==0){
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }
}
