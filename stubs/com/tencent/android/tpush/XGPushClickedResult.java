// Stand-in for the XG push SDK's notification-click result.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String content;

    public XGPushClickedResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
