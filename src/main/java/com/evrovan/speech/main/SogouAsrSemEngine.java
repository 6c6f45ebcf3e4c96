/*
 * Runs an Android speech recognition session: it takes audio from a microphone, an external feed
 * or a file, optionally passes it through echo cancellation, wake-word detection and voice
 * activity detection, and hands the result to an online, offline or combined recognition worker
 * whose results and errors go to a SpeechUserListener. Capture callbacks post
 * MSG_RECEIVE_RAW_VOICE to messageHandler, and dispatchMessage routes each message to
 * handleRawData. handleRawData either posts MSG_RECEIVE_VAD_PROCESSED_DATA directly or forwards
 * the frame to vadTaskHandler, and processed frames reach asrWorker.processAudio through
 * handleVadData. The asrWorking flag gates every message and frame, and voiceEnd marks that
 * recording has stopped. All setup happens in the constructor; after that the expected order is
 * startListening, then stopListening or cancelListening, then destroy.
 */
package com.evrovan.speech.main;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.evrovan.speech.aec.listener.AecListener;
import com.evrovan.speech.aec.processor.AecProcessor;
import com.evrovan.speech.audio.listener.AudioDataListener;
import com.evrovan.speech.audio.source.AudioSource;
import com.evrovan.speech.audio.source.impl.ExternalAudioSource;
import com.evrovan.speech.audio.source.impl.FileAudioSource;
import com.evrovan.speech.audio.source.impl.mic.MicAudioSourceBuilder;
import com.evrovan.speech.audio.pipeline.impl.AudioPipeline;
import com.evrovan.speech.device.DeviceInfoHelper;
import com.evrovan.speech.vad.VadParams;
import com.evrovan.speech.vad.VadTask;
import com.evrovan.speech.entity.SpeechError;
import com.evrovan.speech.entity.SpeechSemResult;
import com.evrovan.speech.listener.SpeechUserListener;
import com.evrovan.speech.listener.AsrResultCallback;
import com.evrovan.speech.main.worker.OfflineAsrWorker;
import com.evrovan.speech.main.worker.OnlineAsrWorker;
import com.evrovan.speech.main.worker.OnlineOfflineAsrWorker;
import com.evrovan.speech.settings.CustomizeSetting;
import com.evrovan.speech.utils.AudioDumpUtil;
import com.evrovan.speech.utils.LogUtil;
import com.evrovan.speech.utils.SogouSpeechUUID;
import com.evrovan.speech.wakeup.WakeUpManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * SogouAsrSemEngine, sogou asr engine
 */
public class SogouAsrSemEngine implements AsrResultCallback{

    /**
     * Shared by every engine in the process. Each constructor takes the next value as its
     * sessionId, so the first engine gets 0 and the second gets 1; the id keys the audio dump set
     * up in setupAudioDump and released in destroy.
     */
    static AtomicLong instanceCounter = new AtomicLong();
    final String logTag = "SogouAsrSemEngine";
    private Context context;
    SpeechUserListener speechListener;
    WakeUpManager wakeUpManager;
    VadTask vadTask;
    private String cityName;
    private int needSemantics;
    private boolean needWakeUp;
    private boolean needAec;
    private boolean isLeftMic;
    private boolean saveAudioFile;
    boolean rebuildOfflineModel;
    /**
     * Chooses which AudioSource the constructor builds. Any value other than MIC or EXTERNAL falls
     * through to the file source.
     */
    AudioSourceType audioSourceType;
    int wakeupLevel;
    private boolean needVad;
    private boolean isAutoStop;
    private boolean externalAudio;
    private boolean voiceEnd;
    private boolean rejectRawData;
    private boolean rejectSpeexData;
    private String netType;
    private int readTimeout;
    private int sampleRate;
    private String imeiNo;
    private String lastIntent;
    String appId;
    String accessKey;
    private String startTime;  //开始时间
    List<String> offlineAsrLabels;
    List<String[]> offlineNames;

    /**
     * Taken from instanceCounter in the constructor and passed to every AudioDumpUtil call, so
     * dumps from different engines stay apart.
     */
    long sessionId;
    AsrMode asrMode;
    /*音频源*/
    AudioSource audioSource;
    /*音频 pipeline*/
    AudioPipeline audioPipeline;

    /*麦克风模块*/
    private AudioDataListener audioDataListener = new AudioDataListener() {

        @Override
        public void onAudioDataReceived(int sn, short[] rawData) {
            // Frames arriving while the engine is not working are dropped. Otherwise they are
            // posted to messageHandler with sn in both arg1 and arg2, so that processing happens
            // on the handler's thread rather than the capture thread.
            if (asrWorking){
                if(messageHandler != null){
                    messageHandler.obtainMessage(MSG_RECEIVE_RAW_VOICE, sn,sn, rawData).sendToTarget();
                }
            }
        }

        @Override
        public void onAudioBegin() {
            // The start of capture is what the listener sees as onReadyForSpeech.
            notifyReadyForSpeech();
        }

        @Override
        public void onAudioEnd() {
            if(speechListener != null ){
                speechListener.onAudioRecordReleased();
            }
            // stopRecord sets voiceEnd before it stops the pipeline, so this call runs only when
            // the source ended without a stop coming from this engine.
            if(!voiceEnd){
                stopListening();
            }
        }

        @Override
        public void onAudioPause() {

        }

        @Override
        public void onAudioResume() {

        }

        @Override
        public void onAudioError(int errorCode, String errMsg) {
            // arg1 carries the code and obj carries the message; dispatchMessage casts obj to
            // String when it handles MSG_ERROR.
            if(messageHandler != null){
                messageHandler.obtainMessage(MSG_ERROR, errorCode,errorCode, errMsg).sendToTarget();
            }
        }
    };
    int onlineModelMode;
    private int clearHistory;
    /**
     * Set in milliseconds by setSendPacketInterval and passed to the online and combined workers.
     */
    private int sendPacketInterval;  /*两次发包时间间隔*/
    private boolean busy;
    boolean ready;
    private int externalBufSize;
    boolean paused;
    String packageName;
    int micThreshold;
    /**
     * Set true by startListening and false by cancelListening and destroy. While it is false,
     * dispatchMessage drops every message and both audio listeners drop their frames.
     */
    private boolean asrWorking;

