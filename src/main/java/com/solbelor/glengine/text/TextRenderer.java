/*
 * Renders text into an offscreen bitmap 512 pixels wide and copies it into a GL texture of the
 * same size. drawText changes only the bitmap, so upload must follow for the change to reach the
 * texture. After release neither method may be called, since the bitmap and canvas are gone.
 */
package com.solbelor.glengine.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLUtils;

import com.solbelor.glengine.graphics.texture.GlTexture;
import com.solbelor.glengine.graphics.texture.TextureManager;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.canvas.GlState;

import javax.microedition.khronos.opengles.GL10;

public final class TextRenderer {
  private Canvas canvas;
  private Paint paint;
  private PorterDuffXfermode clearMode;

  private Bitmap bitmap;
  private GlTexture texture;

  public TextRenderer(final GLCanvas canvas, final int height) {
    this.paint = new Paint();
    this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    this.bitmap = Bitmap.createBitmap(512, height, Bitmap.Config.ARGB_8888);
    this.canvas = new Canvas(bitmap);
    // canvas here is the GLCanvas parameter, which shadows the Android Canvas field.
    this.texture = TextureManager.getInstance().createTexture(canvas.getGL(),
        512, height);
    // The clearing mode makes the rectangle drawn in drawText erase pixels instead of painting
    // them.
    this.paint.setXfermode(this.clearMode);
  }

  public final void drawText(final String text, final float x, final float y,
      final float width, final float height, final Paint style) {
    // Erases the target area first, so new text drawn over earlier text does not blend with it.
    canvas.drawRect(x, y, x + width, y + height, this.paint);
    // Adds the text size to y, so y acts roughly as the top of the text rather than its baseline.
    canvas.drawText(text, x, y + style.getTextSize(), style);
  }

  public final void upload(final GLCanvas canvas) {
    GlState.bindTexture(canvas.getGL(), this.texture.getId());
    // Copies the whole bitmap to offset 0, 0 of the bound texture.
    GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, this.bitmap);
  }

  public final GlTexture getTexture() {
    return this.texture;
  }

  public final void release() {
    this.bitmap.recycle();
    TextureManager.getInstance().releaseTexture(this.texture);
    this.texture = null;
    this.bitmap = null;
    this.canvas = null;
  }
}
