// Stand-in for the dictation recogniser of the com.iflytek.cloud speech SDK. There is no microphone
// here: feed(text) queues an utterance (for tests and runs), and the next startListening delivers it
// on the main thread as the SDK's dictation result JSON, one "ws" entry per character. With nothing
// fed, the listener gets a "no speech" error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SpeechRecognizer {
    private static final Queue<String> FED = new ConcurrentLinkedQueue<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    public static void feed(String text) {
        FED.add(text);
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(final RecognizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        final String text = FED.poll();
        handler.post(() -> {
            if (text == null) {
                listener.onError(new SpeechError(ErrorCode.ERROR_NO_SPEECH, "您好像没有说话哦"));
                return;
            }
            listener.onBeginOfSpeech();
            listener.onResult(new RecognizerResult(toResultJson(text)), true);
            listener.onEndOfSpeech();
        });
        return ErrorCode.SUCCESS;
    }

    /**
     * Does nothing, unlike the SDK, where this ends recording and waits for the result.
     */
    public void stopListening() {
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    private static String toResultJson(String text) {
        StringBuilder ws = new StringBuilder();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            String w = new String(Character.toChars(text.codePointAt(i)));
            ws.append(ws.length() == 0 ? "" : ",")
                    .append("{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":").append(JSONObject.quote(w)).append("}]}");
        }
        return "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[" + ws + "]}";
    }
}
