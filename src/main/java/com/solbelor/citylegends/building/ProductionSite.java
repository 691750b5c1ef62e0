/*
 * Runs a building's repeating timed payout: start derives a payout amount and a duration of that
 * many minutes, then registers a countdown with the task clock. When the countdown finishes it
 * starts a one-shot effect animation, and when that animation ends the site is marked ready. The
 * fields state and ready carry this cycle (1 while counting, 3 while the effect plays, 0 with
 * ready set once it ends), and drawBody reads them to choose what to draw. collect runs an 800 ms
 * bar, pays amount, restarts the same timer from the current time and logs a record. collectSlow
 * pays a cost-based sum without touching the cycle.
 */
package com.solbelor.citylegends.building;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.building.record.ProductionRecord;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.helper.FloatText;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.task.TaskClock;
import com.solbelor.citylegends.task.callback.TaskCallback;
import com.solbelor.citylegends.task.sync.CountdownTimer;
import com.solbelor.citylegends.x.timerbar.TimedBarListener;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.animation.Animation;
import com.solbelor.glengine.animation.AnimationPlayer;
import com.solbelor.glengine.animation.FrameListener;

public final class ProductionSite extends SimpleEntity {
	public int state;
	public boolean ready;
	public long startTime;
	public long duration;
	public int amount;
	public AnimationPlayer effect;
	public boolean pendingReward = false;

	/**
	 * Created by start and null until then, which is why remove, stopTimer and remaining test it
	 * first; collect calls restart on it, so start must run before collect.
	 */
	private CountdownTimer timer;

	public ProductionSite() {
		effect = new AnimationPlayer();

		// Fires when the effect animation ends. The animation only plays after the countdown's
		// onFinish rewinds it and drawBody draws it while state is 3, so clearing state and
		// setting ready swaps the effect for the icon.
		final FrameListener listener = new FrameListener() {
			@Override
			public final void onFinish() {
				state = 0;
				ready = true;
			}
		};

		Animation animation = new Animation(ResourceManager.taxTextures, 2, listener);

		effect.setAnimation(animation);
	}

	public final void start(long currentTime) {
		this.startTime = currentTime;

		float rate = category == 3 ? 0.015F : 0.01F;

		// The product is cast down to an int, e.g. 250 effects outside category 3 gives about 2.5,
		// so amount is 2 and duration 120000 ms.
		amount = (int) (rate * effectCount);

		// With no effects the amount falls back to 2 percent of the unit cost.
		if (effectCount == 0) {
			amount = (int) (0.02F * GameHelper
					.getUnitCost(category, kind));
		}

		// Amount minutes expressed in milliseconds.
		duration = amount * 60000L;

		state = 1;
		ready = false;

		timer = new CountdownTimer(startTime, duration, new TaskCallback() {

			@Override
			public void onStart() {

				state = 1;
				ready = false;
			}

			@Override
			public void onFinish() {
				// Rewinding the effect before entering state 3 lets drawBody play it from its
				// first frame each cycle.
				effect.reset();
				state = 3;

			}
		});

		TaskClock.add(timer);
	}

	@Override
	public final void remove() {
		// Pausing stops further countdown callbacks, and the saved row is deleted only for a site
		// that was started.
		if (timer != null) {
			timer.paused = true;

			GameDatabase.deleteTaxBuilding(uuid);
		}

		super.remove();
	}

	public final void stopTimer() {
		if (timer != null) {
			timer.paused = true;

			GameDatabase.deleteTaxBuilding(uuid);
		}
	}

	/**
	 * Returns 0 for a site that was never started.
	 */
	public final long remaining() {
		return timer != null ? timer.getRemaining() : 0L;
	}

	@Override
	public final void setPosition(final float x, final float y) {
		super.setPosition(x, y);

		updateLabelPosition();
	}

	@Override
	protected final void updateLabelPosition() {
		int width = getWidth();

		// Centres the tax icon horizontally over the entity and places it half an icon height plus
		// 10 above screenY.
		labelX = screenX + (width / 2) - ResourceManager.taxIconTexture.getWidth()
				/ 2;
		labelY = screenY - ResourceManager.taxIconTexture.getHeight() / 2
				- 10.0F;
	}

	public final void collect(final SimpleEntity collector) {
		// status 0 means a collect bar is already running, so one tap cannot pay twice.
		if (status == 0) {
			return;
		}

		bubble.reset(800L,
				new TimedBarListener() {

					@Override
					public void onStart() {
						status = 0;
					}

					@Override
					public void onFinish() {
						status = 1;

						FloatText.showValue(collector.screenX,
								collector.screenY, amount);

						// Clearing ready hides the icon at once while the next countdown begins.
						state = 1;
						ready = false;

						GameHelper.applyBonus(amount);

						SoundPlayer
								.playSound(SoundPlayer.collectPraiseSound);

						long now = System.currentTimeMillis();

						startTime = now;

						// Restarting from now begins the next countdown, so the cycle repeats with
						// the same amount and duration.
						timer.restart(startTime);

						// Type 1 records carry the building uuid and the collection time.
						ProductionRecord record = new ProductionRecord();
						record.type = 1;
						record.amount = amount;
						record.buildingUuid = uuid;
						record.time = now;
						GameState.manager.addRecord(record);
					}
				});

		bubble.start();
	}

	public final void collectSlow(final SimpleEntity collector) {
		if (status == 0) {
			return;
		}

		bubble.reset(800L,
				new TimedBarListener() {

					@Override
					public void onStart() {
						status = 0;
					}

					@Override
					public void onFinish() {
						// The payout is the unit cost divided by 100 and capped at 20, e.g. 1500
						// gives 15 and 5000 gives 20.
						int num = GameHelper.getUnitCost(category, kind) / 100;

						if (num > 20) {
							num = 20;
						}

						status = 1;

						FloatText.showValue(collector.screenX,
								collector.screenY, num);

						// This path leaves state, ready and the timer untouched and only clears
						// the flag that drawBody shows in view modes 3 and 5.
						pendingReward = false;

						GameHelper.applyBonus(num);

						SoundPlayer
								.playSound(SoundPlayer.collectPraiseSound);

						// Type 2 records set only type and amount.
						ProductionRecord record = new ProductionRecord();
						record.type = 2;
						record.amount = num;
						GameState.manager.addRecord(record);
					}
				});

		bubble.start();
	}

	@Override
	protected final void drawBody(final GLCanvas canvas) {
		// In view mode 3 or 5 only the pending reward icon is drawn.
		if (GameState.viewMode == 3
				|| GameState.viewMode == 5) {
			if (pendingReward) {
				GameHelper.drawAt(canvas, ResourceManager.fixTexture, labelX,
						labelY, 0.0F, 0.0F);
			}
		} else {
			// Outside those modes the effect shows while state is 3 and the icon while ready, both
			// at the label position.
			if (state == 3) {
				effect.draw(canvas, labelX, labelY);
			}
			if (ready) {
				GameHelper.drawAt(canvas, ResourceManager.taxIconTexture,
						labelX, labelY, 0.0F, 0.0F);
			}
		}
	}
}