    /* aec 模块 */
    AecProcessor aecProcessor;

    //-------------------------------------------------------------------------------------------
    private AecListener aecListener = new AecListener() {
        @Override
        public void onError(int errorCode) {
            if(messageHandler != null){
                messageHandler.obtainMessage(MSG_ERROR, errorCode,errorCode, "").sendToTarget();
            }
        }

        @Override
        public void onAecAudioDataReceived(int sn, short[] rawData) {
            // Unlike the mic listener, AEC frames are also dropped at the source once voiceEnd is
            // set. The mic path relies instead on rejectRawData being checked in dispatchMessage.
            if(asrWorking && !voiceEnd && messageHandler != null){
                messageHandler.obtainMessage(MSG_RECEIVE_RAW_VOICE, sn, sn, rawData).sendToTarget();
            }
        }

        @Override
        public void onVoiceEnded() {
            // AEC completion is posted rather than handled here, so that dispatchMessage runs
            // stopListening on the handler thread.
            if(messageHandler != null){
                messageHandler.obtainMessage(MSG_ON_AEC_END).sendToTarget();
            }
        }
    };

    /**
     * AudioSourceType
     */
    public enum AudioSourceType{
        /**
         * MIC builds a MicAudioSource; EXTERNAL builds an ExternalAudioSource and enables
         * feedExAudio; FILE reads audioFilePath.
         */
        MIC,    //来自MIC
        EXTERNAL,  //外部音频源输入
        FILE,   //来自文件
    }

    /*实例化构造方法，参数需要外部赋值*/
    //-------------------------------------------------------------------------------------------
    public static class Builder {
        private final SpeechUserListener listener;
        private final Context context;

        /**
         * Copied to the engine and passed to AecProcessor when AEC is on.
         */
        private boolean isAutoStop = true;/*是否自动停止，默认自动停*/

        /**
         * This value and maxEndWaitTime are written through static VadParams setters in the
         * constructor, not kept per engine.
         */
        private double maxBeginWaitTime = 5.0;/*最大静音检测时长*/

        private double maxEndWaitTime = 1.0;/*最大尾点检测时长*/

        private int clearHistory = 0;/*清空上下文信息*/

        private int needSemantics = 0;/*是否需要语义*/
        private boolean useExAudio = false;/*是否使用外部音频作为输入源*/
        private int externalBufSize = 1024; /*外部输入buffer size*/
        private String CityName = "";/*城市*/

        private double longitude = 116.46;
        private double latitude = 39.92;
        /**
         * Holds one of the AsrMode values (1, 2 or 100). Left unset, the engine runs in ONLINE
         * mode, not the combined mode that setAsrMode falls back to.
         */
        private int asrmode = AsrMode.ONLINE.value;/*默认在线*/

        private String lastIntent = "";/*上一个意图*/
        private int httpPacketSize = 1500;  /*http发包长度*/
        private int onlineModelMode =0;/*在线识别模式*/
        private boolean needWakeUp = false;/*是否需要语音唤醒*/
        private boolean needAec = false;/*aec是否开启*/
        private boolean isLeftMic = false;/*左麦克风模式*/
        private boolean saveAudioFile = false; /*调试，是否保存声音文件到本地*/
        /**
         * setSendPacketInterval maps 1 to 1500, 2 to 300 and 3 to 3000. Any other value leaves the
         * interval at its default of 0.
         */
        private int sendPacketMode = 1;/*发包间隔模式（1，2，3 分别表示1500ms，300ms，3s）*/
        private List<String> offlineAsrLabels;/*离线词表*/
        private List<String[]> offlineNames;/*离线词表*/

        private boolean rebuildOfflineModel=false;/*是否重新加载离线模型*/
        /**
         * Written to VadParams through a static call, so building a second engine with a different
         * value replaces the value set by the first.
         */
        private float dbPower = 55.0f;  /*Vad的音量值设置，默认是55*/
        private AudioSourceType audioSourceType = AudioSourceType.MIC; //音频源（麦克风、外部输入、音频文件）
        private String audioFilePath="";
        private int micThreshold = 40;  /*录音机音量阈值，默认40*/
        private int wakeupLevel=1;  /*唤醒阈值*/
        private boolean needVad = true;

        /**
         * Both arguments are kept as given. Every listener call checks for null; a null context
         * makes initDeviceInfo and loadAppMetaData return early, which leaves imeiNo, startTime,
         * appId, accessKey and packageName null and sampleRate at 0.
         */
        public Builder(Context context, SpeechUserListener listener) {
            this.listener = listener;
            this.context = context;
        }

