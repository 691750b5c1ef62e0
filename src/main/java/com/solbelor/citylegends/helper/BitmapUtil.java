/*
 * Loads resource bitmaps as RGB_565, scales bitmaps by the screen scale factors, and keeps the
 * bitmaps it creates in one static list so that recycleAll can free them together. loadBitmap
 * decodes only when it is given no usable bitmap. scaleBitmapWithCallback wraps scaleBitmap, sends
 * failures to an ErrorCallback and logs a null or recycled result. The list is shared by every
 * caller, and scaleBitmap adds to it inside a block synchronized on the list. drawSprite draws a
 * texture at a position and skips a null texture.
 */
package com.solbelor.citylegends.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;

import java.util.LinkedList;

public final class BitmapUtil
{
    /**
     * A null or already-recycled bitmap is left alone, so calling this again on the same reference
     * does nothing.
     */
    public static void recycle(Bitmap bitmap)
    {
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

    /**
     * Passes addCache as true, so a freshly decoded bitmap is also freed by recycleAll.
     */
    public static Bitmap loadBitmap(Bitmap bmp, int resId, Resources res)
    {
        return loadBitmap(bmp, resId, res, true);
    }

    public static Bitmap loadBitmap(Bitmap bmp, int resId, Resources res,
            boolean addCache)
    {
        // A live bitmap passed in is returned as it is and is not added to the cache again.
        if (bmp == null || bmp.isRecycled())
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            bmp = BitmapFactory.decodeResource(res, resId, opts);
            // With addCache false, the caller owns the decoded bitmap and recycleAll never frees
            // it.
            if (addCache)
            {
                cache.add(bmp);
            }
        }

        return bmp;
    }

    /**
     * Recycles every cached bitmap, including any a caller still holds, so all earlier results
     * from loadBitmap and scaleBitmap become unusable after this call.
     */
    public static void recycleAll()
    {
        for (Bitmap bmp : cache)
        {
            bmp.recycle();
        }

        cache.clear();
        System.gc();
    }

    public static void drawSprite(GLCanvas canvas, Texture t, float x, float y)
    {
        if (t != null)
        {
            canvas.drawTexture(t, x, y, null);
        }
    }

    /**
     * width and height are the unscaled size and are multiplied here, then truncated by the int
     * cast. For example, 101 at 0.75 gives 75. The result is null when the source is null or
     * recycled.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height,
            float sx, float sy)
    {
        Bitmap result = null;

        width = (int) (width * sx);
        height = (int) (height * sy);

        if (bitmap != null && !bitmap.isRecycled())
        {
            result = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // The source is recycled here, so callers must drop it; the scaled copy lives in the
            // cache until recycleAll. At the same size the platform hands back the source itself.
            if (result != bitmap)
            {
                bitmap.recycle();
            }

            synchronized (cache)
            {
                cache.add(result);
            }
        }

        return result;
    }
    
    /**
     * A null bitmap throws at getWidth, and the callback then receives "null". Any other failure
     * reports "width|height|scaleX|scaleY", for example "200|100|1.5|1.5". Both failure cases
     * return null.
     */
    public static Bitmap scaleBitmapWithCallback(Bitmap bitmap, ErrorCallback callback)
    {
        Bitmap result = null;
        try
        {
            result = scaleBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), Screen.scaleX, Screen.scaleY);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
            if (bitmap == null && callback != null)
            {
                callback.onError("null");
            }
            else if (callback != null)
            {
                callback.onError(bitmap.getWidth() + "|" + bitmap.getHeight() + "|" + Screen.scaleX + "|" + Screen.scaleY);
            }
        }
        finally
        {
            // Runs on success and on failure, so every bad result is logged once.
            if (result == null)
            {
                Log.e("scaleBitmap>>>>>>>>", "scale bitmap is null");
            }
            else if (result.isRecycled())
            {
                Log.e("scaleBitmap>>>>>>>>", "scale bitmap is recycled");
            }
        }
        
        return result;
    }

    private static LinkedList<Bitmap> cache = new LinkedList<Bitmap>();
}
