/*
 * Concrete GameEntity with an empty drawBody, so status 1 draws nothing.
 */
package com.solbelor.citylegends.building;

import com.solbelor.glengine.graphics.canvas.GLCanvas;

public class SimpleEntity extends GameEntity
{
  @Override
  protected void drawBody(GLCanvas canvas)
  {
  }
}
