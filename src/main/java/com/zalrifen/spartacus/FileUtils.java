/*
 * Extracts native libraries packed under an assets subdirectory into the app-private "libs"
 * directory and loads each one by absolute path. loadAllFiles lists that subdirectory and passes
 * each name to load, which copies only missing files through assetToFile. assetToFile opens the
 * asset and hands its stream to streamToFile, which first makes sure the parent directory exists
 * through checkParentPath and createDir. The copy helpers return SUCCESS or FAILED instead of
 * throwing.
 */
package com.zalrifen.spartacus;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    /**
     * 32 * 1024 = 32768 bytes per read; streamToFile writes each chunk as soon as it is read.
     */
    private static final int BUF_SIZE = 32*1024;
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;
    /**
     * Checked by log on every call; any value above zero prints.
     */
    public static int DEBUG_LOG = 1;//0:off;1:on

    private FileUtils() {}

    /**
     * Copies libName from assets/subDir into the app-private "libs" directory, then loads it by
     * absolute path. A file already present is reused and never recopied, even if the asset
     * changes; a failed copy is deleted, so the next load copies again.
     */
    public static void load(Context context, String libName, String subDir) 
    {
        File mainLibFile = context.getDir("libs", Context.MODE_PRIVATE);
        File path = new File(mainLibFile, libName);
        if (!path.exists()) {
            log(libName + " file not exist");
            if (assetToFile(context, libName, path, subDir) == FAILED) {
                path.delete();
            }
        } else {
            log(libName + " file exist");	
        }
        try {
            System.load(path.getAbsolutePath());
        } catch (Exception e) {
            log(libName + " Exception");
        }
    }

    /**
     * Calls load for each entry that AssetManager.list returns for subDir, in the listed order. An
     * IOException while listing is printed, and then nothing loads.
     */
    public static void loadAllFiles(Context context, String subDir)
    {
        try {
            String[] files;
            files = context.getAssets().list(subDir);
            for (String file : files) {
                log(file);
                load(context, file, subDir);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void log(String string) {
        if (DEBUG_LOG > 0)
        {
            Log.i("YZH", " ====================== "+ string);
        }
    }

    /**
     * Returns SUCCESS when file is already a directory. A plain file at that path is deleted and
     * replaced by a directory, and a missing path is created along with its parents. Returns
     * FAILED only when mkdirs returns false.
     */
    public static int createDir(File file) {
        int ret = SUCCESS;
        if(file.exists()){
            if(!file.isDirectory()){
                file.delete();
                ret = file.mkdirs() ? SUCCESS : FAILED;
            }
        } else {
            ret = file.mkdirs() ? SUCCESS : FAILED;
        }
        return ret;
    }

    /**
     * Does nothing when targetFile has no parent or its parent is already a directory; the result
     * of createDir is ignored.
     */
    public static void checkParentPath(File targetFile) {
        File parentFile = targetFile.getParentFile();
        if (parentFile != null && !parentFile.isDirectory()) {
            createDir(parentFile);
        }
    }

    /**
     * Copies until read returns -1, truncating file unless append is true; any exception while
     * opening or writing gives FAILED. inputStream is left open for the caller to close.
     */
    public static int streamToFile(File file, InputStream inputStream, boolean append) {
        checkParentPath(file);
        int ret = SUCCESS;
        FileOutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(file, append);
                byte[] buf = new byte[BUF_SIZE];
                int readSize = 0;
                while ((readSize = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, readSize);
                }
                outputStream.flush();
            } catch (Exception e) {
                ret = FAILED;
                log("streamToFile Exception");
            } 
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Opens subDir + "/" + name, so subDir "x" and name "a.so" read "x/a.so", and overwrites
     * target. Returns the result of streamToFile, or FAILED if the asset cannot be opened.
     */
    public static int assetToFile(Context context, String name, File target, String subDir) {
        InputStream is = null;
        int ret = SUCCESS;
        try {
            is = context.getAssets().open(subDir + "/"  + name);
            ret = streamToFile(target, is, false);
        } catch (Exception e) {
            ret = FAILED;
            log("assetToFile Exception");
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
        return ret;
    }
}
