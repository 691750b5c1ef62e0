/*
 * A widget that shows text using either a glyph cache or a font. setText writes into a buffer
 * under a lock and marks it dirty. drawSelf draws the text it copied earlier and only then copies
 * the new text, so a change appears one draw later.
 */
package com.solbelor.glengine.sprite;

import com.solbelor.glengine.graphics.canvas.DrawOptions;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.text.Font;
import com.solbelor.glengine.text.GlyphCache;

public final class TextSprite extends Widget {
    private boolean      dirty    = true;
    
    private DrawOptions style    = new DrawOptions();

    private GlyphCache   cache;

    private Font font;
    
    private StringBuffer text         = new StringBuffer();

    private StringBuffer renderedText = new StringBuffer();
    
    private Object lock = new Object();

    public TextSprite( final String text, final DrawOptions style, final Font font) {
        super( 0, 0, 0, 0);
        if (this.text != null) {
            this.text.delete(0, this.text.length());
            this.text.append(text);
        }
        if (style != null) {
            // A null style keeps the default DrawOptions.
            this.style = style;
        }
        this.font = font;
    }

    public final void setText( final String text) {
        synchronized( this.lock) {
            this.text.delete(0, this.text.length());
            this.text.append(text);
            this.dirty = true;
        }
    }

    @Override
    public final void onLayout() {
    }

    @Override
    public final void onStateReset() {
    }

    @Override
    public final void drawSelf( final GLCanvas canvas) {
        // With neither cache nor font nothing is drawn, though pending text is still copied.
        if( cache != null) {
            canvas.drawText( this.renderedText, posX, posY, cache, style);
        } else if( font != null) {
            canvas.drawText( this.renderedText, posX, posY, font, style);
        }
        
        // dirty starts true and renderedText starts empty, so the first draw shows nothing and
        // copies the text for the second draw.
        if( this.dirty) {
            synchronized( this.lock) {
                this.renderedText.delete(0, this.renderedText.length());
                this.renderedText.append(this.text);
                this.dirty = false;
            }
        }
    }
}
