/*
 * Stand-in for CameraX's PreviewView (these machines have no camera device): it shows the frame
 * that the bound camera stand-in sees, and nothing when unbound.
 */
package androidx.camera.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val surfaceProvider = Preview.SurfaceProvider { frame ->
        background = frame?.let { BitmapDrawable(resources, it) }
    }
}
