// Stand-in for the init listener of the com.iflytek.cloud speech SDK.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
