// Stand-in for the XG push SDK's pass-through message (the app reads nothing from it).
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
