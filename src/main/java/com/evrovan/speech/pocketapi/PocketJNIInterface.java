/*
 * Exposes a native speech library named "pocket" through static methods that take grammar and
 * model files as descriptors, feed 16-bit audio, read results and set decoder options. Each public
 * method forwards its arguments to a private native method and catches UnsatisfiedLinkError. On
 * that error it logs and returns -1 for int results, null for the String result, or nothing for
 * void ones. The library is loaded once in the static initializer; if that fails, the class still
 * initializes and native calls end in each wrapper's catch branch. No state is kept on the Java
 * side beyond a log tag.
 */
package com.evrovan.speech.pocketapi;

import android.text.TextUtils;
import android.util.Log;

import com.evrovan.speech.utils.LogUtil;

import java.io.FileDescriptor;

public class PocketJNIInterface {
	/**
	 * Used only by setHTKDir, whose failure goes to the platform log instead of LogUtil.
	 */
	private static final String TAG = "PocketInterface";

	static {
		// A load failure is logged as a warning rather than thrown, so class initialization does
		// not fail on it; the UnsatisfiedLinkError comes back from each native call instead and is
		// caught there.
		try {
			System.loadLibrary("pocket");
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("load libpockect.so throws UnsatisfiedLinkError:" + e.getMessage());
		}
	}

	/**
	 * @param gramFd 语法树文件文件描述符
	 * @param gramSize 语法树文件大小
	 * @param iniFd ini文件描述符
	 */
	public static int loadModel(FileDescriptor gramFd, long gramSize, FileDescriptor iniFd) {
		LogUtil.log("Pocket load model");
		try {
			// The native result is returned unchanged; a link failure also gives -1, so a native
			// return of -1 would look the same to the caller.
			return pocketJNILoadModel(gramFd, gramSize, iniFd);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNIDecoderInit:" + e.getMessage());
			e.printStackTrace();
			return -1;
		}
	}

	public static int saveModel(FileDescriptor gramTxtFd) {
		LogUtil.log("Pocket save model");
		try {
			return pocketJNISaveModel(gramTxtFd);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNIDecoderInit:" + e.getMessage());
			e.printStackTrace();
			return -1;
		}
	}

	private static native int pocketJNILoadModel(FileDescriptor fdGram, long lenGram, FileDescriptor fdIni);

	private static native int pocketJNISaveModel(FileDescriptor fdGram);

	public static void destroyModel() {
		try {
			pocketJNIDestroyModel();
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("UnsatisfiedLinkError thrown in  pocketJNIDestroyModel:" + e.getMessage());
			e.printStackTrace();
		}
	}

	private static native void pocketJNIDestroyModel();

	/**
	 * @param fdMd 识别模型文件的描述符
	 * @param mdSize 模型文件的大小
	 */
	public static int initDecoder(FileDescriptor fdMd, long mdSize) {
		try {
			// The descriptor and size go through with no checks here, and -1 comes back on link
			// failure, as in loadModel.
			return pocketJNIDecoderInit(fdMd, mdSize);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNIDecoderInit:" + e.getMessage());
			e.printStackTrace();
			return -1;
		}
	}

	private static native int pocketJNIDecoderInit(FileDescriptor fdMd, long mdSize);

	public static void destroyDecoder() {
		try {
			pocketJNIDecoderDestroy();
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNIDecoderDestroy:" + e.getMessage());
			e.printStackTrace();
		}
	}

	private static native void pocketJNIDecoderDestroy();

	public static int startDecode() {
		try {
			return pocketJNIStartDecode();
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNIStartDecode:" + e.getMessage());
			e.printStackTrace();
			return -1;
		}
	}

	private static native int pocketJNIStartDecode();

	/**
	 * @param buffer 音频数据
	 * @param size buffer中有效数据的长度
	 * @param flag 未使用，数据始终按非末尾数据传入
	 */
	public static int setData(short[] buffer, int size, int flag) {
		try {
			// size is passed as given, with no check against buffer.length.
			return pocketJNISetData(buffer, size, false);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNISetData:" + e.getMessage());
			e.printStackTrace();
			return -1;
		}
	}

