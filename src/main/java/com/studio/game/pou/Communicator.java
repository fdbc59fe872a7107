/*
 * Declares the platform services the shared game code calls: purchases, ads, links, sharing,
 * notifications, confirmation dialogs and the device language.
 */
package com.studio.game.pou;

public interface Communicator
  {
    public void compress();
    public boolean hasPurchasedCoins();
    public void buyCoins();
    public boolean isBusy();
    public void openURL(String url);
    public void showInterstitial();
    public void showAds(boolean show);
    public boolean billingSupported();
    public String getPackage();
    public void share();
    public void setNotification(String title, String text, int mins, int type);
    public void confirm(ConfirmInterface pInterface, String message);
    public String language();
  }
