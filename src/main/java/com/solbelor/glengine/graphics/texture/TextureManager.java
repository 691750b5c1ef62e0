/*
 * Keeps three lists under the manager's lock. textures holds every live texture, pending those
 * whose pixels still need uploading, and released those whose GL names must be deleted. Any thread
 * may create or release a texture. The GL thread drains pending and released in uploadPending each
 * frame, and reuploadAll uploads everything again from the kept bitmaps. Assets are read into
 * GlTextures and atlas regions, and a failed read becomes a RuntimeException named after the
 * asset.
 */
package com.solbelor.glengine.graphics.texture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import com.solbelor.glengine.graphics.canvas.GlState;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Creates GL textures. Names come from a counter, so a texture has its id at once on any thread;
 * the pixels are uploaded on the GL thread by uploadPending.
 */
public final class TextureManager {
	private static TextureManager instance;

	/**
	 * Starts at 1 because GL keeps texture name 0 as the default texture.
	 */
	private int nextId = 1;
	private final ArrayList<GlTexture> textures = new ArrayList<GlTexture>();
	private final ArrayList<GlTexture> pending = new ArrayList<GlTexture>();
	private final ArrayList<GlTexture> released = new ArrayList<GlTexture>();

	public static synchronized TextureManager getInstance() {
		if (instance == null)
			instance = new TextureManager();
		return instance;
	}

	public GlTexture loadTexture(Context context, String assetName) {
		return createTexture(decodeAsset(context, assetName));
	}

	public Texture loadTexture(Resources res, Context context, String assetName) {
		GlTexture gl = loadTexture(context, assetName);
		// A region covering the whole image, drawn at the image's own size.
		return new Texture(gl, 0, 0, gl.width, gl.height);
	}

	/**
	 * Reads {"frames":{"name.png":{"frame":{"x":0,"y":0,"w":32,"h":32}}, ...}}; other keys are
	 * ignored.
	 */
	public Map<String, Texture> parseAtlas(Context context, String jsonAsset, GlTexture gl) {
		HashMap<String, Texture> map = new HashMap<String, Texture>();
		try {
			// Malformed JSON or a missing key ends in the RuntimeException below.
			JSONObject frames = new JSONObject(new String(readAsset(context, jsonAsset), "UTF-8")).getJSONObject("frames");
			Iterator<String> names = frames.keys();
			while (names.hasNext()) {
				String name = names.next();
				JSONObject f = frames.getJSONObject(name).getJSONObject("frame");
				// Example: a 32x32 frame at (0,0) in a 100x100 image gives u1 = 32/128 = 0.25,
				// since the image is padded to 128.
				map.put(name, new Texture(gl, f.getInt("x"), f.getInt("y"), f.getInt("w"), f.getInt("h")));
			}
		} catch (Exception e) {
			throw new RuntimeException(jsonAsset, e);
		}
		return map;
	}

	public GlTexture createTexture(Bitmap bitmap) {
		synchronized (this) {
			// The bitmap stays referenced so reuploadAll can draw it again.
			GlTexture t = new GlTexture(nextId++, bitmap.getWidth(), bitmap.getHeight(), bitmap);
			textures.add(t);
			pending.add(t);
			return t;
		}
	}

	/**
	 * Uploads at once, so this must be called on the GL thread; with no bitmap the texture starts
	 * all transparent.
	 */
	public GlTexture createTexture(GL10 gl, int w, int h) {
		GlTexture t;
		synchronized (this) {
			t = new GlTexture(nextId++, w, h, null);
			textures.add(t);
		}
		upload(gl, t);
		return t;
	}

	public void releaseTexture(GlTexture t) {
		synchronized (this) {
			textures.remove(t);
			// A texture released before its first upload is not uploaded afterwards.
			pending.remove(t);
			released.add(t);
		}
	}

	/**
	 * GL thread: uploads the textures created since the last call and deletes released ones.
	 */
	public void uploadPending(GL10 gl) {
		GlTexture[] up;
		int[] ids;
		// The lists are copied and cleared under the lock, and the GL work is done outside it, so
		// creating threads do not wait on uploads.
		synchronized (this) {
			up = pending.toArray(new GlTexture[pending.size()]);
			pending.clear();
			ids = new int[released.size()];
			for (int i = 0; i < ids.length; i++)
				ids[i] = released.get(i).id;
			released.clear();
		}
		if (ids.length > 0)
			gl.glDeleteTextures(ids.length, ids, 0);
		for (GlTexture t : up)
			upload(gl, t);
	}

	/**
	 * GL thread: after the context was (re)created, every texture is uploaded again.
	 */
	public void reuploadAll(GL10 gl) {
		GlTexture[] all;
		synchronized (this) {
			// pending is cleared because every texture is uploaded here; released is cleared
			// because the new context never held those names.
			all = textures.toArray(new GlTexture[textures.size()]);
			pending.clear();
			released.clear();
		}
		for (GlTexture t : all)
			upload(gl, t);
	}

	private void upload(GL10 gl, GlTexture t) {
		// The image is copied into the top-left of a power-of-two bitmap; for example, 100x60
		// becomes 128x64.
		Bitmap b = Bitmap.createBitmap(t.potWidth, t.potHeight, Bitmap.Config.ARGB_8888);
		if (t.bitmap != null)
			new Canvas(b).drawBitmap(t.bitmap, 0, 0, null);
		// The bind goes through GlState so its cached id matches what is really bound.
		GlState.bindTexture(gl, t.id);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, b, 0);
		// Only the padded copy is recycled; the kept source bitmap is untouched.
		b.recycle();
	}

	private static Bitmap decodeAsset(Context context, String name) {
		byte[] data = readAsset(context, name);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	private static byte[] readAsset(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			// Rethrown unchecked, with the asset name as the message.
			throw new RuntimeException(name, e);
		}
	}
}
