/*
 * Wraps a native Speex codec library as a process-wide singleton. A static initializer loads the
 * shared library, the Context constructor opens the native codec with speech-recognition and
 * multimedia settings, and callers must call destroy() to clear the singleton and close the codec.
 * PCM audio goes into the native encode methods as 16-bit samples; they fill a caller-supplied
 * byte buffer and return the encoded length, which encodeToRaw either returns or writes to a file.
 * A separate native DSP path preprocesses short frames. Exceptions from native calls are caught
 * and logged, so failures surface as 0 or false.
 */
package com.sohu.inputmethod.voice.encode;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SpeexIMEInterface{
    
    private static final String TAG="Speex";
    private Context mContext;
    public  final static int LOW_BAND=0; 
    public  final static int HIGH_BAND=1;
    public final static int DEFAULT_BAND = HIGH_BAND ;	
    public final static int DEFAULT_MULTIMEDIA_MODE = 1 ;  // 监听(高质量), 语音识别(低质量)
    public final static int DEFAULT_SPEECH_REC_MODE = 0 ;  
    public final static int DEFAULT_MULTIMEDIA_QUALITY = 7 ;  // 监听 (最高)，语音识别 (低)
    public final static int DEFAULT_SPEECH_REC_QUALITY = 4 ;   // 语音识别   (高)
    public static final int DEFUALT_MULTIMEDIA_CHANNAL = 1;   // 监听，单声道
    public static final int DEFUALT_SPEECH_CHANNAL = 1;  //语音识别，不分单声道、双声道
    private static final boolean DEBUG = false;

    private int mNativeContext;
    private static SpeexIMEInterface sInterface;
    
    /**
     * 单例（包含Context），在完成调用后，必须调用destroy()。
     */
    public static SpeexIMEInterface getInterface(Context context){
        // Only the first call builds the instance; a later call with another Context gets the
        // existing instance, and that Context is ignored.
        if(sInterface==null){
            sInterface = new SpeexIMEInterface(context);
        }
        return sInterface;
    }
    
    /**
     * 单例，在完成调用后，必须调用destroy()。
     */
    public static SpeexIMEInterface getInterface(){
        // The no-argument constructor does not call open(), so an instance created here has no
        // opened codec unless the caller opens it.
        if(sInterface==null){
            sInterface = new SpeexIMEInterface();
        }
        return sInterface;
    }
    
    /**
     * destroy。
     */
    public void destroy(){
        // Clearing the static reference means the next getInterface call builds a fresh instance,
        // and with a Context it reopens the codec.
        sInterface = null;
        close();
    }
    
    private SpeexIMEInterface(){}
    
    /**
     * 构造，并以默认参数打开编码器。
     */
    private SpeexIMEInterface(Context context){
        mContext=context;
        open(DEFAULT_SPEECH_REC_QUALITY,DEFAULT_SPEECH_REC_MODE,DEFAULT_MULTIMEDIA_QUALITY,DEFUALT_MULTIMEDIA_CHANNAL);
    }
    
    static {
        // Any Throwable from loading is swallowed, so a missing library only shows up as an
        // UnsatisfiedLinkError on the first native call.
        load();
        LOGD("speex opened");
    }
    
    // 载入speex_sogou_v43这个.so文件。
    private static void load(){
        try{
            System.loadLibrary("speex_sogou_v43");
        }catch(Throwable e){
            e.printStackTrace();
        }
    }
    
    /**
     * 打开SpeexIMEInterface并初始化。
     */
    public native int open(int speechQuality,int speechMode,int multimediaQuality,int multimediaChannal);
    
    /**
     * 判断获得的目标文件长度
     * @param mode：编码模式
     * @param size: 内存中数据长度
     * @return 输出byte 数组的长度
     */
    public native int destSize(int mode,int size);
    
    /**
     * 单声道，编码成speex
     * @param lin：输入标准short 数组
     * @param offset：从lin的哪个位置开始读数据
     * @param encoded：编码后的byte 数组
     * @param size：要编码的short元素个数
     * @return 编码后的字节数
     */
    public native int encodeSpeech(short lin[], int offset, byte encoded[],
            int size);
    
    /**
     * 单声道，其他声音
     */
    public native int encodeMultimedia(short lin[], int offset, byte encoded[],
            int size);
    
    /**
     * 单声道，speex解码
     * @param encoded:输入byte 数组
     * @param lin:解码结果，short数组
     * @param size:byte 数组长度
     */
    public native int decodeSpeech(byte encoded[], short lin[], int size);
    
    /**
     * 单声道，其他声音
     */
    public native int decodeMultimedia(byte encoded[], short lin[], int size);
    
    /**
     * 关闭speex文件句柄
     *
     */
    public native void close();
    
    /**帧长*/
    public native int getEncFrameSizeSpeech();
    public native int getEncFrameSizeMultimedia(); 
    public native int getDecFrameSizeSpeech(); 
    public native int getDecFrameSizeMultimedia();
    
    /**把PCM数据编码成speex并写入targetSpeexFileName。*/
    public boolean encodeToRaw(ByteArrayOutputStream rawData,String targetSpeexFileName,boolean isSpeech){
        byte [] rawBytes=rawData.toByteArray();
        int rawSize=rawBytes.length;
        int enCodeSpeexSize=0;
        // The output buffer is sized to the raw byte count, which is twice the number of samples.
        byte [] speexBuf=new byte[rawSize];
        // An odd trailing byte is dropped; for example, 321 bytes yield 160 samples.
        short [] myshorts=new short[rawBytes.length/2];
        // Bytes are read in the platform's native byte order, so the PCM must be stored in that
        // order.
        ByteBuffer.wrap(rawData.toByteArray()).order(ByteOrder.nativeOrder()).asShortBuffer().get(myshorts);     
        try {
            if(isSpeech){
               // rawSize/2 is the sample count, matching the length of myshorts.
               enCodeSpeexSize =encodeSpeech(myshorts,0,speexBuf,rawSize/2);
            }else{
               enCodeSpeexSize =encodeMultimedia(myshorts,0,speexBuf,rawSize/2);
            }
           } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
           }catch (Exception e) {
               e.printStackTrace();
          }
        // The size stays 0 when the native call throws, so a failed encode and an empty result are
        // both rejected here.
        if(enCodeSpeexSize<=0){
            return false;
        }
        
        File file=new File(targetSpeexFileName);
        // An existing target is deleted first; if deletion fails, nothing is written.
        if(file.exists() && !file.delete()){
            return false;
        }
        
        BufferedOutputStream fos=null;
        try {
            file.createNewFile();
            fos=new BufferedOutputStream(new FileOutputStream(targetSpeexFileName));
            // Only the encoded prefix of speexBuf is written, not the whole buffer.
            fos.write(speexBuf,0,enCodeSpeexSize);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
           e.printStackTrace();
           if(fos!=null){
               try { fos.close(); } catch (IOException ignored) { }
           }
           return false;
        }    
    }  //end encodeToRaw
    
    /**编码short数组到speexBuf，返回编码后的字节数。*/
    public int encodeToRaw(short[] myshorts,byte[] speexBuf,boolean isSpeech){
       int enCodeSpeexSize = 0;
       int sampleCount = myshorts.length;
       try {
           if(isSpeech){
              enCodeSpeexSize =encodeSpeech(myshorts,0,speexBuf,sampleCount);
           }else{
              enCodeSpeexSize =encodeMultimedia(myshorts,0,speexBuf,sampleCount);
           }
          } catch (ArrayIndexOutOfBoundsException e) {
              e.printStackTrace();
          }catch (Exception e) {
              e.printStackTrace();
         }
       
       return enCodeSpeexSize;
    }
    
    // 把sValue按低字节在前写到dest的第index个short位置
    public static boolean shortToByte(short sValue, byte[] dest,int index) {
        if (dest.length > 2*index) {
            dest[2*index] = new Integer(sValue&0xff).byteValue();
            dest[2*index + 1] = new Integer((sValue >> 8) & 0xff)
                    .byteValue();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Maps isSpeech to native mode 1 and anything else to mode 0, then returns the native size, or
     * 0 if the call throws.
     */
    public int getDestSize(boolean isSpeech,int size){
        int mode=0;
        int destSize = 0;
        if(isSpeech)
            mode=1;
        else
            mode=0;
        try {
            destSize=destSize(mode, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return destSize;
    }
    
    /*debug log*/
    private static void LOGD(String data){
    }
    
    public native int dspOpen(int frameSize);
    public native int  dspDestSize(int frameSize, int size);
    public native int  dspPreprocess(short[] lin,short[] encoded);
    
    /**
     * dspOpen and dspClose are separate from open and close, and this class never calls them
     * itself; the result is dspPreprocess's return value, or 0 on exception.
     */
    public int startSpeexdsp(short[] srcBuf, short[] dstBuf){
        try {
            return dspPreprocess(srcBuf, dstBuf);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * The mode argument is passed through as dspDestSize's first argument; 0 is returned if the
     * native call throws.
     */
    public int getDspDestSize(int mode, int size){
        int frameSize = 0;
        try {
            frameSize = dspDestSize(mode, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return frameSize;
    }
    public native void dspClose();
        
}
