/*
 * Shows the IconManager.icons list in a paged dialog, three entries per page, under a fixed title
 * image. The constructor builds the panel and close button; buildLayout then creates the cards,
 * fixes the page count, fills the first page and hides the dialog. setCategory is how the dialog
 * is opened: it shows the panel, stores the category and refreshes the cards. A card click sends
 * 555 and starts StoreLoadThread, which reads category, writes loadResult and hides the dialog.
 */
package com.solbelor.citylegends.dialog;

import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.SlotRow;
import com.solbelor.citylegends.requests.CachedIcon;
import com.solbelor.citylegends.requests.IconManager;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.event.ClickListener;

import java.util.ArrayList;
import java.util.List;

public final class StorePage extends BaseDialog
{
  private FlipSprite nextPageButton;
  private FlipSprite prevPageButton;
  private CachedSprite titleImage;
  private ArrayList<KeyedSprite> slotButtons;
  private ArrayList<CachedSprite> nameLabels;
  private ArrayList<CachedSprite> itemImages;
  private ArrayList<CachedSprite> giftTags;
  /**
   * Package-private so StoreLoadThread can pass it with the request; only setCategory sets it.
   */
  String category = "";
  /**
   * StoreLoadThread writes the value returned by IconManager.sendRequest here.
   */
  public int loadResult = 0;
  /**
   * Bound to the IconManager.icons list object when the page is created; refreshSlots and the card
   * clicks read it directly.
   */
  private List<CachedIcon> entries = IconManager.icons;
  private int slotsPerPage = 3;
  private SlotRow pager;
  private Paint textPaint;
  private List<float[]> slotPositions;

  public StorePage(Group group)
  {
    super(group);
    this.panel = new KeyedSprite(ResourceManager.dialogBg, 78.0F, 20.0F, 700, 440);
    group.attach(this.panel);
    this.closeButton = new CachedSprite(0.0F, 0.0F, 41, 41);
    this.closeButton.setClickHandler(new ClickListener()
    {
      @Override
      public final void onClick()
      {
        SoundPlayer.playSound(SoundPlayer.clickButtonSound);
        StorePage.this.hide();
      }
    });
    this.panel.addChild(this.closeButton, 658.0F, 1.0F);
    this.pager = new SlotRow();
    this.textPaint = new Paint();
    this.textPaint.setAntiAlias(true);
    this.textPaint.setTextSize(25.0F);
    this.textPaint.setColor(Color.BLACK);
  }

