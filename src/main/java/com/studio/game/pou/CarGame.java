/*
 * Runs a three-lane race minigame in which quick drags of a bottom slider set an acceleration that
 * moves the player's car, while two opponents advance at fixed random speeds. The player's car
 * stays drawn at y 130, and the street, finish line and opponent cars are shifted down by the
 * player's progress, so car0, car1 and car2 hold track distance while the visualCar fields hold
 * screen positions. update handles input, logic and drawing in one batch pass across the
 * instructions, game-over and racing states. reset selects instructions and newGame starts a race.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class CarGame
{
  /**
   * Track distance to exceed for a win; an opponent at 380 units per second needs about (3000 -
   * 130) / 380 = 7.6 s.
   */
  protected static final int FINISH_LINE = 3000;  
  private float car0 = 130;
  private float car1 = 130;
  private float car2 = 130;
  private float visualCar1 = 130;
  private float visualCar2 = 130;
  private float car1Speed;
  private float car2Speed;
  /**
   * Distance added to car0 each frame without delta scaling; it decays by 10 units per second.
   */
  private float carAcceleration;
  /**
   * Screen y of the finish graphic, starting at 3000 and lowered by the player's movement.
   */
  private float finish_line;
  private float street0;
  private float street1 = 800;
  private float sliderX = 240;
  public boolean active;
  /**
   * How far the slider jumped this frame; zero when it is not being dragged.
   */
  private float sliderDelta;
  private boolean instructions;
  private boolean gameOver;
  private boolean victory;
  /**
   * Not cleared by newGame, so the win count lasts for the life of this object.
   */
  private int racesWon;
    
  Random gen  = new Random();
  /**
   * Grab area 142x115 that follows the slider, so a drag must stay on the knob.
   */
  Rectangle sliderRect = new Rectangle(169,0,142,115);
  Circle playCircle = new Circle(344, 280, 60);
  Circle exitCircle = new Circle(133, 280, 60);

  SpriteBatch batch;
  RenderGame  game;
  AssetLoader assets;

  CarGame (RenderGame pGame, SpriteBatch pBatch, AssetLoader pAssets)
  {
    batch  = pBatch;
    game = pGame;
    assets   = pAssets;
  }

  public void newGame ()
  {
    finish_line = FINISH_LINE;
    instructions = false;
    victory = false;
    gameOver = false;
    car0 = 130;    
    car1 = 130;
    car2 = 130;
    carAcceleration = 0;
    visualCar1 = 130;
    visualCar2 = 130;
    sliderX = 240;
    sliderRect.set(169,0,142,115);
    // Opponent speeds are 380..460 units per second in total, car2 drawn from a range 20 higher.
    car1Speed = 380 + gen.nextFloat() * 60;
    car2Speed = 400 + gen.nextFloat() * 60;
  }

  public void update(float delta)
  {
    //GET USER INPUT
    float touchX = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
    float touchY = (Gdx.graphics.getHeight() - Gdx.input.getY())* 800f / Gdx.graphics.getHeight();
    boolean justTouched = Gdx.input.justTouched();
    
    if (Gdx.app.getType() == Application.ApplicationType.Desktop)
    {
      if (justTouched)
      	System.out.println("x: " + touchX + " y: " + touchY);
    }
    
    ////////// EXIT
    if (Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0)
    {
     active = false;
     dispose();
     game.delay = 0.2f;
    }
    
     //DRAW SCREEN
     batch.begin();

     batch.disableBlending();
     batch.draw(assets.carBk, 0, street0, 480, 800);
     batch.draw(assets.carBk, 0, street1, 480, 800);
     batch.enableBlending();
     
     batch.draw(assets.finishR, 0, finish_line, assets.w(assets.finishR), assets.h(assets.finishR));
     // The player's car is always drawn at the fixed position (27, 130).
     batch.draw(assets.carR[0], 27, 130, assets.carR[0].getRegionWidth(), assets.carR[0].getRegionHeight());
     batch.draw(assets.carR[1], 187, visualCar1, assets.carR[1].getRegionWidth(), assets.carR[1].getRegionHeight());
     batch.draw(assets.carR[2], 348, visualCar2, assets.carR[2].getRegionWidth(), assets.carR[2].getRegionHeight());

     //DRAW SLIDER
     batch.draw(assets.sliderBk, -1, -1, assets.w(assets.sliderBk), assets.h(assets.sliderBk));
     batch.draw(assets.sliderR, sliderX - assets.w(assets.sliderR) / 2, 4, assets.w(assets.sliderR), assets.h(assets.sliderR));      
     
     //DRAW VICTORIES
     assets.font.setScale(1);    
     // Drawn before the state branch, so the count also shows behind the panels.
     assets.font.drawWrapped(batch, game.lang.races_won + racesWon, 0, 670, 480, BitmapFont.HAlignment.CENTER);
    
     
     if (Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0)
     {
      dispose();
      game.delay = 0.2f;
     }
     
     // GAME INSTRUCTIONS
     if (instructions) 
     {
       batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));

       assets.font.setScale(0.9f, 0.9f);
       assets.font.drawWrapped(batch, game.lang.car_instr, 35, 602, 412, BitmapFont.HAlignment.CENTER);

       if (justTouched)
       {
         if (playCircle.contains(touchX, touchY)) {newGame();}
         if (exitCircle.contains(touchX, touchY))  {dispose();}
       }
       
       batch.end();
     } 
     else if (gameOver) 
     {
       batch.draw(assets.shopR, -5, 152, assets.w(assets.shopR), assets.h(assets.shopR));
       
       assets.font.setScale(0.9f, 0.9f);
       
       if (victory) 
       {assets.font.drawWrapped(batch, game.lang.car_vict, 30, 620, 415, BitmapFont.HAlignment.CENTER);} 
       else 
       {assets.font.drawWrapped(batch, game.lang.car_go, 30, 620, 415, BitmapFont.HAlignment.CENTER);}

       if (justTouched) 
       {
         if (playCircle.contains(touchX, touchY)) {newGame();}
         if (exitCircle.contains(touchX, touchY)) {dispose();}
       }
       batch.end();
     } 
     else // MAIN GAME
     {
       //CHECK INPUT
       if (sliderRect.contains(touchX, touchY) && Gdx.input.isTouched())
       {
         float desiredX = touchX;
         // Clamps to 71..409 so the 142-wide grab area stays on the 480-wide screen.
         if (desiredX > 480 - 71) {desiredX = 480 - 71;}
         else if (desiredX < 71) {desiredX = 71;}
         sliderDelta = Math.abs(sliderX - desiredX);
         sliderX = desiredX;
         sliderRect.set(sliderX - 71,0,142,115); 
       } 
       else {sliderDelta = 0;}

       //******* COMPRESS ******
       if (sliderDelta * delta * 20 > 5) {carAcceleration =  sliderDelta * delta * 20;}
       
       //***** DA ROAD *****
       carAcceleration -= (10 * delta);
       if (carAcceleration < 0) {carAcceleration = 0;}

       car0 += carAcceleration;
       // Opponents rise by their own speed and sink by the player's motion, keeping their screen
       // offset relative to the player.
       visualCar1 += car1Speed * delta - carAcceleration;
       visualCar2 += car2Speed * delta - carAcceleration;
       car1 += car1Speed * delta;
       car2 += car2Speed * delta;
       
       //UPDATE FINISH
       finish_line -= carAcceleration;
       
       //MOVE STREET
       street0 -= carAcceleration;
       street1 -= carAcceleration;
       
       // Wraps the two street tiles the same way as a 1600-unit loop.
       if (street0 <= -800) {street0 += 1600;}
       if (street1 <= -800) {street1 += 1600;}

       //CHECK VICTORY
       if (car0 > FINISH_LINE)
       {
         game.coins += 80;
         victory = true;
         game.bars.modifyFun(0.4f);
         gameOver = true;
         racesWon++;
         if (game.soundOn) {assets.victory_game.play();}
       }
  
       //CHECK DEFEAT
       if (car1 > FINISH_LINE || car2 > FINISH_LINE)
       {
         gameOver = true;
         if (game.soundOn) {assets.lose_game.play();}
       }  
       batch.end();
     }
  }
    
  /**
   * Reloads the normal background and music, calls assets.loadCarGame(false) and shows an
   * interstitial.
   */
  public void dispose ()
  {
    active = false;
    game.shop.loadScreen(-1);
    assets.loadCarGame(false);
    assets.loadBackground(game.background);
    assets.loadMusic(Game.MUSIC_NORMAL);
    game.showInterstitial();
  }

  public void reset()
  {
    instructions = true;
  }
}
