/*
 * Sets up the app's folders on external storage and tracks which storage volumes can be used.
 * Static initializers run in the order they appear, so appDirectory is set before any createDir
 * call. Each createDir call makes its folder under appDirectory if it is absent and returns the
 * path with a trailing slash. The native library "nr" loads only after all these folders exist.
 * getStoragePaths returns just the primary storage until initStorage rebuilds the list through
 * reflective StorageManager calls, keeping volumes that are mounted and have more than 100 MB
 * free.
 */
package com.tormeren.dratatro;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import com.dratatro.common.AppContext;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    public static native void init();

    private static StorageManager storageManager;
    /**
     * getDir creates this folder in the app's private storage if needed, so AppContext must
     * already hold a context when this class is first loaded.
     */
    public static final File httpCacheDir = AppContext.getContext().getDir("http_caches", Context.MODE_PRIVATE);
    private static List<String> storagePaths = new ArrayList<>();

    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * appDirectory already ends in a slash and createDir adds another, so rawIconDir reads as root
     * + "/DemoNR//RawIcon/"; File treats the repeated separator as one.
     */
    public static final String appDirectory = externalStorageRoot + "/DemoNR/";

    public static final String rawIconDir = createDir("RawIcon");
    public static final String headIconDir = createDir("HeadIcon");

    public static final String crashDir = createDir("Crash");

    public static final String skinDir = createDir("skin");
    public static final String versionDir = createDir("Version");
    public static final String mySongsDir = createDir("MySongs");

    public static final String cameraDir;
    static {
        // The camera folder is built at the storage root rather than under appDirectory, and it is
        // assigned in a static block so the final field is set before the fields below.
        String dcim = "DCIM/Camera";
        cameraDir = String.format("%s/%s/", externalStorageRoot, dcim);
        File dirFile = new File(cameraDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    public static final String recordCacheDir = createDir("RecordCache");
    public static final String videoDir = createDir("Video");

    // The names the screens read for the folders above: the storage root, the update package
    // folder, the downloaded accompaniments, and the recording's temporary files and results.
    public static final String storageRoot = externalStorageRoot;
    /**
     * These aliases point at the same strings, so recordOutputDir and songDir name one folder,
     * MySongs.
     */
    public static final String downloadDir = versionDir;
    public static final String songDir = mySongsDir;
    public static final String recordTempDir = recordCacheDir;
    public static final String recordOutputDir = mySongsDir;

    static {
        // Loads libnr, which init() and any other native code in this class need before they are
        // called.
        System.loadLibrary("nr");
    }

    private static String createDir(String dir) {
        String path = String.format("%s/%s/", appDirectory, dir);
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        return path;
    }

    public static String createSubDir(String prefix, String parentDir, String dir) {
        // prefix and parentDir are joined with no separator, so the caller supplies it: ("/a/",
        // "b", "c") gives "/a/b/c/".
        String path = String.format("%s/%s/", prefix + parentDir, dir);
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        return path;
    }

    public static String getAppExternalDir(String volume, String type) {
        // Builds the app's own folder on a given volume, for example volume + "/Android/data/" +
        // package + "/files/" + type + "/".
        String dir = String.format("%s/Android/data/%s/files/%s/", volume, AppContext.getContext().getPackageName(), type);
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dir;
    }

    public static List<String> getStoragePaths() {
        // Until initStorage has run, the list is filled lazily with the primary external storage
        // alone, so callers never get an empty list.
        if (storagePaths.size() == 0) {
            // 外部存储总是至少存在的
            String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            storagePaths.add(sdcard);
        }

        return storagePaths;
    }

    /**
     * 需要在{@link MyApplication#onCreate()}中调用该方法初始化以获取额外的存储空间
     */
    public static void initStorage(Context context) {
        storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        // The list is cleared and refilled with the primary path first, so the primary path is
        // always at index 0 after init.
        storagePaths.clear();
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        storagePaths.add(sdcard);

        try {
            Class<?> storageManagerClazz = StorageManager.class;
            // getVolumePaths is reached by reflection; any exception, including one from StatFs on
            // a bad path, ends the scan, and the paths added so far are kept.
            Method method = storageManagerClazz.getMethod("getVolumePaths");
            String[] paths = (String[]) method.invoke(storageManager);

            for (String path : paths) {
                // This skips the primary path so it is not added twice.
                if (path.equals(sdcard)) {
                    continue;
                }

                // The test is strict: a volume with exactly 100 MB free is skipped, and a null
                // state from getVolumeState also fails the check.
                if (Environment.MEDIA_MOUNTED.equals(getVolumeState(path)) && getAvailableMegabytes(path) > 100) {
                    storagePaths.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getVolumeState(String volumePath) {
        // state stays null when the reflective call fails, for example when storageManager has not
        // been set yet.
        String state = null;

        try {
            Class<?> storageManagerClazz = StorageManager.class;
            Method method = storageManagerClazz.getMethod("getVolumeState", String.class);
            state = (String) method.invoke(storageManager, volumePath);
        } catch (Exception e) {
            Log.e("", "getStorageState() failed", e);
        }

        return state;
    }

    public static long getAvailableMegabytes(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Four blocks are held back. With a 4096-byte block size and 30000 free blocks, the result
        // is 29996 × 4096 / 1048576 = 117 MB after integer division.
        availableBlocks -= 4; // 预留 4 个块
        long l = availableBlocks * blockSize / (1024 * 1024);
        return l;
    }
}
