/*
 * Maps a recording or speech-service error code to a Chinese message for display. A listed code
 * gets its own message. Codes -103 and -116 keep the initial recording-init-failed text because
 * their case only breaks. Any other code gets a generic try-again-later text.
 */
package com.cyleno.xkb_school_ab29.util;

public class RecordErrorMessage {
    public static String RecordErrorMessage(int error) {
        // This starting value survives only for -103 and -116; every other path overwrites it.
        String mErrorMessage = "录音初始化失败";
        switch (error) {
            case -101:
                mErrorMessage = "连接网络超时";
                break;
            case -120:
                mErrorMessage = "解析服务器响应失败";
                break;
            case -121:
                mErrorMessage = "离线唤醒初始化失败";
                break;
            case -122:
                mErrorMessage = "读取appid，accesskey或packagename为空";
                break;
            case -117:
                mErrorMessage = "非法录音参数";
                break;
            case -118:
                mErrorMessage = "开启录音失败";
                break;
            case -119:
                mErrorMessage = "从录音设备读取数据失败";
                break;
            case -104:
                mErrorMessage = "后端服务器错误";
                break;
            case -124:
                mErrorMessage = "文件音频源初始化失败";
                break;
            case -108:
                mErrorMessage = "服务器繁忙";
                break;
            case -112:
                mErrorMessage = "网络协议错误";
                break;
            case -113:
                mErrorMessage = "网络IO错误";
                break;
            case -111:
                mErrorMessage = "网络不可达";
                break;
            case -114:
                mErrorMessage = "录音工具未初始化";
                break;
            case -106:
                mErrorMessage = "未检测到有效语音";
                break;
            case -123:
                mErrorMessage = "音频源在工作状态下被启动";
                break;
            case -107:
                mErrorMessage = "无解码结果";
                break;
            // Both labels fall through to a bare break, so mErrorMessage is left unchanged; for
            // example, -116 returns "录音初始化失败".
            case -103:
            case -116:
                break;
            case -115:
                mErrorMessage = "非法的录音buffer";
                break;
            case -105:
                mErrorMessage = "客户端错误";
                break;
            // Any unlisted code lands here, including 0 and positive values.
            default:
                mErrorMessage = "录音异常，请稍后再试";
                break;
        }
        return mErrorMessage;
    }
}
