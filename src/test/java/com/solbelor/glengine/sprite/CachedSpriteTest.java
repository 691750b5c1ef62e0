/*
 * Gives two CachedSprites the same cache key and one 32 by 16 region, with SpriteManager scaling
 * set to 2 by 2, and checks that the second sprite's texture is scaled to 64 by 32.
 */
package com.solbelor.glengine.sprite;

import static org.junit.Assert.assertEquals;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureManager;
import com.solbelor.glengine.graphics.texture.TextureUtil;
import com.solbelor.glengine.stub.StubGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedSpriteTest {
    /**
     * The texture is replaced only after useCache and cacheKey are set, so replaceTexture runs
     * with the cache settings in place.
     */
    private static CachedSprite sharing(String key, Texture texture) {
        CachedSprite sprite = new CachedSprite(texture);
        sprite.useCache = true;
        sprite.cacheKey = key;
        sprite.replaceTexture(texture);
        return sprite;
    }

    @Test
    public void aSpriteSharingACacheKeyDrawsTheScaledTexture() {
        Texture icon = TextureUtil.createRegion(TextureManager.getInstance().createTexture(StubGL.create(), 32, 32), 0, 0, 32, 16);
        SpriteManager.setScale(2, 2);
        sharing("icon", icon);
        CachedSprite second = sharing("icon", icon);
        assertEquals(64, second.texture.getWidth());
        assertEquals(32, second.texture.getHeight());
    }
}