  /**
   * Call once after the constructor, because refreshSlots and the card clicks index the lists made
   * here.
   */
  public final void buildLayout()
  {
    this.nextPageButton = new FlipSprite(ResourceManager.nextButton, ResourceManager.nextButton);
    this.nextPageButton.setClickHandler(new ClickListener()
    {
      @Override
      public final void onClick()
      {
        SoundPlayer.playSound(SoundPlayer.clickButtonSound);
        ViewManager.addTask(new Runnable()
        {
          @Override
          public final void run()
          {
            StorePage.this.pager.next();
            StorePage.this.refreshSlots();
          }
        });
      }
    });
    this.panel.addChild(this.nextPageButton, 640.0F, 380.0F);
    this.prevPageButton = new FlipSprite(ResourceManager.prevButton, ResourceManager.prevButton);
    this.prevPageButton.setClickHandler(new ClickListener()
    {
      @Override
      public final void onClick()
      {
        SoundPlayer.playSound(SoundPlayer.clickButtonSound);
        ViewManager.addTask(new Runnable()
        {
          @Override
          public final void run()
          {
            StorePage.this.pager.previous();
            StorePage.this.refreshSlots();
          }
        });
      }
    });
    this.panel.addChild(this.prevPageButton, 20.0F, 380.0F);
    this.pager.init(ResourceManager.pageNormal, ResourceManager.pageCurrent, this.panel, 200.0F, 400.0F);
    this.titleImage = new CachedSprite(ResourceManager.giftDialogTitle);
    this.panel.addChild(this.titleImage, 20.0F, 15.0F);
    this.slotButtons = new ArrayList<>();
    this.nameLabels = new ArrayList<>();
    this.itemImages = new ArrayList<>();
    this.giftTags = new ArrayList<>();
    this.slotPositions = new ArrayList<>();
    for (int i = 0; i < this.slotsPerPage; i++)
    {
      this.slotButtons.add(new KeyedSprite(ResourceManager.buildingCardBg));
      final int slot = i;
      this.slotButtons.get(i).setClickHandler(new ClickListener()
      {
        @Override
        public final void onClick()
        {
          SoundPlayer.playSound(SoundPlayer.clickButtonSound);
          // On page 2, slot 0 picks entry 0 + 3 * (2 - 1) = 3.
          CachedIcon entry = StorePage.this.entries.get(slot + StorePage.this.slotsPerPage * (StorePage.this.pager.getIndex() - 1));
          // The matching 556 is sent by StoreLoadThread when the request returns.
          GameState.handler.sendEmptyMessage(555);
          new StoreLoadThread(StorePage.this, entry).start();
        }
      });
      this.panel.addChild(this.slotButtons.get(i), 220 * i + 30, 90.0F);
      this.slotPositions.add(new float[] { this.slotButtons.get(i).getX(), this.slotButtons.get(i).getY() });
      this.nameLabels.add(new CachedSprite(TextCache.rowRegions[i]));
      // Starts without a texture; refreshSlots supplies each entry's texture.
      this.itemImages.add(new CachedSprite(null));
      this.giftTags.add(new CachedSprite(ResourceManager.giftTag));
      this.slotButtons.get(i).addChild(this.nameLabels.get(i), 10.0F, 8.0F);
      this.slotButtons.get(i).addChild(this.itemImages.get(i), 20.0F, 20.0F);
      this.slotButtons.get(i).addChild(this.giftTags.get(i), 15.0F, 180.0F);
    }
    // The page count is the ceiling of entries / 3, so 5 entries give 2 pages. It is set only
    // here, so it reflects the list size at layout time.
    int pageCount;
    if (this.entries.size() % this.slotsPerPage != 0)
      pageCount = 1 + this.entries.size() / this.slotsPerPage;
    else
      pageCount = this.entries.size() / this.slotsPerPage;
    this.pager.setCount(pageCount);
    // Fills the first page now so the cards are ready before the first setCategory.
    refreshSlots();
    hide();
  }

  /**
   * Fills the cards for the current page and hides the rest; with an empty list every card is
   * hidden.
   */
  private void refreshSlots()
  {
    int pageNumber = this.pager.getIndex();
    int pageStart = this.slotsPerPage * (pageNumber - 1);
    int pageEnd = pageStart + this.slotsPerPage;
    if (pageEnd >= this.entries.size())
      pageEnd = this.entries.size();
    // subList needs pageStart to be no greater than the list size, which holds while the page
    // index stays within the count set in buildLayout.
    List<CachedIcon> pageEntries = this.entries.subList(pageStart, pageEnd);
    int count = pageEntries.size();
    for (int slot = 0; slot < count; slot++)
    {
      CachedIcon entry = pageEntries.get(slot);
      this.slotButtons.get(slot).setVisible(true);
      TextCache.drawRow(entry.name, this.textPaint, slot);
      CachedSprite image = this.itemImages.get(slot);
      image.replaceTexture(entry.texture);
      // center the icon inside its slot
      float x = (97 - entry.texture.getWidth() / 2) + this.slotPositions.get(slot)[0];
      float y = (110 - entry.texture.getHeight() / 2) + this.slotPositions.get(slot)[1];
      image.setPosition(x * Screen.scaleX, y * Screen.scaleY);
    }
    for (int slot = count; slot < this.slotsPerPage; slot++)
      this.slotButtons.get(slot).setVisible(false);
  }

  /**
   * Opens the dialog for a category: it shows the panel, stores the category for StoreLoadThread,
   * resets the pager and refills the cards.
   */
  public final void setCategory(String category)
  {
    super.show();
    this.category = category;
    this.pager.reset();
    refreshSlots();
  }
}
