/*
 * Holds a placeable map building's catalog values and draws it from a static texture or, when the
 * texture is null, from an animation. draw picks a styled frame from the dragging flag and status,
 * and hands status 1 to the subclass's drawBody. initBubble must run before showBubble or an idle
 * draw, since both use the TimedBar it creates. The bar's onStart sets status 0, applies the
 * building and uploads it, and its onFinish sets status 1 and shows the reward text. setPosition
 * derives the screen coordinates, bounds, label point and bubble origin from a tile-anchored
 * point.
 */
package com.solbelor.citylegends.building;

import android.graphics.RectF;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.FloatText;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.x.timerbar.TimedBar;
import com.solbelor.citylegends.x.timerbar.TimedBarListener;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.objects.sprite.MapSprite;
import com.solbelor.glengine.animation.AnimationPlayer;
import com.solbelor.glengine.graphics.canvas.DrawOptions;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;

public abstract class GameEntity extends MapSprite
{
  public int effectSize;
  public int effectCount;
  public String name;
  public int requiredLevel;
  public int coinPrice;
  public int stonePrice;
  public int limit;
  public int tax;
  public boolean oneTime;
  public boolean canFlip;
  /**
   * Created by initBubble. setPosition allows it to be null, but drawIdle and showBubble need it
   * to exist.
   */
  protected TimedBar bubble;
  /**
   * labelX and labelY are set by updateLabelPosition from the sprite width and the screen
   * position.
   */
  protected float labelX;
  protected float labelY;
  protected int slotIndex;
  
  public GameEntity()
  {
    this.slotIndex = 0;
    this.bounds = new RectF();
    // image slot 1 is the normal facing, slot 0 the flipped one
    this.imageIndex = 1;
  }
  
  /**
   * Dragging overrides status. A dragged entity draws the greenBar frame when placeable and the
   * redBar frame otherwise. Status 1 goes to drawBody, and status 2 or any unlisted value draws
   * nothing.
   */
  @Override
  public void draw(GLCanvas canvas)
  {
    if (!this.dragging)
    {
      switch (this.status)
      {
      case 0:
        drawIdle(canvas);
        break;
      case 1:
        drawBody(canvas);
        break;
      case 3:
        drawMain(canvas);
        break;
      case 4:
        drawFront(canvas);
        break;
      default:
        break;
      }
    }
    else
    {
      drawHover(canvas);
    }
  }
  
  public final void renderSprite(GLCanvas canvas)
  {
    drawSprite(canvas);
  }
  
  /**
   * Uses the same dispatch as draw, except that status 1 draws nothing, so drawBody is never
   * reached from here.
   */
  public final void drawNormal(GLCanvas canvas)
  {
    if (!this.dragging)
    {
      switch (this.status)
      {
      case 0:
        drawIdle(canvas);
        break;
      case 3:
        drawMain(canvas);
        break;
      case 4:
        drawFront(canvas);
        break;
      default:
        break;
      }
    }
    else
    {
      drawHover(canvas);
    }
  }
  
  /**
   * Draws the whiteBar-styled frame first, then the build bar over it.
   */
  private void drawIdle(GLCanvas canvas)
  {
    drawFrame(canvas, ResourceManager.whiteBar);
    this.bubble.draw(canvas);
  }
  
  @Override
  public void setPosition(float x, float y)
  {
    // Shifts left by (tileSize-1) half-tiles. For example, tileSize 3 with halfTileWidth 32 gives
    // -64. The sprite's bottom lands tileSize tile heights below y.
    this.screenX = x - (this.size - 1) * MapManager.halfTileWidth;
    // The texture's size is used when a texture is set; with a null texture, the animation must be
    // non-null here.
    if (this.texture == null)
    {
      this.height = this.animation.getHeight();
      this.width = this.animation.getWidth();
    }
    else
    {
      this.height = this.texture.getHeight();
      this.width = this.texture.getWidth();
    }
    // For example, size 2, tileHeight 32, y 100 and height 120 give screenY 44, so the sprite's
    // bottom sits at 164.
    this.screenY = this.size * MapManager.tileHeight + y - this.height;
    this.bounds.left = this.screenX;
    this.bounds.right = this.screenX + this.width;
    this.bounds.top = this.screenY;
    this.bounds.bottom = this.screenY + this.height;
    updateLabelPosition();
    if (this.bubble != null)
    {
      // Re-centres the bar on the sprite so that it follows the entity when it is moved.
      float originY = this.screenY + this.height / 2 - this.bubble.height / 2;
      float originX = this.screenX + this.width / 2 - this.bubble.width / 2;
      this.bubble.setOrigin(originX, originY);
    }
  }
  
  /**
   * Draws with no style applied. With no texture it falls back to the animation, and it draws
   * nothing if both are null.
   */
  protected void drawSprite(GLCanvas canvas)
  {
    if (this.texture == null)
    {
      if (this.animation != null)
        this.animation.draw(canvas, this.screenX, this.screenY);
      return;
    }
    GameHelper.drawAt(canvas, this.texture, this.screenX, this.screenY, 0.0F, 0.0F);
  }
  
