/*
 * A Simon-style memory game drawn on a 480x800 virtual screen. The owner calls reset() to show the
 * instructions panel, then calls update() each frame; that panel and the game-over panel start a
 * round through newGame() or leave through dispose(). During play, a random sequence of the four
 * lights fades in and out one light at a time, and then the game waits for touches. Each correct
 * touch goes through increasePlayerLight(), which grows the sequence and replays it once the whole
 * sequence has been matched. Any other touch ends the game. The shared indices currentLight and
 * playerLight decide whether the game is playing back or taking input.
 */
package com.studio.game.pou;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class MemoryGame {

    /**
     * increase says whether the light being played back is fading in (true) or fading out (false).
     */
    private boolean instructions, gameOver, increase;
    int score;
    public boolean active;

    /**
     * currentLight indexes lights during playback, and once it equals lights.size the game accepts
     * touches; playerLight indexes the next entry the player must touch.
     */
    private int currentLight, playerLight;
    /**
     * Seconds to wait before the first playback after newGame(); it is never reset between rounds.
     */
    private float initial_cooldown;

    Random gen = new Random();
    /**
     * Light indices from 0 to 3, with one appended for each completed round.
     */
    Array<Integer> lights = new Array<Integer>();
    /**
     * Opacity from 0 to 1 for each light, indexed by the same values stored in lights.
     */
    float[] lightAlpha = new float[4];

    Circle playCircle = new Circle(344, 280, 60);
    Circle exitCircle = new Circle(133, 280, 60);

    /**
     * Touch areas of the four lights, numbered like the values in lights; their centres are at
     * least 221 apart and their radii are 95, so no two overlap.
     */
    Circle light0 = new Circle(123, 484, 95);
    Circle light1 = new Circle(349, 484, 95);
    Circle light2 = new Circle(123, 263, 95);
    Circle light3 = new Circle(349, 263, 95);

    SpriteBatch batch;
    RenderGame game;
    AssetLoader assets;

    MemoryGame(RenderGame game, SpriteBatch batch, AssetLoader assets) {
        this.batch = batch;
        this.game = game;
        this.assets = assets;
    }

    /**
     * Two lights are added, so the first round asks for a sequence of length 2.
     */
    public void newGame() {
        instructions = false;
        gameOver = false;
        increase = true;
        currentLight = playerLight = 0;
        initial_cooldown = 0.5f;
        lights.clear();
        // A light left half faded by a game that was quit starts dark.
        lightAlpha = new float[4];
        score = 0;
        addLight();
        addLight();
    }

    /**
     * The same light may be drawn several times in a row.
     */
    public void addLight() {
        lights.add(gen.nextInt(4));
    }

    public void update(float delta) {
        // Touch position in 480x800 virtual coordinates
        float x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        // The y axis is flipped because input counts from the top and drawing from the bottom; for
        // example, getY 0 on a 1920-high screen maps to 800.
        float y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        boolean justTouched = Gdx.input.justTouched();

        if (Gdx.app.getType() == Application.ApplicationType.Desktop && justTouched)
            System.out.println("x: " + x + " y: " + y);

        // Setting game.delay to 0.2 keeps this branch from firing again until something brings
        // game.delay below zero.
        if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
            active = false;
            dispose();
            game.delay = 0.2f;
        }
        batch.begin();
        // The background covers the whole screen, so it is drawn without blending; blending comes
        // back on for everything drawn over it.
        batch.disableBlending();
        batch.draw(assets.memoryBk, 0, 0, 480, 800);
        batch.enableBlending();
        assets.font.setScale(1, 1);

        if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
            dispose();
            game.delay = 0.2f;
        }

        if (instructions) {
            batch.draw(assets.shopR, -5, 800 - 648, assets.w(assets.shopR), assets.h(assets.shopR));
            assets.font.setScale(0.9f, 0.9f);
            assets.font.drawWrapped(batch, game.lang.memory_instr, 35, 632, 412, HAlignment.CENTER);
            // The play and exit circles are 211 apart with radius 60, so one touch can trigger at
            // most one of them.
            if (justTouched) {
                if (playCircle.contains(x, y))
                    newGame();
                if (exitCircle.contains(x, y))
                    dispose();
            }
            batch.end();

        } else if (gameOver) {
            batch.draw(assets.shopR, -5, 800 - 648, assets.w(assets.shopR), assets.h(assets.shopR));
            assets.font.setScale(0.9f, 0.9f);
            assets.font.drawWrapped(batch, game.lang.memory_go + Integer.toString(score), 30, 632, 415, HAlignment.CENTER);
            if (justTouched) {
                if (playCircle.contains(x, y))
                    newGame();
                if (exitCircle.contains(x, y))
                    dispose();
            }
            batch.end();

        } else {
            // Countdown Time
            if (initial_cooldown < 0) {
                // Show lights
                if (currentLight < lights.size) {
                    // At 2.5 per second a light takes 0.4 s to fade in and 0.4 s to fade out, so
                    // each sequence entry shows for about 0.8 s.
                    if (increase) {
                        lightAlpha[lights.get(currentLight)] += 2.5f * delta;
                        if (lightAlpha[lights.get(currentLight)] >= 1) {
                            // Clamping to 1 makes the fade-out start from a known value.
                            lightAlpha[lights.get(currentLight)] = 1;
                            increase = false;
                        }
                    } else {
                        lightAlpha[lights.get(currentLight)] -= 2.5f * delta;
                        if (lightAlpha[lights.get(currentLight)] <= 0) {
                            lightAlpha[lights.get(currentLight)] = 0;
                            // When this reaches lights.size, playback ends and the next branch
                            // takes input.
                            currentLight++;
                            increase = true;
                        }
                    }
                } else if (justTouched) { // Wait for player
                    // A touch counts only if it lands on the light stored at position playerLight.
                    if (light0.contains(x, y) && lights.get(playerLight) == 0) {
                        increasePlayerLight();

                    } else if (light1.contains(x, y) && lights.get(playerLight) == 1) {
                        increasePlayerLight();

                    } else if (light2.contains(x, y) && lights.get(playerLight) == 2) {
                        increasePlayerLight();

                    } else if (light3.contains(x, y) && lights.get(playerLight) == 3) {
                        increasePlayerLight();

                    } else {
                        if (game.soundOn)
                            assets.memory.play();
                        gameOver = true;
                    }
                }
            } else
                initial_cooldown -= delta;

            // Draw lights

            if (lightAlpha[0] > 0) {
                batch.setColor(1, 1, 1, lightAlpha[0]);
                batch.draw(assets.light_orangeR, 51f / 2f, 381.3f, assets.w(assets.light_orangeR), assets.h(assets.light_orangeR));
            } else if (lightAlpha[1] > 0) {
                batch.setColor(1, 1, 1, lightAlpha[1]);
                batch.draw(assets.light_greenR, 504f / 2f, 381.3f, assets.w(assets.light_greenR), assets.h(assets.light_greenR));
            } else if (lightAlpha[2] > 0) {
                batch.setColor(1, 1, 1, lightAlpha[2]);
                batch.draw(assets.light_blueR, 51f / 2f, 160.5f, assets.w(assets.light_blueR), assets.h(assets.light_blueR));
            } else if (lightAlpha[3] > 0) {
                batch.setColor(1, 1, 1, lightAlpha[3]);
                batch.draw(assets.light_pinkR, 504f / 2f, 160.5f, assets.w(assets.light_pinkR), assets.h(assets.light_pinkR));
            }
            // Restores full opacity so later draws are not faded.
            batch.setColor(1, 1, 1, 1);

            // The indicator is drawn only while the game waits for the player's touches.
            if (currentLight == lights.size) {
                batch.draw(assets.light_onR, 400f / 2f, 56f / 2f, assets.w(assets.light_onR), assets.h(assets.light_onR));
            }

            // Score
            assets.font.setScale(1.5f, 1.5f);
            // Shows the sequence length, which starts at 2 and grows by one each round.
            assets.font.drawWrapped(batch, Integer.toString(lights.size), 0, 800 - 403, 477, HAlignment.CENTER);

            assets.font.setScale(1, 1);
            assets.font.setColor(1, 1, 1, 1);
            assets.font.setScale(1f);
            assets.font.drawWrapped(batch, game.lang.score + "" + score, 0, 670, 480, HAlignment.CENTER);
            assets.font.setColor(0, 0, 0, 1);
            batch.end();
        }
    }

    /**
     * Once playerLight reaches currentLight (equal to lights.size while input is open), the round
     * is won. For example, with 3 lights the third correct touch makes playerLight 3. The method
     * then appends a light, awards 10 score, 10 coins and fun, and resets both indices so the
     * longer sequence plays back from its start.
     */
    public void increasePlayerLight() {
        playerLight++;
        if (playerLight >= currentLight) {
            addLight();
            score += 10;
            game.coins += 10;
            game.bars.modifyFun(0.08f);
            currentLight = playerLight = 0;
        }
    }

    /**
     * Leaves the game: clears active, switches the shop screen, unloads this game's assets,
     * restores the room background and normal music, and calls game.showInterstitial().
     */
    public void dispose() {
        active = false;
        game.shop.loadScreen(-1);
        assets.loadMemoryGame(false);
        assets.loadBackground(game.background);
        assets.loadMusic(Game.MUSIC_NORMAL);
        game.showInterstitial();
    }

    /**
     * Only sets the panel flag; newGame() clears it again when the player taps play.
     */
    public void reset() {
        instructions = true;
    }
}
