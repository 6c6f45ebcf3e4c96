/*
 * Wraps the native offlinesem library for offline semantic parsing. A gram file initializes the
 * engine, label-to-names pairs are added as joined values, and text is parsed into a result
 * string. Each public wrapper around a native call catches UnsatisfiedLinkError and returns false
 * or null instead of throwing.
 */
package com.evrovan.speech.offline.sem;

import android.text.TextUtils;

import com.evrovan.speech.utils.LogUtil;
import com.evrovan.speech.utils.ArrayLogUtil;

import java.io.File;
import java.util.List;

public class OfflineSemJniInterface {
    static String placeFolder;

    static {
	    // 加载类库
        System.loadLibrary("offlinesem");
    }
    
    public static boolean initOfflineSem(String gramFilePath) {
    	LogUtil.log("OfflineSemJniInterface,initOfflineSem, gram file path:"+gramFilePath);
    	try {
    		return getInit(gramFilePath);
    	} catch (UnsatisfiedLinkError e) {
           LogUtil.loge("Failed to initOfflineSem:" + e.getMessage());
           return false;
   	     }
    }
    
    public static boolean addNameValuePaire(String name, String value) {
    	LogUtil.log("OfflineSemJniInterface#addNameValuePaire, name:"+name+",value:"+value);
    	try {
    		return insertValue(name,value);
    	} catch (UnsatisfiedLinkError e) {
    		LogUtil.loge("failed to addNameValuePaire:" + e.getMessage());
    		return false;
    	}
    }
    
    public static String obtainSemResultFromText(String text) {
    	LogUtil.log(String.format("OfflineSemJniInterface,obtainSemResultFromText, text:%s", text));
    	try {
    		return getStringFormC("",text);
    	} catch (UnsatisfiedLinkError e) {
    		LogUtil.loge("Failed to obtainSemResultFromText:" + e.getMessage());
    		e.printStackTrace();
    		return null;
    	}
    }
    
    /**
     * 初始化离线语义引擎
     * @param gramFilePath gram文件路径
     * @return 文件存在返回0，否则返回-1
     */
    public static int initOfflineSemEngine(String gramFilePath) {
        // An empty or null path throws NullPointerException rather than returning -1.
        if (!TextUtils.isEmpty(gramFilePath)) {
        } else {
            throw new NullPointerException("gramFilePath is empty");
        }

        LogUtil.log("offline sem gram file path : " + gramFilePath);

        File gramFile = new File(gramFilePath);
        // Returns 0 whenever the path names an existing regular file, whatever the native init
        // reports; a missing file or a directory gives -1 without calling native code.
        if (gramFile.exists() && gramFile.isFile()) {
            initOfflineSem(gramFilePath);
            return 0;
        } else {
            return -1;
        }
    }
    
    /**
     * label数组和name数组一一对应，根据index对应 
     * @param labels key值数组
     * @param names name数组，每组name以"|"拼接后作为对应label的值
     */
    public static void addNamesToOfflineSem(List<String> labels, List<String[]> names) {
    	// Null lists count as empty, so a null labels list is logged and ignored like an empty
    	// one.
    	int labelSz = (labels == null) ? 0 : labels.size();
    	int nameSz = (names == null) ? 0 : names.size();
    	
    	if (labelSz == 0) {
    		LogUtil.loge("label length == 0");
    		return;
    	} else if (labelSz != nameSz) {
    		LogUtil.loge("label length is not equal to name array length");
    		return;
    	}
    	for (int i = 0; i < labelSz; i++) {
    		String label = labels.get(i);
    		String tmpName = joinNames(names.get(i));
    		// Each pair is added independently; a false result is only logged and the loop
    		// continues with the next label.
    		boolean res = addNameValuePaire(label, tmpName);			
    		LogUtil.log("OFflineSemJniInterface #  addNamesToOfflineSem i:"+i+", label:"+label+", name:"+tmpName+",res:"+res);
    	}
    }
    
    public static String getOfflineSemPlaceFolder() {
    	return placeFolder;
    }
    
    /**
     * 检查config文件是否存在
     * @param dir
     * @return
     */
    public static boolean checkConfigFilesExist(String dir) {
    	boolean exist = false;
    	File dirFile = new File(dir);        
        if (dirFile.isDirectory()) {
           // The directory counts as holding config files when it lists at least one entry of any
           // kind; list may return null on an I/O error, which counts as absent.
           String[] files = dirFile.list();
           ArrayLogUtil.logArray(files, "configs files under sdcard");
           if (files != null && files.length > 0) {
           	exist = true;
           }
        } else {
           exist = false;
           LogUtil.loge("config files not properly exist");
        }
        
        return exist;
    }
    
    private static String joinNames(String[] arr) {
    	StringBuilder sb = new StringBuilder();
		if (arr == null || arr.length == 0) {
			return sb.toString();
		}
		// For example, {"a","b","c"} becomes "a|b|c", a single element is returned unchanged, and
		// null or empty input gives an empty string.
		int len = arr.length;
		for (int i = 0; i < len; i++) {
			sb.append(arr[i]);
			if (i < len - 1) {
				sb.append("|");
			}
		}
		return sb.toString();
    }
    
    private static native boolean getInit(String configPath);
    
    private static native String getStringFormC(String path,String text);
    
    private static native boolean insertValue(String name, String rules);
}