  /**
   * The bar's origin comes from the current screen position and size, so setPosition should run
   * first; a later setPosition re-centres the bar anyway.
   */
  public final void initBubble()
  {
    this.bubble = new TimedBar(this.buildTime, new TimedBarListener()
    {
      @Override
      public final void onFinish()
      {
        // Status 1 routes later draws to drawBody.
        GameEntity.this.status = 1;
        SoundPlayer.playSound(SoundPlayer.buildEndSound);
        if ((GameEntity.this instanceof ConnectedBuilding))
          ((ConnectedBuilding)GameEntity.this).refreshConnections(true);
        // A non-zero bonus reward replaces the base reward, and the last flag marks that case; for
        // example, reward 50 with bonusReward 80 shows 80 flagged as a bonus.
        FloatText.showCombatText(GameEntity.this.category, GameEntity.this.screenX, GameEntity.this.screenY,
            GameEntity.this.bonusReward == 0 ? GameEntity.this.reward : GameEntity.this.bonusReward,
            GameEntity.this.effectSize, GameEntity.this.rewardKind, GameEntity.this.effectCount,
            GameEntity.this.bonusReward != 0);
      }
      
      @Override
      public final void onStart()
      {
        // Status 0 draws the idle frame with this bar on top.
        GameEntity.this.status = 0;
        GameHelper.applyBuilding(GameEntity.this);
        SoundPlayer.playSound(SoundPlayer.buildStartSound);
        // Upload failures are printed and swallowed, so the local build still proceeds.
        try
        {
          NetworkCenter.getInstance().uploadBuilding(GameHelper.toCityRecord(GameEntity.this));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    float originY = this.screenY + this.height / 2 - this.bubble.height / 2;
    float originX = this.screenX + this.width / 2 - this.bubble.width / 2;
    this.bubble.setOrigin(originX, originY);
  }
  
  /**
   * Starting the bar triggers onStart, so initBubble must have run first.
   */
  public final void showBubble()
  {
    this.bubble.start();
  }
  
  public void remove()
  {
    // Category 2 entities are counted in PlayerStats.collectorCount, so removing one lowers it.
    if (this.category == 2)
      PlayerStats.collectorCount--;
    MapManager.removeObject(this);
    GameHelper.resetAnimatedBuildings();
    GameHelper.applyRemovalDelta(this);
    // Network removal failures are printed and swallowed; by then the local removal is already
    // done.
    try
    {
      NetworkCenter.getInstance().removeBuilding(this.uuid);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Places the label 36 units left of the sprite's horizontal centre and 30 above its top; for
   * example, width 100 at screenX 200 gives labelX 214.
   */
  protected void updateLabelPosition()
  {
    int spriteWidth = 0;
    if (this.texture == null)
    {
      if (this.animation != null)
        spriteWidth = this.animation.getFirstTexture().getWidth();
    }
    else
    {
      spriteWidth = this.texture.getWidth();
    }
    this.labelX = spriteWidth / 2 + this.screenX - 36.0F;
    this.labelY = this.screenY - 30.0F;
  }
  
  /**
   * Reloads the texture or animation for the new index by category and kind, keeping whichever
   * form the entity already uses. A texture equal to defaultUnknown1 is left unchanged.
   */
  public final void setImageIndex(int index)
  {
    this.imageIndex = index;
    if (this.texture == null || this.texture != ResourceManager.defaultUnknown1)
    {
      if (this.texture == null)
        this.animation = ((AnimationPlayer)GameHelper.getDataValue(this.category, this.kind, this.imageIndex));
      else
        this.texture = ((Texture)GameHelper.getDataValue(this.category, this.kind, this.imageIndex));
    }
  }
  
  private void drawHover(GLCanvas canvas)
  {
    if (this.placeable)
    {
      drawMain(canvas);
      return;
    }
    drawFrame(canvas, ResourceManager.redBar);
  }
  
  private void drawMain(GLCanvas canvas)
  {
    drawFrame(canvas, ResourceManager.greenBar);
  }
  
  public void drawFront(GLCanvas canvas)
  {
    drawFrame(canvas, ResourceManager.grayBar);
  }
  
  /**
   * Applies the given style to the texture, or to the animation when there is no texture; with
   * neither set, nothing is drawn.
   */
  private void drawFrame(GLCanvas canvas, DrawOptions options)
  {
    if (this.texture == null)
    {
      if (this.animation == null)
        return;
      this.animation.drawWithStyle(canvas, this.screenX, this.screenY, options);
      return;
    }
    canvas.drawTexture(this.texture, this.screenX, this.screenY, options);
  }
  
  /**
   * getWidth, getHeight and getImage read the texture when it is present and otherwise the
   * animation, which must then be non-null.
   */
  public final int getWidth()
  {
    if (this.texture == null)
      return this.animation.getWidth();
    return this.texture.getWidth();
  }
  
  public final int getHeight()
  {
    if (this.texture == null)
      return this.animation.getHeight();
    return this.texture.getHeight();
  }
  
  public final Texture getImage()
  {
    if (this.texture == null)
      return this.animation.getFirstTexture();
    return this.texture;
  }
  
  /**
   * Called only by draw, and only for status 1.
   */
  protected abstract void drawBody(GLCanvas canvas);
}