        /**
         * 设置是否自动停止及等待时长
         *
         * @param isAutoStop        boolean, auto stop
         * @param maxBeginWaitTime  double, max begin wait time
         * @param maxEndWaitTime    double, max end wait time
         */
        public Builder isAutoStop(boolean isAutoStop, double maxBeginWaitTime,
                              double maxEndWaitTime) {
            // The wait times are only stored here; the constructor pushes them into VadParams.
            this.isAutoStop = isAutoStop;
            this.maxBeginWaitTime = maxBeginWaitTime;
            this.maxEndWaitTime = maxEndWaitTime;
            return this;
        }

        public Builder clearHistory(int clearHistory){
            this.clearHistory = clearHistory;
            return this;
        }

        /**
         * 是否需要语义理解
         */
        public Builder needSemantics(int needSemantics) {
            this.needSemantics = needSemantics;
            return this;
        }


        /**
         * 城市
         */
        public Builder city(String cityName){
            this.CityName = cityName;
            return this;
        }

        /**
         * 经纬度
         */
        public Builder longitudeAndLatitude(double longitude, double latitude){
            this.longitude = longitude;
            this.latitude = latitude;
            return this;

        }

        /**
         * setAsrMode replaces any value other than 1, 2 or 100 with 1.
         */
        public Builder asrMode(int asrmode){
            this.asrmode = asrmode;
            return this;
        }

        public Builder lastIntent(String lastIntent){
            this.lastIntent = lastIntent;
            return this;
        }

        private Builder setHttpPacketSize(int httpPacketSize){
            this.httpPacketSize = httpPacketSize;
            return this;
        }

        public Builder setOnlineAsrModel(int modelMode){
            this.onlineModelMode = modelMode;
            return this;
        }

        public Builder needWakeUp(boolean needWakeUp){
            this.needWakeUp = needWakeUp;
            return this;
        }

        /**
         * Turning AEC on also makes the mic source record in stereo and routes pipeline output
         * through AecProcessor instead of audioDataListener.
         */
        public Builder needAEC(boolean needAec, boolean isLeftMic){
            this.needAec = needAec;
            this.isLeftMic = isLeftMic;
            return this;
        }

        public Builder saveAudioFile(boolean saveAudioFile){
            this.saveAudioFile = saveAudioFile;
            return this;
        }

        public Builder setSendPacketMode(int sendPacketMode){
            this.sendPacketMode = sendPacketMode;
            return this;
        }

        public Builder setOfflineWords(List<String> labels, List<String[]> names){
            this.offlineAsrLabels = labels;
            this.offlineNames = names;
            return this;
        }

        public Builder rebuildOfflineAsrModel(boolean rebuildOfflineModel){
            this.rebuildOfflineModel = rebuildOfflineModel;
            return this;
        }

        public Builder setDBPower(float dbPower){
            this.dbPower = dbPower;
            return this;
        }

        /**
         * externalBufSize is used only for EXTERNAL and filePath only for FILE; the other argument
         * is stored but has no effect.
         */
        public Builder setAudioSourceType(AudioSourceType type, int externalBufSize, String filePath){
            this.audioSourceType = type;
            this.externalBufSize = externalBufSize;
            this.audioFilePath = filePath;
            return this;
        }

        public Builder setMicThreshold(int mircThreshold){
            this.micThreshold = mircThreshold;
            return this;
        }

        /**
         * Passed to WakeUpManager.setLevel only when needWakeUp is true.
         */
        public Builder setWakeUpLevel(int wakeupLevel){
            this.wakeupLevel = wakeupLevel;
            return this;
        }

        /**
         * With this false, handleRawData skips VadTask and posts each raw frame directly as
         * processed data.
         */
        public Builder needVad(boolean needVad){
            this.needVad = needVad;
            return this;
        }

        /**
         * Every module is created inside the engine constructor, so errors there (such as a
         * wake-up init failure) reach the listener before build returns.
         */
        public SogouAsrSemEngine build() {
            return new SogouAsrSemEngine(this);
        }

        private void checkModeRange(int mode) throws IllegalArgumentException{
            if (mode < 0 || mode > 1){
                throw new IllegalArgumentException("illegal model asrMode:" + mode);
            }
        }
    }

    //-------------------------------------------------------------------------------------------
    String audioFilePath;
    AsrWorker asrWorker; //在线\离线实现类

    /*消息main handler定义*/
    //-------------------------------------------------------------------------------------------
    /*准备就绪*/
    public static final int MSG_READY_FOR_SPEECH = 1;
    /*开始说话*/
    public static final int MSG_BEGIN_OF_SPEECH = 2;
    /*出错消息*/
    public static final int MSG_ERROR = 3;
    /*接收回调的音频数据*/
    public static final int MSG_RECEIVE_RAW_VOICE = 4;
    /*接收Vad处理音频数据*/
    public static final int MSG_RECEIVE_VAD_PROCESSED_DATA = 5;
    public static final int MSG_ON_AEC_END = 6;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the engine; that thread must have a Looper, and all dispatch runs on it.
     */
    final SogouAsrSemHandler messageHandler = new SogouAsrSemHandler(this);
    Handler vadTaskHandler;

