/* Stand-in for the device's EGL: a Robolectric shadow of libGDX's AndroidGraphics whose OpenGL ES 2.0 check answers
   true, since EGL is native and not loaded in Robolectric's sandbox. */
package com.solvetro.doors2.beta.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        // Always true; libGDX's own check asks EGL.
        return true;
    }
}
