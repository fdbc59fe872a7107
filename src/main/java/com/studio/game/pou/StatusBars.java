/*
 * Keeps the pet's hunger, energy, fun and health in the range 0 to 1, wears them down on minute
 * counters, draws them as tinted bars, persists them in libGDX Preferences and schedules a
 * reminder for the stat that empties first. load must run first, since it stores prefs and folds
 * the minutes passed since the last save into the counters. After that, update is called every
 * frame and feeds secCounter, whose minute ticks drive statUpdate. save stamps the current minute
 * so the next load counts only the time away. Age, dirt layers, poop flags, name, language and
 * communicator live on RenderGame and are read or changed here.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

public class StatusBars {
	
	/**
	 * Ratios of the screen size to a 480 by 800 layout, computed at class initialization, so
	 * Gdx.graphics must already exist then.
	 */
	protected static final float Sx = Gdx.graphics.getWidth() / 480f;
	protected static final float Sy = Gdx.graphics.getHeight() / 800f;
	
	Random gen = new Random();
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	
	private Preferences prefs;
	
	/**
	 * Seconds gathered toward the next whole-minute tick.
	 */
	public float t;
	/**
	 * Sum of the four stats, so it ranges from 0 to 4.
	 */
	public float happiness;
	public float hunger;
	public float energy;
	public float fun;
	public float health;
	public boolean animation_active;
	public String notification_text;
	public String notification_title;
	public int notification_time;
	private int time_elapsed;
	
	/**
	 * Minutes counted since each stat's last decay step; statUpdate keeps only the remainder.
	 */
	private int mins_hunger;
	private int mins_energy;
	private int mins_fun;
	private int mins_health;
	private int mins_age;
	private int mins_dirt;
	
	/**
	 * Minutes per 0.05 drop of the matching stat.
	 */
	protected static final int TICKS_HUNGER = 22;
	protected static final int TICKS_ENERGY = 30;
	protected static final int TICKS_FUN = 24;
	protected static final int TICKS_HEALTH = 32;
	protected static final int TICKS_SLEEP = 6;
	protected static final int MINS_TO_AGE = 3880;
	protected static final int MINS_TO_GET_DIRTY = 34;
	
	StatusBars(RenderGame g, SpriteBatch b, AssetLoader a) {
		batch = b;
		game = g;
		assets = a;
	}
	
	public void load(Preferences p) {
		prefs = p;
		// Only on first launch are the defaults seeded. Missing mins_* keys read as 0 through
		// getInteger's default.
		if (!p.contains("initiate_time")) {
			p.putLong("initiate_time", (System.currentTimeMillis() / 60000));
			p.putFloat("hunger", .65f);
			p.putFloat("energy", 1f);
			p.putFloat("fun", .8f);
			p.putFloat("health", 1f);
			p.flush();
		}
		// Whole minutes since the stored stamp. For example, saved at minute 1000 and loaded at
		// 1100 adds 100 to every counter.
		time_elapsed = (int) ((System.currentTimeMillis() / 60000) - p.getLong("initiate_time"));
		this.mins_energy = this.prefs.getInteger("mins_energy") + time_elapsed;
		this.energy = this.prefs.getFloat("energy");
		this.mins_age = this.prefs.getInteger("mins_age") + time_elapsed;
		this.mins_health = this.prefs.getInteger("mins_health") + time_elapsed;
		this.mins_fun = this.prefs.getInteger("mins_fun") + time_elapsed;
		this.mins_hunger = this.prefs.getInteger("mins_hunger") + time_elapsed;
		this.mins_dirt = this.prefs.getInteger("mins_dirt") + time_elapsed;
		this.health = this.prefs.getFloat("health");
		this.fun = this.prefs.getFloat("fun");
		this.hunger = this.prefs.getFloat("hunger");
		// Applies all offline decay in one batch before the first frame.
		this.statUpdate();
		
	}
	
	public void update(float delta) {
		this.secCounter(delta);
		this.happiness = (this.hunger + this.energy + this.fun + this.health);
	}
	
	public void secCounter(float delta) {
		t += delta;
		// Resetting to 0 instead of subtracting 60 drops any overshoot past the minute.
		if (t >= 60) {
			t = 0;
			this.mins_dirt++;
			this.mins_age++;
			this.mins_health++;
			this.mins_energy++;
			this.mins_fun++;
			this.mins_hunger++;
			this.statUpdate();
		}
	}
	
	public void draw() {
		float t;
		// Above half, red rises as the value falls (green to yellow). Below half, green falls
		// (yellow to red). For example, 0.8 gives red 0.4, and 0.3 gives green 0.6.
		if (this.energy > 0.5) {
			batch.setColor((1 - this.energy) * 2, 1, 0, 1f);
		} else if (this.energy == 0.5) {
			batch.setColor(1, 1, 0, 1f);
		} else {
			batch.setColor(1, this.energy * 2, 0, 1f);
		}
		t = this.energy;
		// Floored at 0.05 so an empty stat still draws a bar of 65 * 0.05 + 2 = 5.25 units.
		if (t < 0.05f) t = 0.05f;
		batch.draw(assets.barR, 9, 468, 68, 65 * t + 2);
		// Restores white so later batch draws are not tinted.
		batch.setColor(1, 1, 1, 1f);
		
		if (this.fun > 0.5) {
			batch.setColor((1 - this.fun) * 2, 1, 0, 1f);
		} else if (this.fun == 0.5) {
			batch.setColor(1, 1, 0, 1f);
		} else {
			batch.setColor(1, this.fun * 2, 0, 1f);
		}
		t = this.fun;
		if (t < 0.05f) t = 0.05f;
		batch.draw(assets.barR, 9, 304, 68, 65 * t + 2);
		batch.setColor(1, 1, 1, 1f);
		if (this.health > 0.5) {
			batch.setColor((1 - this.health) * 2, 1, 0, 1f);
		} else if (this.health == 0.5) {
			batch.setColor(1, 1, 0, 1f);
		} else {
			batch.setColor(1, this.health * 2, 0, 1f);
		}
		t = this.health;
		if (t < 0.05f) t = 0.05f;
		batch.draw(assets.barR, 9, 386.2f, 68, 65 * t + 2);
		batch.setColor(1, 1, 1, 1f);
		
		if (this.hunger > 0.5) {
			batch.setColor((1 - this.hunger) * 2, 1, 0, 1f);
		} else if (this.hunger == 0.5) {
			batch.setColor(1, 1, 0, 1f);
		} else {
			batch.setColor(1, this.hunger * 2, 0, 1f);
		}
		t = this.hunger;
		if (t < 0.05f) t = 0.05f;
		batch.draw(assets.barR, 9, 549.7f, 68, 65 * t + 2);
		batch.setColor(1, 1, 1, 1f);
	}
	
	public void statUpdate() {
		if (this.mins_hunger >= TICKS_HUNGER) {
			// Catches up any number of steps at once. For example, mins_hunger 100 gives 4 steps
			// (hunger drops 0.2) and leaves 12.
			int steps = this.mins_hunger / TICKS_HUNGER;
			this.mins_hunger = this.mins_hunger % TICKS_HUNGER;
			
			this.modifyHunger(-0.05f * steps);
		}
		if (this.mins_energy >= TICKS_ENERGY) {
			int steps = this.mins_energy / TICKS_ENERGY;
			this.mins_energy = this.mins_energy % TICKS_ENERGY;
			
			this.modifyEnergy(-0.05f * steps);
		}
		if (this.mins_fun >= TICKS_FUN) {
			int steps = this.mins_fun / TICKS_FUN;
			this.mins_fun = this.mins_fun % TICKS_FUN;
			
			this.modifyFun(-0.05f * steps);
		}
		if (this.mins_health >= TICKS_HEALTH) {
			int steps = this.mins_health / TICKS_HEALTH;
			this.mins_health = this.mins_health % TICKS_HEALTH;
			
			this.modifyHealth(-0.05f * steps);
		}
		// Age stops at 3. The counter restarts at 0 and the new age is flushed right away.
		if (this.mins_age >= MINS_TO_AGE && game.age < 3) {
			game.age++;
			this.mins_age = 0;
			prefs.putInteger("age", game.age);
			prefs.flush();
		}
		if (this.mins_dirt >= MINS_TO_GET_DIRTY) {
			this.mins_dirt = 0;
			// Each of the three rolls shows two of the three dirt layers and sets one poop flag.
			int roll = gen.nextInt(3);
			if (roll == 0) {
				game.dirt0Alpha = 1;
				game.dirt1Alpha = 1;
				game.poop0 = true;
			} else if (roll == 1) {
				game.dirt0Alpha = 1;
				game.dirt2Alpha = 1;
				game.poop1 = true;
			} else if (roll == 2) {
				game.dirt1Alpha = 1;
				game.dirt2Alpha = 1;
				game.poop2 = true;
			}
		}
	}
	
	/**
	 * Adds val, then clamps the result to 0 to 1. For example, 0.1 plus -0.2 becomes 0.
	 */
	public void modifyHunger(float val) {
		if (this.hunger >= 0) {
			this.hunger += val;
		}
		if (this.hunger < 0)
			this.hunger = 0; 
		else if (hunger > 1)
			this.hunger = 1;
	}
	
	public void modifyEnergy(float val) {
		if (this.energy >= 0) {
			this.energy += val;
		}
		if (this.energy < 0)
			this.energy = 0; 
		else if (energy > 1)
			this.energy = 1;
	}
	
	public void modifyFun(float val) {
		if (this.fun >= 0) {
			this.fun += val;
		}
		if (this.fun < 0)
			this.fun = 0; 
		else if (fun > 1)
			this.fun = 1;
	}
	
	public void modifyHealth(float val) {
		if (this.health >= 0) {
			this.health += val;
		}
		if (this.health < 0)
			this.health= 0; 
		else if (health > 1)
			this.health = 1;
	}
	
	public void save() {
		// Only this stamp and the partial counters carry elapsed time across sessions.
		prefs.putLong("initiate_time", (System.currentTimeMillis() / 60000));
		prefs.putInteger("mins_health", this.mins_health);
		prefs.putInteger("mins_energy", this.mins_energy);
		prefs.putInteger("mins_fun", this.mins_fun);
		prefs.putInteger("mins_hunger", this.mins_hunger);
		prefs.putInteger("mins_age", this.mins_age);
		prefs.putInteger("mins_dirt", this.mins_dirt);
		prefs.putFloat("hunger", this.hunger);
		prefs.putFloat("energy", this.energy);
		prefs.putFloat("fun", this.fun);
		prefs.putFloat("health", this.health);
		prefs.flush();
	}

	public void setNotification() {
		// Estimated minutes until each stat reaches 0, ignoring partial counters. For example,
		// hunger 0.5 gives 10 steps of 22, which is 220 minutes.
		float hunger_min = (this.hunger / 0.05f * TICKS_HUNGER);
		float energy_min = (this.energy / 0.05f * TICKS_ENERGY);
		float fun_min = (this.fun / 0.05f * TICKS_FUN);
		float health_min = (this.health / 0.05f * TICKS_HEALTH);
		float min;
		int type = 0;
		Map<String, Float> minutesLeft = new Hashtable<String, Float>();
		minutesLeft.put("hunger", hunger_min);
		minutesLeft.put("energy", energy_min);
		minutesLeft.put("fun", fun_min);
		minutesLeft.put("health", health_min);
		String key_min = "";
		// Starting at infinity lets the first entry always win. Because the test is strict, a tie
		// keeps whichever entry the Hashtable yields first, and that order is unspecified.
		Float val_min = Float.POSITIVE_INFINITY;
		for (Map.Entry<String, Float> entry: minutesLeft.entrySet()) {
			if (val_min.compareTo(entry.getValue()) > 0) {
				key_min = entry.getKey();
				val_min = entry.getValue();
			}
		}
		// Puts the reminder no sooner than 10 minutes away.
		if (val_min.floatValue() <= 10) val_min = 10f;
		min = val_min.floatValue();
		
		this.notification_time = Math.round(min);
		
		// key_min is always one of the literals put into minutesLeft, and equal string literals are
		// one object, so == matches.
		if (key_min == "hunger") {
			type = 0;
			this.notification_title = "Moy";
			this.notification_text = this.game.name + this.game.lang.notif_hunger;
		} else if (key_min == "energy") {
			type = 3;
			this.notification_title = "Moy";
			this.notification_text = this.game.name + this.game.lang.notif_energy;
		} else if (key_min == "fun") {
			type = 2;
			this.notification_title = "Moy";
			this.notification_text = this.game.name + this.game.lang.notif_fun;
		} else if (key_min == "health") {
			type = 1;
			this.notification_title = "Moy";
			this.notification_text = this.game.name + this.game.lang.notif_health;
		}
		
		// Passes the title, text, whole minutes and type code (0 hunger, 1 health, 2 fun, 3
		// energy) to the platform communicator.
		game.communicator.setNotification(this.notification_title, this.notification_text, this.notification_time, type);
	}
}