    /*内部class定义*/
    //-------------------------------------------------------------------------------------------
    /**
     * asr main handler
     */
    public static class SogouAsrSemHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the engine alive. Messages that
         * arrive after it is collected are logged and dropped.
         */
        WeakReference<SogouAsrSemEngine> mReference;

        SogouAsrSemHandler(SogouAsrSemEngine engine) {
            mReference = new WeakReference<>(engine);
        }

        @Override
        public void handleMessage(Message msg) {
            SogouAsrSemEngine localEngineRef = mReference.get();
            if (localEngineRef != null) {
                SogouAsrSemEngine.dispatchMessage(msg, localEngineRef);
            } else {
                LogUtil.log("SogouAsrSemEngine # localEngineRef == null, cannot handle local msg:" + msg.what);
            }
        }
    }
    /**
     * 三种asrMode
     * 在线：ONILNE（值为2）
     * 离线：OFFLINE（值为100）
     * 在线离线结合：ONLINE_OFFLINE（值为1）
     */
    enum AsrMode {
        /*在线离线结合*/
        ONLINE_OFFLINE(1),
        /*在线*/
        ONLINE(2),
        /*离线*/
        OFFLINE(100);

        /**
         * Matches the int accepted by Builder.asrMode and checked in setAsrMode.
         */
        int value;

        private AsrMode(int value) {
            this.value = value;
        }

        private AsrMode(){
            this.value = 1;
        }
    }

    /*引擎构造方法（在此初始化所有模块实例）*/
    //-------------------------------------------------------------------------------------------
    public SogouAsrSemEngine(Builder builder) {

        // The constructor copies builder fields first because the setup steps below read the
        // engine fields, not the builder.
        speechListener = builder.listener;
        context = builder.context;
        isAutoStop = builder.isAutoStop;
        clearHistory = builder.clearHistory;
        needSemantics = builder.needSemantics;
        needWakeUp = builder.needWakeUp;
        needAec = builder.needAec;
        cityName = builder.CityName;
        lastIntent = builder.lastIntent;
        onlineModelMode = builder.onlineModelMode;
        isLeftMic = builder.isLeftMic;
        saveAudioFile = builder.saveAudioFile;
        offlineAsrLabels = builder.offlineAsrLabels;
        offlineNames = builder.offlineNames;
        rebuildOfflineModel = builder.rebuildOfflineModel;
        audioSourceType = builder.audioSourceType;
        externalBufSize = builder.externalBufSize;
        audioFilePath = builder.audioFilePath;
        micThreshold = builder.micThreshold;
        wakeupLevel = builder.wakeupLevel;
        needVad = builder.needVad;

        // getAndIncrement makes ids unique across concurrently built engines.
        sessionId = instanceCounter.getAndIncrement();
        setSendPacketInterval(builder.sendPacketMode);//设置发包时间间隔

        /*设置音频dump对象*/
        setupAudioDump(context, saveAudioFile, sessionId);
        /*初始化设备相关的信息（IMEI、netType、采样率）*/
        initDeviceInfo(context);
        /*设置识别模式*/
        setAsrMode(builder.asrmode);
        asrWorking = false;
        /*地点设置*/
        CustomizeSetting.setLatitude(builder.latitude);
        CustomizeSetting.setLongitude(builder.longitude);
        // These VadParams values are set before VadTask is created below.
        VadParams.setDbPower(builder.dbPower);
        VadParams.setMaxBeginWaitTime(builder.maxBeginWaitTime);
        VadParams.setMaxEndWaitTime(builder.maxEndWaitTime);

        // 音频源初始化（开启 AEC 时用双声道，否则单声道）
        if(audioSourceType.equals(AudioSourceType.MIC)){
            // AEC needs both channels, so the mic records in stereo when needAec is set and in
            // mono otherwise.
            audioSource = new MicAudioSourceBuilder().setChannelConfig(needAec? AudioFormat.CHANNEL_IN_STEREO: AudioFormat.CHANNEL_IN_MONO).build();
        }else if(audioSourceType.equals(AudioSourceType.EXTERNAL)){
            audioSource = new ExternalAudioSource(externalBufSize);
            // This flag enables feedExAudio and the final zero buffer sent by stopRecord and
            // stopListening.
            externalAudio = true;
        }else{
            // The file source is opened at 16000, the same rate initDeviceInfo fixes in
            // sampleRate.
            audioSource = new FileAudioSource(audioFilePath, 16000, 2);
        }

        /*声音管道*/
        audioPipeline = new AudioPipeline(audioSource);

        //AEC
        if(needAec){
            // Exactly one consumer is attached to the pipeline: the AEC processor, which reports
            // through aecListener, or the plain listener.
            aecProcessor = new AecProcessor(aecListener, isLeftMic, isAutoStop);
            audioPipeline.setAecProcessor(aecProcessor);
        }else {
            audioPipeline.setAudioDataListener(audioDataListener);
        }

        // This must follow initDeviceInfo, which sets sampleRate (16000, or 0 when the context is
        // null).
        vadTask = new VadTask(this, sampleRate, externalAudio);

        // 初始化唤醒
        if(needWakeUp){
            wakeUpManager = WakeUpManager.getInstance(context);
            wakeUpManager.setLevel(wakeupLevel);
            // On failure the error is reported with code -121 and construction stops.
            // loadAppMetaData and createAsrWorker are then skipped, so asrWorker stays null and
            // start and stop never reach a worker.
            if(!wakeUpManager.initKWS()){
                reportError(new SpeechError(-121,"WakeUpManager init failed"));
                return;
            }
            // The AEC processor is put into a waiting state; handleRawData releases it once a
            // keyword is accepted.
            if(needAec) {
                aecProcessor.setWaitingForWakeUp(true);
                aecProcessor.resetForWakeUp();
            }
            if(vadTask != null)
                vadTask.setWakeUpMode();
        }

        // This must run before createAsrWorker, because appId, accessKey and packageName are
        // passed to the worker.
        loadAppMetaData(context);

        createAsrWorker(context, this, needSemantics, clearHistory, cityName,
                        this, imeiNo, lastIntent, onlineModelMode, appId, accessKey, sendPacketInterval, packageName, needWakeUp,
                        rebuildOfflineModel, offlineAsrLabels, offlineNames);
    }

    private void createAsrWorker(Context context, AsrResultCallback callback, int needSemantics, int clearHistory,
                                 String cityName, SogouAsrSemEngine engine, String imeiNo, String lastIntent,
                                 int onlineModelMode, String appId, String accessKey, int sendPacketInterval, String packageName, boolean needWakeup, boolean rebuildOfflineAsrModel,
                                 List<String> offlineAsrLabels, List<String[]> offlineAsrNames) {
        // setAsrMode always leaves one of the three modes, so exactly one branch runs. The offline
        // worker receives no network or identity parameters, and the online worker receives no
        // offline word lists.
        if (asrMode == AsrMode.ONLINE_OFFLINE){

            asrWorker = new OnlineOfflineAsrWorker(context, callback, needSemantics, clearHistory,
                    cityName, engine, imeiNo, lastIntent, onlineModelMode, appId, accessKey, sendPacketInterval, packageName, needWakeup, rebuildOfflineAsrModel,offlineAsrLabels, offlineAsrNames);

        }else if (asrMode == AsrMode.ONLINE){
            asrWorker = new OnlineAsrWorker(context, clearHistory, needSemantics, cityName, engine, imeiNo, lastIntent, onlineModelMode, appId, accessKey, sendPacketInterval, packageName, needWakeup, callback);
        }else if(asrMode == AsrMode.OFFLINE){
            asrWorker = new OfflineAsrWorker(context, rebuildOfflineAsrModel, offlineAsrLabels, offlineAsrNames, callback, needSemantics);
        }
    }

    /**
     * 设置音频dump
     */
    private void setupAudioDump(Context context, boolean saveAudioFile, long sessionId){
        // The session id lets the dump for this engine be released separately in destroy.
        AudioDumpUtil.init(context, saveAudioFile, sessionId);
    }

    /**
     * 设置发送两个包的时间间隔
     */
    private void setSendPacketInterval(int packetMode){
        // Example: mode 2 gives an interval of 300. An unlisted mode such as 4 leaves the field as
        // it was, which is 0 when called from the constructor.
        switch(packetMode){
            case 1:
                sendPacketInterval = 1500;
                break;
            case 2:
                sendPacketInterval = 300;
                break;
            case 3:
                sendPacketInterval = 3000;
                break;
        }
    }
    /**
     * 设置识别模式，非法值按在线离线结合处理
     *
     * @param asrmode
     */
    private void setAsrMode(int asrmode){
        LogUtil.log("asrmode:" + asrmode);
        // Example: 5 fails all three checks, is logged and becomes 1, and the switch then picks
        // ONLINE_OFFLINE.
        if (asrmode != AsrMode.OFFLINE.value &&
                asrmode != AsrMode.ONLINE_OFFLINE.value &&
                asrmode != AsrMode.ONLINE.value){
            LogUtil.loge("illegal asr asrMode, use default online_offline asrMode");
            asrmode = 1;
        }
        switch (asrmode){
            case 1:
                asrMode = AsrMode.ONLINE_OFFLINE;
                break;
            case 2:
                asrMode = AsrMode.ONLINE;
                break;
            case 100:
                asrMode = AsrMode.OFFLINE;
        }
    }

    /**
     * Reads appId and accessKey from application metadata. If the context, appInfo or metaData is
     * missing, or the package lookup fails, these fields and packageName stay null and are passed
     * to the worker that way.
     */
    private void loadAppMetaData(Context context){
        if(context == null){
            LogUtil.loge("SogouAsrSemEngine # context is null, cannot getApplicationMetaData");
            return;
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        try{
            appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if(appInfo == null){
                LogUtil.loge("SogouAsrSemEngine # appInfo is null");
                return;
            }
            Bundle applicationMetaData = appInfo.metaData;
            if(applicationMetaData == null){
                LogUtil.loge("SogouAsrSemEngine # applicationMetaData is null");
                return;
            }
            appId = applicationMetaData.getString("com.evrovan.speech.appid");
            accessKey = applicationMetaData.getString("com.evrovan.speech.accesskey");
            packageName = context.getPackageName();
            // Only the presence of the access key is logged, as "***", never its value.
            LogUtil.log(String.format("SogouAsrSemEngine # appid=%s, accesskey=%s, mPackageName:%s", appId, accessKey != null ? "***" : null, packageName));
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化相关设备信息
     *
     */
    private void initDeviceInfo(Context context){
        if(context == null){
            return;
        }
        // The network type from DeviceInfoHelper also selects the read timeout through getNetLevel
        // and setReadTimeout.
        TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager connectivityService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(systemService, connectivityService, context);
        String netType = deviceInfoHelper.getNetType();
        setNetType(netType);
        setReadTimeout(deviceInfoHelper.getNetLevel(netType));
        // The rate is fixed at 16000 whatever the source type; VadTask and FileAudioSource both
        // depend on it.
        sampleRate = 16000;
        // this.context was assigned from the same argument in the constructor before this call, so
        // both refer to the same object.
        imeiNo = SogouSpeechUUID.id(this.context);
        startTime = String.valueOf(System.currentTimeMillis());
        LogUtil.log(String.format("startTime:%s, imeiNo:%s, sample rate:%d, readTimeout:%d",startTime, imeiNo, sampleRate, readTimeout));
    }

    /*对外API方法*/
    //-------------------------------------------------------------------------------------------
    /**
     * 开始监听输入
     */
    public void startListening() {
        // asrWorking is set first so that frames from the pipeline, which starts last, are not
        // dropped. The AEC and VAD runnables each get a new thread before capture begins.
        asrWorking = true;
        if(aecProcessor!=null)
            new Thread(aecProcessor).start();

        if(vadTask!=null)
            new Thread(vadTask).start();

        if(asrWorker != null) asrWorker.start();
        if(audioPipeline != null)audioPipeline.start();
    }

    /**
     * 停止输入
     */
    public void stopListening() {

        LogUtil.log("SogouAsrSemEngine # stopListening");
        // Recording is stopped first: stopRecord sets voiceEnd, so frames still queued are marked
        // as final or rejected while the worker is told to stop.
        stopRecord();   /*先关闭录音*/

        if (asrWorker != null) {
            // onEndOfSpeech is reported only when a worker exists.
            if (speechListener != null) {
                speechListener.onEndOfSpeech();
            }
            asrWorker.stop();

            // Setting aecProcessor to null after stopping it means a later stopListening, for
            // example from MSG_ON_AEC_END, neither stops it again nor sends a second end frame.
            if (aecProcessor != null) {
                aecProcessor.stop();
                aecProcessor = null;
                // An end frame is sent only if wake-up is not in use or the keyword has already
                // been heard. Before that, no audio has reached the worker.
                if((needWakeUp && WakeUpManager.getInstance(context).isAwake()) || !needWakeUp){
                    // 使用AEC模块时，需要通知发送结束包
                    short[] emptyBuf = new short[320];  /*给一帧空数据*/
                    Message msg = messageHandler.obtainMessage(MSG_RECEIVE_VAD_PROCESSED_DATA);
                    msg.arg1 = -1;
                    msg.obj = emptyBuf;
                    msg.sendToTarget();
                }
            }

            // 外部数据源停止
            if (externalAudio) {
                // A zero buffer the size of the source buffer is pushed through the external path
                // after stopRecord has already fed its final buffer.
                feedExAudio(new short[audioSource.getBufferSize()]);
            }
        }
    }

    /**
     * 取消当前录音监听
     */
    public void cancelListening() {
        // asrWorking is cleared last, so dispatchMessage discards any frames still queued after
        // the worker is cancelled.
        stopRecord();

        if (asrWorker != null) {
            asrWorker.cancel();
        }
        asrWorking = false;
    }

    /**
     * 销毁（释放资源）
     */
    public void destroy() {
        // Order: stop capture, release the dump, release wake-up, release the worker, then release
        // the VAD task. Both wakeUpManager and vadTask are set to null so a second destroy skips
        // them.
        LogUtil.log("SogouAsrSemEngine # destroy()");
        stopRecord();
        AudioDumpUtil.release(context, sessionId);
        if (wakeUpManager != null) {
            wakeUpManager.releaseKWS();
            wakeUpManager = null;
        }
        if (asrWorker != null) {
            asrWorker.release();
        }
        if (vadTask != null) {
            vadTask.release();
            vadTask = null;
        }
        asrWorking = false;
    }

    /*具体处理逻辑*/
    //-------------------------------------------------------------------------------------------

    /**
     * 接收录音数据
     *
     * @param sn      录音帧序号
     * @param rawData 音频数据
     */
    private void handleRawData(int sn, short[] rawData) {
        // Runs on messageHandler's thread for each MSG_RECEIVE_RAW_VOICE that passes the checks in
        // dispatchMessage.
        LogUtil.log(String.format(Locale.getDefault(), "sae handleReceiveRawData, sn:%d, rawdata.length:%d", sn, rawData.length));
        AudioDumpUtil.dump(sessionId, "", rawData);

        // After a stop, this frame is still processed, but rejectRawData makes dispatchMessage
        // drop later raw frames.
        if (voiceEnd)
            rejectRawData = true;

        if (speechListener != null) {
            speechListener.onRawBufferReceived(rawData);
            // The listener sees every raw frame and its volume, including frames consumed by
            // wake-up detection.
            speechListener.onVolumeChanged(computeVolume(rawData));
        }

        if (needWakeUp) {
            if (wakeUpManager != null) {
                //WakeUp 成功，sn 置为零
                if(!wakeUpManager.isAwake()) {
                    // Until a keyword is found, startRecognize returns false and the frame goes no
                    // further than wake-up detection.
                    if (!wakeUpManager.startRecognize(sn,rawData)) {
                        return;
                    }

                    //由用户决定唤醒后是否继续
                    if (speechListener == null || !speechListener.onWakeUpSuccess(wakeUpManager.getKeyWord()))
                        return;

                    // Once marked awake, later frames skip this block. Numbering restarts at 0,
                    // and rawData is replaced by wakeUpManager.getPreVoiceData() for this frame.
                    markWakeUp();
                    sn = 0; // 唤醒成功后，sn编号置0
                    rawData = wakeUpManager.getPreVoiceData();
                    // Releases the AEC processor from its waiting state so its output starts
                    // flowing to the worker.
                    if(needAec && aecProcessor != null){
                        aecProcessor.setWaitingForWakeUp(false);
                        aecProcessor.resetAfterWakeUp();
                    }
                }
            }
        }

        // With AEC on, a negative sn means the AEC stage has finished. The frame is dropped and
        // MSG_ON_AEC_END leads to stopListening.
        if(needAec && sn < 0 ){
            /*AEC模块已经结束的情况下，不要再接收录音数据发送给vad*/
            if(messageHandler != null){
                messageHandler.obtainMessage(MSG_ON_AEC_END).sendToTarget();
                LogUtil.log("");
                return;
            }
        }

        //不需要vad时，直接作为vad处理后的数据发送
        if(!needVad){
            if(messageHandler == null) return;
            Message receiveVadMsg = messageHandler.obtainMessage(MSG_RECEIVE_VAD_PROCESSED_DATA);
            // Once voiceEnd is set, a positive sn is negated to mark the frame as final. Example:
            // sn 42 becomes -42, while sn 0 (the first frame after wake-up) stays 0.
            receiveVadMsg.arg1 = sn > 0 && voiceEnd ? -sn :sn;
            receiveVadMsg.obj = rawData;
            receiveVadMsg.sendToTarget();
            return;
        }

        // The VAD path needs vadTaskHandler set through setmVadTaskHandler and the VadTask thread
        // running. Otherwise the frame is logged and lost.
        if (vadTaskHandler != null && vadTask.isThreadRunning()) {
            Message slaveMessage = vadTaskHandler.obtainMessage(0);
            slaveMessage.arg1 = sn > 0 && voiceEnd ? -sn :sn;
            slaveMessage.obj = rawData;
            slaveMessage.sendToTarget();
        } else {
            LogUtil.loge(String.format("sae  # mVadTaskHandler == null || !mVadTask.isThreadRunning()"));
        }
    }

    /**
     * 处理Handler消息分发
     *
     * @param msg    SogouAsrSemHandler消息
     * @param engine SogouAsrSemEngine
     */
    private static void dispatchMessage(Message msg, SogouAsrSemEngine engine) {
        // While the engine is not working, everything is dropped, including errors and AEC end
        // notices.
        if (!engine.asrWorking){
            return;
        }
        switch (msg.what) {
            case MSG_ERROR:
                engine.handleError(msg.arg1, (String) msg.obj);
                break;
            case MSG_RECEIVE_RAW_VOICE:
                // Raw frames are refused once rejectRawData or rejectSpeexData is set; other
                // message types still pass.
                if (engine.rejectRawData || engine.rejectSpeexData) {
                    LogUtil.log("SogouAsrSemEngine # receeive msg MSG_RECEIVE_RAW_VOICE, rejectVoiceRawData or rejectVoiceSpeexData is true, return directly!");
                    return;
                }
                if (msg.obj != null) {
                    engine.handleRawData(msg.arg1, (short[]) msg.obj);
                }
                break;
            case MSG_RECEIVE_VAD_PROCESSED_DATA:
                engine.handleVadData(msg.arg1, (short[]) msg.obj);
                break;
            case MSG_ON_AEC_END:
                // An AEC end notice stops the session on the handler thread.
                engine.stopListening();
        }
    }

    /**
     * Volume is 20*log10(mean absolute sample + 1), clamped to 0..100. Example: samples all at
     * ±1000 give an average of 1000 and 20*log10(1001) ≈ 60.0.
     */
    private double computeVolume(short[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return 0;
        } else {
            double volume;
            int sum = 0;
            int length = buffer.length;
            for (short aBuffer : buffer) {
                sum += Math.abs(aBuffer);
            }

            short average = (short) (sum / length);
            volume = 20.0 * Math.log10((double) average + 1);
            return clampVolume(volume);
        }
    }

    /**
     * A silent frame gives 20*log10(1) = 0, the bottom of the range.
     */
    private double clampVolume(double volume) {
        if (volume > 100) {
            volume = 100;
        }
        if (volume < 0) {
            volume = 0;
        }
        return volume;
    }

    /**
     * 通知开始讲话
     */
    private void notifyReadyForSpeech() {
        // Called from onAudioBegin on the capture callback's thread, not through messageHandler.
        if (speechListener != null) {
            speechListener.onReadyForSpeech();
        }
    }

    /**
     * Worker results go to the listener directly, without passing through messageHandler, so they
     * arrive on whichever thread the worker calls from.
     */
    @Override
    public void onProcessAsrResult(SpeechSemResult result) {
        LogUtil.log("onProcessAsrResult : " + result);
        if (speechListener != null) {
            speechListener.onResult(result);
        }
    }

    @Override
    public void onProcessAsrPartResult(SpeechSemResult result){
        LogUtil.log("onProcessAsrPartResult : " + result);
        if (speechListener != null) {
            speechListener.onPartResult(result);
        }
    }

    @Override
    public void onProcessError(SpeechError error) {
        reportError(error);
    }

    public void onProcessSemResult(Bundle bundle) {
    }

    /**
     * Handle errors on the main thread
     *
     * @param errorCode
     * @param errorMessage
     */
    private void handleError(int errorCode, String errorMessage) {
        // Errors posted as MSG_ERROR end up here on the handler thread and share reportError with
        // errors raised directly.
        SpeechError error = new SpeechError(errorCode, errorMessage);
        reportError(error);
    }

    /**
     * Used both on the handler thread and directly, from the constructor and from worker
     * callbacks. Without a listener the error is only logged.
     */
    private void reportError(SpeechError error) {
        LogUtil.loge("SogouAsrSemEngine # handleGlobalError, errorCode:" + error.errorCode + ", errMsg:" + error.errorMsg);
        if (speechListener != null) {
            speechListener.onError(error);
        } else {
            LogUtil.loge("SogouAsrSemEngine # handleGlobalError, speechUserListener is null");
        }
    }

    private void handleVadData(int sn, short[] vadData){
        // Empty or null frames and frames arriving after the session stops are ignored.
        if(!asrWorking || vadData ==null||  vadData.length == 0) return;

        AudioDumpUtil.dump(sessionId, "", vadData);
        LogUtil.log(String.format("handleReceiveVadData, sn:%d, vaddata.length:%d", sn, vadData != null ? vadData.length : 0));

        if(asrWorker != null){
            asrWorker.processAudio(sn, vadData);
        }
    }

    /*音频、数据、其他工具方法*/
    //----------------------------------------------------------------------------------------------
    /**
     * Feeds external audio
     * @param audioData
     */
    public void feedExAudio(short[] audioData){
        // Accepted only while working and only for an EXTERNAL source. Any other call returns
        // silently.
        if(!asrWorking || audioData == null || audioData.length == 0 ||
                !externalAudio)
            return;

        if(audioSource instanceof ExternalAudioSource){
            ((ExternalAudioSource)audioSource).feedAudio(audioData);
        }
    }

    /**
     * Feeds external audio
     * @param audioData with 2-bytes per sample
     */
    public void feedExAudio(byte[] audioData){
        // Two bytes become one sample in native byte order. An odd trailing byte is ignored: 641
        // bytes give 320 samples. Input is refused once voiceEnd is set.
        if(audioData==null || audioData.length==0 || isVoiceEnd()) return;
        short sData[] = new short[audioData.length/2];

        ByteBuffer byte2short = ByteBuffer.wrap(audioData);
        byte2short.order(ByteOrder.nativeOrder()).asShortBuffer().get(sData);
        feedExAudio(sData);
    }

    /**
     * save audio to audioFile
     * @param audioData
     * @param output
     */
    public void saveAudioToFile(short []audioData, FileOutputStream output){
        // Each sample is written as 2 bytes in native order. The caller owns the stream, which is
        // neither flushed nor closed here, and write failures are only printed.
        if(audioData == null || audioData.length == 0 || output == null){
            return;
        }
        byte []byteData = new byte[audioData.length * 2];
        ByteBuffer.wrap(byteData).order(ByteOrder.nativeOrder()).asShortBuffer().put(audioData);
        try {
            output.write(byteData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isVoiceEnd(){
        return voiceEnd;
    }

    /**
     * For an external source, stopRecord also feeds a final zero buffer with the end flag, so the
     * external source can finish as a pipeline source does.
     */
    public void stopRecord() {
        LogUtil.log("SogouAsrSemEngine # stopRecord");
        voiceEnd = true;
        if(audioPipeline != null){
            audioPipeline.stop();
        }
        if(audioSource != null && externalAudio){
            ((ExternalAudioSource)audioSource).feedFinalAudio(new short[audioSource.getBufferSize()], true);
        }
    }

    public boolean isAsrEngineWorking() {
        return asrWorking;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Maps the network level from DeviceInfoHelper: 0 gives 8000, 2 or 3 give 9000, and any other
     * level, including 1, gives 10000.
     */
    public void setReadTimeout(int param) {
        switch(param){
            case 0:
                readTimeout = 8000;
                break;
            case 2:
            case 3:
                readTimeout = 9000;
                break;
            default:
                readTimeout = 10000;
                break;
        }
    }

    public String getImeiNo(){
        return imeiNo;
    }

    public String getStartTime(){
        return startTime;
    }

    public boolean isAutoStop(){
        return isAutoStop;
    }

    /**
     * handleRawData forwards frames to this handler only after it has been set.
     */
    public Handler getmVadTaskHandler() {
        return vadTaskHandler;
    }

    public void setmVadTaskHandler(Handler mVadTaskHandler) {
        this.vadTaskHandler = mVadTaskHandler;
    }

    /**
     * Exposes the handler that dispatchMessage runs on, so other components can post MSG_*
     * messages to the engine.
     */
    public SogouAsrSemHandler getAsrSemMainHandler(){
        return messageHandler;
    }

    /**
     * Sets the awake flag so that later frames in handleRawData and the end-frame check in
     * stopListening treat wake-up as done.
     */
    private void markWakeUp(){
        if(wakeUpManager != null)
            wakeUpManager.setIsAwake(true);
    }
}
