// Stand-in for the 360 SDK's screen activity (not rebuilt): the target of its intents.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
