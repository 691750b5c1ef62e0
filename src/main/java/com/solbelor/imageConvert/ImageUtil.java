package com.solbelor.imageConvert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Reader of the image pack. The pack (o.ogg) holds plain PNG files end to end; its index (o.dat)
 * has one line per image, name=offset,length, in Properties syntax.
 */
public class ImageUtil {
	private static HashMap<String, int[]>	tagMap	= new HashMap<String, int[]>();
	private static byte[]					imageBytes;

	public static void initTagMap(final InputStream in) throws IOException {
		final Properties index = new Properties();
		index.load(in);
		in.close();
		tagMap = new HashMap<String, int[]>();
		for (final String name : index.stringPropertyNames()) {
			final String[] parts = index.getProperty(name).split(",");
			tagMap.put(name, new int[] { Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) });
		}
	}

	public static void setImageStream(final InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		imageBytes = out.toByteArray();
	}

	// An unknown name gives null.
	public static Bitmap getBitmap(final String name) {
		final int[] entry = tagMap.get(name);
		if (entry == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(imageBytes, entry[0], entry[1]);
	}
}
