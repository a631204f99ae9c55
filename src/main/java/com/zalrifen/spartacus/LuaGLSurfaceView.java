/*
 * Cocos2d-x GL surface view the activity creates, with no added behavior.
 */
package com.zalrifen.spartacus;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView{

	public LuaGLSurfaceView(Context context) {
		super(context);
	}
}
