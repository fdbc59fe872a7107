/*
 * Runs a scrolling boat minigame in which the player drags a bottom slider to steer a boat
 * sideways, dodging falling debris and collecting treasure. update is called once per frame and
 * both advances and draws the game inside one batch.begin/end pair, branching on the instructions,
 * playing and game-over states. reset selects the instructions state, and newGame, reached by
 * touching the play circle, clears per-round state. The inner Debris class reads the outer delta,
 * batch and assets, so update stores delta before any debris moves. dispose reloads the normal
 * background and music, calls assets.loadBoatGame(false) and shows an interstitial.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class BoatGame
{
  /**
   * Shared by the sea scroll and Debris.update, so debris drifts with the water: at 60 fps that is
   * 8 units per frame.
   */
  protected static final float WATER_SPEED = 480;
  /**
   * Collision treats any type other than TYPE_DEBRIS as treasure.
   */
  protected static final int TYPE_DEBRIS = 0;
  protected static final int TYPE_TREASURE = 1;

  /**
   * Index into assets.boatR, toggled between 0 and 1 for a two-frame animation.
   */
  private int boat;
  /**
   * Starts at 0, so the first frame already toggles the frame; after that the frame swaps every
   * 0.1 s.
   */
  private float boatT;
  /**
   * Two 800-high background tiles stacked 800 apart that wrap to give endless water.
   */
  private float sea0;
  private float sea1 = 800;
  private float spawnDebrisCD;
  private int lives;
  private int score;  
  public boolean active;
  /**
   * Horizontal centre of both the slider knob and the boat in the 480-wide virtual screen, kept
   * within 87..393 while steering.
   */
  private float sliderX = 240;
  private boolean instructions;
  private boolean gameOver;
  /**
   * Stored per frame so Debris.update can scale its movement.
   */
  private float delta;

  Random gen  = new Random();
  /**
   * Steering accepts touches only in x 44..436, y 0..300 of the virtual screen.
   */
  Rectangle sliderAreaRect = new Rectangle(44,0,392,300);
  Rectangle boatCollider = new Rectangle();
  Circle playCircle = new Circle(344, 280, 60);
  Circle exitCircle = new Circle(133, 280, 60);
  /**
   * toBeRemoved collects dead debris during iteration, because removing from debrisArray inside
   * its for-each loop would throw ConcurrentModificationException.
   */
  ArrayList<Debris> debrisArray = new ArrayList<Debris>();
  ArrayList<Debris> toBeRemoved = new ArrayList<Debris>(); 
  
  SpriteBatch batch;
  RenderGame  game;
  AssetLoader assets;

  BoatGame(RenderGame pGame, SpriteBatch pBatch, AssetLoader pAssets)
  {
    batch  = pBatch;
    game = pGame;
    assets   = pAssets;
  }

  public void newGame()
  {
    instructions = false;
    gameOver = false;
    sliderX = 240;
    debrisArray.clear();
    toBeRemoved.clear();
    spawnDebrisCD = 1;
    score = 0;
    lives = 3;
    // Collider is 42 wide, centred on sliderX, with the current boat frame's height centred on y
    // 200.
    boatCollider.set(sliderX - 21, 200 - assets.h(assets.boatR[boat]) / 2, 42, assets.h(assets.boatR[boat]));
  }

  public void spawnDebris ()
  {
    // Next spawn comes 0.5 to 0.8 s later.
    spawnDebrisCD = 0.5f + 0.3f * gen.nextFloat();
    float x = gen.nextFloat() * 320 + 80;
    TextureRegion texture = assets.boatStockR;    
    int type = TYPE_DEBRIS;
    // Each value of r is equally likely: 0 plain debris, 1 stone, 2 treasure, 3 large debris with
    // the narrower x range 100..380.
    int r = gen.nextInt(4);
    if (r == 1){texture = assets.boatStoneR;}
    else if (r == 2){texture = assets.boatTreasureR;type = TYPE_TREASURE;}
    else if (r == 3){x = gen.nextFloat() * 280 + 100;texture = assets.boatStockLargeR;}
    
    // Spawned at y 900, above the 800-high view, so it scrolls in from the top.
    Debris newDebris = new Debris(x, 900, type, texture);
    debrisArray.add(newDebris);
  }

  public void update(float pDelta)
  {
    delta = pDelta;
    // Converts screen pixels to 480x800 virtual coordinates and flips y; on a 1080x1920 screen a
    // touch at (540, 480) maps to (240, 600).
    float touchX = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
    float touchY = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
    boolean justTouched = Gdx.input.justTouched();
    
    if (Gdx.app.getType() == Application.ApplicationType.Desktop)
    {
      if (justTouched)
    	System.out.println("x: " + touchX + " y: " + touchY);
    }

    // game.delay debounces the back key by 0.2 s.
    if (Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0)
    {
     active = false;
     dispose();
     game.delay = 0.2f;
    }
    
    //DRAW SCREEN
    batch.begin();

    // Blending is turned off only for the opaque sea tiles.
    batch.disableBlending();
    batch.draw(assets.boatBk, 0, sea0, 480, 800);
    batch.draw(assets.boatBk, 0, sea1, 480, 800);
    batch.enableBlending();

    if (Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0)
    {
     dispose();
     game.delay = 0.2f;
    }
    
    // GAME INSTRUCTIONS
    if (instructions) 
    {
      batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));

      assets.font.setScale(0.8f);
      assets.font.drawWrapped(batch, game.lang.boat_instr, 35, 622, 412, BitmapFont.HAlignment.CENTER);

      if (justTouched)
      {
        if (playCircle.contains(touchX, touchY)) {newGame();}
        if (exitCircle.contains(touchX, touchY))  {dispose();}
      }
      
      batch.end();
    } 
    else 
    {
    if (!gameOver)
    {
      //****** INPUT *****
      if (sliderAreaRect.contains(touchX, touchY) && Gdx.input.isTouched())
      {
        // The slider chases the touch at 800 units per second without overshooting; at delta 0.016
        // it moves 12.8 units per frame.
        if (touchX > sliderX)
        {
          sliderX += 800 * delta; 
          if (sliderX > touchX) {sliderX = touchX;}
          if (sliderX > 393) {sliderX = 393;}
        } 
        else if ( touchX < sliderX)
        {
          sliderX -= 800 * delta; 
          if (sliderX < touchX) {sliderX = touchX;}
          if (sliderX < 87) {sliderX = 87;}
        }

        // The collider is refreshed only while steering, using the boat frame current at that
        // moment.
        boatCollider.set(sliderX - 21, 200 - assets.h(assets.boatR[boat]) / 2, 42, assets.h(assets.boatR[boat]));  
      }

      //***** SPAWING DEBRIS *****
      if (spawnDebrisCD >= 0) 
      {
        spawnDebrisCD -= delta;
        // spawnDebris always sets a positive cooldown, so the countdown keeps running.
        if (spawnDebrisCD < 0) {spawnDebris();}
      }
      
      //***** ANIMATE BOAT **********
      if (boatT >= 0)
      {
    	  boatT -= delta;
    	  if (boatT < 0)
    	  {
    		  boatT = 0.1f;
    		  boat = (boat == 0)?1:0;
    	  }
      }
      
      // ***** UPDATING DEBRIS *****
      for (Debris d: debrisArray)
      {
        d.update();
        d.draw();

        // **** COLLISION **** 
        if (Intersector.overlaps(d.bounds, boatCollider)) 
        {
          // Hitting debris costs a life; at zero lives the round ends, with the victory sound if
          // score is above 50, i.e. six or more treasures.
          if (d.type == TYPE_DEBRIS)
          {
            lives--;
            if (game.soundOn) {assets.boat_collision.play(0.7f);}      
            if (lives <= 0) 
            {gameOver = true;
             if (game.soundOn) 
             {
               if (score > 50) {assets.victory_game.play(0.7f);} else {assets.lose_game.play(0.7f);} 
             }
            }
          } 
          else 
          {
            if (game.soundOn) {assets.boat_treasure.play(0.3f);}  
            // Treasure adds 10 to the round score and 10 to game.coins and raises the fun bar.
            score += 10;
            game.coins += 10;
            game.bars.modifyFun(0.05f);
          }
          
          // Deactivated so the same object counts only once and is removed below.
          d.active = false;
        }
        
        //*** REMOVE DEBRIS
        if(!d.active){toBeRemoved.add(d);}
        
      }
      // ***** REMOVING DEBRIS ****
      if (toBeRemoved.size() > 0) 
      {
        for (Debris d : toBeRemoved) {debrisArray.remove(d);}
        toBeRemoved.clear();
      }
      
      //****** DRAWING ******    
      batch.draw(assets.boatR[boat], sliderX - assets.w(assets.boatR[boat]) / 2, 200 - assets.h(assets.boatR[boat]) / 2, assets.w(assets.boatR[boat]), assets.h(assets.boatR[boat]));      

      //*** MOVE SEAS ***
      sea0 -= WATER_SPEED * delta;
      sea1 -= WATER_SPEED * delta;

      // A tile that reaches -800 jumps up 1600, above the other; e.g. -805 becomes 795.
      if (sea0 <= -800) {sea0 += 1600;}
      if (sea1 <= -800) {sea1 += 1600;}      
      
      //********* SLIDER AND SCORE ****
      batch.draw(assets.boatSliderBk, -2, -2, assets.w(assets.boatSliderBk), assets.h(assets.boatSliderBk));
      batch.draw(assets.boatSliderR, sliderX - assets.w(assets.boatSliderR) / 2, 7.5f, assets.w(assets.boatSliderR), assets.h(assets.boatSliderR));

      assets.font.setScale(0.8f);
      assets.font.drawWrapped(batch, game.lang.score + score, 0, 131, 475, BitmapFont.HAlignment.RIGHT);

      //**** LIFE     
      batch.setColor(1, 1, 1, 0.7f);
      for (int i = 0; i < lives; i++) 
      {
        batch.draw(assets.lifeR, 5 + 50 * i, 108, assets.w(assets.lifeR), assets.h(assets.lifeR));
      }
      batch.setColor(1, 1, 1, 1);

      batch.end();
    } 
    else 
    {
      //GAME OVER
      batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));

      assets.font.setScale(0.9f);
      assets.font.drawWrapped(batch, game.lang.boat_go + Integer.toString(score), 30, 600, 415, BitmapFont.HAlignment.CENTER);

      if (justTouched) 
      {
        if (playCircle.contains(touchX, touchY)) {newGame();}
        if (exitCircle.contains(touchX, touchY))  {dispose();}
      }      
      batch.end();
    }
    }
  }

  /**
   * Falling object whose centred bounds are recomputed each update for collision with
   * boatCollider.
   */
  private class Debris
  {
    Vector2 pos = new Vector2();
    Rectangle bounds = new Rectangle();
    int type;
    TextureRegion texture;
    boolean active;
        
    Debris(float pX, float pY, int pType, TextureRegion pTexture)
    {
      texture = pTexture; type = pType;
      pos.set(pX, pY);
      active = true;
      bounds.set(pos.x - assets.w(texture) / 2, pos.y - assets.h(texture) / 2, assets.w(texture), assets.h(texture));
    }
    
    public void update ()
    {
      pos.y -= WATER_SPEED * delta;
      // Deactivated once it is fully below the bottom edge.
      if (pos.y < -assets.h(texture) / 2) { active = false;}
      bounds.set(pos.x - assets.w(texture) / 2, pos.y - assets.h(texture) / 2, assets.w(texture), assets.h(texture));
    }
    
    public void draw()
    {
      batch.draw(texture, pos.x - assets.w(texture) / 2, pos.y - assets.h(texture) / 2, assets.w(texture), assets.h(texture));
    }
  }  
  
  public void dispose()
  {
    active = false;
    game.shop.loadScreen(-1);
    assets.loadBoatGame(false);
    assets.loadBackground(game.background);
    assets.loadMusic(Game.MUSIC_NORMAL);
    game.showInterstitial();
  }

  public void reset()
  {
    // Only shows the instructions; round state is cleared when newGame runs from the play circle.
    instructions = true;
  }
}
