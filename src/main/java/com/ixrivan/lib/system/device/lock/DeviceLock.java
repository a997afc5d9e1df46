/*
 * Takes an exclusive lock on a device.lock file, whose folder depends on the detected device type.
 * lock() opens the file and tries a non-blocking lock; on success it keeps the channel and lock in
 * static fields and registers a shutdown hook. unlock() releases through those same fields, and
 * HookShutdown calls it at shutdown.
 */
package com.ixrivan.lib.system.device.lock;

import android.os.Environment;

import com.ixrivan.lib.diagnostics.IxrivanLog;
import com.ixrivan.lib.system.device.DeviceManager;
import com.ixrivan.lib.system.device.type.DeviceType;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Locale;

public class DeviceLock
{
	private static final String FILE_NAME = "device.lock";
	private static final String PATH_NAME = "device";
	private static final String TAG = DeviceLock.class.getSimpleName();
	private static File file;
	private static FileChannel channel;
	private static FileLock lock;

	/**
	 * Acquires an exclusive lock on the device lock file.
	 */
	public static boolean lock()
	{
		String lockFilePath = String.format(Locale.US, "%s/%s", getUserDataPath(), FILE_NAME);
		file = new File(lockFilePath);
		// The channel stays local until the lock succeeds, so a failed attempt never replaces a
		// channel and lock already held.
		FileChannel newChannel = null;
		try
		{
			newChannel = new RandomAccessFile(file, "rw").getChannel();
			// tryLock does not wait. It returns null when another program holds the lock, and it
			// throws OverlappingFileLockException, caught below, if this JVM already holds one.
			FileLock newLock = newChannel.tryLock();
			if (newLock == null)
			{
				newChannel.close();
				IxrivanLog.e(TAG, "ERROR. lock() - Failed to acquire an exclusive lock");
				return false;
			}
			channel = newChannel;
			lock = newLock;
			IxrivanLog.d(TAG, "DEBUG. lock() - Acquired an exclusive lock successfully.");
		}
		catch (Exception e)
		{
			if (newChannel != null)
			{
				try
				{
					newChannel.close();
				}
				catch (Exception ignored)
				{
				}
			}
			IxrivanLog.e(TAG, e, "ERROR. lock() - Failed to lock");
			return false;
		}
		// Hook shutdown to automatically unlock resources.
		HookShutdown hook = new HookShutdown();
		// Each successful call registers a new hook.
		Runtime.getRuntime().addShutdownHook(hook);
		return true;
	}

	public static boolean unlock()
	{
		boolean isSucc = false;
		try
		{
			if (lock != null)
			{
				lock.release();
				channel.close();
				IxrivanLog.d(TAG, "DEBUG. unlock() - Released an exclusive lock successfully.");
				isSucc = true;
			}
			return isSucc;
		}
		catch (Exception e)
		{
			IxrivanLog.e(TAG, e, "ERROR. unlock() - Failed to unlock");
			return isSucc;
		}
	}

	private static String getUserDataPath()
	{
		String sPath = "";

		DeviceType deviceType = DeviceManager.getDeviceType();
		switch (deviceType)
		{

		// These three types keep the file at <data dir>/device/device.lock, and all others use
		// external storage. The device folder is not created here, so opening the file fails when
		// it is missing.
		case AT911:
        case AT911_HILTI_US:
        case AT911_HILTI_EU:
            sPath = String.format(Locale.US, "%s/%s", Environment.getDataDirectory(), PATH_NAME);
            break;
		default:
			sPath = String.format(Locale.US, "%s/%s", Environment.getExternalStorageDirectory(), PATH_NAME);
			break;
		}
		IxrivanLog.i(TAG, "INFO. getUserDataPath() - [%s]", sPath);
		return sPath;
	}

	public static class HookShutdown extends Thread
	{
		@Override
		public void run()
		{
			IxrivanLog.d(TAG, "+++ DEBUG. unlock");

			unlock();

			IxrivanLog.d(TAG, "--- DEBUG. unlock");
		}
	}

}
