// Stand-in for the error codes of the com.iflytek.cloud speech SDK.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_SPEECH = 10118;
}
