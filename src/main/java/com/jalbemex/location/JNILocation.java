/*
 * Declares static native entry points implemented in the IndoorLoc shared library, which the
 * static initializer loads once when the class is first initialized; none of these methods has
 * Java logic of its own.
 */
package com.jalbemex.location;

public class JNILocation {
	static {
		// If loading fails, UnsatisfiedLinkError escapes class initialization, and any later use
		// of the class fails with NoClassDefFoundError.
		System.loadLibrary("IndoorLoc");
	}

	static public native int loadFinger(String finger_path);

	static public native void Init(String map_path, String log_path);

	static public native int setFingerPath(String finger_path);

	static public native int setMapPath(String map_path);

	static public native int setLocResult(String b4_data, int size);

	static public native int clear();

	static public native String getPosition(int cycle_count);

	static public native String serverInput(String project_id);

	static public native String serverOutput();

	static public native void SetPdrEnable();

	static public native void SetPdrDisable();

	static public native String getSoVersion();

	static public native int GetUuidMajorMinor(String uuid, Object major,
			Object minor);

	static public native int loadBuildJudge();
}