	private static native int pocketJNISetData(short[] buffer, int size, boolean istail);

	public static int getResult(byte[] result, int[] startinms, float[] fconf) {
		try {
			// The three arrays are passed as the caller allocated them, with no null or length
			// checks here; the int result is returned unchanged, or -1 on link failure.
			return pocketJNIGetResult(result, startinms, fconf);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNIDecoderDestroy:" + e.getMessage());
			e.printStackTrace();
			return -1;
		}
	}

	private static native int pocketJNIGetResult(byte[] result, int[] startinms, float[] fconf);

	public static void setMaxTimeInMilliSec(int milliseconds) {
		try {
			// The value is passed without a range check; a link failure is only logged, so the
			// caller gets no sign the limit was not set.
			pocketJNISetMaxTimeInMilliSec(milliseconds);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNISetMaxTimeInMilliSec:" + e.getMessage());
			e.printStackTrace();
		}
	}

	private static native void pocketJNISetMaxTimeInMilliSec(int milliSec);

	public static void setVadEnabled(boolean enabled) {
		try {
			pocketJNISetVadEnabled(enabled);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to setVadEnabled:" + e.getMessage());
			e.printStackTrace();
		}
	}

	private static native void pocketJNISetVadEnabled(boolean enabled);

	private static native void pocketJNISetDoClientVadEnabled(boolean enabled);

	private static native void pocketJNISetAutoStopEnabled(boolean enabled);

	/**
	 * @param htkDir 指定可以写入HTK特征的路径
	 */
	public static void setHTKDir(String htkDir) {
		try {
			pocketJNISetHTKDir(htkDir);
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "Failed to pocketSetSavePlp");
			e.printStackTrace();
		}
	}

	private static native void pocketJNISetHTKDir(String htkDir);

	/**
	 * utterance是音频文件名，不包括路径
	 */
	public static void setUtterance(String utterance) {
		try {
			pocketJNISetUtterance(utterance);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNISetUtterance:" + e.getMessage());
			e.printStackTrace();
		}
	}

	private static native void pocketJNISetUtterance(String utterance);

	/**
	 * Reached only through addNameSet, which screens its arguments first.
	 */
	private static native int pocketJNISetVar(String keyStr, String []value);

	public static int addNameSet(String keyStr, String []value) {
		// An empty or null key and a null or empty array both return -1 before any native call;
		// null elements inside the array are not screened. Unlike the other wrappers, the
		// link-failure branch prints no stack trace.
		if (TextUtils.isEmpty(keyStr)) {
			LogUtil.logw("empty label name in addNameSet in PocketJNIInterface");
			return -1;
		}
		if (null == value || 0 == value.length) {
			LogUtil.logw("empty String array in addNameSet in PocketJNIInterface");
			return -1;
		}
		try {
			return pocketJNISetVar(keyStr, value);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Pocket addNameSet UnsatisfiedLinkError:" + e);
			return -1;
		}
	}

	/**
	 * 获取生成的语法树的文本
	 * @param fdGramTxt   语法树文本文件的文件描述符
	 * @param lenGramTxt  语法树文本文件的长度
	 */
	public static String getGramTxt (FileDescriptor fdGramTxt, long lenGramTxt)
	{
		try{
			// A null result may come from either the native call or the catch branch below.
			return pocketJNIGetGramTxt(fdGramTxt, lenGramTxt);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNIGetGramTxt:" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	private static native String pocketJNIGetGramTxt (FileDescriptor fdGramTxt, long lenGramTxt);

	/**
	 *
	 * @param vadThreshold 第一种阈值
	 * @param vadThreshold1 第二种阈值
	 */
	public static void setVadThreshold(int vadThreshold, int vadThreshold1) {
		try {
			// Both thresholds go through in the given order with no range check.
			pocketJNISetVadThreshold(vadThreshold, vadThreshold1);
		} catch (UnsatisfiedLinkError e) {
			LogUtil.logw("Failed to pocketJNISetVadThreshold:" + e.getMessage());
			e.printStackTrace();
		}
	}

	private static native void pocketJNISetVadThreshold(int mVadThreshold, int mVadThreshold1);
}
